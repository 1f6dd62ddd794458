/*
 * Narrows the base chat-list model to group-send sessions, which are read from the session DAO
 * ordered by time. It also adds a fetch of every group the user belongs to. loadAllGroups passes
 * through three threads in turn: the network callback, then the DB executor that turns the groups
 * into sessions, then the main thread that delivers the result.
 */
package com.xh.arespunc.chat.model;

import com.xh.arespunc.contact.group.db.SessionGroup;
import com.xh.arespunc.contact.group.repository.SessionGroupRepository;
import com.xh.arespunc.ui.global.AppExecutors;
import com.xh.common.db.Session;
import com.xh.common.http.DataCallback;
import com.xh.common.http.NetworkReqCompact;

import java.util.List;

/**
 * 群发助手的会话列表：只含群发（通知群）会话，另可拉取我的全部群聊
 */
public class GroupSendChatListModel extends ChatListModel {

    @Override
    public List<Session> getChatList() {
        return sessionDaoHelper.loadGroupSendOrderByTime();
    }

    public void loadAllGroups(DataCallback<List<Session>> callback) {
        NetworkReqCompact.INSTANCE.requestAllGroups(new DataCallback<List<SessionGroup>>() {
            @Override
            public void onSuccess(List<SessionGroup> data) {
                // Conversion runs on the DB executor, and its result is posted to the main thread,
                // so callback.onSuccess always runs there. onError is forwarded on whatever thread
                // the network callback uses.
                AppExecutors.ExecutorDB.execute(() -> {
                    List<Session> sessions = SessionGroupRepository.Companion.getSInstance().getGroupSessions(data);
                    AppExecutors.mMainThread.execute(() -> callback.onSuccess(sessions));
                });
            }

            @Override
            public void onError(int code, String msg) {
                callback.onError(code, msg);
            }
        });
    }
}
