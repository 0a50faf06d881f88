/*
 * Holds an honors reply made of a code, a message and a DataBean with one DataListBean per course.
 * Each course gives its name, the number of honors earned, the total number and the honor list.
 * Each honor has a certificate, an earned flag and the time it was got.
 */
package com.example.xcs_android_med.entity;

import java.util.List;

/**
 * Reply of my/honorList: each course with its honors.
 */
public class MyAchievmentEntity {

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

        private List<DataListBean> dataList;

        public List<DataListBean> getDataList() {
            return dataList;
        }

        public static class DataListBean {

            private String courseName;
            /**
             * hasGotSize and totalSize are stored as sent and aren't counted from honorList here.
             * They can therefore differ from a count of entries with hasGot 1, and nothing in this
             * class checks that.
             */
            private int hasGotSize;
            private int totalSize;
            private List<HonorListBean> honorList;

            public String getCourseName() {
                return courseName;
            }

            public int getHasGotSize() {
                return hasGotSize;
            }

            public int getTotalSize() {
                return totalSize;
            }

            public List<HonorListBean> getHonorList() {
                return honorList;
            }

            /**
             * hasGot 1 means earned.
             */
            public static class HonorListBean {

                private String certificate;
                private int hasGot;
                /**
                 * The field is named getTime, so its getter reads getGetTime. The value is a
                 * String and isn't parsed here.
                 */
                private String getTime;

                public String getCertificate() {
                    return certificate;
                }

                public int getHasGot() {
                    return hasGot;
                }

                public String getGetTime() {
                    return getTime;
                }
            }
        }
    }
}
