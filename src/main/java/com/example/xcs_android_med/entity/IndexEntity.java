/*
 * Wraps a response of code, message and a list of DataBean entries. Each DataBean holds six lists
 * of strings under non-ASCII field names, with plain getters and setters.
 */
package com.example.xcs_android_med.entity;

import java.util.List;

public class IndexEntity {

    /**
     * An int, so it reads 0 when never set.
     */
    private int code;
    private String message;
    /**
     * Stays null until setData is called, so callers need a null check before iterating.
     */
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * These field names are legal Java identifiers written in non-ASCII characters. Any mapper
         * that binds by field or getter name needs input keys spelled with exactly these
         * characters, and the source must be compiled with a matching file encoding.
         */
        private List<String> 上证指数;
        private List<String> 深证成指;
        private List<String> 创业板指;
        private List<String> 沪深300;
        private List<String> 中证500;
        private List<String> 中小板指;

        public List<String> get上证指数() {
            return 上证指数;
        }

        public void set上证指数(List<String> 上证指数) {
            this.上证指数 = 上证指数;
        }

        public List<String> get深证成指() {
            return 深证成指;
        }

        public void set深证成指(List<String> 深证成指) {
            this.深证成指 = 深证成指;
        }

        public List<String> get创业板指() {
            return 创业板指;
        }

        public void set创业板指(List<String> 创业板指) {
            this.创业板指 = 创业板指;
        }

        public List<String> get沪深300() {
            return 沪深300;
        }

        public void set沪深300(List<String> 沪深300) {
            this.沪深300 = 沪深300;
        }

        public List<String> get中证500() {
            return 中证500;
        }

        public void set中证500(List<String> 中证500) {
            this.中证500 = 中证500;
        }

        public List<String> get中小板指() {
            return 中小板指;
        }

        public void set中小板指(List<String> 中小板指) {
            this.中小板指 = 中小板指;
        }
    }
}
