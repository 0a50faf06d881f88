/*
 * Holds the user's posts as a code, a message and a DataBean that wraps the subject list. Each
 * subject has an int id and its content.
 */
package com.example.xcs_android_med.entity;

import java.util.List;

/**
 * Reply to circle/index/getMyPosts: the user's posts in one review state.
 */
public class MyPostEntity {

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
        private List<SubjectListBean> subjectList;

        public List<SubjectListBean> getSubjectList() {
            return subjectList;
        }

        public static class SubjectListBean {
            /**
             * This subject id is an int, while the collection and message replies carry subject
             * ids as Strings, so moving an id between them needs a conversion.
             */
            private int subjectId;
            private String content;

            public int getSubjectId() {
                return subjectId;
            }

            public String getContent() {
                return content;
            }
        }
    }
}
