/*
 * Holds a final-exam reply made of a code, a message and a DataBean whose list holds the
 * questions. Each question has its text, type, right answer code, analysis and options. Each
 * option has a code, its content and a checked flag. checked is the only field with a setter, so a
 * screen can mark picks on the option beans directly. Homework options extend this option class
 * and share that flag. Questions and options implement Serializable, so a question can be
 * serialized together with its options.
 */
package com.example.xcs_android_med.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of homework/finalExamList; a message means the test can't be taken.
 */
public class FinalTestEntity {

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

        private List<FinalExamQuestionsBean> finalExamQuestions;

        public List<FinalExamQuestionsBean> getFinalExamQuestions() {
            return finalExamQuestions;
        }

        /**
         * type 1 single choice, 2 multiple choice, other values completion.
         */
        public static class FinalExamQuestionsBean implements Serializable {

            private String question;
            private int type;
            private String rightAnswerCode;
            private String analysis;
            private List<AnswerListBean> answerList;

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

            public List<AnswerListBean> getAnswerList() {
                return answerList;
            }

            public static class AnswerListBean implements Serializable {

                private String answerCode;
                private String content;
                /**
                 * Starts false unless the reply sets it. setChecked is the only code here that
                 * changes it, and nothing clears the other options when one is checked.
                 */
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
