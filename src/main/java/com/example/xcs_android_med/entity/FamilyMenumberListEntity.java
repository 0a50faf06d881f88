package com.example.xcs_android_med.entity;

/**
 * One family member. relation: 0 self, 1 spouse, 3 child, 4 other.
 */
public class FamilyMenumberListEntity {

    private String id;
    private String name;
    private int relation;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getRelation() {
        return relation;
    }
}
