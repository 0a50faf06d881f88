/*
 * A page of feed posts, where each DataBean pairs a content bean with a likes bean. Unlike the
 * other reply entities, the content bean has setters for the like and collect flags and their
 * counts, and the likes bean has one for a joined-name field. A page already held can therefore be
 * updated in place after a tap without reloading it.
 */
package com.example.xcs_android_med.entity;

import java.util.List;

/**
 * Reply to circle/index/findSubjectList: one page of posts, each with its content and its likers.
 */
public class ClubHomeEntity {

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
        private CircleHomePageContentVOBean circleHomePageContentVO;
        private CircleContentLikesVOBean circleContentLikesVO;

        public CircleHomePageContentVOBean getCircleHomePageContentVO() {
            return circleHomePageContentVO;
        }

        public CircleContentLikesVOBean getCircleContentLikesVO() {
            return circleContentLikesVO;
        }

        /**
         * hasLike is 1 when liked, hasCollect 2 when collected; the adapters flip both on a tap.
         */
        public static class CircleHomePageContentVOBean {
            /**
             * id is an int while userId is a string; the like, collect and share requests in
             * ClubHomeContract take subjectId and userId as Long, so both need converting.
             */
            private int id;
            private String userId;
            private String name;
            private String userTitle;
            private String headImage;
            private String title;
            private String content;
            private String createdTime;
            private List<String> mediaUrl;
            /**
             * likeNum and collectionNum have setters so the shown counts can change together with
             * the flags. Nothing in this class ties a count to its flag, so a caller that flips
             * one must update the other itself.
             */
            private int likeNum;
            private int collectionNum;
            private int commentNum;
            /**
             * commentNum and showPageviews have no setters, so they keep the values the reply
             * carried.
             */
            private int showPageviews;
            /**
             * Because liked is 1 and collected is 2, a check written for one flag gives the wrong
             * answer if reused on the other.
             */
            private int hasLike;
            private int hasCollect;
            /**
             * isVipPrivileges has only a getter; the top-title DataBean carries a field of the
             * same name.
             */
            private int isVipPrivileges;

            public int getId() {
                return id;
            }

            public String getUserId() {
                return userId;
            }

            public String getName() {
                return name;
            }

            public String getUserTitle() {
                return userTitle;
            }

            public String getHeadImage() {
                return headImage;
            }

            public String getTitle() {
                return title;
            }

            public String getContent() {
                return content;
            }

            public String getCreatedTime() {
                return createdTime;
            }

            public List<String> getMediaUrl() {
                return mediaUrl;
            }

            public int getLikeNum() {
                return likeNum;
            }

            public void setLikeNum(int likeNum) {
                this.likeNum = likeNum;
            }

            public int getCollectionNum() {
                return collectionNum;
            }

            public void setCollectionNum(int collectionNum) {
                this.collectionNum = collectionNum;
            }

            public int getCommentNum() {
                return commentNum;
            }

            public int getShowPageviews() {
                return showPageviews;
            }

            public int getHasLike() {
                return hasLike;
            }

            public void setHasLike(int hasLike) {
                this.hasLike = hasLike;
            }

            public int getHasCollect() {
                return hasCollect;
            }

            public void setHasCollect(int hasCollect) {
                this.hasCollect = hasCollect;
            }

            public int getIsVipPrivileges() {
                return isVipPrivileges;
            }
        }

        /**
         * temporaryName is not sent by the server: the adapters keep the joined liker names in it.
         */
        public static class CircleContentLikesVOBean {
            private List<String> userName;
            /**
             * temporaryName stays null until an adapter sets it, so code that reads it must handle
             * null; userName has no setter.
             */
            private String temporaryName;

            public List<String> getUserName() {
                return userName;
            }

            public String getTemporaryName() {
                return temporaryName;
            }

            public void setTemporaryName(String temporaryName) {
                this.temporaryName = temporaryName;
            }
        }
    }
}
