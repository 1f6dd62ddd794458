package com.xh.arespunc.chat.presenter;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import com.lzy.imagepicker.bean.ImageItem;
import com.calretro.editor.PictureEditor;
import com.calretro.editor.bean.TranspondResult;
import com.xh.arespunc.bean.ImageMsgBean;
import com.xh.arespunc.bean.VideoMsgBean;
import com.xh.arespunc.bean.VoiceMsgBean;
import com.xh.arespunc.chat.helper.ControlStatusModel;
import com.xh.arespunc.chat.helper.SessionControlHelper;
import com.xh.arespunc.chat.model.ChatMessageModel;
import com.xh.arespunc.chat.view.IChatDetailView;
import com.xh.arespunc.msgforward.ShareFileUploadWorker;
import com.xh.arespunc.share.bean.WebViewJsBean;
import com.xh.arespunc.ui.global.AppExecutors;
import com.xh.common.base.BaseActivity;
import com.xh.common.db.ChatMsg;
import com.xh.common.db.Session;
import com.xh.common.http.DataCallback;
import com.xh.common.util.ContextMessage;
import com.xh.common.util.DialogUtils;
import com.xh.common.util.FileUtil;
import com.xh.common.util.GsonUtil;
import com.xh.common.util.ImageUtils;
import com.xh.common.util.ToastUtil;
import com.xh.common.util.ViewUtils;
import com.xh.xhcore.common.base.XhBaseApplication;
import com.xh.xhcore.common.base.XhBasePresenter;
import com.xh.xhcore.common.http.XHRequestCallBack;
import com.xh.xhcore.common.http.strategy.LogUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.greenrobot.eventbus.EventBus;

/**
 * Presenter for one chat screen. Uploads of images and video are chained on the single-thread
 * executorService, so they run one at a time in submission order.
 */
public class ChatDetailPresenter extends XhBasePresenter<IChatDetailView> implements IChatDetailPresenter<ImageItem> {
    private Session session;

    private ChatMessageModel chatMessageModel;
    private String sessionId = null;

    private ExecutorService executorService = Executors.newSingleThreadExecutor();

    /**
     * Uploads the image at index, then the upload callbacks queue a new task for index + 1. The
     * chain always moves on, whatever happens to the current image, and stops once index passes
     * the last element. An empty list does nothing.
     */
    public class UploadImageListTask implements Runnable {
        private List<ChatMsg> chatMsgList;
        private boolean retry;
        private int index;

        public UploadImageListTask(List<ChatMsg> chatMsgList, boolean retry, int index) {
            this.chatMsgList = chatMsgList;
            this.retry = retry;
            this.index = index;
        }

        @Override
        public void run() {
            // Same as index < size. This ends the chain after the last image.
            if (index <= chatMsgList.size() - 1) {
                uploadImageAndSendMsgList(chatMsgList, index, retry);
            }
        }
    }

    /**
     * Some sessions must pass a server-side control check before any message goes out. This check
     * is only reached when the view is a BaseActivity. The message is then sent only if the check
     * passes.
     */
    private void sendMessage(ChatMsg chatMsg, String sessionId, boolean retry) {
        //group control
        if (SessionControlHelper.INSTANCE.isNeedCheckSession(session, sessionId)) {
            if (mView != null && mView instanceof BaseActivity) {
                BaseActivity activity = (BaseActivity) mView;
                SessionControlHelper.INSTANCE.sessionControl(activity, sessionId, new Function1<ControlStatusModel, Unit>() {
                    @Override
                    public Unit invoke(ControlStatusModel controlStatusModel) {
                        // On refusal the page closes only after the dialog is dismissed, so the
                        // user sees the reason first. The message is marked failed (status -1) and
                        // saved, and the session list is refreshed.
                        if (controlStatusModel.isPass()) {
                            sendChatMessage(chatMsg, sessionId, retry);
                        } else {
                            //关闭页面，保证顺序
                            DialogUtils.sessionControlDialog(activity, controlStatusModel.getMsg()).setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    if (activity != null) {
                                        activity.finish();
                                    }
                                }
                            });
                            mView.setUserShieldStatus(false);
                            mView.setBottomCoverEnable(false);
                            mView.setIvNoteStatus(false);
                            chatMsg.setSendStatus(-1);
                            chatMessageModel.updateMsg(chatMsg);
                            sendMsgFailed(chatMsg, "");
                            ContextMessage.sendMsg("msgRefreshSession", chatMsg.getSession());
                        }
                        return null;
                    }
                });
            }
        } else {
            sendChatMessage(chatMsg, sessionId, retry);
        }
    }

    /**
     * curSessionId is the session the message was sent from. It may differ from this.sessionId by
     * the time the callback arrives.
     */
    private void sendChatMessage(ChatMsg chatMsg, String curSessionId, boolean retry) {
        chatMessageModel.sendMessage(chatMsg, curSessionId, retry, new DataCallback<Pair<ChatMsg, ChatMsg>>() {
            @Override
            public void onSuccess(Pair<ChatMsg, ChatMsg> chatMsgChatMsgPair) {
                // The forward result is posted for every successful send, even when the screen has
                // since moved to another session.
                EventBus.getDefault().post(new TranspondResult(true));
                // The screen now shows another session, so its message list must not be updated.
                if (!TextUtils.equals(sessionId, curSessionId))
                    return;
                ContextMessage.sendMsg("refreshMissingMsgList", chatMsgChatMsgPair.second);
                //发送消息成功
                ViewUtils.runOnMain(() -> {
                    if (mView == null) {
                        return;
                    }
                    List<ChatMsg> msgList = new ArrayList<>();
                    msgList.add(chatMsgChatMsgPair.second);
                    checkUnReadVoiceMsg(msgList);
                    refreshChatMsg(chatMsgChatMsgPair.first, chatMsgChatMsgPair.second, retry);
                    ContextMessage.sendMsg("msgRefreshSession", chatMsgChatMsgPair.second.getSession());
                });
            }

            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
                // 404 means the group was deleted. The message status is left as it is, and the
                // view switches to its deleted-group state.
                if (code == 404) {//群已被删除
                    if (mView != null) {
                        ContextMessage.sendMsg("groupChatSessionDisband", session);
                        ToastUtil.showToastMessage(msg);
                        mView.groupHasDeleted();
                    }
                } else {
                    chatMsg.setSendStatus(-1);
                    // The other account is no longer valid. The failed message is deleted rather
                    // than kept for retry, and the session's last message is cleared. The method
                    // returns before updateMsg, so the deleted row is not written again.
                    if (code == 400313002) {//对方账户失效，无法发消息
                        if (mView != null) {
                            mView.sessionInvalid(chatMsg);
                            ToastUtil.showToastMessage("对方账户失效，无法发消息");
                            Log.d("xhhyj", "对方账户失效，无法发消息.sessionId:" + ChatDetailPresenter.this.sessionId);
                        }
                        // 删除发送失败的消息
                        chatMessageModel.deleteMsg(chatMsg);
                        session.setChatMsg(null);
                        ContextMessage.sendMsg("refreshSessionLastMsg", session);
                        return;
                    }
                    // For 400313001 the message is also saved with flag 2, together with the
                    // failed status.
                    if (code == 400313001) {
                        chatMsg.setFlag(2);
                    }
                    chatMessageModel.updateMsg(chatMsg);
                    sendMsgFailed(chatMsg, msg);
                    ContextMessage.sendMsg("msgRefreshSession", chatMsg.getSession());
                }
            }
        });
    }

    /**
     * 重发消息
     */
    private void retrySendMessage(ChatMsg msg, String curSessionId) {
        // Shows the message as sending (status 1) before the type-specific path decides what to
        // do.
        if (msg == null) return;
        {
            msg.setSendStatus(1);
            refreshChatMsg(msg);
        }
        String content = msg.getContent();
        // Media messages that already have a server path only need the message resent. Those with
        // only a readable local file are uploaded again. Anything else is reported as missing and
        // deleted.
        switch (msg.getType()) {
            case "SINGLE_TEXT":
            case "GROUP_TEXT":
            case "SINGLE_HISTORY_MESSAGE":
            case "GROUP_HISTORY_MESSAGE": {
                // retry = true is passed on so the model and refreshChatMsg treat this as a resend
                // of an existing message.
                sendMessage(msg, curSessionId, true);
                break;
            }
            case "SINGLE_AUDIO":
            case "GROUP_AUDIO": {
                if (!TextUtils.isEmpty(content)) {
                    VoiceMsgBean tempObj = GsonUtil.fromJson(VoiceMsgBean.class, content);
                    if (tempObj != null) {
                        if (!TextUtils.isEmpty(tempObj.getServerpath())) {
                            sendMessage(msg, curSessionId, true);
                            return;
                        } else if (!FileUtil.invalidFile(tempObj.getLocalpath())) {
                            uploadVoiceAndSendMsg(msg, true);//重新发送需要传true
                            return;
                        }
                    }
                }
                ToastUtil.showToastMessage("语音消息文件不存在");
                deleteMsg(msg);
                break;
            }

            case "SINGLE_IMAGE":
            case "GROUP_IMAGE":
            case "SINGLE_NOTE":
            case "GROUP_NOTE": {
                if (!TextUtils.isEmpty(content)) {
                    ImageMsgBean tempObj = GsonUtil.fromJson(ImageMsgBean.class, content);
                    if (tempObj != null) {
                        if (!TextUtils.isEmpty(tempObj.getServerimgUrl())) {
                            sendMessage(msg, curSessionId, true);
                            return;
                        } else if (!FileUtil.invalidFile(tempObj.getLocalimgUrl())) {
                            List<ChatMsg> chatMsgList = new ArrayList<>();
                            chatMsgList.add(msg);
                            // A one-element list through the same chained task keeps retried
                            // uploads in order with uploads already queued.
                            executorService.execute(new UploadImageListTask(chatMsgList, true, 0));
                            return;
                        }
                    }
                }
                ToastUtil.showToastMessage("图片消息文件不存在");
                deleteMsg(msg);
                break;
            }

            case "SINGLE_VIDEO":
            case "GROUP_VIDEO": {
                if (!TextUtils.isEmpty(content)) {
                    VideoMsgBean tempObj = GsonUtil.fromJson(VideoMsgBean.class, content);
                    if (tempObj != null) {
                        if (!TextUtils.isEmpty(tempObj.getServerUrl())) {
                            sendMessage(msg, curSessionId, true);
                            return;
                        } else if (!FileUtil.invalidFile(tempObj.getLocalUrl())) {
                            ToastUtil.showToastMessage("视频消息文件不存在");
                            deleteMsg(msg);
                            return;
                        }
                    }
                }
                ToastUtil.showToastMessage("视频消息文件不存在");
                deleteMsg(msg);
                break;
            }

            case "SINGLE_APP":
            case "GROUP_APP": {
                sendMessage(msg, curSessionId, true);
                break;
            }
            case "SINGLE_RES":
            case "GROUP_RES": {
                // A RES message with an id is already uploaded and only needs resending. Otherwise
                // the upload and forward run again through ShareFileUploadWorker.
                WebViewJsBean tempObj = GsonUtil.fromJson(WebViewJsBean.class, content);
                if (!TextUtils.isEmpty(tempObj.getId())) {
                    sendMessage(msg, curSessionId, true);
                } else {
                    ShareFileUploadWorker.Companion.retryUploadAndForward(tempObj.getMsgIds(), content, "SINGLE_RES");
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * 上传语音，成功后发送语音消息
     */
    private void uploadVoiceAndSendMsg(ChatMsg chatMsg, boolean retry) {
        // Without a parseable bean and an existing local file there is nothing to upload. The
        // message is deleted on the main thread.
        if (chatMsg == null) return;
        VoiceMsgBean voiceMsgBean = GsonUtil.fromJson(chatMsg.getContent(), VoiceMsgBean.class);
        if (null == voiceMsgBean || FileUtil.invalidFile(voiceMsgBean.getLocalpath())) {
            AppExecutors.mMainThread.execute(() -> {
                if (mView != null) {
                    deleteMsg(chatMsg);
                    mView.showMsg("语音消息对象解析失败，请稍候重试。");
                }
            });
            return;
        }
        FileUtil.upLoad(voiceMsgBean.getLocalpath(), new XHRequestCallBack.XHUploadCallBack() {

            @Override
            public void success(int code, String filePath) {
                LogUtils.d("ChatDetailPresenter", "上传语音路径 filePath：" + filePath);
                if (TextUtils.isEmpty(filePath)) {
                    chatMsg.setSendStatus(-1);
                    chatMessageModel.updateMsg(chatMsg);
                    sendMsgFailed(chatMsg, "文件服务器返回为空，请稍候重试。");
                    return;
                }
                voiceMsgBean.setServerpath(filePath);
                chatMsg.setContent(GsonUtil.toJsonStr(voiceMsgBean));
                // The database write runs on the DB executor and the list refresh on the main
                // thread. sendMessage then runs on the upload callback's thread.
                AppExecutors.ExecutorDB.execute(() -> chatMessageModel.chatMsgHelper.update(chatMsg));
                AppExecutors.mMainThread.execute(() -> {
                    if (mView != null) refreshChatMsg(chatMsg);
                });

                // Uses this.sessionId at upload completion, not the session of the moment the
                // message was created.
                sendMessage(chatMsg, sessionId, retry);
            }

            @Override
            public void failed(int code, String msg) {
                LogUtils.d("ChatDetailPresenter", "code = " + code + ", msg = " + msg);
                chatMsg.setSendStatus(-1);
                chatMessageModel.updateMsg(chatMsg);
                sendMsgFailed(chatMsg, "上传文件失败，请稍候重试。");
            }
        });
    }

    @Override
    public void sendVoiceMsg(String wavPath, int duration) {
        // Empty paths and recordings of one second or less are ignored and never create a message.
        if (!TextUtils.isEmpty(wavPath) && duration > 1) {
            if (checkGroupSessionDisbanded()) {
                return;
            }
            ChatMsg chatMsg = chatMessageModel.obtainVoiceMsg(wavPath, duration, sessionId);
            // The message appears in the list right away. Upload and send follow asynchronously.
            sendMsgBack(chatMsg);
            uploadVoiceAndSendMsg(chatMsg, false);
        }
    }

    /**
     * Handles a single element of the chain. Every exit path queues index + 1 so that later images
     * are still sent.
     */
    private void uploadImageAndSendMsgList(List<ChatMsg> chatMsgList, int index, boolean retry) {
        ChatMsg chatMsg = chatMsgList.get(index);
        // A null entry returns here without queueing the next task, which ends the chain.
        if (chatMsg == null) return;
        ImageMsgBean imageMsgBean = GsonUtil.fromJson(chatMsg.getContent(), ImageMsgBean.class);
        if (null == imageMsgBean || FileUtil.invalidFile(imageMsgBean.getLocalimgUrl())) {
            AppExecutors.mMainThread.execute(() -> {
                if (mView != null) {
                    deleteMsg(chatMsg);
                    mView.showMsg("图片消息对象解析失败，请稍候重试。");
                }
            });
            // An unreadable image is dropped, and the chain continues with the next one.
            executorService.execute(new UploadImageListTask(chatMsgList, retry, index + 1));
            return;
        }
        FileUtil.upLoad(imageMsgBean.getLocalimgUrl(), new XHRequestCallBack.XHUploadCallBack() {

            @Override
            public void success(int code, String filePath) {
                LogUtils.d("ChatDetailPresenter", "上传图片路径 filePath：" + filePath);
                // The next image is queued before this result is checked, so an empty server path
                // fails only this message.
                executorService.execute(new UploadImageListTask(chatMsgList, retry, index + 1));
                if (TextUtils.isEmpty(filePath)) {
                    chatMsg.setSendStatus(-1);
                    chatMessageModel.updateMsg(chatMsg);
                    sendMsgFailed(chatMsg, "文件服务器返回为空，请稍候重试。");
                    return;
                }
                imageMsgBean.setServerimgUrl(filePath);
                //****************************Pictrue Edit Start*****************************
                if (!TextUtils.isEmpty(imageMsgBean.getLocalimgUrl())) {
                    File saveImageFile =  new File(imageMsgBean.getLocalimgUrl());
                    if (saveImageFile.exists()) {
                        // Only files under the picture editor's relative path are deleted after
                        // upload, together with their gallery entry. Other local images are kept.
                        if (imageMsgBean.getLocalimgUrl().contains(PictureEditor.getInstance().getRelativePath())){
                            FileUtil.deleteFile(new File(imageMsgBean.getLocalimgUrl()));
                            Log.d("xhhyj","删除本地图片:"+imageMsgBean.getLocalimgUrl());
                            ImageUtils.INSTANCE.updateGallery(XhBaseApplication.mContext, imageMsgBean.getLocalimgUrl());
                        }
                    }
                }
                //****************************Pictrue Edit End*****************************
                chatMsg.setContent(GsonUtil.toJsonStr(imageMsgBean));
                AppExecutors.ExecutorDB.execute(() -> chatMessageModel.chatMsgHelper.update(chatMsg));
                AppExecutors.mMainThread.execute(() -> {
                    if (mView != null) refreshChatMsg(chatMsg);
                });

                sendMessage(chatMsg, sessionId, retry);
            }

            @Override
            public void failed(int code, String msg) {
                LogUtils.d("ChatDetailPresenter", "code = " + code + ", msg = " + msg);
                chatMsg.setSendStatus(-1);
                chatMessageModel.updateMsg(chatMsg);
                sendMsgFailed(chatMsg, "上传文件失败，请稍候重试。");
                // A failed upload still advances the chain.
                executorService.execute(new UploadImageListTask(chatMsgList, retry, index + 1));
            }
        });
    }

    /**
     * 上传视频和预览图，成功后发送视频消息
     */
    private void uploadVideoAndSendMsg(ChatMsg chatMsg, boolean retry) {
        if (chatMsg == null) return;
        VideoMsgBean videoMsgBean = GsonUtil.fromJson(chatMsg.getContent(), VideoMsgBean.class);
        if (null == videoMsgBean
                || FileUtil.invalidFile(videoMsgBean.getLocalUrl())
                || FileUtil.invalidFile(videoMsgBean.getThumbPath())) {
            AppExecutors.mMainThread.execute(() -> {
                if (mView != null) {
                    deleteMsg(chatMsg);
                    mView.showMsg("消息对象解析失败，请稍候重试。");
                    mView.hideProcessBar("");
                }
            });
            return;
        }
        String path = "";
        // No thumbnail server path yet means this round uploads the thumbnail. Otherwise it
        // uploads the video file.
        if (TextUtils.isEmpty(videoMsgBean.getThumbServerPath())) {
            path = videoMsgBean.getThumbPath();
        } else {
            path = videoMsgBean.getLocalUrl();
        }
        FileUtil.upLoad(path, new XHRequestCallBack.XHUploadCallBack() {
            @Override
            public void success(int code, String filePath) {
                LogUtils.d("ChatDetailPresenter", "上传文件路径 filePath：" + filePath);

                if (TextUtils.isEmpty(filePath)) {
                    chatMsg.setSendStatus(-1);
                    chatMessageModel.updateMsg(chatMsg);
                    sendMsgFailed(chatMsg, "文件服务器返回为空，请稍候重试。");
                    AppExecutors.mMainThread.execute(() -> {
                        if (mView != null) {
                            mView.hideProcessBar("");
                        }
                    });
                    return;
                }
                // Stores the returned path in the field matching the file that was uploaded this
                // round.
                if (TextUtils.isEmpty(videoMsgBean.getThumbServerPath())) {
                    videoMsgBean.setThumbServerPath(filePath);
                } else {
                    videoMsgBean.setServerUrl(filePath);
                }
                chatMsg.setContent(GsonUtil.toJsonStr(videoMsgBean));

                //如果视频和预览都已经上传成功，则真正发消息了。
                if (!TextUtils.isEmpty(videoMsgBean.getThumbServerPath()) && !TextUtils.isEmpty(videoMsgBean.getServerUrl())) {
                    AppExecutors.ExecutorDB.execute(() -> chatMessageModel.chatMsgHelper.update(chatMsg));
                    AppExecutors.mMainThread.execute(() -> {
                        if (mView != null) {
                            refreshChatMsg(chatMsg);
                            mView.hideProcessBar("");
                        }
                    });

                    sendMessage(chatMsg, sessionId, retry);
                } else {
                    // Only the thumbnail is done so far. The same method is re-run on the executor
                    // to upload the video, with the updated bean already in the content.
                    executorService.execute(() -> uploadVideoAndSendMsg(chatMsg, retry));
                }
            }

            @Override
            public void onProgress(int code, double total, double progress, String filePath) {
                super.onProgress(code, total, progress, filePath);
            }

            @Override
            public void failed(int code, String msg) {
                LogUtils.d("ChatDetailPresenter", "code = " + code + ", msg = " + msg);
                chatMsg.setSendStatus(-1);
                chatMessageModel.updateMsg(chatMsg);
                sendMsgFailed(chatMsg, "上传文件失败，请稍候重试。");
                // The progress bar is hidden on every terminal path: failure, empty server path,
                // or final send.
                AppExecutors.mMainThread.execute(() -> {
                    if (mView != null) {
                        mView.hideProcessBar("");
                    }
                });
            }
        });
    }

}
