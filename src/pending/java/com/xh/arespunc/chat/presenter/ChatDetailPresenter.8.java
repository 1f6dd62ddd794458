package com.xh.arespunc.chat.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import com.lzy.imagepicker.bean.ImageItem;
import com.xh.arespunc.bean.GroupNoteStatusResponse;
import com.xh.arespunc.bean.GroupPicBean;
import com.xh.arespunc.bean.GroupShieldInfo;
import com.xh.arespunc.bean.GroupStatusInfo;
import com.xh.arespunc.bean.ImageMsgBean;
import com.xh.arespunc.bean.VideoMsgBean;
import com.xh.arespunc.chat.beans.GroupResourceBean;
import com.xh.arespunc.chat.beans.PersonResourceBean;
import com.xh.arespunc.chat.beans.ResourceResBeanItem;
import com.xh.arespunc.chat.beans.SaveGroupFileBean;
import com.xh.arespunc.chat.beans.SaveGroupFileBeanItem;
import com.xh.arespunc.chat.model.ChatMessageModel;
import com.xh.arespunc.chat.model.SaveGroupFileModel;
import com.xh.arespunc.chat.view.CameraActivity;
import com.xh.arespunc.chat.view.ChatDetailActivity;
import com.xh.arespunc.chat.view.HandWritingNoteActivity;
import com.xh.arespunc.chat.view.IChatDetailView;
import com.xh.arespunc.chat.view.VoiceOAReadyActivity;
import com.xh.arespunc.entity.ContactDaoHelper;
import com.xh.arespunc.entity.SessionDaoHelper;
import com.xh.arespunc.requestbean.ChatMsgHistoryReqBean;
import com.xh.arespunc.share.bean.WebViewJsBean;
import com.xh.arespunc.ui.manager.RoleManager;
import com.xh.common.constants.UserInfo;
import com.xh.common.db.ChatMsg;
import com.xh.common.db.Contact;
import com.xh.common.db.Session;
import com.xh.common.http.DataCallback;
import com.xh.common.http.NetworkReqCompact;
import com.xh.common.util.BitmapUtils;
import com.xh.common.util.FilePathUtil;
import com.xh.common.util.FileUtil;
import com.xh.common.util.GsonUtil;
import com.xh.common.util.ToastUtil;
import com.xh.common.util.VoiceCallSignalingHelper;
import com.xh.sync.SyncImageActivity;
import com.xh.xhcore.common.base.XhBaseApplication;
import com.xh.xhcore.common.base.XhBasePresenter;
import com.xh.xhcore.common.http.XHRequestCallBack;
import com.xh.xhcore.common.http.strategy.LogUtils;
import com.zalnerex.agora.AgoraApiImpl;
import com.zalnerex.agora.entity.SendVoiceParams;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ChatDetailPresenter extends XhBasePresenter<IChatDetailView> implements IChatDetailPresenter<ImageItem> {

    private Session session;
    private String sessionType;
    private SessionDaoHelper sessionDaoHelper = new SessionDaoHelper();
    private ContactDaoHelper contactDaoHelper = new ContactDaoHelper();
    private String sessionId = null;
    private ChatMessageModel chatMessageModel;

    /**
     * 资源信息获取成功回调
     */
    interface IResourcePathSuccess {
        void resourcePathSuccess(ResourceResBeanItem p0);
    }

    public void getGroupStatusInfo(boolean isOpenCamera, Activity context) {
        if (TextUtils.isEmpty(sessionId)) {
            return;
        }
        if (isOpenCamera && mView != null) {
            mView.showProcessBar("");
        }
        NetworkReqCompact.INSTANCE.getGroupStatusInfo(sessionId, new DataCallback<GroupStatusInfo>() {
            @Override
            public void onSuccess(GroupStatusInfo data) {
                if (mView == null) {
                    return;
                }
                if (data != null) {
                    GroupPicBean groupPicBean = data.getPic();
                    if (groupPicBean != null) {
                        boolean allowCamera = groupPicBean.isPic();
                        GroupShieldInfo shieldInfo = data.getSilence();
                        if (shieldInfo != null && (shieldInfo.isGroupSilence() || shieldInfo.isSilence())) {
                            allowCamera = false;
                            mView.setGroupShield(true);
                        } else {
                            mView.setGroupShield(false);
                        }
                        mView.setGroupCameraStatus(allowCamera);
                        if (isOpenCamera) {
                            if (!groupPicBean.isPic()) {
                                mView.showMsg("拍照权限被关闭");
                            }
                            //隐藏载入的项目进度条
                            mView.hideProcessBar("");
                            if (allowCamera) {
                                if (context != null) {
                                    openCustomCamera(context);
                                }
                            }
                        }
                        GroupNoteStatusResponse groupNote = data.getNote();
                        if (groupNote == null) {
                            return;
                        }
                        boolean isStuNote = groupNote.getNote();
                        mView.setStuNotePermission(isStuNote);
                        boolean isProhibitedSpeech = shieldInfo != null
                                && (shieldInfo.isGroupSilence() || shieldInfo.isSilence());
                        ((ChatDetailActivity) mView).setNoteEnable(!isProhibitedSpeech && isStuNote);
                    }
                }

            }

            @Override
            public void onError(int code, String message) {
                super.onError(code, message);
                if (mView == null) {
                    return;
                }
                if (isOpenCamera) {
                    mView.hideProcessBar("");
                }
                mView.showMsg(message);
            }

        });

    }

    /**
     * 打开自定义照相机
     */
    @Override
    public void openCustomCamera(Activity context) {
        Intent intent = new Intent(context, CameraActivity.class);
        context.startActivityForResult(intent, 110);
    }


    private void startAvChat(Activity context) {
        startAvChat(context, "");
    }

    public void startAvChat(Activity context, String path) {
        LogUtils.d("path = " + path);
        String sessionId = this.sessionId;
        String sessionType = this.sessionType;
        String contentTitle = null;
        String contentFaceUrl = null;
        if ("SINGLE".equals(sessionType)) {
            Contact mContact = contactDaoHelper.getContact(sessionId);
            if (mContact != null) {
                contentTitle = mContact.getName();
                contentFaceUrl = mContact.getRole();
            }
        } else if ("GROUP".equals(sessionType)) {
            if (session != null && "ASSIST".equals(session.getGroupMenuType())) {
                contentTitle = XhBaseApplication.mContext.getString(com.xh.arespunc.R.string.little_helper);
                contentFaceUrl = null;
            }
        }
        if (!TextUtils.isEmpty(path)) {
            List<String> list = new ArrayList<>();
            list.add(path);
        }
        SyncImageActivity.OnlineAnswerData data = new SyncImageActivity.OnlineAnswerData(sessionId, sessionType, sessionId, contentFaceUrl, UserInfo.getUserId(), UserInfo.getRoles(), path);
        String sendData = GsonUtil.toJsonStr(data);
        AgoraApiImpl api = AgoraApiImpl.Companion.getInstance();
        SendVoiceParams params = (new SendVoiceParams(VoiceOAReadyActivity.class.getName(), Long.parseLong(this.sessionId), contentTitle == null ? "" : contentTitle, Long.parseLong(UserInfo.getUserId()), 1, sendData, this.sessionType != null ? this.sessionType : "SINGLE"));
        api.launchSendVoice(context, params, VoiceCallSignalingHelper.INSTANCE.getAudioCallBack());
    }


    private SaveGroupFileModel saveGroupFileModel;

    /**
     * 压缩并上传图片
     */
    @Override
    public void uploadPic(Activity context, String filepathO) {
        Observable.just(filepathO).map(new Function<String, String>() {
                    @Override
                    public String apply(String filepath) {
                        String newFilepath = BitmapUtils.compress(filepath);
                        return newFilepath;
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String filepath) {
                        //拿到压缩后的图片进行上传
                        FileUtil.upLoad(filepath, new XHRequestCallBack.XHUploadCallBack() {
                            @Override
                            public void success(int total, String responseInfo) {
                                if (TextUtils.isEmpty(responseInfo)) {
                                    LogUtils.e("文件服务器返回为空，请稍候重试。");
                                } else {
                                    FileUtil.deleteFilePath(filepath);
                                    startAvChat(context, responseInfo);
                                }
                            }

                            @Override
                            public void failed(int code, String msg) {
                                LogUtils.e("上传失败");
                            }
                        });
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    public boolean isNotice() {
        Session session = sessionDaoHelper.getSessionById(sessionId);
        if (session != null) {
            String groupMenuType = session.getGroupMenuType();
            return TextUtils.equals("NOTICE", groupMenuType);
        }
        return false;
    }

    @Override
    public void getHistoryMsgs() {
        ChatMsgHistoryReqBean reqBean = new ChatMsgHistoryReqBean();
        reqBean.setSessionType(sessionType);
        reqBean.setMsgIdBegin(-1);
        reqBean.setMsgCount(200);
        loadHistoryChatMsgList(1L, reqBean);
    }

    /**
     * 根据权限显示是否查看已读，未读
     */
    @Override
    public void checkShowReadPermission() {
        if (RoleManager.isStudent()) {//学生
            if (session != null && !session.isGroupChat()) {//群聊不查看
                chatMessageModel.getShowReadPermission(session.getId(), new DataCallback<List<String>>() {
                    @Override
                    public void onSuccess(List<String> data) {
                        if (mView != null) {
                            mView.checkShowReadPermissionComplete(hasReadPermission(data));
                        }
                    }

                    @Override
                    public void onError(int code, String message) {
                        super.onError(code, message);
                        if (mView != null) {
                            mView.checkShowReadPermissionComplete(false);
                        }
                    }
                });
            } else {
                if (mView != null) {
                    mView.checkShowReadPermissionComplete(false);
                }
            }
        } else {
            if (mView != null) {
                mView.checkShowReadPermissionComplete(true);
            }
        }
    }


    @Override
    public void getGroupFilePaths(ChatMsg chatMsg) {
        if (saveGroupFileModel == null) {
            saveGroupFileModel = new SaveGroupFileModel();
        }
        saveGroupFileModel.getAllGroupFileSpace(new XHRequestCallBack.HttpCallBack<List<SaveGroupFileBean>>() {

            @Override
            public void success(List<SaveGroupFileBean> result) {
                if (result != null && result.size() > 0) {
                    List<SaveGroupFileBeanItem> groupFiles = classifyGroupFiles(result);
                    if (mView != null && groupFiles != null && groupFiles.size() > 0) {
                        mView.setGroupFiles(groupFiles, chatMsg);
                    }
                } else {
                    ToastUtil.showToastMessage("获取到的群文件目录为空");
                    LogUtils.d("xhhyj", "获取到的群文件目录为空");
                }
            }

            @Override
            public void failed(int code, String msg) {
                LogUtils.d("xhhyj", "获取群文件目录失败code:" + code + ",msg:" + msg);
                ToastUtil.showToastMessage("获取群文件目录失败code:" + code + ",msg:" + msg);
            }
        });
    }

    @Override
    public void getPersonResource(ChatMsg chatMsg) {
        if (saveGroupFileModel == null) {
            saveGroupFileModel = new SaveGroupFileModel();
        }
        saveGroupFileModel.getAllPersonResource(new XHRequestCallBack.HttpCallBack<List<PersonResourceBean>>() {

            @Override
            public void success(List<PersonResourceBean> result) {
                List<SaveGroupFileBeanItem> personFiles = saveGroupFileModel.classifyPersonResources(result);
                if (mView != null && personFiles != null && personFiles.size() > 0) {
                    mView.setPersonResourceFiles(personFiles, chatMsg);
                }
            }

            @Override
            public void failed(int code, String msg) {
                LogUtils.d("xhhyj", "获取个人资源所有文件夹失败code:" + code + ",msg:" + msg);
                ToastUtil.showToastMessage("获取个人资源所有文件夹失败code:" + code + ",msg:" + msg);
            }
        });

    }

    @Override
    public void saveGroupFilePath(SaveGroupFileBeanItem groupFileItem, ChatMsg chatMsg) {
        if (groupFileItem == null || chatMsg == null) {
            ToastUtil.showToastMessage("数据错误");
            return;
        }
        GroupResourceBean groupResourceBean = new GroupResourceBean();
        groupResourceBean.setUserId(UserInfo.getUserId());
        groupResourceBean.setSource(2);
        groupResourceBean.setSchoolId(UserInfo.getSchoolId());
        groupResourceBean.setParentId(groupFileItem.getResourceId());
        groupResourceBean.setGroupChatId(groupFileItem.getGroupChatId());

        String content = chatMsg.getContent();
        if (TextUtils.equals(chatMsg.getType(), "SINGLE_IMAGE")
                || TextUtils.equals(chatMsg.getType(), "GROUP_IMAGE")
                || TextUtils.equals(chatMsg.getType(), "SINGLE_NOTE")
                || TextUtils.equals(chatMsg.getType(), "GROUP_NOTE")) {
            if (!TextUtils.isEmpty(content)) {
                ImageMsgBean fromJson = GsonUtil.fromJson(ImageMsgBean.class, content);
                if (fromJson != null) {
                    String serverimgUrl = fromJson.getServerimgUrl();
                    if (TextUtils.isEmpty(serverimgUrl)) {
                        return;
                    }
                    try {
                        long fileSize = FilePathUtil.getFileSize(fromJson.getLocalimgUrl());
                        groupResourceBean.setFileLength(fileSize);
                    } catch (Exception e) {
                        LogUtils.d("xhhyj", "获取图片大小失败e:" + e.getMessage());
                    }
                    groupResourceBean.setFileUrl(serverimgUrl);
                    String fileName = FilePathUtil.getFileName(serverimgUrl);
                    String[] split = serverimgUrl.split("\\.");
                    String newExtension = split[split.length - 1];
                    groupResourceBean.setName(fileName);
                    groupResourceBean.setExtension(newExtension);
                    groupResourceBean.setResourceType(7);
                    updateGroupFile(groupResourceBean, chatMsg.getMsgId());
                }
            }
        } else if (TextUtils.equals(chatMsg.getType(), "SINGLE_VIDEO")
                || TextUtils.equals(chatMsg.getType(), "GROUP_VIDEO")) {
            if (!TextUtils.isEmpty(content)) {
                VideoMsgBean fromJson = GsonUtil.fromJson(VideoMsgBean.class, content);
                if (fromJson != null) {
                    String serverUrl = fromJson.getServerUrl();
                    if (TextUtils.isEmpty(serverUrl)) {
                        return;
                    }
                    long fileSize = fromJson.getFileSize();
                    if (fileSize == 0) {
                        try {
                            fileSize = FilePathUtil.getFileSize(fromJson.getLocalUrl());
                            groupResourceBean.setFileLength(fileSize);
                        } catch (Exception e) {
                            LogUtils.d("ChatDetailPresenter", "获取视频大小失败e:" + e.getMessage());
                        }
                    } else {
                        groupResourceBean.setFileLength(fileSize);
                    }
                    groupResourceBean.setFileUrl(serverUrl);
                    String fileName = FilePathUtil.getFileName(serverUrl);
                    String[] split = serverUrl.split("\\.");
                    String newExtension = split[split.length - 1];
                    groupResourceBean.setName(fileName);
                    groupResourceBean.setExtension(newExtension);
                    groupResourceBean.setResourceType(1);
                    updateGroupFile(groupResourceBean, chatMsg.getMsgId());
                }
            } else {
                ToastUtil.showToastMessage("消息内容为空");
            }

        } else if (TextUtils.equals(chatMsg.getType(), "SINGLE_RES")
                || TextUtils.equals(chatMsg.getType(), "GROUP_RES")) {
            if (!TextUtils.isEmpty(content)) {
                WebViewJsBean jsBeanObj = GsonUtil.fromJson(WebViewJsBean.class, content);
                if (jsBeanObj != null) {
                    requestResourceInfo(jsBeanObj.getId(), new IResourcePathSuccess() {
                        @Override
                        public void resourcePathSuccess(ResourceResBeanItem item) {
                            groupResourceBean.setFileLength(jsBeanObj.getSize());
                            groupResourceBean.setFileUrl(item.getFileUrl());
                            groupResourceBean.setName(jsBeanObj.getName());
                            groupResourceBean.setExtension(item.getExtension());
                            groupResourceBean.setResourceType(item.getResourceType());
                            updateGroupFile(groupResourceBean, chatMsg.getMsgId());
                        }
                    });
                }
            }

        }

    }

    private void updateGroupFile(GroupResourceBean groupResourceBean, long msgId) {
        if (saveGroupFileModel == null) {
            saveGroupFileModel = new SaveGroupFileModel();
        }
        saveGroupFileModel.saveGroupFile(groupResourceBean, new XHRequestCallBack.HttpCallBack<String>() {
            @Override
            public void success(String s) {
                ToastUtil.showToastMessage("资源上传成功");
                LogUtils.d("xhhyj", "资源上传成功,msgId:" + msgId + ",s:" + s);
            }

            @Override
            public void failed(int code, String msg) {
                ToastUtil.showToastMessage("资源上传失败,code:" + code + ",msg:" + msg);
                LogUtils.d("xhhyj", "资源上传失败,msgId:" + msgId + ",code:" + code + ",msg:" + msg);
            }
        });
    }

    private List<SaveGroupFileBeanItem> classifyGroupFiles(List<SaveGroupFileBean> groupFiles) {
        List<SaveGroupFileBeanItem> list = new ArrayList<>();
        for (SaveGroupFileBean item : groupFiles) {
            SaveGroupFileBeanItem itemInfo = GsonUtil.fromJson(SaveGroupFileBeanItem.class, GsonUtil.toJsonStr(item));
            itemInfo.setName(item.getGroupChatName());
            list.add(itemInfo);
            List<SaveGroupFileBeanItem> fileBeanList = new ArrayList<>();
            for (SaveGroupFileBeanItem fileItem : item.getResources()) {
                if (TextUtils.equals("0", fileItem.getParentId())) {
                    setGroupFileChildren(fileItem, item.getResources());
                    fileBeanList.add(fileItem);
                }
            }
            itemInfo.setChildren(fileBeanList);
        }
        if (isGroupChat()) {
            //将当前群id对应的群文件目录放在第一位
            int currentIndex = 0;
            for (int i = 0; i < list.size(); i++) {
                if (TextUtils.equals(list.get(i).getGroupChatId(), sessionId)) {
                    currentIndex = i;
                    break;
                }
            }
            if (currentIndex > 0) {
                Collections.swap(list, currentIndex, 0);
            }
        }
        return list;
    }

    private void setGroupFileChildren(SaveGroupFileBeanItem item, List<SaveGroupFileBeanItem> allItems) {
        List<SaveGroupFileBeanItem> fileBeanList = new ArrayList<>();
        for (SaveGroupFileBeanItem groupFileItem : allItems) {
            if (TextUtils.equals(item.getResourceId(), groupFileItem.getParentId())) {
                setGroupFileChildren(groupFileItem, allItems);
                fileBeanList.add(groupFileItem);
            }
        }
        item.setChildren(fileBeanList);
    }

    private boolean hasReadPermission(List<String> data) {
        boolean hasPermission = false;
        if (data != null && data.size() > 0) {
            for (String permission : data) {
                if (TextUtils.equals("STUDENT_READ_ANNOUNCEMENT", permission)) {
                    hasPermission = true;
                }
            }
        }
        return hasPermission;
    }

    @Override
    public void createHandWriting(Context context, ChatMsg chatMsg) {
        if (null != chatMsg &&
                ((TextUtils.equals(chatMsg.getType(), "SINGLE_IMAGE")) ||
                (TextUtils.equals(chatMsg.getType(), "GROUP_IMAGE")))) {
            String content = chatMsg.getContent();
            if (!TextUtils.isEmpty(content)) {
                try {
                    ImageMsgBean imageMsgBean = GsonUtil.fromJson(ImageMsgBean.class, content);
                    Intent intent = new Intent(context, HandWritingNoteActivity.class);
                    intent.putExtra("imageCreate",imageMsgBean.getServerimgUrl());
                    context.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
