/*
 * Declares the callbacks a chat-detail screen exposes to the code that drives it. These cover
 * reads of its message list and message-existence map, list-change notices by position or range,
 * and scroll requests. They also cover results for sending, revoking, deleting, history loading,
 * audio recording and friend requests. Most methods take plain values or ChatMsg records, so a
 * caller can change state first and then ask the screen to refresh. No default methods are given,
 * so an implementation must supply every member.
 */
package com.xh.arespunc.chat.view;

import com.xh.arespunc.bean.ChatGroupListResBean;
import com.xh.arespunc.chat.beans.SaveGroupFileBeanItem;
import com.xh.common.db.ChatMsg;

import java.util.concurrent.ConcurrentHashMap;

import java.util.List;

public interface IChatDetailView {


    /**
     * Returns a List of ChatMsg; the declaration does not say whether it is a copy or the backing
     * list, so a caller that mutates it relies on the implementation.
     */
    List<ChatMsg> getAdapterList();

    void onLoadRecord(List<ChatMsg> chatMsgList);

    void notifyDataSetChanged();

    void chatListScrollTo(int positon);

    void audioRecordStopOrCancel(int result, String path, int duration);

    void dismissAudioRecordDialog();

    /**
     * A ConcurrentHashMap allows reads and writes from several threads without outside locking,
     * but it rejects null keys and null values.
     */
    ConcurrentHashMap<String, Boolean> getMsgExistMap();

    void refreshMsgList();

    void sessionInvalid(ChatMsg sessionInvalidMsg);

    void updateItemPlayStatusUI(int position);

    void onSendMsgBack(ChatMsg chatMessage);

    void chooseImgFrom(int type);

    void setEnableTalk(boolean enableTalk);

    void setShowMsgReadScene(boolean enable);

    void guideVisible();

    void setSessionName(String sessionName);

    void voiceCall(String phone, boolean b);

    void saveImageComplete();

    void setSessionNameAndSubjects(String sessionName,String groupLeaderName , String sessionSubjects);

    void onNewMsgListBack(List<ChatMsg> newChatMsgList);

    void onMsgHistoryBack(List<ChatMsg> result);

    void showProcessBar(String s);

    void hideProcessBar(String err);

    void msgRevokeError(String errMsg);

    void msgRevokeUpdateUI(int position, ChatMsg chatMsg);

    void msgDeleteFail(String e);

    void msgDeleteUpdateUI();

    void setSessionGroupMenuType(String sessionId, String menuType);

    void setSessionType(String sessionId, String sessionType);

    void setGroupCameraStatus(boolean isOpen);

    void setGroupShield(boolean isShield);

    void setTopMsgOrNot(ChatGroupListResBean.StickMsg topMsg, boolean isTop);

    /**
     * Takes a start position and a count, so one call covers a contiguous block of inserted rows;
     * for example, (0, 20) reports twenty rows added at the top.
     */
    void notifyItemRangeInserted(int positionStart, int itemCount);

    /**
     * Along with the two getters, this is one of the three members that return a value; it gives
     * the caller a yes-or-no answer for each message passed in.
     */
    boolean isNeedScrollToBottom(ChatMsg chatMessage);

    void scrollToBottom();

    void notifyInsertPosition(int position);

    void notifyPosition(int position);

    void setVoiceStatus(boolean xhClassOrVoiceStatus);

    void invisibleRefreshView();

    void setUserShieldStatus(boolean userShieldStatus);

    void setGroupFiles(List<SaveGroupFileBeanItem> fileList, ChatMsg chatMsg);

    void setPersonResourceFiles(List<SaveGroupFileBeanItem> fileList, ChatMsg chatMsg);

    void setIvNoteStatus(boolean isShow);

    void setStuNotePermission(boolean hasPermission);

    void checkShowReadPermissionComplete(boolean hasPermission);

    void hideRefreshView();

    void alertConfirmDeleteFriend(String userId);

    void showMsg(String msg);

    void onDeleteFriendSuccess();

    void onDeleteFriendFailed(String msg);

    void onSendAddFriendReqSuccess();

    void onSendAddFriendReqFailed(String msg);

    /**
     * notifyRemovePosition and notifyRemove both take a single int position; this declaration does
     * not distinguish between them.
     */
    void notifyRemovePosition(int messagePosition);

    void notifyRemove(int position);

    void hideContentProcessView();

    void showQuote(ChatMsg msg);

    void showChooseDialog(List<String> chooseList);

    void showTopLoadingMoreProcess();

    void studentJurisdictionOper();

    void groupHasDeleted();

    void showOwnerShield(boolean show);

    void setBottomCoverEnable(boolean show);

    void setShiledStatusVisible(boolean visible);

    void disableVoiceCall();

    void setEditGroupVisibleStatus(boolean visible, boolean clickable);

    void showServerStatus(String state,boolean isEnable);

    void showTimeoutInfo(String info);
}
