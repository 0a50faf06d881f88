/*
 * Three levels: a code and message, an author DataBean, and inside it a list of post summaries.
 * Fields are read through getters only, so unassigned ints read 0 and unassigned references read
 * null, including the summary list.
 */
package com.example.xcs_android_med.entity;

import java.util.List;

/**
 * Reply to circle/index/showAdminDetails: an author and the summaries of the author's posts.
 */
public class ClubHomeCircleDetailEntity {

    private int code;
    private String message;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String name;
        private String userTitle;
        private String headImage;
        private String description;
        /**
         * subjectNum and likeNum are ints, so an unassigned count reads 0, the same as a real
         * count of zero.
         */
        private int subjectNum;
        private int likeNum;
        private List<CircleSubjectSummaryVOBean> circleSubjectSummaryVO;

        public String getName() {
            return name;
        }

        public String getUserTitle() {
            return userTitle;
        }

        public String getHeadImage() {
            return headImage;
        }

        public String getDescription() {
            return description;
        }

        public int getSubjectNum() {
            return subjectNum;
        }

        public int getLikeNum() {
            return likeNum;
        }

        public List<CircleSubjectSummaryVOBean> getCircleSubjectSummaryVO() {
            return circleSubjectSummaryVO;
        }

        public static class CircleSubjectSummaryVOBean {
            /**
             * subjectId is a string here, while ClubHomeDetailContract's getClubData takes an
             * Integer subjectId, so a caller that passes it on must convert it first.
             */
            private String subjectId;
            private String content;
            private String createdTime;

            public String getSubjectId() {
                return subjectId;
            }

            public String getContent() {
                return content;
            }

            public String getCreatedTime() {
                return createdTime;
            }
        }
    }
}
