/*
 * Declares the presenter contract for one chat conversation. The type parameter T is the element
 * type returned by getSelectImage. Its methods take Android Bundle, Context and Activity objects
 * from the view, along with ChatMsg records. Pairs such as sendMsgSuccessBack/sendMsgFailed and
 * msgRevokeSuccess/msgRevokeError carry the outcome of an earlier request back in. Callback and
 * PermissionCallback arguments return yes/no style answers asynchronously instead of as return
 * values.
 */
package com.xh.arespunc.chat.presenter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.xh.arespunc.chat.beans.SaveGroupFileBeanItem;
import com.xh.arespunc.qadetail.bean.AiMsgBean;
import com.xh.common.callback.Callback;
import com.xh.common.callback.PermissionCallback;
import com.xh.common.db.ChatMsg;

import java.util.List;

/**
 * T is bound only through getSelectImage. setSelectImage and sendImageListMsg take a raw List, so
 * nothing here ties their elements to T.
 */
public interface IChatDetailPresenter<T> {
    void handlerExtras(Bundle extras);

    void initAudioRecord();

    String getName();

    void getMsgs();

    void getHistoryMsgs();

    void refreshHistoryMsgListFromServer();

    void msgList();

    void newMsgList();

    void refreshNoteUpdateMsg();

    void receiveSessionMissingMsgList(List<ChatMsg> chatMsgs);

    void sendTextMsg(String content);

    void sendVoiceMsg(String uri, int second);

    void sendImageMsg(String path, int width, int height);

    /**
     * The raw List gives no compile-time check on what the image entries are, so the caller and
     * the implementation must agree on the element type.
     */
    void sendImageListMsg(List Imgs, boolean quality);

    void sendImageToSessions(String path, List<String> list);

    void sendNoteMsg(int type,String uri);

    void updateNoteMsg(int type,String uri);

    void sendAiImageMsg(AiMsgBean aiMsg);

    /**
     * The list to search is passed in explicitly, so the returned index is only meaningful for
     * that same list, not for any other copy the view holds.
     */
    int getMsgPosition(String msgId,List<ChatMsg> chatMsgs);

    void addFriend(String sessionId);

    void addOrDeleteFriend(String sessionId);

    void checkDisturbing();

    void cancelShield();

    void msgRevoke(int position, ChatMsg msg);

    /**
     * The success callback receives the same position-and-message pair that msgRevoke took, while
     * the error path below gets only a String.
     */
    void msgRevokeSuccess(int position, ChatMsg msg);

    void msgRevokeError(String error);

    void deleteMsg(ChatMsg msg);

    void msgQuote(ChatMsg chatMsg);

    void getGroupFilePaths(ChatMsg msg);

    void getPersonResource(ChatMsg msg);

    void deleteFriend(String sessionId);

    /**
     * Takes two messages: the one that was sent and a separate resultMsg, so an implementation can
     * reconcile the local record with the returned one.
     */
    void sendMsgSuccessBack(ChatMsg chatMsg, ChatMsg resultMsg);

    void sendMsgFailed(ChatMsg chatMsg, String appErrorEx);

    void sendMsgBack(ChatMsg chatMsg);

    void updateChatMsg(ChatMsg chatMsg);

    void updateVoiceReadChatMsg(ChatMsg chatMsg);

    void postVoiceReadMsg(ChatMsg msg);

    void confirmReadMsg();

    void clearUnReadMsgCount();

    boolean checkEqualsSession(String sessionId);

    boolean checkSessionDeleted();

    boolean isNotice();

    boolean isGroupChat();

    /**
     * The recording state is encoded as a plain int, and this interface declares no constants for
     * its values.
     */
    void audioRecordOper(int state);

    void saveInputContentCache(String input);

    void hideKeyBoard(Context context);

    void doHandleChooseImg();

    void setSelectImage(List imgs);

    void saveImageChaMsgs(List<ChatMsg> chaMsgs);

    void chooseImgParamInit();

    void saveGroupFilePath(SaveGroupFileBeanItem item, ChatMsg msg);

    boolean isAppImage(ChatMsg messInfo);

    void onEditorSession(boolean isEditor, Activity activity);

    void refreshEditor();

    void repeatSendMsg(ChatMsg msg);

    void getAllPermission();

    void checkShowReadPermission();

    /**
     * The only member whose signature uses T.
     */
    List<T> getSelectImage();
    void addNewMsg(ChatMsg msg);

    void startOnlineAnswer(Activity activity);

    void addForWardMsg(ChatMsg chatMsg);

    void isNoteShield(Callback callback);

    void openCamera(Context context);

    void openAlbum(Context context);

    void destoryVoicePlay();

    void startPlayer(Context context,String str);

    void uploadPic(Activity context, String path);

    void isUserShield(Callback callback);

    void createHandWriting(Context context, ChatMsg msg);

    void groupSessionDisbandedOnSendMsg();

    String getSessionId();

    void openCustomCamera(Activity context);

    void isAllowOA(PermissionCallback callback);
}
