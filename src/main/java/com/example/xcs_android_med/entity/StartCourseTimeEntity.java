/*
 * Holds the start times a course offers as a code, a message and a list of DataBeans. Each
 * DataBean has a class id, the class time as text and a full flag.
 */
package com.example.xcs_android_med.entity;

import java.util.List;

/**
 * Reply of course/getCourseTime: the start times a course offers.
 */
public class StartCourseTimeEntity {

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

    public static class DataBean {

        private String classId;
        private String classTime;
        /**
         * A missing flag reads as false, so such a slot counts as not full.
         */
        private boolean hasFull;

        public String getClassId() {
            return classId;
        }

        public String getClassTime() {
            return classTime;
        }

        public boolean isHasFull() {
            return hasFull;
        }
    }
}
