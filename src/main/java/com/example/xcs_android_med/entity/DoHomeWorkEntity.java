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

            public void setCustomerAnswerCode(String customerAnswerCode) {
                this.customerAnswerCode = customerAnswerCode;
            }

            public List<AnswerListBean> getAnswerList() {
                return answerList;
            }

            public static class AnswerListBean implements Serializable {

                private String answerCode;
                private String content;
                private boolean checked;

                public String getAnswerCode() {
                    return answerCode;
                }

                public String getContent() {
                    return content;
                }

                public boolean isChecked() {
                    return checked;
                }

                public void setChecked(boolean checked) {
                    this.checked = checked;
                }
            }
        }
    }
}
