/*
 * Holds a class-status reply made of a code, a message and a DataBean. The DataBean says whether a
 * class was chosen and also holds the class id, packing class id, camp period name, class name,
 * lecture start time and teacher QR code.
 */
package com.example.xcs_android_med.entity;

/**
 * Reply of course/new/getStartTimeStatus: the class the user has chosen, if any.
 */
public class GetClassEntity {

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
         * Any field the reply leaves out keeps its Java default: 0 for classId and null for the
         * strings. Check this flag before reading the others.
         */
        private boolean haveChooseClass;
        /**
         * classId is a long while packingClassId is a String, so the two ids can't be compared
         * directly.
         */
        private long classId;
        private String packingClassId;
        private String campPeriodName;
        private String className;
        private String lectureStartTime;
        private String teacherQrCode;

        public boolean isHaveChooseClass() {
            return haveChooseClass;
        }

        public long getClassId() {
            return classId;
        }

        public String getPackingClassId() {
            return packingClassId;
        }

        public String getCampPeriodName() {
            return campPeriodName;
        }

        public String getClassName() {
            return className;
        }

        public String getLectureStartTime() {
            return lectureStartTime;
        }

        public String getTeacherQrCode() {
            return teacherQrCode;
        }
    }
}
