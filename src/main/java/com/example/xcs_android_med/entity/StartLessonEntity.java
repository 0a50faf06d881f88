/*
 * Holds a section reply made of a code, a message and a DataBean. The DataBean has the section id,
 * course id, name, test flag, content, detail images, video image and audio URL.
 */
package com.example.xcs_android_med.entity;

import java.util.List;

/**
 * Reply of course/section; an empty message means success.
 */
public class StartLessonEntity {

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
        private String courseId;
        private String name;
        /**
         * A missing flag reads as false, so the section then counts as having no test.
         */
        private boolean hasTest;
        private String content;
        /**
         * A list field that is missing from the reply stays null, so check it before iterating.
         */
        private List<String> detailImage;
        private String videoImage;
        private String audioUrl;

        public String getId() {
            return id;
        }

        public String getCourseId() {
            return courseId;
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

        public String getVideoImage() {
            return videoImage;
        }

        public String getAudioUrl() {
            return audioUrl;
        }
    }
}
