/*
 * Holds a notes reply made of a code, a message and a list of notes. Each note has an id, the name
 * of its section, its content and its time.
 */
package com.example.xcs_android_med.entity;

import java.util.List;

/**
 * Reply of course/noteList.
 */
public class FindNotesEntity {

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

        /**
         * The id is a long, so storing it in an int would lose any value above 2147483647.
         */
        private long noteId;
        private String sectionName;
        private String noteContent;
        private String noteTime;

        public long getNoteId() {
            return noteId;
        }

        public String getSectionName() {
            return sectionName;
        }

        public String getNoteContent() {
            return noteContent;
        }

        public String getNoteTime() {
            return noteTime;
        }
    }
}
