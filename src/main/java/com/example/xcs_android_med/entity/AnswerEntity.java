/*
 * Both strings start null and change only through the setters; nothing here checks either value.
 */
package com.example.xcs_android_med.entity;

/**
 * One answer that DoHomeWorkActivity collects and homework/submit sends.
 */
public class AnswerEntity {

    private String homeworkId;
    private String customerAnswers;

    public String getHomeworkId() {
        return homeworkId;
    }

    public void setHomeworkId(String homeworkId) {
        this.homeworkId = homeworkId;
    }

    public String getCustomerAnswers() {
        return customerAnswers;
    }

    public void setCustomerAnswers(String customerAnswers) {
        this.customerAnswers = customerAnswers;
    }
}
