/*
 * Holds a reply made of a code, a message and a DataBean that wraps the list of addresses. Each
 * ListBean gives an int id, the receiver's name and phone, an address and a detailed address, all
 * read through getters.
 */
package com.example.xcs_android_med.entity;

import java.util.List;

/**
 * Reply to integral/findShippingAddress: the user's delivery addresses.
 */
public class EditAddressEntity {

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

        public static class ListBean {
            private int id;
            private String receiveName;
            private String receivePhone;
            /**
             * receiveAddress and detailedAddress are stored apart, so a full address line needs
             * both fields read and joined.
             */
            private String receiveAddress;
            private String detailedAddress;

            public int getId() {
                return id;
            }

            public String getReceiveName() {
                return receiveName;
            }

            public String getReceivePhone() {
                return receivePhone;
            }

            public String getReceiveAddress() {
                return receiveAddress;
            }

            public String getDetailedAddress() {
                return detailedAddress;
            }
        }
    }
}
