/*
 * Holds the course list as a code, a message and a list of DataBeans. Each DataBean has a course
 * id, a name, a summary, a small image and an unlock status.
 */
package com.example.xcs_android_med.entity;

import java.util.List;

/**
 * Reply of course/new/getCourseList.
 */
public class StudyHomeEntity {

    private int code;
    private String message;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * unlockStatus 0 is locked; 1 and 2 open the course, 2 with the study label shown.
     */
    public static class DataBean {

        private String courseId;
        private String nameNew;
        private String summary;
        private String imageSmall;
        /**
         * A missing field reads as 0, the int default, so that course counts as locked; values
         * other than 0, 1 and 2 have no meaning given here.
         */
        private int unlockStatus;

        public String getCourseId() {
            return courseId;
        }

        public String getNameNew() {
            return nameNew;
        }

        public String getSummary() {
            return summary;
        }

        public String getImageSmall() {
            return imageSmall;
        }

        public int getUnlockStatus() {
            return unlockStatus;
        }
    }
}
