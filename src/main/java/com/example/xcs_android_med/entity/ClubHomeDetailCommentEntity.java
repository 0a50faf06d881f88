/*
 * A list of comment DataBeans under a code and message. Each comment holds its author, text, time,
 * an image array and its child comments as ClubChildCommentEntity. Only getters exist.
 */
package com.example.xcs_android_med.entity;

import java.util.List;

/**
 * Reply to circle/index/findCommentBySubjectId: one page of comments, each with its replies.
 * Every comment carries the total page count.
 */
public class ClubHomeDetailCommentEntity {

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
        private String id;
        /**
         * parentId is an int while id is a string; getAddCommentData in ClubHomeDetailContract
         * takes parentId as a Long and commentId as a String.
         */
        private int parentId;
        private int commentType;
        private String publisherName;
        private String profilePhoto;
        private String commentContent;
        private String createdTime;
        /**
         * Images come as a String array, unlike the List fields used elsewhere; the getter returns
         * the array itself.
         */
        private String[] resultCommentImgs;
        private List<ClubChildCommentEntity> subCommentList;
        private int position;
        /**
         * The page count sits on each comment, so an empty data list leaves no comment to read it
         * from.
         */
        private int totalPage;

        public String getId() {
            return id;
        }

        public int getParentId() {
            return parentId;
        }

        public int getCommentType() {
            return commentType;
        }

        public String getPublisherName() {
            return publisherName;
        }

        public String getProfilePhoto() {
            return profilePhoto;
        }

        public String getCommentContent() {
            return commentContent;
        }

        public String getCreatedTime() {
            return createdTime;
        }

        public String[] getResultCommentImgs() {
            return resultCommentImgs;
        }

        public List<ClubChildCommentEntity> getSubCommentList() {
            return subCommentList;
        }

        public int getPosition() {
            return position;
        }

        public int getTotalPage() {
            return totalPage;
        }
    }
}
