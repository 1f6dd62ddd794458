/*
 * Data operations behind a message-forwarding list of sessions: loading and deleting sessions,
 * shielding contacts, refreshing history and unread messages, and forwarding text, image or audio
 * content. Results arrive through DataCallback, ModelCallBack or AbstractSessionCallBack arguments
 * rather than return values, so every method is void.
 */
package com.xh.arespunc.msgforward.model;

import android.util.Pair;

import com.xh.arespunc.bean.ForwardSingleRespBean;
import com.xh.arespunc.bean.SessionListResBean;
import com.xh.arespunc.bean.ShieldsContactReqBean;
import com.xh.arespunc.chat.model.AbstractSessionCallBack;
import com.xh.arespunc.chat.model.ModelCallBack;
import com.xh.arespunc.requestbean.ChatMsgHistoryReqBean;
import com.xh.common.db.ChatMsg;
import com.xh.common.db.Session;
import com.xh.common.http.DataCallback;

import java.util.List;

public interface IMsgForWardListModel {
    void getChatList(DataCallback<List<Session>> callback);

    void requestUpdateSessionInfo(String sessionId, AbstractSessionCallBack callback);

    void deleteSession(String sessionId);

    void getShieldContactList();  //更新所有联系人屏蔽状态

    void shieldsContacts(ShieldsContactReqBean req);

    void unShieldsContacts(ShieldsContactReqBean req);

    void refreshSessionUnReceiverMsgList(Session session, ChatMsg thisPushChatMsg);

    void updateRecentSessionList(DataCallback<SessionListResBean> callback);

    void refreshHistoryMsgList(String sessionId, ChatMsgHistoryReqBean req, ModelCallBack callback);

    /**
     * Takes two callbacks: one receives a Session, the other a session paired with its message
     * list.
     */
    void refreshUnReadMsgList(DataCallback<Session> paulingLiveData, DataCallback<Pair<Session, List<ChatMsg>>> listDataCallback);

    void updatePushChatMsg(ChatMsg msg);

    /**
     * Forwards to one session; forWardMsg and forwardSingleMsg take a selection list instead, the
     * latter reporting a ForwardSingleRespBean.
     */
    void forWardGroupMsg(Session session, String setContent, String imgPath, String audioPath, DataCallback<ChatMsg> callback);

    void forWardMsg(List<Session> selectList, String setContent, String imgPath, String audioPath, DataCallback<ChatMsg> callback);

    void forwardSingleMsg(List<Session> selectList, String setContent, String imgPath, String audioPath, DataCallback<ForwardSingleRespBean> callback);
}
