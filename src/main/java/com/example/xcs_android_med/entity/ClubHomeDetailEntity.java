/*
 * One post DataBean under a code and message, holding the author, content, media URLs, like and
 * collect flags and a LikesBean of liker names. Nothing in this class sets a field.
 */
package com.example.xcs_android_med.entity;

import java.util.List;

/**
 * Reply to circle/index/showSubjectDetail: one post with its likers.
 */
public class ClubHomeDetailEntity {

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
        /**
         * userId is a string here, but ClubHomeDetailContract's requests take userId as a Long, so
         * it must be parsed before reuse.
         */
        private String userId;
        private String name;
        private String userTitle;
        private String headImage;
        private String content;
        private String createdTime;
        private List<String> mediaUrl;
        /**
         * hasLike and hasCollect have no setters, so unlike the feed entity this post's flags
         * cannot be changed in place.
         */
        private int hasLike;
        private int hasCollect;
        private LikesBean likes;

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

        public String getContent() {
            return content;
        }

        public String getCreatedTime() {
            return createdTime;
        }

        public List<String> getMediaUrl() {
            return mediaUrl;
        }

        public int getHasLike() {
            return hasLike;
        }

        public int getHasCollect() {
            return hasCollect;
        }

        public LikesBean getLikes() {
            return likes;
        }

        /**
         * LikesBean wraps the name list in its own object, so both likes and its userName list can
         * be null.
         */
        public static class LikesBean {
            private List<String> userName;

            public List<String> getUserName() {
                return userName;
            }
        }
    }
}
