/*
 * Gson fills these fields from the JSON in xh.cpvd.user, and a field missing from that JSON keeps
 * Java's default of 0, false or null.
 */
package com.zalnerex.provider.core.dto;

/**
 * Stand-in for the device platform's provider com.zalnerex.provider: the signed-in user, read by
 * CPVDUserData from the JSON in the system property xh.cpvd.user (field names as below).
 */
public class CPVDUser {
    private long userId;
    private String username;
    private int userType;
    private String roles;
    private int schoolId;
    private String schoolName;
    private int environment;
    private int loginStatus;
    private String accessToken;
    private boolean dynamicCodeLogin;
    private boolean tocUser;
    private String microService;
    private String[] microServerArray;

    public long getUserId() {
        return userId;
    }

    public String getUsername() {
        return username;
    }

    public int getUserType() {
        return userType;
    }

    public String getRoles() {
        return roles;
    }

    public int getSchoolId() {
        return schoolId;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public int getEnvironment() {
        return environment;
    }

    public int getLoginStatus() {
        return loginStatus;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public boolean isDynamicCodeLogin() {
        return dynamicCodeLogin;
    }

    public boolean isTocUser() {
        return tocUser;
    }

    public String getMicroService() {
        return microService;
    }

    public String[] getMicroServerArray() {
        return microServerArray;
    }
}
