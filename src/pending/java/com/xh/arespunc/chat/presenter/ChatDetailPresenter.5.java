package com.xh.arespunc.chat.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import com.lzy.imagepicker.bean.ImageItem;
import com.xh.arespunc.bean.AiImageMsgBean;
import com.xh.arespunc.chat.beans.ChatMsgContactInfoBean;
import com.xh.arespunc.chat.beans.GroupMembersAcks;
import com.xh.arespunc.chat.model.ChatMessageModel;
import com.xh.arespunc.chat.view.ChatEditGroupActivity;
import com.xh.arespunc.chat.view.ChatEditSingleActivity;
import com.xh.arespunc.chat.view.IChatDetailView;
import com.xh.arespunc.entity.CheckGroupMemberAcksTask;
import com.xh.arespunc.entity.CheckMsgReadStatus;
import com.xh.arespunc.entity.CheckMsgReadStatusTask;
import com.xh.arespunc.entity.ServerContactGroupRelationHelper;
import com.xh.arespunc.entity.ServerContactHelper;
import com.xh.arespunc.entity.SessionDaoHelper;
import com.xh.arespunc.qadetail.bean.AiMsgBean;
import com.xh.arespunc.ui.global.AppExecutors;
import com.xh.arespunc.ui.manager.RoleManager;
import com.xh.common.db.ChatMsg;
import com.xh.common.db.ServerContact;
import com.xh.common.db.Session;
import com.xh.common.http.DataCallback;
import com.xh.common.util.BitmapUtils;
import com.xh.common.util.ContextMessage;
import com.xh.common.util.FileUtil;
import com.xh.common.util.GsonUtil;
import com.xh.common.util.ListUtils;
import com.xh.common.util.ToastUtil;
import com.xh.common.util.ViewUtils;
import com.xh.xhcore.common.base.XhBasePresenter;
import com.xh.xhcore.common.http.XHRequestCallBack;
import com.xh.xhcore.common.http.strategy.LogUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Presenter for one chat screen. It sends text, image and AI image messages for the current
 * sessionId and keeps the view's adapter list in order. It also fills in sender contact info and
 * creates the read-status and group-ack tasks.
 */
public class ChatDetailPresenter extends XhBasePresenter<IChatDetailView> implements IChatDetailPresenter<ImageItem> {
    private ChatMessageModel chatMessageModel;
    private SessionDaoHelper sessionDaoHelper = new SessionDaoHelper();
    private String sessionId = null;
    private String sessionType;
    private Session session;
    CheckMsgReadStatusTask checkMsgReadStatusTask;
    CheckGroupMemberAcksTask groupMemberAcksTask;
    /**
     * Cache of sender display info, keyed by contact id. Entries are created on demand and reused,
     * so one bean is shared by every message from the same sender.
     */
    private HashMap<String, ChatMsgContactInfoBean> chatMsgContactInfoBeanHashMap = new HashMap<>();
    private ServerContactHelper serverContactHelper = new ServerContactHelper();
    private ServerContactGroupRelationHelper serverContactGroupRelationHelper = new ServerContactGroupRelationHelper();

    private int enableAutoSilence = 1;
    private int autoSilenceTime;

    /**
     * An AI image message goes out in one of two ways. A network URL is sent as is, with width and
     * height 0 and no upload. A local file is compressed, shown in the list at once, uploaded, and
     * sent only after the server URL is known.
     */
    @Override
    public void sendAiImageMsg(AiMsgBean aiMsgBean) {
        // 校验参数
        if (aiMsgBean == null) {
            ToastUtil.showToastMessage("AI答疑为空");
            return;
        }

        if (TextUtils.isEmpty(aiMsgBean.getImageUrl())) {
            AppExecutors.mMainThread.execute(() -> ToastUtil.showToastMessage("AI答疑图片路径为空"));
            return;
        }

        // 网络图片直接发送
        if (BitmapUtils.isInternetPic(aiMsgBean.getImageUrl())) {
            // The URL goes in the server-URL argument and the local path is left empty, so nothing
            // is uploaded.
            ChatMsg chatMsg = chatMessageModel.obtainAiImageMsg("", aiMsgBean.getImageUrl(), aiMsgBean.getChatId(),
                    aiMsgBean.getChatItemId(), 0, 0, sessionId);
            AppExecutors.mMainThread.execute(() -> sendMsgBack(chatMsg));
            sendMessage(chatMsg, sessionId, false);
            return;
        }

        // 校验本地文件
        if (!new File(aiMsgBean.getImageUrl()).exists()) {
            AppExecutors.mMainThread.execute(() -> ToastUtil.showToastMessage("图片不存在"));
            return;
        }

        // The disbanded-group check runs only for local files. The network-URL branch above
        // returns before it.
        if (checkGroupSessionDisbanded()) {
            return;
        }

        // 压缩图片
        String compressPath = BitmapUtils.compress(aiMsgBean.getImageUrl());
        if (TextUtils.isEmpty(compressPath)) {
            LogUtils.d("ChatDetailPresenter", "AI答疑图片压缩路径为空");
            AppExecutors.mMainThread.execute(() -> {
                if (null != mView) {
                    mView.showMsg("AI答疑图片压缩失败");
                }
            });
            return;
        }

        if (!new File(compressPath).exists()) {
            LogUtils.d("ChatDetailPresenter", "AI答疑图片压缩文件不存在");
            AppExecutors.mMainThread.execute(() -> {
                if (null != mView) {
                    mView.showMsg("AI答疑图片压缩失败");
                }
            });
            return;
        }

        // 处理本地图片
        int[] bitmapWidthHeight = BitmapUtils.getBitmapWidthHeight(compressPath);
        // This message is shown before the upload finishes. If the upload fails, the same instance
        // is marked with status -1 and refreshed in place, so the view keeps showing it as failed.
        ChatMsg chatMsg = chatMessageModel.obtainAiImageMsg(compressPath, "", aiMsgBean.getChatId(),
                aiMsgBean.getChatItemId(), bitmapWidthHeight[0], bitmapWidthHeight[1], sessionId);

        AppExecutors.mMainThread.execute(() -> sendMsgBack(chatMsg));

        // 上传图片
        FileUtil.upLoad(compressPath, new XHRequestCallBack.XHUploadCallBack() {
            @Override
            public void success(int code, String filePath) {
                LogUtils.d("ChatDetailPresenter", "Ai上传图片路径 filePath：" + filePath);

                if (TextUtils.isEmpty(filePath)) {
                    chatMsg.setSendStatus(-1);
                    chatMessageModel.updateMsg(chatMsg);
                    sendMsgFailed(chatMsg, "文件服务器返回为空，请稍候重试。");
                    return;
                }

                // 更新消息内容
                AiImageMsgBean aiImageMsgBean = GsonUtil.fromJson(chatMsg.getContent(), AiImageMsgBean.class);
                aiImageMsgBean.setServerimgUrl(filePath);
                chatMsg.setContent(GsonUtil.toJsonStr(aiImageMsgBean));

                // The database write runs on the DB executor and is not ordered against
                // sendMessage below. The send uses the in-memory chatMsg, not the stored row.
                AppExecutors.ExecutorDB.execute(() -> chatMessageModel.chatMsgHelper.update(chatMsg));

                AppExecutors.mMainThread.execute(() -> {
                    if (null != mView) {
                        refreshChatMsg(chatMsg);
                    }
                });

                sendMessage(chatMsg, sessionId, false);
            }

            @Override
            public void failed(int code, String msg) {
                LogUtils.d("ChatDetailPresenter", "code = " + code +", msg = " + msg);
                chatMsg.setSendStatus(-1);
                chatMessageModel.updateMsg(chatMsg);
                sendMsgFailed(chatMsg, "上传文件失败，请稍候重试。");
            }
        });
    }

    /**
     * Forwards one image to several sessions. It is compressed and uploaded once, then a separate
     * message is built for each session, all using the same server path and size.
     */
    @Override
    public void sendImageToSessions(String path, List<String> sessions) {
        if(TextUtils.isEmpty(path)){
            ToastUtil.showToastMessage("图片路径不能为空，请重试");
            Log.d("xhhyj", "图片路径不能为空，请重试");
            return;
        }
        if(sessions == null || sessions.size()<= 0){
            ToastUtil.showToastMessage("转发对象不能为空");
            Log.d("xhhyj", "转发对象不能为空");
            return;
        }
        // This checks the presenter's own session only, not each target in sessions.
        if(checkGroupSessionDisbanded()) {
            return;
        }
        String compressPath = BitmapUtils.compress(path);
        if (TextUtils.isEmpty(compressPath)) {
            LogUtils.d("ChatDetailPresenter", "图片压缩路径为空");
            AppExecutors.mMainThread.execute(() -> {
                if (null != mView) {
                    mView.showMsg("图片压缩失败");
                }
            });
            return;
        }
        if(!new File(compressPath).exists()){
            LogUtils.d("ChatDetailPresenter", "图片压缩文件不存在");
            AppExecutors.mMainThread.execute(() -> {
                if (null != mView) {
                    mView.showMsg("图片压缩失败");
                }
            });
            return;
        }
        int[] widthHeight = BitmapUtils.getBitmapWidthHeight(compressPath);
        if(!FileUtil.invalidFile(compressPath)){
            FileUtil.upLoad(compressPath, new XHRequestCallBack.XHUploadCallBack() {
                @Override
                public void success(int code, String filePath) {
                    LogUtils.d("ChatDetailPresenter","上传图片路径 filePath：" + filePath);
                    if(TextUtils.isEmpty(filePath)){
                        ToastUtil.showToastMessage("图片上传失败！");
                        Log.d("xhhyj", "图片上传失败！服务端返回地址为空。path:"+ path + ",compressPath:" + compressPath);
                        return;
                    }
                    // The loop variable hides the sessionId field, so each message is built and
                    // sent for its target session.
                    for(String sessionId: sessions){
                        ChatMsg chatMsg = chatMessageModel.obtainImageMsg(compressPath,filePath,widthHeight[0],widthHeight[1],sessionId);
                        sendMessage(chatMsg, sessionId, true);
                    }
                }

                @Override
                public void failed(int code, String msg) {
                    ToastUtil.showToastMessage("图片上传失败！");
                    Log.d("xhhyj", "图片上传失败！path:"+ path + ",compressPath:" + compressPath);
                }
            });
        }else{
            ToastUtil.showToastMessage("图片压缩失败，请重试！");
            Log.d("xhhyj", "图片压缩失败，请重试！path:"+ path + ",compressPath:" + compressPath);
        }
    }

    @Override
    public void repeatSendMsg(ChatMsg chatMsg) {
        retrySendMessage(chatMsg, sessionId);
    }

    @Override
    public void onEditorSession(boolean isActivity, Activity activity) {
        // The true branch opens the group editor. It checks for a deleted session first and passes
        // on the auto-silence settings.
        if (isActivity) {//群组编辑
            if(checkSessionDeleted()) {
                return;
            }
            Intent intent = new Intent(activity, ChatEditGroupActivity.class);
            intent.putExtra("intentType", "restore");
            intent.putExtra("sessionId", sessionId);
            intent.putExtra("ENABLE_AUTO_SILENCE", enableAutoSilence);
            intent.putExtra("AUTO_SILENCE_TIME", autoSilenceTime);
            if(session!=null){
                // menuType is 3 for a group-send session and 2 otherwise. When session is null the
                // extra is left out.
                intent.putExtra("menuType", session.isGroupSend()?3:2);
            }
            activity.startActivity(intent);
        } else {//个人聊天编辑
            Intent intent = new Intent(activity, ChatEditSingleActivity.class);
            intent.putExtra("intentType", "restore");
            intent.putExtra("sessionId", sessionId);
            activity.startActivity(intent);
        }

    }
    /**
     * 消息发送前返回数据给View
     *
     * @param chatMsg
     */
    @Override
    public void sendMsgBack(ChatMsg chatMsg) {
        if (mView == null) {
            return;
        }
        mView.onSendMsgBack(chatMsg);
    }
    /**
     * 消息发送成功后更新view的显示
     *
     * @param oldMsg
     * @param newMsg
     */
    @Override
    public void sendMsgSuccessBack(ChatMsg oldMsg, ChatMsg newMsg) {
        // Send callbacks can arrive off the main thread, so view updates are posted to main. Each
        // one checks mView again because the screen may have closed by then.
        ViewUtils.runOnMain(() -> {
            if (mView == null) {
                return;
            }
            refreshChatMsg(oldMsg, newMsg);
            //更新外部列表对应会话的更新日期
            ContextMessage.sendMsg("msgRefreshSession", newMsg.getSession());
        });
    }

    /**
     * 消息发送失败后更新view的显示
     *
     * @param chatMsg
     */
    @Override
    public void sendMsgFailed(ChatMsg chatMsg, String msg) {
        ViewUtils.runOnMain(() -> {
            if (mView == null) {
                return;
            }
            refreshChatMsg(chatMsg);
            mView.showMsg(msg);
        });
    }


    /**
     * 发送成功更新视图，替换发送成功的消息
     *
     * @param oldChatMsg
     * @param newChatMsg
     */
    public void refreshChatMsg(ChatMsg oldChatMsg, ChatMsg newChatMsg) {
        // The old message is found with indexOf, so this relies on ChatMsg equality. If no match
        // is found, the list is left unchanged and the new message is not shown.
        List<ChatMsg> msgList = ((IChatDetailView) mView).getAdapterList();
        int position = msgList.indexOf(oldChatMsg);
        if (position != -1) {
            msgList.set(position, newChatMsg);
            mView.notifyPosition(position);
        }
    }

    private void refreshChatMsg(ChatMsg chatMsg) {
        List<ChatMsg> msgList = ((IChatDetailView) mView).getAdapterList();
        int position = msgList.indexOf(chatMsg);
        if (position != -1) {
            mView.notifyPosition(position);
        }
    }
    /**
     * Returns the slot just after the last message that sorts before chatMsg. Messages sort by
     * localSortedId, then msgId. If either side has a null localSortedId, only msgId is compared.
     * The scan runs from the end because new messages usually belong there. Example: with
     * localSortedIds [1, 2, 5] and a new message of 3, the scan stops at 2 and returns 2. If
     * nothing sorts before it, the result is 0. A null list or message gives -1.
     */
    private int getInsertIndex(List<ChatMsg> msgList, ChatMsg chatMsg){
        if(msgList == null){
            return -1;
        }
        if(chatMsg == null){
            return -1;
        }
        int index = 0;
        for (int i = msgList.size() - 1; i >= 0; i--) {
            ChatMsg compareMsg = msgList.get(i);
            if(chatMsg.getLocalSortedId() == null || compareMsg.getLocalSortedId() == null){
                // A tie on msgId does not count as "greater", so an equal message goes in before
                // the existing one.
                if(chatMsg.getMsgId() > compareMsg.getMsgId()){
                    index = i + 1;
                    break;
                }
            }else{
                if(chatMsg.getLocalSortedId() > compareMsg.getLocalSortedId()
                        || (chatMsg.getLocalSortedId().equals(compareMsg.getLocalSortedId()) && chatMsg.getMsgId() > compareMsg.getMsgId())){
                    index = i + 1;
                    break;
                }
            }
        }
        return index;
    }

    /**
     * When isTopTop is false, the message is replaced in place. When true, the old entry is
     * removed and the new one is reinserted at its sorted slot, because its sort keys may have
     * changed.
     */
    private void refreshChatMsg(ChatMsg oldChatMsg, ChatMsg newChatMsg, boolean isTopTop){
        if(!isTopTop){
            refreshChatMsg(oldChatMsg, newChatMsg);
            return;
        }
        List<ChatMsg> msgList = ((IChatDetailView) mView).getAdapterList();
        int position = msgList.indexOf(oldChatMsg);
        if (position != -1) {
            msgList.remove(position);
            mView.notifyRemove(position);
        }
        // The list is read again after the removal so the insert index is worked out against the
        // current contents.
        msgList = ((IChatDetailView) mView).getAdapterList();
        int index = getInsertIndex(msgList, newChatMsg);
        msgList.add(index, newChatMsg);
        mView.notifyInsertPosition(index);
    }
    /**
     * 实时聊天显示新的数据--
     * @param chatMsg
     */
    @Override
    public void addNewMsg(ChatMsg chatMsg) {
        // The single message goes through the same dedupe and contact-info steps as a batch.
        // removeRepeatedMsg may empty the list, which ends the method.
        List<ChatMsg> msgList = ((IChatDetailView) mView).getAdapterList();
        List<ChatMsg> newMsgList = new ArrayList<>();
        newMsgList.add(chatMsg);
        removeRepeatedMsg(newMsgList);
        checkUpdateContactInfo(newMsgList);

        if (newMsgList.size() == 0) {
            return;
        }
        ChatMsg newChatMsg = ListUtils.firstItem(newMsgList);
        if (msgList.contains(newChatMsg)) {
            return;
        }
        int index = getInsertIndex(msgList, newChatMsg);
        // The view is asked about scrolling only when the message is appended at the end. A
        // message inserted anywhere earlier always scrolls to the bottom.
        boolean isNeedScrollToBottom = true;
        if(index >= msgList.size()){
            isNeedScrollToBottom = mView.isNeedScrollToBottom(newChatMsg);
        }
        msgList.add(index, newChatMsg);
        mView.notifyInsertPosition(index);
        if (isNeedScrollToBottom) {
            mView.scrollToBottom();
        }
    }

    private ChatMsgContactInfoBean getContactInfoByContactId(String contactId){
        ChatMsgContactInfoBean chatMsgContactInfoBean = chatMsgContactInfoBeanHashMap.get(contactId);
        if(chatMsgContactInfoBean == null){
            chatMsgContactInfoBean = new ChatMsgContactInfoBean();
            chatMsgContactInfoBeanHashMap.put(contactId, chatMsgContactInfoBean);
        }
        return chatMsgContactInfoBean;
    }

    /**
     * Fills contact info for each message. It takes cached entries first, then loads only the
     * senders still missing, then assigns again from the cache. A sender that is never found keeps
     * null.
     */
    private void checkUpdateContactInfo(List<ChatMsg> msgList){
        for(ChatMsg chatMsg: msgList){
            chatMsg.setContactInfo(chatMsgContactInfoBeanHashMap.get(chatMsg.getFromId()));
        }
        Session session = null;
        if(!TextUtils.isEmpty(sessionId)){
            session = sessionDaoHelper.load(sessionId);
        }
        // For little-helper or service sessions, the cache entry for the session's own id is given
        // the session name, and no contacts are queried.
        if(session!=null && RoleManager.isSessionLittleOrService(session)){
            ChatMsgContactInfoBean chatMsgContactInfoBean = getContactInfoByContactId(session.getId());
            chatMsgContactInfoBean.setName(session.getName());
        }else{
            List<ServerContact> serverContactList;
            Set<String> checkContactIds = new HashSet<>();
            for(int i = 0 ; i < msgList.size(); i++){
                ChatMsg chatMsg = msgList.get(i);
                ChatMsgContactInfoBean chatMsgContactInfoBean = chatMsg.getContactInfo();
                if(chatMsgContactInfoBean == null){
                    String contactId = chatMsg.getFromId();
                    if(!TextUtils.isEmpty(contactId)){
                        checkContactIds.add(contactId);
                    }
                }
            }
            HashSet<String> contactIds = new HashSet<>(checkContactIds);
            // Little-helper and customer-service roles look up contacts directly. This happens
            // even when the id set is empty.
            if(RoleManager.isLittleHelper() || RoleManager.isCustomerService()){
                serverContactList = serverContactHelper.getServerContactListByContactIdList(contactIds);
                setContactInfoToMap(serverContactList);
            }else{
                if(checkContactIds.size() > 0){
                    // Other roles try group-relation data first. Any ids it resolves are removed,
                    // so only the rest are looked up in server contacts.
                    List<ChatMsgContactInfoBean> chatMsgContactInfoBeans = serverContactGroupRelationHelper.loadContactInfoByContactIds(contactIds);
                    for(int i = 0; i < chatMsgContactInfoBeans.size(); i++){
                        ChatMsgContactInfoBean chatMsgContactInfoBean = chatMsgContactInfoBeans.get(i);
                        chatMsgContactInfoBeanHashMap.put(chatMsgContactInfoBean.getContactId(), chatMsgContactInfoBean);
                        checkContactIds.remove(chatMsgContactInfoBean.getContactId());
                    }
                    if(checkContactIds.size()>0){
                        serverContactList = serverContactHelper.getServerContactListByContactIdList(checkContactIds);
                        setContactInfoToMap(serverContactList);
                    }
                }
            }
        }
        for(ChatMsg chatMsg: msgList){
            if(chatMsg.getContactInfo() == null){
                chatMsg.setContactInfo(chatMsgContactInfoBeanHashMap.get(chatMsg.getFromId()));
            }
        }
    }

    /**
     * Uses the first joined class for school and class names. With no classes, both are set to
     * empty strings so stale values are cleared.
     */
    private void setContactInfoToMap(List<ServerContact> serverContactList){
        if(serverContactList!=null && !serverContactList.isEmpty()){
            for(ServerContact serverContact: serverContactList){
                ChatMsgContactInfoBean chatMsgContactInfoBean = getContactInfoByContactId(String.valueOf(serverContact.getId()));

                serverContact.convertJoinClassesStr();
                List<ServerContact.JoinClassesBean> joinClassesBeanList = serverContact.getJoinClasses();
                if(joinClassesBeanList!=null && joinClassesBeanList.size()>0){
                    chatMsgContactInfoBean.setSchoolName(joinClassesBeanList.get(0).getSchoolName());
                    chatMsgContactInfoBean.setGroupName(joinClassesBeanList.get(0).getClassName());
                }else{
                    chatMsgContactInfoBean.setSchoolName("");
                    chatMsgContactInfoBean.setGroupName("");
                }
                chatMsgContactInfoBean.setName(serverContact.getName());
            }
        }
    }
    
    /**
     * 转发消息
     *
     * @param chatMsg
     */
    @Override
    public void addForWardMsg(ChatMsg chatMsg) {
        // A forwarded message is always appended at the end, with no sorted insert and no
        // duplicate check.
        List<ChatMsg> msgList = ((IChatDetailView) mView).getAdapterList();
        msgList.add(chatMsg);
        mView.notifyPosition(msgList.size() - 1);
        mView.scrollToBottom();
    }


    /**
     * With no break in the loop, the last matching index wins. The result is -1 for a null or
     * empty list or an empty id.
     */
    public int getChatMsgPosition(List<ChatMsg> chatMsgList, String msg_id) {
        int position = -1;
        if (chatMsgList != null && chatMsgList.size() > 0 && !TextUtils.isEmpty(msg_id)) {
            for (int i = 0; i < chatMsgList.size(); i++) {
                ChatMsg chatMsg = chatMsgList.get(i);
                if (chatMsg != null && msg_id.equals(chatMsg.getId())) {
                    position = i;
                }
            }
        }
        return position;
    }
    /**
     * 消息根据发送时间排序，获取该消息在列表中的位置
     */
    private int getPositionByMsgId(ChatMsg chatMsg, List<ChatMsg> datas) {
        int position = datas.size();
        for (int i = datas.size() > 0 ? datas.size() - 1 : 0; i >= 0; i--) {
            if (datas.size() == 0) {
                break;
            }
            ChatMsg chatMsg_temp = datas.get(i);
            if (chatMsg.getCreatedTime() >= chatMsg_temp.getCreatedTime()) {//后来的更大
                position = i + 1;
                break;
            }
        }
        return position;
    }
    /**
     * Created lazily and only once. It stays null while sessionId or sessionType is empty, so
     * callers must allow for null.
     */
    private CheckMsgReadStatusTask getSessionMaxReadStatusTask() {
        if (checkMsgReadStatusTask == null) {
            if (!TextUtils.isEmpty(sessionId) && !TextUtils.isEmpty(sessionType)) {
                checkMsgReadStatusTask = new CheckMsgReadStatusTask(sessionId, sessionType, new DataCallback<CheckMsgReadStatus>() {
                    @Override
                    public void onSuccess(CheckMsgReadStatus checkMsgReadStatus) {
                        LogUtils.d("ChatDetailPresenter", "msgId = " + checkMsgReadStatus.getLastReadMsgId() + ", readMsgIds = " + checkMsgReadStatus.getReadMsgIds());
                        if(null != mView){
                            mView.notifyDataSetChanged();
                        }
                    }
                });
            }
        }
        return checkMsgReadStatusTask;
    }
    /**
     * sessionType is checked here even though it is not passed to the task.
     */
    private CheckGroupMemberAcksTask getGroupMemberAcksTask() {
        if (groupMemberAcksTask == null) {
            if (!TextUtils.isEmpty(sessionId) && !TextUtils.isEmpty(sessionType)) {
                groupMemberAcksTask = new CheckGroupMemberAcksTask(sessionId, new DataCallback<GroupMembersAcks>() {
                    @Override
                    public void onSuccess(GroupMembersAcks acks) {
                        if(null != mView){
                            mView.notifyDataSetChanged();
                        }
                    }
                });
            }
        }
        return groupMemberAcksTask;
    }

    /**
     * Only changes the read flag on matching adapter items. Nothing is sent to the view, so the
     * caller must refresh it.
     */
    public void modifyMsgReadStatus(List<Long> msgIds){
        if(null != mView && null != msgIds && msgIds.size() > 0){
            for(ChatMsg chatMsg: ((IChatDetailView) mView).getAdapterList()){
                if(msgIds.contains(chatMsg.getMsgId())){
                    chatMsg.setRead(true);
                }
            }
        }
    }

}
