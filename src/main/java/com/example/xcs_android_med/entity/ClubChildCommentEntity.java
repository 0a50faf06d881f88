/*
 * Holds one comment record as a plain bean in which each getter and setter returns or stores its
 * value unchanged, with no validation. String ids (parentId, publisherId, subjectId) refer to
 * other records, but no lookup happens here.
 */
package com.example.xcs_android_med.entity;

public class ClubChildCommentEntity {
    /**
     * Defaults to 0 until setGroupPosition is called, and only its own getter and setter touch it.
     */
    private int groupPosition;

    public int getGroupPosition() {
        return groupPosition;
    }

    public void setGroupPosition(int groupPosition) {
        this.groupPosition = groupPosition;
    }

    private String commentContent;
    private String commentImg;
    /**
     * commentType, isIntegral, publisherType and totalPage are primitive ints, so a missing value
     * reads as 0 rather than null and cannot be told apart from a real 0.
     */
    private int commentType;
    /**
     * Kept as raw text; no parsing or format check happens here.
     */
    private String createdTime;
    /**
     * This and the other id fields are Strings, so comparisons need equals rather than ==.
     */
    private String id;
    private int isIntegral;
    private String parentId;
    private String parentPublisherName;
    private String profilePhoto;
    private String publisherId;
    private String publisherName;
    private int publisherType;
    /**
     * Typed as Object, so callers get no element type and must check the runtime type before
     * casting; it is null until set.
     */
    private Object resultCommentImgs;
    /**
     * Also untyped, so the getter returns whatever shape was stored and the caller must cast it.
     */
    private Object subCommentList;
    private String subjectId;
    private int totalPage;

    public String getCommentContent() {
        return commentContent;
    }

    public void setCommentContent(String commentContent) {
        this.commentContent = commentContent;
    }

    public String getCommentImg() {
        return commentImg;
    }

    public void setCommentImg(String commentImg) {
        this.commentImg = commentImg;
    }

    public int getCommentType() {
        return commentType;
    }

    public void setCommentType(int commentType) {
        this.commentType = commentType;
    }

    public String getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(String createdTime) {
        this.createdTime = createdTime;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getIsIntegral() {
        return isIntegral;
    }

    public void setIsIntegral(int isIntegral) {
        this.isIntegral = isIntegral;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getParentPublisherName() {
        return parentPublisherName;
    }

    public void setParentPublisherName(String parentPublisherName) {
        this.parentPublisherName = parentPublisherName;
    }

    public String getProfilePhoto() {
        return profilePhoto;
    }

    public void setProfilePhoto(String profilePhoto) {
        this.profilePhoto = profilePhoto;
    }

    public String getPublisherId() {
        return publisherId;
    }

    public void setPublisherId(String publisherId) {
        this.publisherId = publisherId;
    }

    public String getPublisherName() {
        return publisherName;
    }

    public void setPublisherName(String publisherName) {
        this.publisherName = publisherName;
    }

    public int getPublisherType() {
        return publisherType;
    }

    public void setPublisherType(int publisherType) {
        this.publisherType = publisherType;
    }

    public Object getResultCommentImgs() {
        return resultCommentImgs;
    }

    public void setResultCommentImgs(Object resultCommentImgs) {
        this.resultCommentImgs = resultCommentImgs;
    }

    public Object getSubCommentList() {
        return subCommentList;
    }

    public void setSubCommentList(Object subCommentList) {
        this.subCommentList = subCommentList;
    }

    public String getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }
}
