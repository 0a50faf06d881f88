/*
 * Holds a page of exchange orders as a code, a message and a list of orders. Each order has an id,
 * the goods name, a list of images, the goods count, the points, the created time and the total
 * page count.
 */
package com.example.xcs_android_med.entity;

import java.util.List;

/**
 * Reply to integral//findOrderList: one page of the user's exchange orders. Every order carries the
 * total page count.
 */
public class MyOrderEntity {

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
        private int id;
        private String goodsName;
        /**
         * A list field that is missing from the reply stays null, so reading the first image needs
         * a null and empty check.
         */
        private List<String> showImgs;
        private int goodsNum;
        private int integral;
        private String createdTime;
        /**
         * Every order repeats the page count, so an empty page carries no count.
         */
        private int totalPage;

        public int getId() {
            return id;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public List<String> getShowImgs() {
            return showImgs;
        }

        public int getGoodsNum() {
            return goodsNum;
        }

        public int getIntegral() {
            return integral;
        }

        public String getCreatedTime() {
            return createdTime;
        }

        public int getTotalPage() {
            return totalPage;
        }
    }
}
