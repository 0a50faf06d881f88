/*
 * Holds a points reply made of a code, a message and a DataBean with total points, today's points,
 * the VIP status and the VIP expiry time.
 */
package com.example.xcs_android_med.entity;

/**
 * Reply to integral/getCustomerInfoAndIntegral: points and VIP state. status 0 is VIP, 2 is not.
 */
public class MyAndIntegalEntity {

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
        private int totalPoints;
        private int todayPoints;
        private int status;
        /**
         * The expiry time is kept as the text that was sent and isn't parsed into a date here.
         */
        private String vipExpirationTime;

        public int getTotalPoints() {
            return totalPoints;
        }

        public int getTodayPoints() {
            return todayPoints;
        }

        public int getStatus() {
            return status;
        }

        public String getVipExpirationTime() {
            return vipExpirationTime;
        }
    }
}
