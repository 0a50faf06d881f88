/*
 * Wraps one product DataBean in a code and message. No setters exist, so nothing in this class
 * assigns a field; an unassigned int reads 0 and an unassigned reference reads null.
 */
package com.example.xcs_android_med.entity;

import java.util.List;

/**
 * Reply to integral/findGoodsByGoodsId (one product), and to addOrder, addShippingAddress and
 * updateShippingAddress, whose callers read only the message or whether data is there.
 */
public class ClubCommdityDetailEntity {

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
         * id is an int here, while the feed and comment entities carry some of their ids as
         * strings.
         */
        private int id;
        private String goodsName;
        private String goodsDetail;
        private int integral;
        /**
         * showImgs and detailImgs are separate lists, and the getters return the lists themselves,
         * not copies.
         */
        private List<String> showImgs;
        private List<String> detailImgs;

        public int getId() {
            return id;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public String getGoodsDetail() {
            return goodsDetail;
        }

        public int getIntegral() {
            return integral;
        }

        public List<String> getShowImgs() {
            return showImgs;
        }

        public List<String> getDetailImgs() {
            return detailImgs;
        }
    }
}
