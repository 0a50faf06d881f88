/*
 * Holds the messages of one kind as a code, a message and a list of items. Each item has a subject
 * id, the sender's nickname and head image, the content and a display date.
 */
package com.example.xcs_android_med.entity;

import java.util.List;

/**
 * Reply to circle/index/getAppUnreadMsg: the messages of one kind.
 */
public class MyMessageEntity {

    private int code;
    private String message;
    private List<DataBean> data;

    public int getCode() {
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
        private String nickname;
        private String wechatHeadimg;
        private String content;
        /**
         * The date is a String shown as sent; nothing here parses or formats it.
         */
        private String showDate;

        public String getSubjectId() {
            return subjectId;
        }

        public String getNickname() {
            return nickname;
        }

        public String getWechatHeadimg() {
            return wechatHeadimg;
        }

        public String getContent() {
            return content;
        }

        public String getShowDate() {
            return showDate;
        }
    }
}
