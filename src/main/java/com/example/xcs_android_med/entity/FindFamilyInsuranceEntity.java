package com.example.xcs_android_med.entity;

import java.util.List;

/**
 * Reply to insurance/findFamilyMemberAll: the family members.
 */
public class FindFamilyInsuranceEntity {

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

    /**
     * A family member, as FamilyMenumberListEntity holds it.
     */
    public static class DataBean extends FamilyMenumberListEntity {
    }
}
