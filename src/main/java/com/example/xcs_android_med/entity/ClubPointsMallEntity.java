/*
 * Two levels of nesting lie between the reply and the goods: data is a DataBean whose list holds
 * the ListBeans. A caller walks getData().getList() and must handle null at each step.
 */
package com.example.xcs_android_med.entity;

import java.util.List;

/**
 * Reply to integral/findGoodsList: one page of goods.
 */
public class ClubPointsMallEntity {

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
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        /**
         * Carries the same id, goodsName, goodsDetail, integral and showImgs fields as
         * ClubCommdityDetailEntity.DataBean, but no detailImgs.
         */
        public static class ListBean {
            private int id;
            private String goodsName;
            private String goodsDetail;
            private int integral;
            private List<String> showImgs;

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
        }
    }
}
