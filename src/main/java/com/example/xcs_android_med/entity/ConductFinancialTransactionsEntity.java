/*
 * Carries a status code, a message and a list of wealth products back to the caller. Each DataBean
 * holds a product's name, introduction, image and VIP flag. The classes only expose getters, so no
 * shown code assigns these fields.
 */
package com.example.xcs_android_med.entity;

import java.util.List;

/**
 * Reply to marketIndex/findWealthProject: the wealth products.
 */
public class ConductFinancialTransactionsEntity {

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
        private String wealthName;
        private String introduction;
        private String showImg;
        /**
         * This flag is an int rather than a boolean, so callers compare it with a number; this
         * class gives no meaning to any value.
         */
        private int isVipPrivileges;

        public String getWealthName() {
            return wealthName;
        }

        public String getIntroduction() {
            return introduction;
        }

        public String getShowImg() {
            return showImg;
        }

        public int getIsVipPrivileges() {
            return isVipPrivileges;
        }
    }
}
