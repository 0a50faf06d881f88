/*
 * Holds homeWorkId, cousturmAnswer and a list of AnswerListBean objects nested deep inside
 * DoHomeWorkEntity, so renaming or moving that nested class breaks this one.
 */
package com.example.xcs_android_med.entity;

import java.util.List;

public class HomeWorkEntity {
    private String homeWorkId;
    private String cousturmAnswer;
    private List<DoHomeWorkEntity.DataBean.HomeworkListBean.AnswerListBean> answerListBeans;

    public String getHomeWorkId() {
        return homeWorkId;
    }

    public void setHomeWorkId(String homeWorkId) {
        this.homeWorkId = homeWorkId;
    }

    public String getCousturmAnswer() {
        return cousturmAnswer;
    }

    public void setCousturmAnswer(String cousturmAnswer) {
        this.cousturmAnswer = cousturmAnswer;
    }

    public List<DoHomeWorkEntity.DataBean.HomeworkListBean.AnswerListBean> getAnswerListBeans() {
        return answerListBeans;
    }

    /**
     * Stores the caller's list reference rather than a copy, so later changes to that list show up
     * through getAnswerListBeans.
     */
    public void setAnswerListBeans(List<DoHomeWorkEntity.DataBean.HomeworkListBean.AnswerListBean> answerListBeans) {
        this.answerListBeans = answerListBeans;
    }
}
