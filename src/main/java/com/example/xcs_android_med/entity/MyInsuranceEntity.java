/*
 * Models a response with an int code, a message and one nested DataBean. The DataBean holds
 * adviser and counselor strings plus two lists, one of FamilyMenumberListEntity and one of
 * PolicyInformationEntity. Everything is plain storage with no checks.
 */
package com.example.xcs_android_med.entity;

import java.util.List;

public class MyInsuranceEntity {

    /**
     * Primitive, so an unset code reads as 0, the same as a real 0.
     */
    private int code;
    /**
     * Null until setData runs, so chaining calls off getData() on an unset entity throws
     * NullPointerException.
     */
    private DataBean data;
    private String message;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public static class DataBean {

        /**
         * A String, so leading zeros or a plus sign are kept exactly as given.
         */
        private String adviserMobile;
        private String adviserName;
        private String counselorWxAccount;
        private String counselorWxUrl;
        /**
         * Both lists are stored by reference and may be null. Nothing here links a policy to a
         * family member except the familyMemberId String that each PolicyInformationEntity
         * carries.
         */
        private List<FamilyMenumberListEntity> familyMemberList;
        private List<PolicyInformationEntity> policyInformationList;

        public String getAdviserMobile() {
            return adviserMobile;
        }

        public void setAdviserMobile(String adviserMobile) {
            this.adviserMobile = adviserMobile;
        }

        public String getAdviserName() {
            return adviserName;
        }

        public void setAdviserName(String adviserName) {
            this.adviserName = adviserName;
        }

        public String getCounselorWxAccount() {
            return counselorWxAccount;
        }

        public void setCounselorWxAccount(String counselorWxAccount) {
            this.counselorWxAccount = counselorWxAccount;
        }

        public String getCounselorWxUrl() {
            return counselorWxUrl;
        }

        public void setCounselorWxUrl(String counselorWxUrl) {
            this.counselorWxUrl = counselorWxUrl;
        }

        public List<FamilyMenumberListEntity> getFamilyMemberList() {
            return familyMemberList;
        }

        public void setFamilyMemberList(List<FamilyMenumberListEntity> familyMemberList) {
            this.familyMemberList = familyMemberList;
        }

        public List<PolicyInformationEntity> getPolicyInformationList() {
            return policyInformationList;
        }

        public void setPolicyInformationList(List<PolicyInformationEntity> policyInformationList) {
            this.policyInformationList = policyInformationList;
        }

    }
}
