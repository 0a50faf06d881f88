/*
 * Holds a score reply made of a code, a message and a DataBean with the user's name, score,
 * question total and right-answer count. All values except the name are ints.
 */
package com.example.xcs_android_med.entity;

/**
 * Reply of homework/getFinalExamScore.
 */
public class FinalTestResultEntity {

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

        private String customerName;
        /**
         * The score is stored as sent and isn't derived from the counts here. For example, 8 right
         * of 10 doesn't yield 80 in this class.
         */
        private int score;
        private int totalQuestionNum;
        private int rightQuestionNum;

        public String getCustomerName() {
            return customerName;
        }

        public int getScore() {
            return score;
        }

        public int getTotalQuestionNum() {
            return totalQuestionNum;
        }

        public int getRightQuestionNum() {
            return rightQuestionNum;
        }
    }
}
