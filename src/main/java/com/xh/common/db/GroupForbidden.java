/*
 * Holds a session id, user id, shield flag and key, with no accessors.
 */
package com.xh.common.db;

/**
 * 禁言组
 */
public class GroupForbidden {

    private Long id;

    private String sessionId;

    private boolean shield;

    private String userId;

}
