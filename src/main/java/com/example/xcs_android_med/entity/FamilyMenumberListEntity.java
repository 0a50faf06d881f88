package com.example.xcs_android_med.entity;

/**
 * One family member. relation: 0 self, 1 spouse, 3 child, 4 other; sex: 1 male, 2 female.
 */
public class FamilyMenumberListEntity {

    private String id;
    private String name;
    private int relation;
    private int sex;
    private String birthday;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getRelation() {
        return relation;
    }

    public int getSex() {
        return sex;
    }

    public String getBirthday() {
        return birthday;
    }
}
