package com.xh.arespunc.chat.presenter;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;
import android.util.Log;
import com.lzy.imagepicker.bean.ImageItem;
import com.calretro.editor.PictureEditor;
import com.calretro.editor.bean.PictureEditBean;
import com.xh.arespunc.bean.NoteMsgBean;
import com.xh.arespunc.chat.model.ChatDetailModel;
import com.xh.arespunc.chat.model.ChatMessageModel;
import com.xh.arespunc.chat.view.IChatDetailView;
import com.xh.arespunc.entity.CheckMsgMax;
import com.xh.arespunc.msgforward.MsgForWardUtils;
import com.xh.arespunc.msgforward.view.MsgForWardActivity;
import com.xh.arespunc.requestbean.ChatMsgHistoryReqBean;
import com.xh.arespunc.share.view.ShareAppMsgActivity;
import com.xh.arespunc.ui.global.AppExecutors;
import com.xh.arespunc.ui.manager.RoleManager;
import com.xh.common.base.XHApplication;
import com.xh.common.constants.UserInfo;
import com.xh.common.db.ChatMsg;
import com.xh.common.http.DataCallback;
import com.xh.common.util.BitmapUtils;
import com.xh.common.util.ContextMessage;
import com.xh.common.util.FilePathUtil;
import com.xh.common.util.FileUtil;
import com.xh.common.util.GsonUtil;
import com.xh.common.util.ImageUtils;
import com.xh.common.util.ToastUtil;
import com.xh.common.util.Util;
import com.xh.xhcore.common.base.XhBaseApplication;
import com.xh.xhcore.common.base.XhBasePresenter;
import com.xh.xhcore.common.http.XHRequestCallBack;
import com.xh.xhcore.common.http.strategy.LogUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Presenter for one chat session: checks each outgoing image, video or note, compresses it and
 * builds the message off the main thread, then shows it in the list and uploads it. View calls are
 * posted to the main thread and skipped once mView is null.
 */
public class ChatDetailPresenter extends XhBasePresenter<IChatDetailView> implements IChatDetailPresenter<ImageItem>{

    private String sessionId = null;
    /**
     * A single worker thread, so compression and upload tasks queued here run one at a time in the
     * order they were submitted.
     */
    private ExecutorService executorService = Executors.newSingleThreadExecutor();
    private ChatDetailModel chatDetailModel = new ChatDetailModel();
    private ChatMessageModel chatMessageModel;

    private String sessionType;


    /**
     * 上传便签图片，成功后发送便签消息
     */
    private void uploadImageAndSendNoteMsg(ChatMsg chatMsg){
        if(chatMsg == null){
            return;
        }

        // The note content is JSON that carries the local image path. If it fails to parse or the
        // file is invalid, the pending message is removed from the list instead of being marked
        // failed.
        NoteMsgBean noteMsgBean = GsonUtil.fromJson(chatMsg.getContent(), NoteMsgBean.class);
        if(noteMsgBean != null && !FileUtil.invalidFile(noteMsgBean.getLocalimgUrl())){
            FileUtil.upLoadNote(noteMsgBean.getLocalimgUrl(), new XHRequestCallBack.XHUploadCallBack() {
                @Override
                public void success(int code, String filePath) {
                    LogUtils.d("ChatDetailPresenter", "上传图片路径 filePath：" + filePath);

                    // A success callback with an empty path is treated as a failure, because the
                    // message cannot be sent without a server URL.
                    if(TextUtils.isEmpty(filePath)){
                        chatMsg.setSendStatus(-1);
                        chatMessageModel.updateMsg(chatMsg);
                        sendMsgFailed(chatMsg, "文件服务器返回为空，请稍候重试。");
                        return;
                    }
                    // The server URL is written back into the content JSON before the database
                    // update and the send, so both store the uploaded location.
                    noteMsgBean.setServerimgUrl(filePath);
                    chatMsg.setContent(GsonUtil.toJsonStr(noteMsgBean));

                    AppExecutors.ExecutorDB.execute(()->{
                        chatMessageModel.chatMsgHelper.update(chatMsg);
                    });

                    AppExecutors.mMainThread.execute(()->{
                        if (mView == null) {
                            return;
                        }
                        refreshChatMsg(chatMsg);
                    });

                    // The local note image is deleted only after the send has been started,
                    // because up to this point the content still names it.
                    sendMessage(chatMsg, sessionId, false);

                    File file = new File(noteMsgBean.getLocalimgUrl());
                    if(file.exists()){
                        FileUtil.deleteFile(file);
                    }
                }

                @Override
                public void failed(int code, String msg) {
                    LogUtils.d("ChatDetailPresenter", "code = " + code + ", msg = " + msg);
                    chatMsg.setSendStatus(-1);
                    chatMessageModel.updateMsg(chatMsg);
                    sendMsgFailed(chatMsg, "上传文件失败，请稍候重试。");
                }
            });
        }else{
            // Parse failure leaves nothing to retry, so the message is dropped from the list
            // rather than left in the failed state.
            AppExecutors.mMainThread.execute(() -> {
                if (mView == null) {
                    return;
                }
                deleteMsg(chatMsg);
                mView.showMsg("图片消息对象解析失败，请稍候重试。");
            });
        }

    }


    @Override
    public void sendImageMsg(String imgPath, int width, int height) {
        LogUtils.d("ChatDetailPresenter","imgpath =  " + imgPath);
        if(TextUtils.isEmpty(imgPath)){
            ToastUtil.showToastMessage("图片路径为空");
            return;
        }

        if(!new File(imgPath).exists()){
            ToastUtil.showToastMessage("图片不存在");
            return;
        }

        if(checkGroupSessionDisbanded()){
            return;
        }

        dealImageAndSendMsg(imgPath);
    }


    /**
     * 发送图片 - 编辑页转发
     */
    public void imageTranspond(PictureEditBean pictureEditBean,String sessionTypeParam) {
        // Reads the current session once. The forward screens only receive this snapshot, not the
        // field.
        String sessionId=this.sessionId;
        ChatMsg chatMsg = new ChatMsg();
        chatMsg.setContent(pictureEditBean.getPicPath());
        chatMsg.setType("SINGLE_IMAGE");
        boolean singleSession = MsgForWardUtils.INSTANCE.onlyMsgForWardSingleSession(sessionId, sessionTypeParam, chatMsg);
        List<String> canMsgforwards=MsgForWardUtils.INSTANCE.canMsgForWardConstantsTypeByChatMsg(sessionId, sessionTypeParam, chatMsg);
        // The second type check can never match here, because the type was set to SINGLE_IMAGE
        // just above. Students therefore always go to the share screen and other roles to the
        // forward picker.
        if(RoleManager.isStudent() && (TextUtils.equals(chatMsg.getType(), "SINGLE_IMAGE")||TextUtils.equals(chatMsg.getType(), "GROUP_IMAGE"))){
            Intent intent=new Intent(XhBaseApplication.mContext, ShareAppMsgActivity.class);
            intent.putExtra("userId",UserInfo.getUserId());
            intent.putExtra("msgForWard",true);
            intent.putExtra("msgType",chatMsg.getType());
            intent.putExtra("msgContent",chatMsg.getContent());
            intent.putExtra("picSend",true);
            ContextMessage.getTopActivity().startActivity(intent);
        }else {
            MsgForWardActivity.launcher(ContextMessage.getTopActivity(), chatMsg.getContent(), chatMsg.getType(), "0", singleSession, canMsgforwards, 1);
        }
    }


    /**
     * There is no empty-path guard here, unlike the image path. An empty string makes
     * File.exists() return false, so the "video not found" toast is shown.
     */
    public void sendVideoMsg(String videoPath) {
        LogUtils.d("ChatDetailPresenter","videoPath =  " + videoPath);
        if(!new File(videoPath).exists()){
            ToastUtil.showToastMessage("视频不存在");
            return;
        }

        if(checkGroupSessionDisbanded()){
            return;
        }

        uploadVideoAndSendMsg(videoPath);
    }


    private void uploadVideoAndSendMsg(String videoPath) {
        if (mView != null) {
            mView.showProcessBar("发送消息中");
        }

        // Frame extraction and cover writing run on the single worker so they do not block the UI.
        // Any Throwable is rethrown and ends the task on that thread.
        executorService.execute(()->{
            try {
                MediaMetadataRetriever media = new MediaMetadataRetriever();
                media.setDataSource(videoPath);
                // Time 0 takes the first frame as the cover. The retriever is released before the
                // bitmap is written out.
                Bitmap bitmap = media.getFrameAtTime(0);
                media.release();

                String videoCoverPath = NotePresenter.writeBitmap(bitmap);

                // Without a cover file no message is created. The progress bar shown earlier is
                // hidden here so it does not stay on screen.
                if(TextUtils.isEmpty(videoCoverPath) || !new File(videoCoverPath).exists()){
                    LogUtils.d("ChatDetailPresenter","图片压缩失败");
                    AppExecutors.mMainThread.execute(()->{
                        if (mView == null) {
                            return;
                        }
                        mView.hideProcessBar("");
                        mView.showMsg("图片压缩失败");
                    });
                    return;
                }

                long fileSize = 0;
                try {
                    fileSize = FilePathUtil.getFileSize(videoPath);
                } catch (Exception e) {
                    Log.d("ChatDetailPresenter", "获取视频文件大小失败");
                    // A size lookup failure aborts the send. No message has been created yet, so
                    // nothing appears in the list.
                    throw new RuntimeException(e);
                }

                ChatMsg chatMsg = chatMessageModel.obtainVideoMsg(videoPath, videoCoverPath, sessionId,fileSize);
                // The message is shown in the list on the main thread, while the upload is started
                // from this worker without waiting for it.
                AppExecutors.mMainThread.execute(() -> {
                    sendMsgBack(chatMsg);
                });

                uploadVideoAndSendMsg(chatMsg, false);
            } catch (Throwable throwable) {
                throw rethrow$(throwable);
            }
        });
    }


    @Override
    public void sendNoteMsg(int noteType, String noteImgPath) {
        LogUtils.d("ChatDetailPresenter","note imgpath =  " + noteImgPath);
        if(TextUtils.isEmpty(noteImgPath)){
            ToastUtil.showToastMessage("图片路径为空");
            return;
        }

        if(!new File(noteImgPath).exists()){
            ToastUtil.showToastMessage("图片不存在");
            return;
        }

        if(checkGroupSessionDisbanded()){
            return;
        }

        try {
            dealNoteSendMsg(noteType, noteImgPath);
        }catch (Exception e){
            e.printStackTrace();
            ToastUtil.showToastMessage("便签获取失败！");
        }
    }

    @Override
    public void updateNoteMsg(int noteType, String noteContent) {
        // The note message is built synchronously on the calling thread, then shown, saved and
        // sent. Afterwards the session is checked for messages that may have arrived meanwhile.
        ChatMsg chatMsg = chatMessageModel.obtainNoteMsg(sessionId, noteContent);

        AppExecutors.mMainThread.execute(() -> {
            sendMsgBack(chatMsg);
        });

        List<ChatMsg> chatMsgList = new ArrayList<>();
        chatMsgList.add(chatMsg);

        AppExecutors.ExecutorDB.execute(() -> {
            chatMessageModel.chatMsgHelper.update(chatMsg);
        });

        AppExecutors.mMainThread.execute(() -> {
            if (mView == null) {
                return;
            }
            refreshChatMsg(chatMsg);
        });

        sendMessage(chatMsg, sessionId, false);

        refreshNoteUpdateMsg();
    }

    @Override
    public void refreshNoteUpdateMsg() {
        // Both the session id and the session type are needed to ask the server for its last
        // message id, so without either nothing is fetched.
        if(TextUtils.isEmpty(sessionId) || TextUtils.isEmpty(sessionType)){
            return;
        }
        chatDetailModel.checkMissMsg(sessionId, sessionType, new DataCallback<CheckMsgMax>() {
            @Override
            public void onSuccess(CheckMsgMax data) {
                long maxId = data.getLastMsgId();

                if (mView == null)
                    return;

                List<ChatMsg> chatMsgList = mView.getAdapterList();
                ChatMsg lastNormalMsg = null;
                // Scans from the end for the newest message with msgId > 0. Local messages that
                // have not yet been confirmed carry no positive id and are skipped.
                for (int i = chatMsgList.size() - 1; i >= 0; i--) {
                    ChatMsg chatMsg = chatMsgList.get(i);
                    if (chatMsg.getMsgId() > 0) {
                        lastNormalMsg = chatMsg;
                        break;
                    }
                }

                if (lastNormalMsg != null) {
                    // The gap is the server's last id minus the local last id. For example, 120 -
                    // 115 gives 5 missing messages. A gap of 0 or less fetches nothing.
                    int missMsgCount = (int) (data.getLastMsgId() - lastNormalMsg.getMsgId());

                    ChatMsgHistoryReqBean chatMsgHistoryReqBean = new ChatMsgHistoryReqBean();
                    chatMsgHistoryReqBean.setSessionType(sessionType);
                    // The request starts at maxId + 1, the id after the server's last one, and
                    // both values are narrowed to int.
                    chatMsgHistoryReqBean.setMsgIdBegin((int) maxId + 1);
                    chatMsgHistoryReqBean.setMsgCount(missMsgCount);

                    Log.d("xhhyjtest", "拉到的丢失条数:" + missMsgCount);
                    if (missMsgCount > 0) {
                        chatMessageModel.loadHistoryChatMsgList(sessionId, lastNormalMsg.getLocalSortedId(), chatMsgHistoryReqBean, new DataCallback<List<ChatMsg>>() {
                            @Override
                            public void onSuccess(List<ChatMsg> data) {

                                // Read is confirmed as soon as the history returns, even if the
                                // view is already gone.
                                chatMessageModel.confirmReadMsg(ChatDetailPresenter.this.sessionId, chatMsgHistoryReqBean.getSessionType());

                                if (mView == null)
                                    return;
                                if (!Util.isListEmpty(data)) {
                                    receiveSessionMissingMsgList(data);
                                    mView.notifyDataSetChanged();
                                    mView.scrollToBottom();
                                }
                            }

                            @Override
                            public void onError(int code, String msg) {
                                super.onError(code, msg);
                                LogUtils.e("ChatDetailPresenter", "code = " + code + ", msg = " + msg);
                            }
                        });
                    }
                }
            }
        });
    }

    private void dealImageAndSendMsg(String imgPath) {
        executorService.execute(() -> {
            String compressPath = BitmapUtils.compress(imgPath);
            if (TextUtils.isEmpty(compressPath) || !new File(compressPath).exists()) {
                LogUtils.d("ChatDetailPresenter", "图片压缩失败");
                AppExecutors.mMainThread.execute(() -> {
                    if (mView == null) {
                        return;
                    }
                    mView.showMsg("图片压缩失败");
                });
                return;
            }

            int[] bitmapWidthHeight = BitmapUtils.getBitmapWidthHeight(compressPath);
            ChatMsg chatMsg = chatMessageModel.obtainImageMsg(compressPath, bitmapWidthHeight[0], bitmapWidthHeight[1], sessionId);
            AppExecutors.mMainThread.execute(() -> {
                sendMsgBack(chatMsg);
            });

            List<ChatMsg> chatMsgList = new ArrayList<>();
            chatMsgList.add(chatMsg);
            executorService.execute(new UploadImageListTask(chatMsgList, false, 0));
        });
    }

    private void dealNoteSendMsg(int noteType, String noteImgPath) {
        executorService.execute(() -> {
            String compressPath = BitmapUtils.compress(noteImgPath);
            if (TextUtils.isEmpty(compressPath) || !new File(compressPath).exists()) {
                LogUtils.d("ChatDetailPresenter", "图片压缩失败");
                AppExecutors.mMainThread.execute(() -> {
                    if (mView == null) {
                        return;
                    }
                    mView.showMsg("图片压缩失败");
                });
                return;
            }

            int[] bitmapWidthHeight = BitmapUtils.getBitmapWidthHeight(compressPath);
            ChatMsg chatMsg = chatMessageModel.obtainNoteImageMsg(compressPath, bitmapWidthHeight[0], bitmapWidthHeight[1], sessionId, noteType, isNotice());
            AppExecutors.mMainThread.execute(() -> {
                sendMsgBack(chatMsg);
            });

            // 压缩生成了新文件时删除原图
            if (!TextUtils.equals(compressPath, noteImgPath) && new File(noteImgPath).exists()) {
                FileUtil.deleteFile(new File(noteImgPath));
            }

            List<ChatMsg> chatMsgList = new ArrayList<>();
            chatMsgList.add(chatMsg);
            uploadImageAndSendNoteMsg(chatMsg);
        });
    }

    @Override
    public void sendImageListMsg(List list, boolean fastCompress) {
        if (list == null) {
            return;
        }
        if (list.size() <= 0) {
            return;
        }
        // The list is copied so that clearing the selection at the end does not empty the list the
        // worker is still iterating.
        List imageList = new ArrayList<>(list);
        List chatMsgList = new ArrayList<>();
        executorService.execute(() -> {
            for (int i = 0; i < imageList.size(); i++) {
                ImageItem imageItem = (ImageItem) imageList.get(i);
                if (imageItem == null) {
                    continue;
                }
                if (TextUtils.isEmpty(imageItem.path)) {
                    AppExecutors.mMainThread.execute(() -> ToastUtil.showToastMessage("图片路径为空"));
                    // A bad path, a missing file, a disbanded group or a failed compression stops
                    // the whole loop with return. Messages built earlier in this batch are shown
                    // but never queued for upload.
                    return;
                }
                if (!new File(imageItem.path).exists()) {
                    AppExecutors.mMainThread.execute(() -> ToastUtil.showToastMessage("图片不存在"));
                    return;
                }
                if (checkGroupSessionDisbanded()) {
                    return;
                }

                String originPath = imageItem.path;
                String compressPath;
                // fastCompress picks BitmapUtils.compress. Otherwise compressImageSync, which
                // needs the application context, is used.
                if (fastCompress) {
                    compressPath = BitmapUtils.compress(originPath);
                } else {
                    compressPath = BitmapUtils.compressImageSync(XHApplication.getXHApplication(), originPath);
                }

                if (TextUtils.isEmpty(compressPath)) {
                    LogUtils.d("ChatDetailPresenter", "图片压缩路径为空");
                    AppExecutors.mMainThread.execute(() -> {
                        if (mView == null) {
                            return;
                        }
                        mView.showMsg("图片压缩失败");
                    });
                    return;
                }
                if (!new File(compressPath).exists()) {
                    LogUtils.d("ChatDetailPresenter", "图片压缩文件不存在");
                    AppExecutors.mMainThread.execute(() -> {
                        if (mView == null) {
                            return;
                        }
                        mView.showMsg("图片压缩失败");
                    });
                    return;
                }

                int[] bitmapWidthHeight = BitmapUtils.getBitmapWidthHeight(compressPath);
                ChatMsg chatMsg = chatMessageModel.obtainImageMsg(compressPath, bitmapWidthHeight[0], bitmapWidthHeight[1], sessionId);
                chatMsgList.add(chatMsg);
                AppExecutors.mMainThread.execute(() -> {
                    sendMsgBack(chatMsg);
                    // 编辑后的临时照片在压缩后删除
                    if (originPath.contains(PictureEditor.getInstance().getRelativePath())
                            && !TextUtils.equals(originPath, compressPath)) {
                        FileUtil.deleteFile(new File(originPath));
                        Log.d("xhhyj", "压缩后，删除编辑照片:" + originPath);
                        ImageUtils.INSTANCE.updateGallery(XHApplication.getXHApplication(), originPath);
                    }
                });
            }
            // All images of the batch go into one task, which uploads them in list order starting
            // at index 0.
            executorService.execute(new UploadImageListTask(chatMsgList, false, 0));
        });
        // The selection is cleared right away, before the worker has processed the copy.
        getSelectImage().clear();
    }

    public void sendVideoList(List<ImageItem> list) {
        if (list == null) {
            return;
        }
        if (list.size() == 0) {
            return;
        }
        // Items with an empty path or a missing file are skipped silently. Each remaining video is
        // handled separately with its own progress bar and upload.
        for (int i = 0; i < list.size(); i++) {
            ImageItem imageItem = list.get(i);
            if (!TextUtils.isEmpty(imageItem.path) && new File(imageItem.path).exists()) {
                sendVideoMsg(imageItem.path);
            }
        }
    }

    /**
     * Upload step for a batch of image messages, beginning at index. The retry flag is passed
     * through to the upload call.
     */
    public class UploadImageListTask implements Runnable{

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
            // An index past the end does nothing, which also makes an empty list a no-op.
            if(index <= chatMsgList.size() - 1){
                uploadImageAndSendMsgList(chatMsgList,index,retry);
            }
        }
    }
}
