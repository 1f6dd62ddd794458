/*
 * Immutable holder of six strings that the constructor sets and nothing reassigns. There are
 * getters for all of them except avatarUrl.
 */
package com.xh.arespunc.chat.nim.common;

/**
 * What a call carries to the callee as JSON (the call's extend message): the caller, the question image and the
 * online-answer id.
 */
public class AVChatExtra {
    private String userId;
    private String userName;
    private String role;
    private String avatarUrl;
    private String imageUrl;
    private String oaId;

    /**
     * Values are stored exactly as passed, so any null argument stays null and its getter returns
     * null.
     */
    public AVChatExtra(String userId, String userName, String role, String avatarUrl, String imageUrl, String oaId) {
        this.userId = userId;
        this.userName = userName;
        this.role = role;
        this.avatarUrl = avatarUrl;
        this.imageUrl = imageUrl;
        this.oaId = oaId;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getRole() {
        return role;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getOaId() {
        return oaId;
    }
}
