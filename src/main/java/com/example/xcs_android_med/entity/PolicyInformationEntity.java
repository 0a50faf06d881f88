/*
 * Holds one policy record as plain fields whose getters and setters store and return values
 * unchanged. It mixes int fields (accidentalDeathInsurance, criticalIllnessCoverage,
 * medicalInsurance, sicknessDeathSumAssured) with String fields such as basisSumAssured and
 * yearPayInsuranceCost, so code that compares or sums them must convert the String ones first.
 * customerId and familyMemberId are plain Strings, and matching them to other records happens
 * outside this class.
 */
package com.example.xcs_android_med.entity;

public class PolicyInformationEntity {

    /**
     * These four int fields default to 0 when never set, so an absent value and a real 0 look the
     * same. sicknessDeathSumAssured is an int while basisSumAssured is a String, so the two cannot
     * be compared without parsing.
     */
    private int accidentalDeathInsurance;
    /**
     * Kept as text, so parsing it, for example with new BigDecimal("100.50"), throws
     * NumberFormatException when the text is not a number.
     */
    private String basisSumAssured;
    private String beneficiary;
    private String createdTime;
    private int criticalIllnessCoverage;
    private String customerId;
    /**
     * effectiveDate and expiringDate are unparsed Strings, so compareTo orders them character by
     * character. That matches date order only when both share one fixed-width pattern such as
     * yyyy-MM-dd.
     */
    private String effectiveDate;
    private String expiringDate;
    private String familyMemberId;
    private String id;
    /**
     * Free text; nothing here restricts it to a fixed set of values.
     */
    private String insurancePolicyStatus;
    private int medicalInsurance;
    /**
     * Typed as Object, unlike createdTime, so its runtime type depends on what was stored and any
     * cast must be checked; it may be null.
     */
    private Object modifiedTime;
    private String policyholderName;
    private String productName;
    private int sicknessDeathSumAssured;
    private String yearPayInsuranceCost;

    public int getAccidentalDeathInsurance() {
        return accidentalDeathInsurance;
    }

    public void setAccidentalDeathInsurance(int accidentalDeathInsurance) {
        this.accidentalDeathInsurance = accidentalDeathInsurance;
    }

    public String getBasisSumAssured() {
        return basisSumAssured;
    }

    public void setBasisSumAssured(String basisSumAssured) {
        this.basisSumAssured = basisSumAssured;
    }

    public String getBeneficiary() {
        return beneficiary;
    }

    public void setBeneficiary(String beneficiary) {
        this.beneficiary = beneficiary;
    }

    public String getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(String createdTime) {
        this.createdTime = createdTime;
    }

    public int getCriticalIllnessCoverage() {
        return criticalIllnessCoverage;
    }

    public void setCriticalIllnessCoverage(int criticalIllnessCoverage) {
        this.criticalIllnessCoverage = criticalIllnessCoverage;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getEffectiveDate() {
        return effectiveDate;
    }

    public void setEffectiveDate(String effectiveDate) {
        this.effectiveDate = effectiveDate;
    }

    public String getExpiringDate() {
        return expiringDate;
    }

    public void setExpiringDate(String expiringDate) {
        this.expiringDate = expiringDate;
    }

    public String getFamilyMemberId() {
        return familyMemberId;
    }

    public void setFamilyMemberId(String familyMemberId) {
        this.familyMemberId = familyMemberId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getInsurancePolicyStatus() {
        return insurancePolicyStatus;
    }

    public void setInsurancePolicyStatus(String insurancePolicyStatus) {
        this.insurancePolicyStatus = insurancePolicyStatus;
    }

    public int getMedicalInsurance() {
        return medicalInsurance;
    }

    public void setMedicalInsurance(int medicalInsurance) {
        this.medicalInsurance = medicalInsurance;
    }

    public Object getModifiedTime() {
        return modifiedTime;
    }

    public void setModifiedTime(Object modifiedTime) {
        this.modifiedTime = modifiedTime;
    }

    public String getPolicyholderName() {
        return policyholderName;
    }

    public void setPolicyholderName(String policyholderName) {
        this.policyholderName = policyholderName;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public int getSicknessDeathSumAssured() {
        return sicknessDeathSumAssured;
    }

    public void setSicknessDeathSumAssured(int sicknessDeathSumAssured) {
        this.sicknessDeathSumAssured = sicknessDeathSumAssured;
    }

    public String getYearPayInsuranceCost() {
        return yearPayInsuranceCost;
    }

    public void setYearPayInsuranceCost(String yearPayInsuranceCost) {
        this.yearPayInsuranceCost = yearPayInsuranceCost;
    }
}
