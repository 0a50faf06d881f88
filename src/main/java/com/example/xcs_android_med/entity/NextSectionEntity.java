/*
 * Holds a section reply made of a code, a message and a DataBean with an id, name, test flag, text
 * content, detail images and audio URL. Its DataBean has the same fields as StartLessonEntity's
 * except courseId and videoImage. The two types are unrelated, so one can't be passed where the
 * other is expected.
 */
package com.example.xcs_android_med.entity;

import java.util.List;

/**
 * Reply of course/nextSection (and of study/studyReport); an empty message means success.
 */
public class NextSectionEntity {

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

        private String id;
        private String name;
        /**
         * A missing flag reads as false, so the section then counts as having no test.
         */
        private boolean hasTest;
        private String content;
        private List<String> detailImage;
        private String audioUrl;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public boolean isHasTest() {
            return hasTest;
        }

        public String getContent() {
            return content;
        }

        public List<String> getDetailImage() {
            return detailImage;
        }

        public String getAudioUrl() {
            return audioUrl;
        }
    }
}
