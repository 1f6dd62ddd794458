/*
 * Exposes a subject's code and name read-only; with no setter or constructor argument, both stay
 * null unless filled from outside.
 */
package com.xh.common.db;

/**
 * A school subject: its code and display name.
 */
public class SubjectEntity {
    private String subjectCode;
    private String subjectName;

    public String getSubjectCode() {
        return subjectCode;
    }

    public String getSubjectName() {
        return subjectName;
    }
}
