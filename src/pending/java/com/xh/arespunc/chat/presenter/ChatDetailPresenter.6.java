package com.xh.arespunc.chat.presenter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import com.lzy.imagepicker.bean.ImageItem;
import com.xh.arespunc.bean.AddFriendResBean;
import com.xh.arespunc.bean.DeleteFriendBean;
import com.xh.arespunc.chat.beans.LoadMissingMsgBean;
import com.xh.arespunc.chat.model.ChatDetailModel;
import com.xh.arespunc.chat.model.ChatMessageModel;
import com.xh.arespunc.chat.model.GroupShieldModel;
import com.xh.arespunc.chat.view.IChatDetailView;
import com.xh.arespunc.chat.view.PreviewCwpActivity;
import com.xh.arespunc.entity.CheckGroupMemberAcksTask;
import com.xh.arespunc.entity.CheckMaxMsgTask;
import com.xh.arespunc.entity.CheckMsgMax;
import com.xh.arespunc.entity.CheckMsgReadStatusTask;
import com.xh.arespunc.entity.ContactDaoHelper;
import com.xh.arespunc.entity.SessionDaoHelper;
import com.xh.arespunc.requestbean.AddFriendsReqBean;
import com.xh.arespunc.requestbean.ChatMsgHistoryReqBean;
import com.xh.arespunc.requestbean.RequestBean;
import com.xh.arespunc.ui.global.AppExecutors;
import com.xh.common.db.ChatMsg;
import com.xh.common.db.Session;
import com.xh.common.http.DataCallback;
import com.xh.common.http.NetworkReqCompact;
import com.xh.common.http.RequestUrl;
import com.xh.common.util.ContextMessage;
import com.xh.common.util.InputMethodUtils;
import com.xh.common.util.ListUtils;
import com.xh.common.util.StringUtils;
import com.xh.common.util.ToastUtil;
import com.xh.common.util.Util;
import com.xh.common.util.ViewUtils;
import com.xh.networkclient.HttpRequest;
import com.xh.sockethelper.util.Utils;
import com.xh.xhcore.common.base.XhBasePresenter;
import com.xh.xhcore.common.http.XHRequestCallBack;
import com.xh.xhcore.common.http.strategy.LogUtils;

import j$.util.concurrent.ConcurrentHashMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlin.Unit;

public class ChatDetailPresenter extends XhBasePresenter<IChatDetailView>
        implements IChatDetailPresenter<ImageItem> {

    CheckMaxMsgTask checkMaxMsgTask;
    CheckMsgReadStatusTask checkMsgReadStatusTask;
    CheckGroupMemberAcksTask groupMemberAcksTask;
    private Session session;
    private ChatDetailModel chatDetailModel = new ChatDetailModel();
    private ChatMessageModel chatMessageModel;
    private SessionDaoHelper sessionDaoHelper = new SessionDaoHelper();
    private ContactDaoHelper contactDaoHelper = new ContactDaoHelper();
    private String sessionId = null;
    /**
     * 是否聊天会话类型（单聊、群聊）
     */
    private String sessionType;
    private ExecutorService executorService = Executors.newSingleThreadExecutor();

    /**
     * 群组禁言model
     */
    private GroupShieldModel groupShieldModel;

    /**
     * 服务器消息已经加载完的标志
     */
    private boolean msgHistoryNoData = false;

    /**
     * 是否正在加载历史消息
     */
    private boolean onLoadingHistoryMsg = false;

    private int DELETE_REFRESH_SIZE = 10;

    /**
     * 获取最新消息ID
     */
    private CheckMaxMsgTask getSessionMaxMsgIdTask() {
        // The task is built only once, and only when both sessionId and sessionType are set. Until
        // then this returns null, so callers must handle null.
        if (checkMaxMsgTask == null && !TextUtils.isEmpty(sessionId) && !TextUtils.isEmpty(sessionType)) {
            checkMaxMsgTask = new CheckMaxMsgTask(sessionId, sessionType, new DataCallback<CheckMsgMax>() {
                @Override
                public void onSuccess(CheckMsgMax data) {
                    //server latest msg
                    long msgId = data.getLastMsgId();
                    if (mView != null) {
                        //local latest msg
                        List<ChatMsg> adapterList = mView.getAdapterList();
                        ChatMsg curSendMsg = null;
                        // Walks backwards to the newest message with a positive msgId. Entries
                        // with an id of 0 or less are skipped.
                        for (int i = adapterList.size()-1; i >=0 ; i--) {
                            ChatMsg msg = adapterList.get(i);
                            if(msg.getMsgId() > 0){
                                curSendMsg = msg;
                                break;
                            }
                        }
                        if (curSendMsg != null) {
                            // The gap is the server's latest id minus the newest local message
                            // that has a positive msgId. Example: server 105, local 100 gives a
                            // count of 5. Zero or a negative value triggers no request.
                            int count = (int)(data.getLastMsgId()- curSendMsg.getMsgId());
                            ChatMsgHistoryReqBean chatMsgHistoryReqBean = new ChatMsgHistoryReqBean();
                            chatMsgHistoryReqBean.setSessionType(sessionType);
                            // The start id is taken from the server's latest id plus one and cast
                            // to int. Ids beyond the int range would wrap.
                            chatMsgHistoryReqBean.setMsgIdBegin(((int)msgId) + 1);
                            chatMsgHistoryReqBean.setMsgCount(count);
                            if(count > 0){
                                loadHistoryChatMsgList(curSendMsg.getLocalSortedId(), chatMsgHistoryReqBean);
                            }
                        }
                    }
                }
            });
        }
        return checkMaxMsgTask;
    }

    /**
     * 停止查询消息状态的任务
     */
    public void stopCheckMsgLoop() {
        if (checkMsgReadStatusTask != null) {
            checkMsgReadStatusTask.stop();
        }
        if(checkMaxMsgTask != null){
            checkMaxMsgTask.stop();
        }
        if(groupMemberAcksTask != null){
            groupMemberAcksTask.stop();
        }
    }

    /**
    * 加载历史消息
    */
    @Override
    public void msgList() {
        // Guards against loading overlapping pages. The flag is cleared only on the main thread
        // after results are delivered, so if the view is gone at that point it stays set.
        if (onLoadingHistoryMsg) {return;}
        onLoadingHistoryMsg = true;
        executorService.execute(()-> {
                if (mView != null) {
                    List<ChatMsg> adapterList = mView.getAdapterList();
                    int oldSize = ListUtils.size(adapterList);
                    // The page is anchored on the second adapter item (sndItem), not the first.
                    ChatMsg fst = ListUtils.sndItem(adapterList);
                    if (null != chatDetailModel) {
                        List<ChatMsg> list = chatMessageModel.loadMsgList(fst, sessionId);
                        checkUpdateContactInfo(list);
                        removeRepeatedMsg(list);
                        checkUnReadVoiceMsg(list);
                        ViewUtils.runOnMain(() -> {
                            if (mView == null) {
                                return;
                            }
                            mView.onMsgHistoryBack(list);
                            onLoadingHistoryMsg = false;
                            // A page shorter than 20 means local history may be exhausted. The
                            // refresh view is hidden unless the server is already known to have
                            // nothing more.
                            if (ListUtils.size(list) < 20 && !msgHistoryNoData) {
                                mView.hideRefreshView();
                            }
                            // Scrolls to the bottom only on the first load, when the list held at
                            // most one item.
                            if (oldSize <= 1) {
                                mView.hideContentProcessView();
                                mView.scrollToBottom();
                            }

                            // 检查消息缺失
                            List<LoadMissingMsgBean> loadMissingMsgBeans = chatMessageModel.checkLossChatMsg(list);
                            if (loadMissingMsgBeans != null) {
                                Session session = sessionDaoHelper.load(sessionId);
                                // Falls back to "SINGLE" when no session row exists.
                                String sessionType = session == null ? "SINGLE" : session.getSessionType();
                                for (int i = 0; i < loadMissingMsgBeans.size(); i++) {
                                    LoadMissingMsgBean loadMissingMsgBean = loadMissingMsgBeans.get(i);
                                    if (loadMissingMsgBean.getBeginChatMsg() != null) {
                                        if (loadMissingMsgBean.getMissingMsgCount() > 200) {
                                            // Splits a gap of more than 200 missing messages into
                                            // pages of 200. Example: 450 missing gives
                                            // ceil(450/200) = 3 requests.
                                            int segmentationCount = (int) Math.ceil((loadMissingMsgBean.getMissingMsgCount() * 1.0f / 200));
                                            LogUtils.e("ChatDetailPresenter", "segment => " + segmentationCount);
                                            for (int j = 0; j < segmentationCount; j++) {
                                                ChatMsgHistoryReqBean chatMsgHistoryReqBean = new ChatMsgHistoryReqBean();
                                                chatMsgHistoryReqBean.setSessionType(sessionType);
                                                // Each page starts 200 ids lower than the one
                                                // before. When the begin message has fromId "0", the
                                                // start is shifted up by one so that message is
                                                // covered as well.
                                                chatMsgHistoryReqBean.setMsgIdBegin((int) (TextUtils.equals(loadMissingMsgBean.getBeginChatMsg().getFromId(), "0") ? loadMissingMsgBean.getBeginChatMsg().getMsgId() + 1 : loadMissingMsgBean.getBeginChatMsg().getMsgId()) - (j * 200));
                                                if (j == segmentationCount - 1) {
                                                    // The last page asks only for the remainder. With
                                                    // 450 missing it asks for 450 - 2*200 = 50, and the
                                                    // earlier pages ask for 200 each.
                                                    chatMsgHistoryReqBean.setMsgCount((int) loadMissingMsgBean.getMissingMsgCount() - (j * 200));
                                                } else {
                                                    chatMsgHistoryReqBean.setMsgCount(200);
                                                }
                                                loadHistoryChatMsgList(loadMissingMsgBean.getBeginChatMsg().getLocalSortedId(), chatMsgHistoryReqBean);
                                            }
                                        } else {
                                            ChatMsgHistoryReqBean chatMsgHistoryReqBean = new ChatMsgHistoryReqBean();
                                            chatMsgHistoryReqBean.setSessionType(sessionType);
                                            chatMsgHistoryReqBean.setMsgIdBegin(loadMissingMsgBean.getBeginChatMsg() != null ? (int) (TextUtils.equals(loadMissingMsgBean.getBeginChatMsg().getFromId(), "0") ? loadMissingMsgBean.getBeginChatMsg().getMsgId() + 1 : loadMissingMsgBean.getBeginChatMsg().getMsgId()) : 0);
                                            chatMsgHistoryReqBean.setMsgCount((int) loadMissingMsgBean.getMissingMsgCount());
                                            loadHistoryChatMsgList(loadMissingMsgBean.getBeginChatMsg().getLocalSortedId(), chatMsgHistoryReqBean);
                                        }
                                    }
                                }
                            }

                            // 已删除消息过多时继续加载下一页
                            if (list.size() == 20) {
                                int deleted = 0;
                                for (ChatMsg msg : list) {
                                    if ("DELETED".equals(msg.getMsgRevokeStatus())) {
                                        deleted += 1;
                                    }
                                }
                                if (deleted >= DELETE_REFRESH_SIZE) {
                                    msgList();
                                }
                            }

                            // 仅存在一条本地消息 从服务器拉取消息
                            if (list.size() == 1) {
                                refreshHistoryMsgListFromServer();
                            }
                        });
                    }
                }
            }
        );
    }

    @Override
    public void getMsgs() {
        executorService.execute(()-> {
                if (mView != null) {
                    ChatMsg fst = ListUtils.sndItem(mView.getAdapterList());
                    if (null != chatDetailModel) {
                        List<ChatMsg> list = chatMessageModel.loadMsgList(fst, sessionId);
                        // Goes to the server when the single local message is not in send status
                        // -1, or when the last message has fromId "0" and the session is not
                        // "SERVICE". Otherwise it pages local history.
                        if (list != null && ((list.size() == 1 && list.get(0).getSendStatus() != -1)
                                || (list.size() > 0 && TextUtils.equals(list.get(list.size() - 1).getFromId(), "0") && !TextUtils.equals(sessionType, "SERVICE")))) {
                            refreshHistoryMsgListFromServer();
                        } else {
                            msgList();
                        }
                    }
                }
            }
        );
    }

    /**
     * 检查未读的语音消息
     */
    private void checkUnReadVoiceMsg(List<ChatMsg> list){
        if(checkMsgReadStatusTask != null) {
            checkMsgReadStatusTask.addVoiceMsgId(list);
        }
    }

    /**
     * 从服务器加载历史消息并插入消息列表
     */
    private void loadHistoryChatMsgList(Long beginLocalSortedId, ChatMsgHistoryReqBean chatMsgHistoryReqBean) {
        chatMessageModel.loadHistoryChatMsgList(sessionId, beginLocalSortedId, chatMsgHistoryReqBean, new DataCallback<List<ChatMsg>>() {
            @Override
            public void onSuccess(List<ChatMsg> datas) {
                // 清除角标
                chatMessageModel.confirmReadMsg(sessionId, chatMsgHistoryReqBean.getSessionType());
                if (mView == null) return;
                if (!Util.isListEmpty(datas)) {
                    receiveSessionMissingMsgList(datas);
                }
            }

            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
                LogUtils.e("ChatDetailPresenter", "code = " + code + ", msg = " + msg + ", begin msgId = " + beginLocalSortedId + ", count = " + chatMsgHistoryReqBean.getMsgCount());
            }
        });

    }

    public void loadChatRecords(long sessionId) {
        executorService.execute(()-> {
                List<ChatMsg> chatMsgList = chatDetailModel.getNewMsgs(sessionId);
                checkUpdateContactInfo(chatMsgList);
                ViewUtils.runOnMain(() -> {
                    if (null == mView) {
                        return;
                    }
                    if (null != mView) {
                        mView.hideContentProcessView();
                        mView.onLoadRecord(chatMsgList);
                    }
                });
            }
        );
    }

    @Override
    public void newMsgList() {
        executorService.execute(()-> {
                Session session = sessionDaoHelper.load(sessionId);
                if (session == null) return;
                ChatMsg maxMsg = session.getChatMsg();
                // Uses -1 when the session has no latest message, so every message qualifies.
                long maxMsgId = maxMsg == null ? -1 : maxMsg.getMsgId();
                List<ChatMsg> list = chatDetailModel.newMsgList(maxMsgId);
                checkUpdateContactInfo(list);
                removeRepeatedMsg(list);
                ViewUtils.runOnMain(() -> {
                    if(mView == null) return;
                    mView.onNewMsgListBack(list);
                });
            }
        );
    }

    @Override
    public void groupSessionDisbandedOnSendMsg() {
        mView.showMsg(StringUtils.loadStringRes(com.xh.arespunc.R.string.group_may_already_disbanded));
    }

    @Override
    public void clearUnReadMsgCount() {
        sessionDaoHelper.clearUnreadMsgList(sessionId);
    }

    @Override
    public void deleteMsg(ChatMsg msg) {
        // Both removal from the adapter and the notify call are skipped if the message is not
        // displayed. The stored message is still deleted.
        List<ChatMsg> adapterList = mView.getAdapterList();
        int index = adapterList.indexOf(msg);
        if (index != -1) {
            adapterList.remove(msg);
            mView.notifyRemove(index);
        }
        chatMessageModel.deleteMsg(msg);
    }

    @Override
    public void addFriend(String userID) {

        AddFriendsReqBean addFriendsReqBean = new AddFriendsReqBean();
        List<Integer> friendIds = new ArrayList<>();
        // Throws NumberFormatException if userID is not numeric.
        friendIds.add(Integer.valueOf(userID));
        addFriendsReqBean.setFriendIds(friendIds);

        NetworkReqCompact.INSTANCE.requestWithObject("SA107011",
                HttpRequest.RequestMethod.POST,
                RequestUrl.addFriendRequest(),
                addFriendsReqBean,
                new XHRequestCallBack.HttpCallBack<AddFriendResBean[]>() {
                    @Override
                    public void success(AddFriendResBean[] addFriendResBeans) {
                        mView.onSendAddFriendReqSuccess();
                        mView.hideProcessBar("");
                    }

                    @Override
                    public void failed(int code, String msg) {
                        mView.onSendAddFriendReqFailed(msg);
                        mView.hideProcessBar("");
                    }
                });
    }

    @Override
    public void addOrDeleteFriend(String userID) {
        boolean isFriend = contactDaoHelper.isFriend(userID);
        if (isFriend) {
            mView.alertConfirmDeleteFriend(userID);
        } else {
            mView.showProcessBar("");
            addFriend(userID);
        }
    }

    @Override
    public void deleteFriend(final String friendId) {
        mView.showProcessBar("");
        NetworkReqCompact.INSTANCE.requestWithObject("SA107011",
                HttpRequest.RequestMethod.DELETE,
                RequestUrl.deleteFriend(friendId), new RequestBean(),
                new XHRequestCallBack.HttpCallBack<DeleteFriendBean>() {
                    @Override
                    public void success(DeleteFriendBean deleteFriendBean) {
                        // The local friendship is removed only after the server confirms.
                        contactDaoHelper.deleteFriendShip(friendId);
                        mView.onDeleteFriendSuccess();
                        mView.hideProcessBar("");
                        ContextMessage.sendMsg("deleteFriendSuccess",friendId);
                        LogUtils.d("deleteFriend suc","friendId:" + friendId);
                    }

                    @Override
                    public void failed(int code, String msg) {
                        mView.onDeleteFriendFailed(msg);
                        mView.hideProcessBar("");
                        LogUtils.d("deleteFriend fail","friendId:" + friendId + ",code:" + code + ",msg:" + msg);
                    }
                });
    }

    @Override
    public void cancelShield() {
        if(mView != null){
            mView.showProcessBar("");
        }
        groupShieldModel.toggleGroupAllShield(sessionId, false, new DataCallback<Unit>() {
            @Override
            public void onSuccess(Unit data) {
                if (mView == null) {
                    return;
                }
                mView.hideProcessBar("");
                mView.showOwnerShield(false);
            }

            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
                ToastUtil.showToastMessage("取消禁言失败！code:" + code + ",msg:" + msg);
                Log.d("chatdev","取消禁言失败！code:" + code + ",msg:" + msg);
                if (mView != null) {
                    mView.hideProcessBar("");
                }
            }
        });
    }

    MutableLiveData<Long> confirmMsg = new MutableLiveData<>();

    /**
     * 确认已读(修改角标)
     */
    @Override
    public void confirmReadMsg() {
        sessionDaoHelper.load(sessionId, session -> {
            if (session == null || TextUtils.isEmpty(session.getSessionType()))
                return;
            // Reads the session's highest msgId and publishes it through LiveData on the handler
            // thread. This cast requires mView to be a LifecycleOwner.
            ChatMsg msg = chatMessageModel.chatMsgHelper.getMaxMsgId(sessionId);
            if (msg != null && msg.getMsgId() > 0) {
                Utils.sHandler.post(() -> {
                    if(mView != null) {
                        confirmMsg.setValue(msg.getMsgId());
                        // observe is called on every confirm. Re-registering the same observer
                        // with the same owner is ignored by LiveData.
                        confirmMsg.observe((LifecycleOwner) mView, mObserver);
                    }
                });
            }
        });
    }

    @Override
    public void postVoiceReadMsg(ChatMsg msg) {
        if (msg == null) return;
        updateVoiceReadChatMsg(msg);
        Session session = msg.getSession();
        if (session != null) {
            chatMessageModel.postVoiceMsgAck(msg.getSessionId(), session.getSessionType(), msg.getMsgId(), new DataCallback<Unit>() {
                @Override
                public void onSuccess(Unit data) {
                }
            });
        }
    }

    /**
     * 从服务器端更新消息
     */
    @Override
    public void refreshHistoryMsgListFromServer() {
        Session session = sessionDaoHelper.load(sessionId);
        String sessionType = session == null ? "SINGLE" : session.getSessionType();
        ChatMsg fst = ListUtils.sndItem(mView.getAdapterList());
        ChatMsgHistoryReqBean chatMsgHistoryReqBean = new ChatMsgHistoryReqBean();
        chatMsgHistoryReqBean.setSessionType(sessionType);
        // The request starts from the second displayed message's msgId, or 0 when the list has
        // fewer than two items. The count is fixed at 20.
        chatMsgHistoryReqBean.setMsgIdBegin(fst == null ? 0 : (int) (fst.getMsgId()));
        chatMsgHistoryReqBean.setMsgCount(20);
        // Falls back to sorted id 1 when there is no anchor message or it has no local sorted id.
        long beginLocalSortedId = fst == null || fst.getLocalSortedId() == null ? 1 : fst.getLocalSortedId();
        chatMessageModel.loadHistoryChatMsgList(sessionId, beginLocalSortedId, chatMsgHistoryReqBean, new DataCallback<List<ChatMsg>>() {
            @Override
            public void onSuccess(List<ChatMsg> datas) {
                // 清除角标
                chatMessageModel.confirmReadMsg(sessionId, chatMsgHistoryReqBean.getSessionType());
                if (mView == null)
                    return;
                if (datas == null || datas.size() == 0) {
                    // An empty server response marks history as exhausted, which stops later
                    // refresh prompts.
                    msgHistoryNoData = true;
                    mView.invisibleRefreshView();
                } else {
                    mView.hideRefreshView();
                    mView.refreshMsgList();
                }
            }

            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
                if (mView == null)
                    return;
                mView.hideRefreshView();
                mView.showMsg(msg);
            }
        });
    }

    /**
     * 接收会话消息的补偿消息列表
     */
    @Override
    public void receiveSessionMissingMsgList(List<ChatMsg> missingMsgList) {
        if (null == mView) {return;}
        if(missingMsgList == null) {return;}
        removeRepeatedMsg(missingMsgList);
        ChatMsg latestChatMsg = ListUtils.firstItem(missingMsgList);
        // Drops the batch unless its first message belongs to this chat's session.
        if (!(latestChatMsg != null && chatDetailModel.getSessionId().equals(latestChatMsg.getSessionId()))) return;
        List<ChatMsg> adapterList = mView.getAdapterList();
        // Sorting happens after the session check. getInsertIndex uses the pre-sort first item.
        Collections.sort(missingMsgList);
        checkUpdateContactInfo(missingMsgList);
        checkUnReadVoiceMsg(missingMsgList);
        // 移除列表中与收到消息token相同的本地消息
        for(int i = 0; i < missingMsgList.size(); i++){
            ChatMsg receiveChatMsg = missingMsgList.get(i);
            if(TextUtils.isEmpty(receiveChatMsg.getToken())){
                continue;
            }
            // Removes local placeholders that share a token with a received message. j is not
            // decremented after a removal, so an adjacent duplicate right after a removed entry is
            // skipped.
            for(int j = 0; j < adapterList.size(); j++){
                ChatMsg msg = adapterList.get(j);
                if(receiveChatMsg.getToken().equals(msg.getToken())){
                    adapterList.remove(j);
                    mView.notifyRemove(j);
                }
            }
        }
        int insertIndex = getInsertIndex(adapterList, latestChatMsg);
        adapterList.addAll(insertIndex, missingMsgList);
        mView.notifyItemRangeInserted(insertIndex, missingMsgList.size());
    }

    @Override
    public void hideKeyBoard(Context context) {
        InputMethodUtils.hideKeyBoard(context);
    }

    private void removeRepeatedMsg(List<ChatMsg> newMsgList){
        if (mView == null || newMsgList == null) {
            return;
        }
        // The view's existence map is shared across loads, so a message id is shown at most once
        // across pages.
        ConcurrentHashMap<String, Boolean> existMap = mView.getMsgExistMap();
        List<ChatMsg> removeChats = new ArrayList<>();
        for(int i = 0; i < newMsgList.size(); i++){
            ChatMsg newMsg = newMsgList.get(i);
            if(existMap.get(newMsg.getId()) != null){
                removeChats.add(newMsg);
            } else {
                existMap.put(newMsg.getId(), true);
            }
            // msgId 1 is the first message of a session, so reaching it means there is no older
            // history to fetch.
            if(newMsg.getMsgId() == 1){
                msgHistoryNoData = true;
                AppExecutors.mMainThread.execute(() -> {
                    if(mView == null) return;
                    mView.invisibleRefreshView();
                });
            }
        }
        //清除重复消息
        newMsgList.removeAll(removeChats);
    }

    @Override
    public void startPlayer(Context context, String path) {
        Intent intent = new Intent(context, PreviewCwpActivity.class);
        // The viewer reads the file path from the "path" extra.
        intent.putExtra("path", path);
        context.startActivity(intent);
    }

}
