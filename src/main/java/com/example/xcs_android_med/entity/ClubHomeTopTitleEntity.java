/*
 * A list of top-post DataBeans under a code and message, each with a subject id, a title and a VIP
 * flag.
 */
package com.example.xcs_android_med.entity;

import java.util.List;

/**
 * Reply to circle/index/showTopContent. Its code is a string: the feed compares it with "0".
 */
public class ClubHomeTopTitleEntity {

    /**
     * As a String, an absent code is null, so code.equals("0") throws NullPointerException where
     * "0".equals(code) returns false.
     */
    private String code;
    private String message;
    private List<DataBean> data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String subjectId;
        private String subjectTitle;
        private int isVipPrivileges;

        public String getSubjectId() {
            return subjectId;
        }

        public String getSubjectTitle() {
            return subjectTitle;
        }

        public int getIsVipPrivileges() {
            return isVipPrivileges;
        }
    }
}
