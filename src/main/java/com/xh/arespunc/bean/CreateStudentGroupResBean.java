package com.xh.arespunc.bean;

/**
 * The custom student group the server created.
 */
public class CreateStudentGroupResBean {
    private long id;
    private String name;
    private int type;
    private int schoolId;
    private boolean custom;

    public long getId() { return id; }
    public String getName() { return name; }
    public int getType() { return type; }
    public int getSchoolId() { return schoolId; }
    public boolean isCustom() { return custom; }
}
