/*
 * Models a homework reply as a code, a message and a DataBean holding a done flag and the question
 * list. Each HomeworkListBean carries its question text, type, right answer code, analysis, the
 * user's answer code and its options. Only the user's answer has a setter, so a screen can record
 * an answer on the bean itself. Options reuse the final-exam option class and inherit its checked
 * flag and setter. Question beans implement Serializable, and their options inherit Serializable
 * from their parent, so a question with its options can be serialized whole.
 */
package com.example.xcs_android_med.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of homework/list and homework/submit.
 */
public class DoHomeWorkEntity {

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
         * A missing flag reads as false, the Java default, so the homework then counts as not
         * done.
         */
        private boolean hasDone;
        private List<HomeworkListBean> homeworkList;

        public boolean isHasDone() {
            return hasDone;
        }

        public List<HomeworkListBean> getHomeworkList() {
            return homeworkList;
        }

        /**
         * type 1 single choice, 2 multiple choice, 3 completion. customerAnswerCode is "" while
         * unanswered.
         */
        public static class HomeworkListBean implements Serializable {

            private String homeworkId;
            private String question;
            private int type;
            private String rightAnswerCode;
            private String analysis;
            private String customerAnswerCode;
            private List<AnswerListBean> answerList;

            public String getHomeworkId() {
                return homeworkId;
            }

            public String getQuestion() {
                return question;
            }

            public int getType() {
                return type;
            }

            public String getRightAnswerCode() {
                return rightAnswerCode;
            }

            public String getAnalysis() {
                return analysis;
            }

            public String getCustomerAnswerCode() {
                return customerAnswerCode;
            }

            /**
             * Overwrites the value the reply brought, so later calls to getCustomerAnswerCode
             * return the locally set answer instead of the server's.
             */
            public void setCustomerAnswerCode(String customerAnswerCode) {
                this.customerAnswerCode = customerAnswerCode;
            }

            public List<AnswerListBean> getAnswerList() {
                return answerList;
            }

            /**
             * An option of a question: the same shape as a final-exam option.
             */
            public static class AnswerListBean extends FinalTestEntity.DataBean.FinalExamQuestionsBean.AnswerListBean {
            }
        }
    }
}
