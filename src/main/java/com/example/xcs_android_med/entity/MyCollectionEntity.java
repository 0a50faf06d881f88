/*
 * Holds one page of collected posts as a code, a message and a list of DataBeans. Each DataBean
 * has the poster's name, title and head image, the total page count and a summary of the post: its
 * id, content, created time and VIP flag.
 */
package com.example.xcs_android_med.entity;

import java.util.List;

/**
 * Reply to circle/index/showCollect: one page of collected posts. Every item carries the total page
 * count.
 */
public class MyCollectionEntity {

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
        private String name;
        private String userTitle;
        private String headImage;
        /**
         * Every item repeats the page count, so a reader can take it from any item, such as the
         * first. An empty list carries no count at all.
         */
        private int totalPage;
        private CircleSubjectSummaryVOBean circleSubjectSummaryVO;

        public String getName() {
            return name;
        }

        public String getUserTitle() {
            return userTitle;
        }

        public String getHeadImage() {
            return headImage;
        }

        public int getTotalPage() {
            return totalPage;
        }

        public CircleSubjectSummaryVOBean getCircleSubjectSummaryVO() {
            return circleSubjectSummaryVO;
        }

        public static class CircleSubjectSummaryVOBean {
            private String subjectId;
            private String content;
            private String createdTime;
            /**
             * This flag is an int rather than a boolean, so callers compare it with a number.
             */
            private int isVipPrivileges;

            public String getSubjectId() {
                return subjectId;
            }

            public String getContent() {
                return content;
            }

            public String getCreatedTime() {
                return createdTime;
            }

            public int getIsVipPrivileges() {
                return isVipPrivileges;
            }
        }
    }
}
