package com.xh.arespunc.chat.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.LifecycleOwner;
import com.lzy.imagepicker.bean.ImageItem;
import com.xh.arespunc.bean.ChatGroupListResBean;
import com.xh.arespunc.bean.ImageMsgBean;
import com.xh.arespunc.bean.NoteMsgBean;
import com.xh.arespunc.bean.VideoMsgBean;
import com.xh.arespunc.bean.VoiceMsgBean;
import com.xh.arespunc.chat.beans.Resource;
import com.xh.arespunc.chat.beans.ResourceList;
import com.xh.arespunc.chat.beans.SaveGroupFileBeanItem;
import com.xh.arespunc.chat.helper.HandWritingNoteUtil;
import com.xh.arespunc.chat.helper.ResourceType;
import com.xh.arespunc.chat.model.ChatDetailModel;
import com.xh.arespunc.chat.model.ChatMessageModel;
import com.xh.arespunc.chat.model.HandleCwpModel;
import com.xh.arespunc.chat.view.IChatDetailView;
import com.xh.arespunc.entity.CheckMaxMsgTask;
import com.xh.arespunc.entity.ContactDaoHelper;
import com.xh.arespunc.entity.SessionDaoHelper;
import com.xh.arespunc.launcher.model.AssociatedParentRepository;
import com.xh.arespunc.requestbean.HandWritingNoteBean;
import com.xh.arespunc.share.bean.WebViewJsBean;
import com.xh.arespunc.share.bean.WebViewJsBeanList;
import com.xh.arespunc.ui.global.AppExecutors;
import com.xh.arespunc.ui.global.CompactMvpActivity;
import com.xh.arespunc.ui.manager.RoleManager;
import com.xh.common.constants.UserInfo;
import com.xh.common.db.ChatMsg;
import com.xh.common.db.Session;
import com.xh.common.http.DataCallback;
import com.xh.common.util.ContextMessage;
import com.xh.common.util.FilePathUtil;
import com.xh.common.util.FileUtil;
import com.xh.common.util.GsonUtil;
import com.xh.common.util.ImageUtils;
import com.xh.common.util.ListUtils;
import com.xh.common.util.ToastUtil;
import com.xh.common.util.ViewUtils;
import com.xh.xhcore.common.base.XhBasePresenter;
import com.xh.xhcore.common.http.XHRequestCallBack;
import com.xh.xhcore.common.http.strategy.LogUtils;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlin.Unit;

/**
 * Presenter for one chat session. It handles saving images, collecting messages to the resource
 * center, deleting and pinning messages, and working out whether the user may talk. Each view call
 * first checks that mView is not null, because callbacks can arrive after the view has detached.
 */
public class ChatDetailPresenter extends XhBasePresenter<IChatDetailView> implements IChatDetailPresenter<ImageItem> {

    private SessionDaoHelper sessionDaoHelper = new SessionDaoHelper();
    private ContactDaoHelper contactDaoHelper = new ContactDaoHelper();

    /**
     * 会话id
     */
    private String sessionId = null;

    private ChatMessageModel chatMessageModel;

    private String sessionType;
    private Session session;

    /**
     * Runs on one thread, so location loads from jumpToThisMsg happen one at a time and in the
     * order they were asked for.
     */
    private ExecutorService executorService = Executors.newSingleThreadExecutor();

    /**
     * 用来判断，是否为当前用户的家长
     */
    private Boolean isSelfParents = null;

    /**
     * 用来判断，是否为当前用户的老师
     */
    private Boolean isSelfTeacher = null;

    /**
     * 当前置顶的消息(0表示没有)
     */
    long topMsgId = 0L;

    private ChatDetailModel chatDetailModel = new ChatDetailModel();


    @Override
    public void saveImageChaMsgs(List<ChatMsg> models) {
        // A null or empty selection returns without showing a progress bar or a toast.
        if (models == null || models.size() <= 0) {
            return;
        }
        List<String> list = new ArrayList<>();
        for (ChatMsg chat : models) {
            String url = chat.getContent();
            // Messages whose content does not parse as an ImageMsgBean are skipped. If none parse,
            // the "no valid image" toast is shown instead of saving.
            ImageMsgBean item_bean = GsonUtil.fromJson(url, ImageMsgBean.class);
            if (item_bean != null) {
                list.add(item_bean.getServerimgUrl());
            }
        }
        if (list.size() > 0) {
            // The progress bar is shown only when at least one URL was collected. Both onSuc and
            // onFail call saveImageComplete, so the view can close it either way.
            if(mView != null)
                mView.showProcessBar("");
            ImageUtils.INSTANCE.savePictureList(list, new ImageUtils.ISaveListCallback() {
                @Override
                public void onSuc() {
                    ToastUtil.showToastMessage("图片保存完成");
                    if(mView != null)
                        mView.saveImageComplete();
                }

                @Override
                public void onFail(int code, String msg) {
                    ToastUtil.showToastMessage(msg);
                    if(mView != null)
                        mView.saveImageComplete();
                }
            });
        } else {
            ToastUtil.showToastMessage("未选中正确图片");
        }
    }


    /**
     * 将消息内容收集到资源中
     * @param chatMsg 要收藏的消息
     */
    public void collectToResourceCenter(SaveGroupFileBeanItem saveGroupFileBeanItem, ChatMsg chatMsg) {
        // 所有的收藏类型均设为私有资源
        Resource resource = new Resource();
        // Every collected resource has the same owner fields and parent folder whatever the
        // message type. Only the file fields set later differ per type.
        resource.setUserId(UserInfo.getUserId());
        resource.setSource(3);
        resource.setSchoolId(UserInfo.getSchoolId());
        resource.setUserName(UserInfo.getUserName());
        resource.setSchoolName(UserInfo.getSchoolName());
        resource.setParentId(saveGroupFileBeanItem.getId());// 群文件中某文件夹的id
        // 私有 (true:私有; false:共有)
        resource.setPrivateFlag(true);

        // 文本
        String textMsg = chatMsg.getContent();
        if (TextUtils.equals(chatMsg.getType(), "SINGLE_TEXT") ||
                TextUtils.equals(chatMsg.getType(), "GROUP_TEXT")) {
            String txtUrl;
            int writeOk = 1;
            if (!TextUtils.isEmpty(textMsg)) {
                // The file name is the first 8 characters of the text with newlines and slashes
                // removed, so the path stays inside the cache directory. For example,
                // "hi\nthere/you" is cut to "hi\nthere" and becomes "hithere.html". Two texts with
                // the same first 8 characters write to the same file.
                String name = textMsg.length() > 8 ? textMsg.substring(0, 8) : textMsg;
                String filePath = FileUtil.getCachePath() + "/" + name.replace("\n", "").replace("/", "") + ".html";
                try {
                    FileWriter fileWriter = new FileWriter(filePath);
                    // The title is limited to the first 50 characters. Both the title and the body
                    // are HTML-encoded, so markup in the message shows as plain text.
                    String html = "<!DOCTYPE html>" +
                            "<html lang=\"zh-Hans\">" +
                            "<head>" +
                            "<meta charset=\"UTF-8\">" +
                            "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0\">" +
                            "<title>" + TextUtils.htmlEncode(textMsg.length() > 50 ? textMsg.substring(0, 50) : textMsg) + "</title>" +
                            "</head>" +
                            "<body>" +
                            TextUtils.htmlEncode(textMsg) +
                            "</body>" +
                            "</html>";
                    fileWriter.write(html);
                    fileWriter.flush();
                    LogUtils.d("ChatDetailPresenter", "文本消息 written to file successfully.");
                } catch (IOException e) {
                    e.printStackTrace();
                    writeOk = 0;
                }
                // writeOk drops to 0 only when writing throws. In that case txtUrl is empty and
                // the upload is skipped with a failure toast.
                if (writeOk != 0)
                    txtUrl = filePath;
                else
                    txtUrl = "";
                if (!TextUtils.isEmpty(txtUrl)) {
                    // The lambda needs an effectively final copy of the local path. The size and
                    // the display name come from this local file, while the URL comes from the
                    // upload result.
                    String finalTxtUrl = txtUrl;
                    FileUtil.upLoad(txtUrl, new XHRequestCallBack.XHUploadCallBack() {
                        @Override
                        public void success(int code, String filePath) {
                            LogUtils.d("ChatDetailPresenter", "上传文本文件路径 filePath：" + filePath);
                            try {
                                resource.setFileLength(FilePathUtil.getFileSize(finalTxtUrl));
                            } catch (Exception e) {
                                Log.d("ChatDetailPresenter","文本笔记文件大小获取失败");
                            }
                            resource.setFileUrl(filePath);
                            String fileName = FilePathUtil.getFileName(finalTxtUrl);
                            resource.setName(fileName);
                            resource.setExtension("html");
                            resource.setResourceType(ResourceType.TEXT_NOTE.getResourceType());
                            // 发起收藏网络请求
                            List<Resource> resources = new ArrayList<>();
                            resources.add(resource);
                            // The collect request is sent only after the upload succeeds. On
                            // failure nothing is collected and only a toast is shown.
                            chatDetailModel.collectToResource(new ResourceList(resources));
                        }

                        @Override
                        public void failed(int code, String msg) {
                            LogUtils.d("ChatDetailPresenter", "code = " + code + ", msg = " + msg);
                            ToastUtil.showToastMessage("文件 上传 失败,code:" + code + ",msg:" + msg);
                        }
                    });
                } else {
                    ToastUtil.showToastMessage("消息收藏失败");
                }
            }
        }
        //图片消息
        else if (TextUtils.equals(chatMsg.getType(), "SINGLE_IMAGE") ||
                TextUtils.equals(chatMsg.getType(), "GROUP_IMAGE")) {
            if (!TextUtils.isEmpty(textMsg)) {
                // The size is read from the local image path, and a failure only logs. The
                // resource is still collected, just without a length.
                ImageMsgBean imageMsgBean = GsonUtil.fromJson(ImageMsgBean.class, textMsg);
                if (imageMsgBean != null) {
                    String serverUrl = imageMsgBean.getServerimgUrl();
                    if (!TextUtils.isEmpty(serverUrl)) {
                        try {
                            resource.setFileLength(FilePathUtil.getFileSize(imageMsgBean.getLocalimgUrl()));
                        } catch (Exception e) {
                            LogUtils.d("ChatDetailPresenter","获取图片大小失败e:"+e.getMessage());
                        }
                        resource.setFileUrl(serverUrl);
                        String fileName = FilePathUtil.getFileName(serverUrl);
                        resource.setName(fileName);
                        // The extension is whatever follows the last dot. "a/b/photo.jpg" gives
                        // "jpg". A URL with no dot gives the whole URL.
                        String[] split = serverUrl.split("\\.");
                        resource.setExtension(split[split.length - 1]);
                        resource.setResourceType(ResourceType.IMAGE.getResourceType());

                        List<Resource> resources = new ArrayList<>();
                        resources.add(resource);
                        chatDetailModel.collectToResource(new ResourceList(resources));
                    }
                }
            }
        }
        //笔记消息
        else if (TextUtils.equals(chatMsg.getType(), "SINGLE_NOTE") ||
                TextUtils.equals(chatMsg.getType(), "GROUP_NOTE")) {
            if (!TextUtils.isEmpty(textMsg)) {
                NoteMsgBean noteMsgBean = GsonUtil.fromJson(NoteMsgBean.class, textMsg);
                if (noteMsgBean != null) {
                    String serverUrl = noteMsgBean.getServerimgUrl();
                    if (!TextUtils.isEmpty(serverUrl)) {
                        try {
                            resource.setFileLength(FilePathUtil.getFileSize(noteMsgBean.getLocalimgUrl()));
                        } catch (Exception e) {
                            LogUtils.d("ChatDetailPresenter","获取便签图片大小失败e:"+e.getMessage());
                        }
                        resource.setFileUrl(serverUrl);
                        String fileName = FilePathUtil.getFileName(serverUrl);
                        resource.setName(fileName);
                        String[] split = serverUrl.split("\\.");
                        resource.setExtension(split[split.length - 1]);
                        resource.setResourceType(ResourceType.HANDWRITTEN_NOTE.getResourceType());

                        //描述
                        HandWritingNoteUtil.getCollectBean(noteMsgBean, sessionId,
                                new HandWritingNoteUtil.IHandWritingNoteBeanCallback() {
                                    @Override
                                    public void onBeanCallback(HandWritingNoteBean bean) {
                                        if(bean != null){
                                            resource.setDescription(GsonUtil.toJsonStr(bean));
                                            //主体
                                            List<Resource> resources = new ArrayList<>();
                                            resources.add(resource);
                                            chatDetailModel.collectToResource(new ResourceList(resources));
                                        }else{
                                            ToastUtil.showToastMessage("数据错误,收藏失败!");
                                            LogUtils.d("xhhyj","数据错误,收藏失败!sessionId:"+sessionId+",noteId:"+noteMsgBean.getNoteId());
                                        }


                                    }
                                });
                    }
                }
            }
        }
        //音频消息
        else if (TextUtils.equals(chatMsg.getType(), "SINGLE_AUDIO") ||
                TextUtils.equals(chatMsg.getType(), "GROUP_AUDIO")) {
            if (!TextUtils.isEmpty(textMsg)) {
                VoiceMsgBean voiceMsgBean = GsonUtil.fromJson(VoiceMsgBean.class, textMsg);
                if (voiceMsgBean != null) {
                    String serverUrl = voiceMsgBean.getServerpath();
                    if (!TextUtils.isEmpty(serverUrl)) {
                        // Audio stores a duration instead of a file size.
                        resource.setTimeLength(voiceMsgBean.getVoicelength());
                        resource.setFileUrl(serverUrl);
                        String fileName = FilePathUtil.getFileName(serverUrl);
                        resource.setName(fileName);
                        String[] split = serverUrl.split("\\.");
                        resource.setExtension(split[split.length - 1]);
                        resource.setResourceType(ResourceType.AUDIO.getResourceType());

                        List<Resource> resources = new ArrayList<>();
                        resources.add(resource);
                        chatDetailModel.collectToResource(new ResourceList(resources));
                    }
                }
            } else {
                // Only the audio and video branches show a toast for empty content. The other
                // types return silently.
                ToastUtil.showToastMessage("消息内容为空");
            }
        }
        //视频消息
        else if (TextUtils.equals(chatMsg.getType(), "SINGLE_VIDEO") ||
                TextUtils.equals(chatMsg.getType(), "GROUP_VIDEO")) {
            if (!TextUtils.isEmpty(textMsg)) {
                VideoMsgBean videoMsgBean = GsonUtil.fromJson(VideoMsgBean.class, textMsg);
                if (videoMsgBean != null) {
                    String serverUrl = videoMsgBean.getServerUrl();
                    if (!TextUtils.isEmpty(serverUrl)) {
                        long fileSize = videoMsgBean.getFileSize();
                        // A size of 0 in the message means it is unknown, so it is read from the
                        // local file instead. If that fails, the length stays unset.
                        if (fileSize == 0) {
                            try {
                                resource.setFileLength(FilePathUtil.getFileSize(videoMsgBean.getLocalUrl()));
                            } catch (Exception e) {
                                LogUtils.d("ChatDetailPresenter","获取视频大小失败e:"+e.getMessage());
                            }
                        } else {
                            resource.setFileLength(fileSize);
                        }
                        resource.setFileUrl(serverUrl);
                        String fileName = FilePathUtil.getFileName(serverUrl);
                        resource.setName(fileName);
                        String[] split = serverUrl.split("\\.");
                        resource.setExtension(split[split.length - 1]);
                        resource.setResourceType(ResourceType.VIDEO.getResourceType());
                        List<Resource> resources = new ArrayList<>();
                        resources.add(resource);

                        // 发起收藏网络请求
                        chatDetailModel.collectToResource(new ResourceList(resources));
                    }
                }
            } else {
                ToastUtil.showToastMessage("消息内容为空");
            }
        }
        //资源消息
        else if (TextUtils.equals(chatMsg.getType(), "SINGLE_RES") ||
                TextUtils.equals(chatMsg.getType(), "GROUP_RES")) {
            if (!TextUtils.isEmpty(textMsg)) {
                WebViewJsBean webViewJsBean1 = GsonUtil.fromJson(WebViewJsBean.class, textMsg);
                if (webViewJsBean1 != null) {
                    // The file URL, extension, type and note come from the server record for this
                    // id. The size and name come from the message itself.
                    requestResourceInfo(webViewJsBean1.getId(), res -> {
                        //大小取消息中的数据
                        resource.setFileLength(webViewJsBean1.getSize());
                        resource.setFileUrl(res.getFileUrl());
                        resource.setName(webViewJsBean1.getName());
                        resource.setExtension(res.getExtension());
                        resource.setResourceType(res.getResourceType());
                        if (res.getNote() != null) {
                            resource.setDescription(res.getNote().toString());
                        }

                        List<Resource> resources = new ArrayList<>();
                        resources.add(resource);
                        chatDetailModel.collectToResource(new ResourceList(resources));
                    });
                }
            }
        }
    }

    public void deleteMsgList(List<ChatMsg> list) {
        String sessionTypeTmp;
        // Assist sessions are always deleted as SINGLE. Otherwise the loaded session's type is
        // used, falling back to the stored sessionType when session is null.
        if (RoleManager.isAssistForStuTea(sessionId)){
            sessionTypeTmp = "SINGLE";
        }else {
            if (session == null){
                LogUtils.d("ChatDetailPresenter","session is null!");
                sessionTypeTmp = sessionType;
            }else {
                sessionTypeTmp = session.getSessionType();
            }
        }
        chatMessageModel.batchConfirmDeleteMsg(sessionId, sessionTypeTmp, list, new DataCallback<Unit>() {
            @Override
            public void onSuccess(Unit unit) {
                if(mView != null)
                    mView.msgDeleteUpdateUI();
            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
                if(mView != null)
                    mView.msgDeleteFail(msg);
            }
        });
    }




    /**
     * 判断当前群成员是否为当前用户的家长
     */
    public boolean isParents() {
        // Returns false without caching when there is no session yet, so a later call after
        // sessionId is set still queries the database.
        if (sessionId == null) {
            return false;
        }
        // The database answer is cached for the life of the presenter. A later change in the
        // contact data is not picked up.
        if (isSelfParents == null) {
            isSelfParents = contactDaoHelper.isSelfParent(sessionId);
        }
        return isSelfParents;
    }

    public void isGuideTea(){
        if(sessionId == null){
            return;
        }
        // The session is read on the database executor, and the view call is switched back to the
        // main thread. The call is made only for sessions whose group menu type is
        // "INSTRUCTOR_STU".
        AppExecutors.ExecutorDB.execute(new Runnable() {
            @Override
            public void run() {
                Session session = sessionDaoHelper.getSessionById(sessionId);
                if(session == null){
                    return;
                }
                if(TextUtils.equals(session.getGroupMenuType(), "INSTRUCTOR_STU")) {
                    if (mView != null) {
                        AppExecutors.mMainThread.execute(new Runnable() {
                            @Override
                            public void run() {
                                mView.voiceCall(sessionId,true);
                            }
                        });
                    }
                }
            }
        });

    }

    /**
     * 判断当前群成员是否为当前用户的老师
     */
    public boolean isSelfTeacher() {
        if (sessionId == null) {
            return false;
        }
        if (isSelfTeacher == null) {
            isSelfTeacher = contactDaoHelper.isSelfTeacher(sessionId);
        }
        return isSelfTeacher;
    }

    /**
     * 判断该群成员是否为老师角色
     *
     * @param teacherId 传入群成员id
     */
    public boolean isTeacherRole(String teacherId) {
        return contactDaoHelper.isTeacherRole(teacherId);
    }

    public void updateChatControlStatus() {
        // Restrictions apply only to a student in a SINGLE chat with their own parent. Every other
        // case enables talking.
        if (RoleManager.isStudent() && "SINGLE".equals(sessionType)) {
            // These calls fill the cached Boolean fields that are unboxed on the next line.
            if (isSelfParents == null) {
                isParents();
            }
            if (isSelfParents) {
                if (isSelfTeacher == null) {
                    isSelfTeacher();
                }
                if (mView != null) {
                    if (isSelfTeacher) {
                        mView.setEnableTalk(true);
                    } else {
                        //若为非教管老师 则根据家长禁言设置判断是否禁言
                        mView.setEnableTalk(AssociatedParentRepository.Companion.getInstance().enableTalk(Long.parseLong(sessionId)));
                    }
                }
            } else {
                if (mView != null) {
                    mView.setEnableTalk(true);
                }
            }
        } else {
            if (mView != null) {
                mView.setEnableTalk(true);
            }
        }
    }

    public void setTopMsgId(long topMsgId) {
        this.topMsgId = topMsgId;
    }

    public long getTopMsgId() {
        return topMsgId;
    }

    public void topOrNotMsg(ChatMsg msg, Boolean status) {
        long tmp = msg.getMsgId();
        // Pinning sends the given message's id. Unpinning ignores msg and sends the currently
        // pinned id held in topMsgId.
        if (!status)
            tmp = topMsgId;
        long finalTmp = tmp;
        // The session id and message id are sent as int. Ids above Integer.MAX_VALUE would be
        // truncated by the cast, and a non-numeric sessionId throws.
        chatMessageModel.topMsgOrNot(Integer.parseInt(sessionId), (int) tmp, status ? 1 : 0, new DataCallback<String>() {
            @Override
            public void onSuccess(String s) {
                if (mView != null) {
                    ChatGroupListResBean.StickMsg stickMsg = null;
                    if (status) {
                        // topMsgId and the StickMsg are set only when pinning. On unpin the view
                        // gets a null StickMsg with status false.
                        topMsgId = finalTmp;
                        stickMsg = new ChatGroupListResBean.StickMsg();
                        stickMsg.setMessageType(msg.getType());
                        stickMsg.setContent(msg.getContent());
                        stickMsg.setUserName(UserInfo.getUserName());
                        stickMsg.setUserId(Long.parseLong(UserInfo.getUserId()));
                    }
                    mView.setTopMsgOrNot(stickMsg, status);
                    // After a pin change, one max-message-id check is requested so the session can
                    // pick up the change.
                    CheckMaxMsgTask task = getSessionMaxMsgIdTask();
                    if (task != null) {
                        LogUtils.d("ChatDetailPresenter", "after top ,sessionMaxMsgIdTask request count 1");
                        task.request(1L);
                    }
                }
            }
        });


    }


    public boolean checkHasChatMsg() {
        // The local message key has the form sessionId + "_" + msgId, so session "12" with pinned
        // message 345 checks "12_345".
        return chatMessageModel.checkExist(sessionId + "_" + topMsgId);
    }


    public void jumpToThisMsg() {
        // Runs off the main thread because it loads from the local store. The view is touched only
        // inside runOnMain.
        executorService.execute(() -> {
            // The second item of the current adapter list is used as the start point for loading
            // up to the pinned message.
            ChatMsg startMsg = ListUtils.sndItem(((IChatDetailView) mView).getAdapterList());

            List<ChatMsg> list = chatMessageModel.loadLocationMsgList(topMsgId, startMsg, sessionId);

            // Contact info, duplicates and unread voice flags are all handled on the loaded list
            // before it reaches the view, so the view receives a list that is already cleaned.
            checkUpdateContactInfo(list);
            removeRepeatedMsg(list);
            checkUnReadVoiceMsg(list);

            ViewUtils.runOnMain(() -> {
                if (mView == null) {
                    return;
                }
                ((IChatDetailView) mView).onMsgHistoryBack(list);
                ((IChatDetailView) mView).hideRefreshView();
                // Sent after the history is added and the refresh view is hidden, so positioning
                // runs on the updated list.
                ContextMessage.sendMsg("POSITION_MSG", 0);
            });
        });
    }

    /**
     * 发送文件列表
     */
    public void sendFileList(WebViewJsBeanList list) {
        chatDetailModel.sendFileList(list);
    }

    // 针对微课
    public void previewMicroRecord(String recordId){
        // This overload requires mView to be both a Context and a LifecycleOwner, because it is
        // cast to each below.
        if(mView != null)
            mView.showProcessBar("加载中");
        requestResourceInfo(recordId,res->{
            LogUtils.d("ChatDetailPresenter","预览微录 suc:"+res.toString());
            String fileUrl = res.getFileUrl();
            if(mView != null) {
                //下载微课文件后播放
                HandleCwpModel model = new HandleCwpModel();
                // The download is tied to the view's lifecycle. The progress bar is hidden
                // whatever the result, and a null result only shows a toast.
                model.downloadMicroRecordFile(fileUrl, res1 -> {
                    if(mView != null)
                        mView.hideProcessBar("");
                    if (res1 != null) {
                        startPlayer((Context) mView,res1);
                    } else {
                        ToastUtil.showToastMessage("微课地址为空");
                    }

                    // The callback must return a value, so null is returned.
                    return null;
                }, (LifecycleOwner) mView);
            }
        });
    }

    /**
     * The same flow as above, but it is driven by a given activity instead of mView. Progress is
     * shown through that activity's dialog.
     */
    public void previewMicroRecord(String recordId , CompactMvpActivity lifecycleOwner){
        if(lifecycleOwner!= null)
            lifecycleOwner.showProgressDialog("加载中");
        requestResourceInfo(recordId,res->{
            LogUtils.d("ChatDetailPresenter","预览微录 suc:"+res.toString());
            String fileUrl = res.getFileUrl();
            if(lifecycleOwner != null) {
                //下载微课文件后播放
                HandleCwpModel model = new HandleCwpModel();
                model.downloadMicroRecordFile(fileUrl, res1 -> {
                    if(lifecycleOwner != null)
                        lifecycleOwner.hideProgressDialog();
                    if (res1 != null) {
                        startPlayer(lifecycleOwner,res1);
                    } else {
                        ToastUtil.showToastMessage("微课地址为空");
                    }

                    return null;
                }, lifecycleOwner);
            }
        });
    }


}
