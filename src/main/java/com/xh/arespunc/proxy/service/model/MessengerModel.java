/*
 * Builds and sends the network requests behind MessengerBinder and keeps the local chat database
 * in step with them. A single text message is first created locally through ChatMsgHelper and then
 * posted. On success the server's copy replaces the local one; on failure the local one gets send
 * status -1. A group message becomes a create-group-notice request carrying the members, title,
 * content and a groupType tag, and once it succeeds the new group's session is deleted on the
 * server. Results go back to the IMessengerCallback from the network callbacks, and a
 * RemoteException from that callback is only logged.
 */
package com.xh.arespunc.proxy.service.model;

import android.os.RemoteException;

import com.xh.arespunc.IMessengerCallback;
import com.xh.arespunc.bean.ShareGroupMsgResBean;
import com.xh.arespunc.entity.ChatMsgHelper;
import com.xh.arespunc.entity.SessionContactRelationHelper;
import com.xh.arespunc.entity.SessionDaoHelper;
import com.xh.arespunc.requestbean.ChatMsgReqBean;
import com.xh.arespunc.requestbean.ShareGroupMsgReqBean;
import com.xh.common.constants.UserInfo;
import com.xh.common.db.ChatMsg;
import com.xh.common.db.Session;
import com.xh.common.db.SessionContactRelation;
import com.xh.common.http.DataCallback;
import com.xh.common.http.NetworkReqCompact;
import com.xh.common.http.RequestUrl;
import com.xh.common.util.ContextMessage;
import com.xh.networkclient.HttpRequest;
import com.xh.xhcore.common.http.XHRequestCallBack;
import com.xh.xhcore.common.http.strategy.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessengerModel {

    ChatMsgHelper chatMsgHelper = new ChatMsgHelper();
    SessionDaoHelper sessionDaoHelper = new SessionDaoHelper();
    SessionContactRelationHelper sessionContactRelationHelper = new SessionContactRelationHelper();

    public MessengerModel() {
    }


    public void sendSingleMsg(String content, int contactId, IMessengerCallback callback) {
        String contactIdStr = String.valueOf(contactId);
        // obtainTextMsg supplies the local id, creation time and type that the request and
        // callbacks reuse below.
        ChatMsg chatMsg = chatMsgHelper.obtainTextMsg(content, contactIdStr);
        String msgId = chatMsg.getId();
        long createTime = chatMsg.getCreatedTime();
        ChatMsgReqBean chatMsgReqBean = new ChatMsgReqBean();
        // Session type is fixed at 0 for every request built here.
        chatMsgReqBean.setSessionType(0);
        chatMsgReqBean.setCreateTime(createTime);
        chatMsgReqBean.setMsgType(chatMsg.getType());
        chatMsgReqBean.setMsgContent(content);
        String requestUrl = RequestUrl.sendMsg(contactIdStr);
        NetworkReqCompact.INSTANCE.requestWithObject("SA107011", HttpRequest.RequestMethod.POST, requestUrl, chatMsgReqBean, new XHRequestCallBack.HttpCallBack<ChatMsg>() {
            @Override
            public void success(ChatMsg msg) {
                // With a null body the local message is left as it is and the caller receives no
                // callback.
                if (msg == null) {
                    LogUtils.d("sendSingleMsg suc", "chatMsg is null");
                    return;
                }
                LogUtils.d("sendSingleMsg suc", " msg:" + msg.getContent());
                // The server's message is stored first, then the local one is removed by the id
                // taken from obtainTextMsg, so only one copy remains.
                chatMsgHelper.put(msg);
                chatMsgHelper.delete(msgId);
                try {
                    callback.onSuccess("");
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void failed(int code, String msg) {
                if (chatMsgReqBean != null) {
                    LogUtils.d("sendSingleMsg fail", "content:" + chatMsgReqBean.getMsgContent() + ",code:" + code + ",msg:" + msg);
                }
                // The local message is kept, with send status -1, and saved before the caller is
                // told.
                chatMsg.setSendStatus(-1);
                chatMsgHelper.update(chatMsg);
                try {
                    // Only the text is passed on, because this callback's onFailed takes a string;
                    // the numeric code appears only in the log above.
                    callback.onFailed(msg);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * 请求网络创建群通知，成功后删除该群的session
     */
    public void sendGroupMsg(List<Integer> members, String noticeTitle, int groupType, String content, IMessengerCallback callback) {
        ShareGroupMsgReqBean shareGroupMsgReqBean = new ShareGroupMsgReqBean();
        shareGroupMsgReqBean.setMsgType("GROUP_TEXT");
        // Creation time comes from the device clock when the request is built.
        long createTime = System.currentTimeMillis();
        shareGroupMsgReqBean.setCreateTime(createTime);
        shareGroupMsgReqBean.setContent(content);
        shareGroupMsgReqBean.setMembers(members);
        shareGroupMsgReqBean.setTitle(noticeTitle);
        // groupType travels as a string tag under the key groupType.
        setChatGroupTags(groupType, shareGroupMsgReqBean);
        NetworkReqCompact.INSTANCE.createGroupNotice(shareGroupMsgReqBean, new DataCallback<ShareGroupMsgResBean>() {
            @Override
            public void onSuccess(ShareGroupMsgResBean shareGroupMsgResBean) {
                try {
                    // The caller is told of success before the session cleanup starts, and the
                    // cleanup's outcome is never reported to it.
                    callback.onSuccess("");
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                // The id of the created group serves as the session id to delete.
                long groupId = shareGroupMsgResBean.getGroup().getId();
                deleteGroupSession(String.valueOf(groupId));
            }

            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
                try {
                    callback.onFailed(msg);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /*
     * 创建群聊后需要删除该session*/
    public void deleteGroupSession(String sessionId) {
        Map<String, String> param = new HashMap<>();
        String groupType = "GROUP";
        param.put("sessionType", groupType);
        // Sends DELETE with sessionType GROUP; both callbacks are empty, so no caller observes the
        // outcome.
        NetworkReqCompact.INSTANCE.requestWithObject("SA107011", HttpRequest.RequestMethod.DELETE, RequestUrl.deleteSession(sessionId), param, new XHRequestCallBack.HttpCallBack() {

            @Override
            public void failed(int code, String msg) {

            }

            @Override
            public void success(Object result) {

            }
        });
    }

    private void updateSession(ShareGroupMsgResBean bean, int groupType, List<Integer> members) {
        // Obtains the session for the group id via putSession and fills it from the response. It
        // stores the returned message, links every member to the session, saves the session, then
        // broadcasts msgRefreshSession with it.
        ShareGroupMsgResBean.GroupBean groupBean = bean.getGroup();
        long id = groupBean.getId();
        Session session = sessionDaoHelper.putSession(id);
        session.setName(groupBean.getName());
        session.setGroupMenuType(groupBean.getType());
        session.setIsGroupChat(true);
        session.setCreatorId(UserInfo.getUserId());
        // The session's group type is the requested groupType as a string, while the group menu
        // type comes from the server's group type.
        session.setGroupType(String.valueOf(groupType));
        session.setSessionType("GROUP");
        session.setGroupMemberCount(members.size());
        ChatMsg chatMsg = bean.getMessage();
        chatMsgHelper.put(chatMsg);

        List<SessionContactRelation> groupUserIds = new ArrayList<>();
        for (int i = 0; i < members.size(); i++) {
            // Each member id becomes a string, paired with the group id as a string.
            String userID = String.valueOf(members.get(i).intValue());
            SessionContactRelation relationBean = sessionContactRelationHelper.createSessionContactRelationBean(userID, String.valueOf(id));
            groupUserIds.add(relationBean);
        }
        sessionContactRelationHelper.insert(groupUserIds);
        sessionDaoHelper.update(session);
        ContextMessage.sendMsg("msgRefreshSession", session);
    }

    private void setChatGroupTags(int groupType, ShareGroupMsgReqBean shareGroupMsgReqBean) {
        // Exactly one tag is sent; for example, groupType 2 yields a single tag with key
        // "groupType" and value "2".
        List<ShareGroupMsgReqBean.TagsBean> tags = new ArrayList<>();
        ShareGroupMsgReqBean.TagsBean tagsBean = new ShareGroupMsgReqBean.TagsBean();
        tagsBean.setKey("groupType");
        tagsBean.setValue(String.valueOf(groupType));
        tags.add(tagsBean);
        shareGroupMsgReqBean.setTags(tags);
    }

}
