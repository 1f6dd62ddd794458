/*
 * Declares presenter operations for a one-to-one chat's settings, keyed by String session and user
 * ids: adding or deleting a friend, starting or stopping a service with success and failure
 * callbacks, and existence and status checks.
 */
package com.xh.arespunc.chat.presenter;

public interface IChatEditSinglePresenter {

    void getPersonPermission(String sessionId,String userId);

    void startOrCloseServer(String sessionId);

    void addOrDeleteFriend(String sessionId);

    boolean getServerStatus(String sessionId);
    void addFriend(String sessionId);

    void deleteFriend(String sessionId);

    void onServerStateChangeSuccess(String url);

    void onServerStateChangeFailed(String errorMsg);

    boolean isSessionExist(String sessionId);

    void checkTeaRelation(String userId);

    void endService(String ProjectNo,String serverId);
}
