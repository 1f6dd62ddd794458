/*
 * Turns a share or forward request from the share screen into outgoing chat messages and reports
 * the outcome to an IShareAppMsgView. Each entry point picks a path from the number of recipients
 * and the user's role. A single recipient or a non-teacher gets one chat message per contact
 * through ChatMessageModel. A teacher sending to several contacts gets a single group notice from
 * NetworkReqCompact, and updateSession stores its response as a local GROUP session with one
 * member relation per id. A progress dialog is opened before the asynchronous work, and the
 * completion callbacks close it and return early once mView is null.
 */
package com.xh.arespunc.share.presenter;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.util.SparseArray;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.xh.arespunc.R;
import com.xh.arespunc.bean.AddNoteResBean;
import com.xh.arespunc.bean.ChatGroupListResBean;
import com.xh.arespunc.bean.FileChatMsgBean;
import com.xh.arespunc.bean.ForwardMsgBean;
import com.xh.arespunc.bean.ForwardSingleReqBean;
import com.xh.arespunc.bean.ForwardSingleRespBean;
import com.xh.arespunc.bean.ForwardSingleResultBean;
import com.xh.arespunc.bean.ImageItem;
import com.xh.arespunc.bean.MessagesBean;
import com.xh.arespunc.bean.NoteMsgBean;
import com.xh.arespunc.bean.NoticeGroupBean;
import com.xh.arespunc.bean.SessionsBean;
import com.xh.arespunc.bean.ShareChatMsgBase;
import com.xh.arespunc.bean.ShareGroupMsgResBean;
import com.xh.arespunc.chat.model.ChatMessageModel;
import com.xh.arespunc.entity.ChatMsgHelper;
import com.xh.arespunc.entity.SessionContactRelationHelper;
import com.xh.arespunc.entity.SessionDaoHelper;
import com.xh.arespunc.msgforward.ShareFileUploadWorker;
import com.xh.arespunc.msgforward.presenter.BatchSendingImages;
import com.xh.arespunc.requestbean.ShareGroupMsgReqBean;
import com.xh.arespunc.requestbean.UpdateNoteExtend;
import com.xh.arespunc.requestbean.UpdateNoteReqBean;
import com.xh.arespunc.share.view.IShareAppMsgView;
import com.xh.arespunc.ui.global.AppExecutors;
import com.xh.arespunc.ui.manager.RoleManager;
import com.xh.arespunc.ui.utils.ContactUtil;
import com.xh.common.base.XHApplication;
import com.xh.common.constants.UserInfo;
import com.xh.common.db.ChatMsg;
import com.xh.common.db.ChildGroupRelation;
import com.xh.common.db.Session;
import com.xh.common.db.SessionContactRelation;
import com.xh.common.http.DataCallback;
import com.xh.common.http.NetworkReqCompact;
import com.xh.common.http.RequestUrl;
import com.xh.common.util.ContextMessage;
import com.xh.common.util.GsonUtil;
import com.xh.common.util.ImageUtils;
import com.xh.common.util.ScreenUtils;
import com.xh.common.util.ToastUtil;
import com.xh.common.util.Util;
import com.xh.common.util.ViewUtils;
import com.xh.networkclient.HttpRequest;
import com.xh.xhcore.common.base.XhBaseApplication;
import com.xh.xhcore.common.base.XhBasePresenter;
import com.xh.xhcore.common.http.XHRequestCallBack;
import com.xh.xhcore.common.http.strategy.LogUtils;
import com.zalnerex.open.msg.SendMessageToXH;
import com.zalnerex.open.msg.XHResourceFileObject;
import com.pelnotor.xh_handwriting.utils.ConfigureHelper;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

/**
 * Owns its own DAO helpers and chat model, created in the constructor, and reads the view through
 * the inherited mView field, which every callback checks before touching the UI.
 */
public class ShareAppMsgPresenter extends XhBasePresenter<IShareAppMsgView> implements IShareAppMsgPresenter {
    private static final String TAG = "ShareAppMsgPresenter";
    ChatMsgHelper chatMsgHelper;
    SessionDaoHelper sessionDaoHelper;
    SessionContactRelationHelper sessionContactRelationHelper;
    /**
     * Set to true when the per-contact loop in sendForwardMsg reaches its last contact, and set
     * back to false when the final callback of that batch arrives.
     */
    private boolean executeFinish = false;
    /**
     * 多人分享到班级时，记录执行发送的次数
     */
    private int execIndex = 0;
    /**
     * Stays null while no per-contact forward has failed; the first error creates it, and the list
     * is handed to forWardMsgCallBack and reset to null once the batch completes.
     */
    private ArrayList<String> errorMsgs = null;
    private ChatMessageModel chatMessageModel;

    /**
     * Stores the view passed in and builds fresh helpers, so no database helper is shared with
     * another presenter instance.
     */
    public ShareAppMsgPresenter(IShareAppMsgView mView) {
        super();
        this.mView = mView;
        chatMsgHelper = new ChatMsgHelper();
        sessionDaoHelper = new SessionDaoHelper();
        sessionContactRelationHelper = new SessionContactRelationHelper();
        chatMessageModel = new ChatMessageModel();
    }

    /**
     * 创建分享消息的数据结构
     *
     * @param extras 拓展数据
     * @return 消息的JSON字符串，shareType为空时返回空串
     */
    public static String createSendData(Bundle extras) {
        // A null shareType is the only case that yields the empty string. An unknown shareType
        // falls through the switch and still produces a document whose content is an empty object.
        // For shareType "EXAM_LINK" with examId "7", the result is
        // {"shareType":"EXAM_LINK","content":"{\"examId\":\"7\",...}"}.
        String shareType = extras.getString("shareType");
        JsonObject doc = new JsonObject();
        JsonObject content = new JsonObject();
        boolean error = false;
        if (shareType != null) {
            switch (shareType) {
                case "HOME_WORK":
                    addPropertyForHomework(extras, content);
                    break;
                case "HOME_WORK_NEW":
                    addPropertyForHomework(extras, content);
                    addPropertyFromExtra(content, "dataUri", extras);
                    break;
                case "HOME_ANSWER_SHEET":
                    addPropertyForHomework(extras, content);
                    addPropertyFromExtra(content, "dataUri", extras);
                    break;
                case "MCRO_COURSE":
                    addPropertyFromExtra(content, "courseId", extras);
                    addPropertyFromExtra(content, "courseTitle", extras);
                    addPropertyFromExtra(content, "courseSubTitle", extras);
                    addPropertyFromExtra(content, "url", extras);
                    addPropertyFromExtra(content, "courseDuration", extras);
                    addPropertyFromExtra(content, "courseDate", extras);
                    addPropertyFromExtra(content, "microTitle", extras);
                    addPropertyFromExtra(content, "userName", extras);
                    addPropertyFromExtra(content, "lectureId", extras);
                    addPropertyFromExtra(content, "topicId", extras);
                    addPropertyFromExtra(content, "workId", extras);
                    break;
                case "EXAM_LINK":
                    addPropertyFromExtra(content, "examId", extras);
                    addPropertyFromExtra(content, "examTitle", extras);
                    addPropertyFromExtra(content, "examDate", extras);
                    addPropertyFromExtra(content, "examCreatorId", extras);
                    addPropertyFromExtra(content, "examCreatorName", extras);
                    addPropertyFromExtra(content, "dataUri", extras);
                    break;
                default:
                    break;
            }
        } else {
            error = true;
        }
        // The error flag is raised only by the null-shareType branch, so every non-null type
        // reaches the serialisation below.
        if (error) {
            return "";
        }
        addPropertyFromExtra(doc, "shareType", extras);
        // The content object is stored as a serialised string inside doc, not as a nested object,
        // so a reader must parse it a second time.
        doc.addProperty("content", content.toString());
        return doc.toString();
    }

    //家庭作业数据封装
    private static void addPropertyForHomework(Bundle extras, JsonObject doc) {
        addPropertyFromExtra(doc, "homeWorkId", extras);
        addPropertyFromExtra(doc, "homeWorkTitle", extras);
        addPropertyFromExtra(doc, "homeWorkCreator", extras);
        addPropertyFromExtra(doc, "homeWorkDate", extras);
    }

    /**
     * Extras that are missing come back as null from getString, and Gson's addProperty records
     * them as JSON null, so the key is still present. Only courseTitle gets the fallback text when
     * it is null or empty.
     */
    private static void addPropertyFromExtra(JsonObject doc, String key, Bundle extras) {
        String value = extras.getString(key);
        if ("courseTitle".equals(key) && TextUtils.isEmpty(value))
            value = "微课";
        doc.addProperty(key, value);
    }

    /**
     * Replaces any tags already on the request with a single groupType tag. For example, groupType
     * 4 gives [{key:"groupType", value:"4"}]. Callers pass either the screen position or the fixed
     * value 4.
     */
    public static void setChatGroupTags(int groupType, ShareGroupMsgReqBean requestBean) {
        List<ShareGroupMsgReqBean.TagsBean> tagsBeans = new ArrayList<>();
        ShareGroupMsgReqBean.TagsBean tagsBean = new ShareGroupMsgReqBean.TagsBean();
        tagsBean.setKey("groupType");
        tagsBean.setValue(String.valueOf(groupType));
        tagsBeans.add(tagsBean);
        requestBean.setTags(tagsBeans);
    }

    @Override
    public void onActivityCreated() {

    }

    /**
     * Collects the contact ids in list order and lets ContactUtil build the JSON array that the
     * success callbacks hand to onShareSuccess as a string.
     */
    private JsonArray getShareResult(List<ChildGroupRelation> selectIds) {
        ArrayList<String> arrayList = new ArrayList(selectIds.size());
        for (int i = 0; i < selectIds.size(); i++) {
            ChildGroupRelation obj = selectIds.get(i);
            arrayList.add(obj.getContactId());
        }
        return ContactUtil.getContactListFromGroupOrSingleStu(arrayList, false);
    }

    /**
     * Flattens the sparse array in index order and keeps only the first entry for each contact id.
     * For example, key 1 holding [A,B] and key 2 holding [B,C] yields [A,B,C]. The ids list is
     * searched linearly for each contact.
     */
    public List<ChildGroupRelation> selectContactList(SparseArray<List<ChildGroupRelation>> selectContactMap) {
        List<ChildGroupRelation> selectList = new ArrayList<>();
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < selectContactMap.size(); i++) {
            List<ChildGroupRelation> contactMsgList = selectContactMap.get(selectContactMap.keyAt(i));
            for (ChildGroupRelation contactMsg : contactMsgList) {
                String id = contactMsg.getContactId();
                if (!ids.contains(id)) {
                    ids.add(id);
                    selectList.add(contactMsg);
                }
            }
        }
        return selectList;
    }

    /**
     * Rebuilds the SDK request from the bundle, wraps the resource in a FileChatMsgBean inside a
     * ShareChatMsgBase tagged "FILE", and sends it either per contact or as one group notice.
     * Payloads that are not an XHResourceFileObject only produce a toast.
     */
    private void sendFileMsg(final Bundle extras, final List<ChildGroupRelation> contactMsgList) {
        if (contactMsgList == null || contactMsgList.size() == 0) {
            return;
        }
        if (mView == null) {
            return;
        }
        SendMessageToXH.Req req = new SendMessageToXH.Req();
        req.fromBundle(extras);
        if (req.message != null && req.message.mediaObject instanceof XHResourceFileObject) {
            XHResourceFileObject object = (XHResourceFileObject) req.message.mediaObject;
            ShareChatMsgBase msgBase = new ShareChatMsgBase();
            msgBase.sourcePackageName = req.packageName;
            msgBase.sourceAppName = extras.getString("appName");
            msgBase.shareType = "FILE";

            String resourceId = object.getResourceId();
            FileChatMsgBean fileChatMsgBean = new FileChatMsgBean();
            fileChatMsgBean.setFileName(req.message.title);
            fileChatMsgBean.setFileDesc(req.message.description);
            fileChatMsgBean.setFileSecDesc(req.message.subDescription);
            fileChatMsgBean.setBusinessId(object.getResourceId());
            fileChatMsgBean.setSuffix(object.getResourceType());
            // The open_app action, its data URI, extra data, target package and the "vfs" type are
            // filled only when the resource names an app to open; otherwise the file bean carries
            // just the name, descriptions, id and suffix.
            if (object.getResourceActionApp() != null) {
                fileChatMsgBean.setAction("open_app");
                fileChatMsgBean.setDataUri(object.getResourceActionApp().appPageDataUri);
                fileChatMsgBean.setExtra(object.getResourceActionApp().appPageExtraData);
                fileChatMsgBean.setTargetPackageName(object.getResourceActionApp().appId);
                fileChatMsgBean.setType("vfs");
            }
            msgBase.content = GsonUtil.toJsonStr(fileChatMsgBean);

            mView.showProcess("分享中");
            final String sendResult = GsonUtil.toJsonStr(msgBase);
            // One message per contact is used for a single recipient or for any non-teacher. Only
            // a teacher with several recipients takes the group-notice branch.
            if (contactMsgList.size() == 1 || !RoleManager.isTeacher()) {
                // One-element arrays act as mutable cells that the anonymous callbacks can update.
                // finished counts both outcomes, and failure holds the most recent error text, or
                // null while nothing has failed.
                final int[] finished = {0};
                final String[] failure = {null};
                for (int i = 0; i < contactMsgList.size(); i++) {
                    ChildGroupRelation obj = contactMsgList.get(i);
                    final String contactId = obj.getContactId();
                    final ChatMsg chatMsg = chatMessageModel.obtainFileMsg(sendResult, contactId);
                    final int finalI = i;
                    chatMessageModel.sendMessage(chatMsg, contactId, false, new DataCallback<Pair<ChatMsg, ChatMsg>>() {
                        @Override
                        public void onSuccess(Pair<ChatMsg, ChatMsg> data) {
                            if (mView == null) {
                                return;
                            }
                            // Every callback is counted; once all contacts have answered the
                            // dialog is closed and the result reported, as a failure if any failed.
                            finished[0]++;
                            if (finished[0] == contactMsgList.size()) {
                                mView.hideProcess();
                                if (failure[0] != null) {
                                    mView.onShareFailed(failure[0]);
                                } else {
                                    mView.onShareSuccess("");
                                }
                            }
                            // The session refresh is broadcast for each successful contact,
                            // independent of whether the batch has finished.
                            Session session = sessionDaoHelper.load(contactId);
                            ContextMessage.sendMsg("msgRefreshSession", session);
                        }

                        @Override
                        public void onError(int errCode, String errorMsg) {
                            super.onError(errCode, errorMsg);
                            if (mView == null) {
                                return;
                            }
                            LogUtils.d("sendAppMsg fail", "contactId:" + contactId + ", code:" + errCode + ",msg:" + errorMsg);
                            finished[0]++;
                            // A null error text is stored as "" so that failure[0] stays non-null
                            // and a later success callback still reports the batch as failed.
                            failure[0] = errorMsg != null ? errorMsg : "";
                            if (finished[0] == contactMsgList.size()) {
                                mView.hideProcess();
                                mView.onShareFailed(failure[0]);
                            }
                        }
                    });
                }
            } else {
                // Contact ids must be numeric strings here; Integer.valueOf throws
                // NumberFormatException otherwise. Unlike the other notice paths, this one does
                // not add the sender's own id.
                List<Integer> ids = new ArrayList<>();
                for (int i = 0; i < contactMsgList.size(); i++) {
                    ChildGroupRelation obj = contactMsgList.get(i);
                    ids.add(Integer.valueOf(obj.getContactId()));
                }
                ShareGroupMsgReqBean shareGroupMsgReqBean = new ShareGroupMsgReqBean();
                shareGroupMsgReqBean.setMsgType("GROUP_FILE");
                shareGroupMsgReqBean.setCreateTime(System.currentTimeMillis());
                shareGroupMsgReqBean.setContent(sendResult);

                shareGroupMsgReqBean.setMembers(ids);
                shareGroupMsgReqBean.setTitle("多人分享消息");
                shareGroupMsgReqBean.setResourceId(resourceId);
                // File notices always carry group type 4 rather than the caller's position.
                setChatGroupTags(4, shareGroupMsgReqBean);

                NetworkReqCompact.INSTANCE.createGroupNotice(shareGroupMsgReqBean, new DataCallback<ShareGroupMsgResBean>() {

                    @Override
                    public void onSuccess(ShareGroupMsgResBean data) {
                        if (mView == null) {
                            return;
                        }
                        // The returned group is saved locally before the dialog closes, so the new
                        // session exists when the view reacts to success.
                        updateSession(data, 4, ids);
                        mView.hideProcess();
                        mView.onShareSuccess("");
                    }

                    @Override
                    public void onError(int errCode, String errorMsg) {
                        super.onError(errCode, errorMsg);
                        if (mView == null) {
                            return;
                        }
                        mView.hideProcess();
                        mView.onShareFailed(errorMsg);
                    }
                });
            }
        } else {
            ToastUtil.showToastMessage("暂不支持该类型文件");
        }
    }

    @Override
    public void sendAppMsg(final Bundle extras, final List<ChildGroupRelation> contactMsgList, final int position) {
        if (contactMsgList == null || contactMsgList.size() == 0) {
            return;
        }
        if (mView == null) {
            return;
        }
        SendMessageToXH.Req req = new SendMessageToXH.Req();
        req.fromBundle(extras);
        if (req.message != null && req.message.mediaObject instanceof XHResourceFileObject) {
            sendFileMsg(extras, contactMsgList);
            return;
        }

        final String shareType = extras.getString("shareType");
        String content;
        // For IMAGE the bundle's content is already a JSON list of ImageItem; every other type is
        // built by createSendData, which returns "" when shareType is missing.
        if ("IMAGE".equals(shareType)) {
            content = extras.getString("content");
        } else {
            content = ShareAppMsgPresenter.createSendData(extras);
        }
        LogUtils.d("ShareAppMsgPresenter", "分享图片的集合内容 content = " + content);
        //文件分享设置
        final boolean fileShare = extras.getBoolean("fileShare");
        final String msgContent = extras.getString("msgContent");
        final String msgType = extras.getString("msgType");
        boolean isMulti = contactMsgList.size() != 1;
        List<Integer> ids = new ArrayList<>();
        // forwardId holds the same ids as strings, in the same order, for the upload worker and
        // the groupForward broadcast.
        String[] forwardId = new String[contactMsgList.size()];
        for (int i = 0; i < contactMsgList.size(); i++) {
            ChildGroupRelation obj = contactMsgList.get(i);
            String idStr = obj.getContactId();
            ids.add(Integer.valueOf(idStr));
            forwardId[i] = idStr;
        }

        // Empty content means either a file share, a group forward or malformed data. None of
        // these paths opens the progress dialog, so each can return without closing one.
        if (TextUtils.isEmpty(content)) {
            //文件分享处理

            if (fileShare) {
                LogUtils.d(TAG, "文件分享内容 content = " + msgContent + "msgType:" + msgType);

                ShareFileUploadWorker.Companion.startUploadAndForward(forwardId, msgContent, msgType);

                ContextMessage.sendMsg("need_finish", null);
                // The view must be an Activity here; the cast fails for any other implementation.
                // The screen is closed right after the upload worker is started.
                Activity activity = (Activity) mView;
                activity.onBackPressed();
            } else {
                //是否群发处理
                if (extras.getBoolean("groupShare")) {
                    ContextMessage.sendMsg("groupForward", forwardId);
                } else {
                    ToastUtil.showToastMessage("数据格式错误，请联系学海老师");
                }
            }
            return;
        }

        // The dialog is opened only after the empty-content check, so every path below is
        // responsible for hiding it.
        mView.showProcess("分享中");

        //多张图片对外文件分享
        if ("IMAGE".equals(shareType)) {
            try {
                List<ImageItem> listImages = GsonUtil.toObjectList(content, ImageItem.class);
                if (null != listImages && listImages.size() > 0) {
                    BatchSendingImages batchSendingImages;
                    // Non-teachers and single recipients get per-contact image messages through
                    // BatchSendingImages.create. A teacher with several recipients gets a notice
                    // of group type 4 built by createForNotice.
                    if (!RoleManager.isTeacher() || !isMulti) {
                        final List<String> ids2 = new ArrayList<>();
                        for (int i = 0; i < ids.size(); i++) {
                            ids2.add(String.valueOf(ids.get(i)));
                        }
                        batchSendingImages = BatchSendingImages.create(ids2, listImages, true);
                    } else {
                        // The sender's own id is appended to the member list for the notice, which
                        // also changes the shared ids list.
                        ids.add(Integer.valueOf(UserInfo.intUserId()));
                        batchSendingImages = BatchSendingImages.createForNotice(4, ids, listImages, false);
                    }
                    batchSendingImages.start(new BatchSendingImages.Listener() {
                        // Stays null until an upload or send failure is recorded. Writes are
                        // posted to the main thread, as is onFinish, so onFinish sees every
                        // failure that was posted before it.
                        private String failedMsg;

                        @Override
                        public void onMsgSendFailed(int curSend, String content, int total, String errorMsg) {
                            // Per-image send failures are recorded; onFinish reports a failure if
                            // any image failed.
                            AppExecutors.mMainThread.execute(() -> {
                                failedMsg = content != null ? content : "";
                            });
                        }

                        @Override
                        public void onFinish(int total) {
                            AppExecutors.mMainThread.execute(() -> {
                                if (mView == null) {
                                    return;
                                }
                                mView.hideProcess();
                                if (failedMsg != null) {
                                    mView.onShareFailed(failedMsg);
                                    return;
                                }
                                // The image path reports success with null instead of the contact
                                // JSON array used by the other paths, and also shows its own
                                // toast.
                                mView.onShareSuccess(null);
                                ToastUtil.showToastMessage("分享成功");
                            });
                        }

                        @Override
                        public void onUploadFileFailed(int errorCode) {
                            AppExecutors.mMainThread.execute(() -> {
                                failedMsg = "图片上传失败";
                            });
                        }
                    });
                }
            } catch (Exception e) {
                LogUtils.e("数据转化失败, e = " + e.getMessage());
                mView.hideProcess();
                mView.onShareFailed("数据格式存在问题，请联系学海老师");
            }
            return;
        }

        // With one contact the share goes as a direct chat message. putSession ensures a SINGLE
        // session for that contact exists before sending, so the later refresh broadcast has a
        // session to show.
        if (contactMsgList.size() == 1) {
            final String contactId = contactMsgList.get(0).getContactId();
            final Session session = sessionDaoHelper.putSession(contactId, "SINGLE");
            final ChatMsg chatMsg = chatMessageModel.obtainShareAppMsg(content, contactId);
            chatMessageModel.sendMessage(chatMsg, contactId, false, new DataCallback<Pair<ChatMsg, ChatMsg>>() {
                @Override
                public void onSuccess(Pair<ChatMsg, ChatMsg> data) {
                    LogUtils.d("sendAppMsg suc", "contactId:" + contactId + ", msg:" + chatMsg.getContent());
                    if (mView == null) {
                        return;
                    }
                    JsonArray jsonArray = getShareResult(contactMsgList);
                    mView.hideProcess();
                    mView.onShareSuccess(jsonArray.toString());
                    ContextMessage.sendMsg("msgRefreshSession", session);
                }

                @Override
                public void onError(int errCode, String errorMsg) {
                    super.onError(errCode, errorMsg);
                    LogUtils.d("sendAppMsg fail", "contactId:" + contactId + ", code:" + errCode + ",msg:" + errorMsg);
                    // The failed message is persisted with status -1 before the view check, so the
                    // local record is updated even if the screen is already gone.
                    updateMsgStatus(chatMsg, -1);
                    if (mView == null) {
                        return;
                    }
                    mView.hideProcess();
                    mView.onShareFailed(errorMsg);
                }
            });
        } else {
            // With several contacts this path always creates a notice, whatever the role, and the
            // sender's own id joins the members.
            ids.add(Integer.valueOf(UserInfo.intUserId()));
            ShareGroupMsgReqBean shareGroupMsgReqBean = new ShareGroupMsgReqBean();
            shareGroupMsgReqBean.setMsgType("GROUP_APP");
            shareGroupMsgReqBean.setCreateTime(System.currentTimeMillis());
            shareGroupMsgReqBean.setContent(content);
            shareGroupMsgReqBean.setMembers(ids);
            shareGroupMsgReqBean.setTitle("多人分享消息");

            ShareAppMsgPresenter.setChatGroupTags(position, shareGroupMsgReqBean);
            NetworkReqCompact.INSTANCE.createGroupNotice(shareGroupMsgReqBean, new DataCallback<ShareGroupMsgResBean>() {

                @Override
                public void onSuccess(ShareGroupMsgResBean data) {
                    // The group session is stored before the view check, so a closed screen still
                    // leaves the local data consistent with the server.
                    updateSession(data, position, ids);
                    JsonArray jsonArray = getShareResult(contactMsgList);
                    if (mView == null) {
                        return;
                    }
                    mView.hideProcess();
                    mView.onShareSuccess(jsonArray.toString());
                }

                @Override
                public void onError(int errCode, String errorMsg) {
                    super.onError(errCode, errorMsg);
                    if (mView == null) {
                        return;
                    }
                    mView.hideProcess();
                    mView.onShareFailed(errorMsg);
                }
            });
        }
    }

    @Override
    public void forwardSingleMsg(String type, String content, List contactMsgList, int position, String sessionId) {
        if (contactMsgList == null || contactMsgList.size() == 0) {
            return;
        }
        if (mView == null) {
            return;
        }
        mView.showProcess("转发中...");
        AppExecutors.ExecutorDB.execute(() -> {
            List<ChatMsg> sendChatMsg = new ArrayList<>();
            MessagesBean bean = new MessagesBean(content, type);
            // Unlike the other entry points, this one uses UserInfo.isTeacher to decide the
            // multi-recipient case.
            boolean isMulit = contactMsgList.size() >= 2 && UserInfo.isTeacher() ? true : false;
            String groupId = isMulit ? Util.getUUID() : "";
            List<SessionsBean> sessionsBean = new ArrayList<>();
            for (int i = 0; i < contactMsgList.size(); i++) {
                ChildGroupRelation bean1 = (ChildGroupRelation) contactMsgList.get(i);
                if (isMulit) {
                    sessionsBean.add(new SessionsBean("SINGLE", bean1.getContactId(), isMulit, groupId));
                } else {
                    ChatMsg chatMsg = chatMessageModel.obtainChatMsg(content, ChatMsg.convertType(type, false), bean1.getContactId());
                    Session session = sessionDaoHelper.putSession(bean1.getContactId(), "SINGLE");
                    chatMessageModel.updateSessionLatestMsg(chatMsg, session);
                    sendChatMsg.add(chatMsg);
                    sessionsBean.add(new SessionsBean(session.getSessionType(), session.getId(), false, chatMsg.getToken()));
                }
            }
            NoticeGroupBean noticeGroup = null;
            if (isMulit) {
                List<ChatGroupListResBean.TagsBean> tags = new ArrayList<>();
                ChatGroupListResBean.TagsBean tagsBean = new ChatGroupListResBean.TagsBean();
                tagsBean.setKey("groupType");
                tagsBean.setValue(String.valueOf(position));
                tags.add(tagsBean);
                noticeGroup = new NoticeGroupBean(tags, groupId, XhBaseApplication.mContext.getString(R.string.forward_create_notice_title));
            }
            // Note messages cannot be forwarded directly; their image is uploaded and the note
            // re-saved per session before each forward, so they take a separate path.
            if (TextUtils.equals(type, "SINGLE_NOTE") || TextUtils.equals(type, "GROUP_NOTE")) {
                forwardSingleBizNote(type, content, sessionsBean, isMulit, sendChatMsg, sessionId);
            } else {
                ForwardSingleReqBean forwardSingleReqBean = new ForwardSingleReqBean(bean, sessionsBean, noticeGroup, false);
                forwardMsg(forwardSingleReqBean, isMulit, sendChatMsg, sessionId);
            }
        });
    }

    /**
     * Handles each target session separately. It uploads the note image, works out whether the
     * target is a single or group session, uploads again, saves the note on the server, and then
     * forwards one message carrying the new note id to that session alone. Because each session
     * makes its own forwardMsg call, the view can receive success once per session.
     */
    private void forwardSingleBizNote(String type, String content, List<SessionsBean> sessionsBean, boolean isMulit, List<ChatMsg> sendChatMsg, String sessionId) {
        for (SessionsBean bean2 : sessionsBean) {
            NoteMsgBean noteMsgBean = GsonUtil.fromJson(NoteMsgBean.class, content);
            // The extend block records the display density and the screen width and height, passed
            // twice around two zero values, and is serialised into the note update below.
            UpdateNoteExtend extend = new UpdateNoteExtend(new ConfigureHelper().getDensity(), ScreenUtils.getScreenWidth(XHApplication.getXHApplication()), ScreenUtils.getScreenHeight(XHApplication.getXHApplication()),
                    0, 0, ScreenUtils.getScreenWidth(XHApplication.getXHApplication()), ScreenUtils.getScreenHeight(XHApplication.getXHApplication()));
            ImageUtils.INSTANCE.saveAndUploadNotePic(noteMsgBean.getServerimgUrl(), new ImageUtils.ISaveCallback() {
                @Override
                public void onSuc(String serverImgPath) {
                    //获取session的类型后上传给后台
                    Session session = new SessionDaoHelper().getSessionById(bean2.getSessionId());
                    String sessionType = type;
                    // A known session that is a group chat and not a group send becomes
                    // GROUP_NOTE, and any other known session becomes SINGLE_NOTE. When no local
                    // session is found, the type passed in is kept.
                    if (session != null) {
                        if (session.isGroupChat() && !session.isGroupSend()) {
                            sessionType = "GROUP_NOTE";
                        } else {
                            sessionType = "SINGLE_NOTE";
                        }
                    }
                    UpdateNoteReqBean updateNoteReqBean;
                    // sessionType only decides the SINGLE or GROUP mode of the note update; the
                    // forwarded message built later still uses the original type.
                    updateNoteReqBean = new UpdateNoteReqBean(
                            0, 0, "",
                            System.currentTimeMillis(),
                            serverImgPath, GsonUtil.toJsonStr(extend),
                            TextUtils.equals(sessionType, "SINGLE_NOTE") ? "SINGLE" : "GROUP",
                            bean2.getSessionId(), false, new ArrayList());
                    Log.d("xhhyj", "updateNoteReqBean:" + updateNoteReqBean.toString());
                    ImageUtils.INSTANCE.saveAndUploadNotePic(serverImgPath, new ImageUtils.ISaveCallback() {
                        @Override
                        public void onSuc(String serverImgPath) {
                            noteMsgBean.setServerimgUrl(serverImgPath);
                            String url = RequestUrl.updateNote();
                            NetworkReqCompact.INSTANCE.requestWithObject("SA107011",
                                    HttpRequest.RequestMethod.POST, url, updateNoteReqBean, new XHRequestCallBack.HttpCallBack<AddNoteResBean>() {
                                        @Override
                                        public void success(AddNoteResBean obj) {
                                            Log.d("xhhyj", "更新成功！" + obj.toString());
                                            // The note id returned by the server is written into
                                            // the note before it is serialised, so the forwarded
                                            // message points at the re-saved note.
                                            noteMsgBean.setNoteId(obj.getNoteId());
                                            String msgContent = GsonUtil.toJsonStr(noteMsgBean);
                                            MessagesBean bean1 = new MessagesBean(msgContent, type);

                                            List<SessionsBean> sessionsBeans = new ArrayList<>();
                                            sessionsBeans.add(bean2);
                                            ForwardSingleReqBean forwardSingleReqBean = new ForwardSingleReqBean(bean1, sessionsBeans, null, false);
                                            forwardMsg(forwardSingleReqBean, isMulit, sendChatMsg, sessionId);
                                        }

                                        @Override
                                        public void failed(int errCode, String errorMsg) {
                                            ToastUtil.showToastMessage("转发便签失败," + errorMsg);
                                            Log.d("xhhyj", "转发便签失败code:" + errCode + ",msg:" + errorMsg);
                                            forwardFailed(errorMsg);
                                        }
                                    });
                        }

                        @Override
                        public void onFail(int errCode, String errorMsg) {
                            ToastUtil.showToastMessage("便签图片上传失败," + errorMsg);
                            Log.d("xhhyj", "便签图片上传失败code:" + errCode + ",msg:" + errorMsg);
                            forwardFailed(errorMsg);
                        }
                    });
                }

                @Override
                public void onFail(int errCode, String errorMsg) {
                    ToastUtil.showToastMessage("便签图片上传失败," + errorMsg);
                    Log.d("xhhyj", "便签图片上传失败code:" + errCode + ",msg:" + errorMsg);
                    forwardFailed(errorMsg);
                }
            });
        }
    }

    /**
     * Sends the forward request. On success, non-multi forwards are reconciled against the local
     * placeholders by token. For example, with placeholders t1 and t2 where t1 succeeds and t2
     * fails, the server copy of t1 is stored and t1's placeholder deleted, while t2 is marked -1
     * and inserted again. Multi forwards created no placeholders, so that step is skipped.
     */
    final void forwardMsg(ForwardSingleReqBean reqBean, boolean multiFlag, final List<ChatMsg> sendChatMsg, String sessionId) {
        NetworkReqCompact.INSTANCE.forwardSingleMsg(reqBean, new DataCallback<ForwardSingleRespBean>() {
            @Override
            public void onSuccess(ForwardSingleRespBean data) {
                if (mView == null) {
                    return;
                }
                AppExecutors.ExecutorDB.execute(() -> {
                    if (!multiFlag) {
                        List<String> deleteIds = new ArrayList<>();
                        for (int i = 0; i < data.getResponses().size(); i++) {
                            ForwardSingleResultBean bean = data.getResponses().get(i);
                            for (int j = 0; j < sendChatMsg.size(); j++) {
                                ChatMsg chatMsg = sendChatMsg.get(j);
                                // Only responses whose token matches a placeholder are applied. A
                                // successful match swaps in the server message, and its removal
                                // from sendChatMsg leaves the failed placeholders for the insert
                                // below.
                                if (chatMsg.getToken().equals(bean.getToken())) {
                                    if (bean.getSuccess()) {
                                        ChatMsg newMsg = bean.getMessage();
                                        chatMsgHelper.put(newMsg);
                                        sendChatMsg.remove(chatMsg);
                                        deleteIds.add(chatMsg.getId());
                                        // A forwarded message landing in the session currently
                                        // open is broadcast so that the open chat can append it,
                                        // and the inner search stops there.
                                        if (newMsg.getSessionId().equals(sessionId)) {
                                            ContextMessage.sendMsg("add_forwardmsg", newMsg);
                                            break;
                                        }
                                    } else {
                                        chatMsg.setSendStatus(-1);
                                    }
                                }
                            }
                        }
                        chatMsgHelper.deleteList(deleteIds);
                        chatMsgHelper.insert(sendChatMsg);
                    }
                    AppExecutors.mMainThread.execute(() -> {
                        if (mView == null) {
                            return;
                        }
                        mView.hideProcess();
                        mView.onForWardSuccess("");
                    });
                });
            }

            @Override
            public void onError(String errorMsg) {
                // Failures are reported through onShareFailed, and this is the path used by both
                // forwardSingleMsg and the note forwards.
                super.onError(errorMsg);
                if (mView == null) {
                    return;
                }
                mView.hideProcess();
                mView.onShareFailed(errorMsg);
            }
        });
    }

    @Override
    public void sendForwardMsg(String type, String content, final List contactMsgList, int position, String sessionId) {
        if (contactMsgList == null || contactMsgList.size() == 0) {
            return;
        }
        if (mView == null) {
            return;
        }
        mView.showProcess("转发中...");
        if (contactMsgList.size() == 1 || !RoleManager.isTeacher()) {
            // Each contact gets a SINGLE session and a local message whose session's latest
            // message is updated before sending, so the session list changes even if the send
            // later fails.
            for (int i = 0; i < contactMsgList.size(); i++) {
                if (i == contactMsgList.size() - 1) {
                    executeFinish = true;
                }
                ChildGroupRelation obj = (ChildGroupRelation) contactMsgList.get(i);
                final String contactId = obj.getContactId();
                final Session session = sessionDaoHelper.putSession(contactId, "SINGLE");
                final ChatMsg chatMsg = chatMessageModel.obtainAndUpdateSessionLatestMsg(content, ChatMsg.convertType(type, false), session);
                LogUtils.d(TAG, "sendForWardMsg 多人分享 contactId:" + contactId + ", msg:" + chatMsg.getContent());
                chatMessageModel.sendMessage(chatMsg, contactId, false, new DataCallback<Pair<ChatMsg, ChatMsg>>() {
                    @Override
                    public void onSuccess(Pair<ChatMsg, ChatMsg> data) {
                        if (mView == null) {
                            return;
                        }
                        execIndex += 1;
                        if (chatMsg.getSessionId().equals(sessionId)) {
                            ContextMessage.sendMsg("add_forwardmsg", chatMsg);
                        }
                        ContextMessage.sendMsg("msgRefreshSession", session);
                        // For example, with three contacts and one failure, the third callback
                        // reports code -1 along with the collected errors. If that third callback
                        // is a success, the message text is still the success text.
                        if (execIndex == contactMsgList.size()) {
                            mView.hideProcess();
                            executeFinish = false;
                            execIndex = 0;
                            mView.forWardMsgCallBack(errorMsgs != null ? -1 : 0, "转发成功", errorMsgs);
                            errorMsgs = null;
                        }
                    }

                    @Override
                    public void onError(int errCode, String error) {
                        super.onError(errCode, error);
                        LogUtils.d(TAG, "sendForWardMsg fail 多人分享");
                        // Failed sends are persisted with status -1 before the view check.
                        updateMsgStatus(chatMsg, -1);
                        if (mView == null) {
                            return;
                        }
                        execIndex += 1;
                        if (errorMsgs == null) {
                            errorMsgs = new ArrayList<>();
                        }
                        errorMsgs.add(error);
                        if (execIndex == contactMsgList.size()) {
                            mView.hideProcess();
                            executeFinish = false;
                            execIndex = 0;

                            // When the final callback is itself an error, its text, or the default
                            // failure text if it is empty, becomes the message, and the code is
                            // always -1.
                            mView.forWardMsgCallBack(-1, TextUtils.isEmpty(error) ? "转发失败" : error, errorMsgs);
                            errorMsgs = null;
                        }
                    }
                });
            }
        } else {
            // The notice is created only when UserInfo also reports a teacher, and the sender's
            // own id leads the member list.
            if (UserInfo.isTeacher()) {
                List<Integer> ids = new ArrayList<>();
                ids.add(Integer.valueOf(UserInfo.intUserId()));
                for (int i = 0; i < contactMsgList.size(); i++) {
                    ChildGroupRelation obj = (ChildGroupRelation) contactMsgList.get(i);
                    ids.add(Integer.valueOf(obj.getContactId()));
                }
                ShareGroupMsgReqBean shareGroupMsgReqBean = new ShareGroupMsgReqBean();
                // convertType with true gives the group variant of the message type, whereas the
                // per-contact loop passes false.
                shareGroupMsgReqBean.setMsgType(ChatMsg.convertType(type, true));
                shareGroupMsgReqBean.setCreateTime(System.currentTimeMillis());
                shareGroupMsgReqBean.setContent(content);

                shareGroupMsgReqBean.setMembers(ids);
                shareGroupMsgReqBean.setTitle("消息转发");
                ShareAppMsgPresenter.setChatGroupTags(position, shareGroupMsgReqBean);
                NetworkReqCompact.INSTANCE.createGroupNotice(shareGroupMsgReqBean, new DataCallback<ShareGroupMsgResBean>() {

                    @Override
                    public void onSuccess(ShareGroupMsgResBean data) {
                        updateSession(data, position, ids);
                        JsonArray jsonArray = getShareResult(contactMsgList);
                        if (mView == null) {
                            return;
                        }
                        mView.hideProcess();
                        mView.onForWardSuccess("");
                    }

                    @Override
                    public void onError(int errCode, String errorMsg) {
                        super.onError(errCode, errorMsg);
                        if (mView == null) {
                            return;
                        }
                        mView.hideProcess();
                        mView.onForWardFailed(errorMsg);
                    }
                });
            }
        }
    }

    /**
     * Can be reached from upload and network callbacks off the main thread. The dialog is hidden
     * through a main-thread post, while the failure callback runs on the calling thread.
     */
    private void forwardFailed(String errorMsg) {
        hideProcess();
        if (mView != null) {
            mView.onForWardFailed(errorMsg);
        }
    }

    /**
     * Posts to the main thread and checks mView again when the task runs, because the view may be
     * detached between the post and its execution.
     */
    private void hideProcess() {
        ViewUtils.runOnMain(new Runnable() {
            @Override
            public void run() {
                if (mView == null) {
                    return;
                }
                mView.hideProcess();
            }
        });
    }

    @Override
    public void sendForwardMsg(List<ChildGroupRelation> contactMsgList, final List<ForwardMsgBean> forwardMsgBeans, final int position, String sessionId) {
        if (contactMsgList == null || contactMsgList.size() == 0) {
            return;
        }
        if (forwardMsgBeans == null || forwardMsgBeans.size() == 0) {
            return;
        }
        if (mView == null) {
            return;
        }
        mView.showProcess("转发中...");

        if (contactMsgList.size() == 1 || !RoleManager.isTeacher()) {
            batchForwardMsgByContact(forwardMsgBeans, contactMsgList);
        } else {
            List<Integer> ids = new ArrayList<>();
            ids.add(Integer.valueOf(UserInfo.intUserId()));
            for (int i = 0; i < contactMsgList.size(); i++) {
                ChildGroupRelation obj = contactMsgList.get(i);
                ids.add(Integer.valueOf(obj.getContactId()));
            }
            // The first message's type and content define the notice, so it must not be sent again
            // in the batch below.
            ForwardMsgBean forwardMsgBean = forwardMsgBeans.get(0);
            ShareGroupMsgReqBean shareGroupMsgReqBean = new ShareGroupMsgReqBean();
            shareGroupMsgReqBean.setMsgType(ChatMsg.convertType(forwardMsgBean.getType(), true));
            shareGroupMsgReqBean.setCreateTime(System.currentTimeMillis());
            shareGroupMsgReqBean.setContent(forwardMsgBean.getContent());

            shareGroupMsgReqBean.setMembers(ids);
            shareGroupMsgReqBean.setTitle("消息转发");
            ShareAppMsgPresenter.setChatGroupTags(position, shareGroupMsgReqBean);
            NetworkReqCompact.INSTANCE.createGroupNotice(shareGroupMsgReqBean, new DataCallback<ShareGroupMsgResBean>() {

                @Override
                public void onSuccess(ShareGroupMsgResBean data) {
                    // updateSession stores the group locally and returns the session that the
                    // remaining messages are sent into.
                    Session session = updateSession(data, position, ids);
                    // With exactly one message, the notice alone completes the forward.
                    if (forwardMsgBeans.size() == 1) {
                        if (mView != null) {
                            mView.hideProcess();
                            mView.batchForwardMsgSuccess();
                        }
                    } else {
                        List<Session> sessions = new ArrayList<>();
                        sessions.add(session);
                        chatMessageModel.batchForwardMsgBySession(forwardMsgBeans.subList(1, forwardMsgBeans.size()), sessions, new DataCallback<Unit>() {
                            @Override
                            public void onSuccess(Unit data) {
                                if (mView != null) {
                                    hideProcess();
                                    mView.batchForwardMsgSuccess();
                                }
                            }

                            @Override
                            public void onError(int errCode, String errorMsg) {
                                super.onError(errCode, errorMsg);
                                if (mView != null) {
                                    hideProcess();
                                    mView.batchForwardMsgFailed(errorMsg);
                                }
                            }
                        });
                    }
                }

                @Override
                public void onError(int errCode, String errorMsg) {
                    super.onError(errCode, errorMsg);
                    if (mView == null) {
                        return;
                    }
                    mView.hideProcess();
                    mView.onForWardFailed(errorMsg);
                }
            });
        }
    }

    /**
     * Hands the whole list and all contacts to the chat model and only maps its outcome onto the
     * view, hiding the dialog through the main-thread post.
     */
    private void batchForwardMsgByContact(final List<ForwardMsgBean> forwardMsgBeans, List<ChildGroupRelation> contactMsgList) {
        chatMessageModel.batchForwardMsgByContact(forwardMsgBeans, contactMsgList, new DataCallback<Unit>() {
            @Override
            public void onSuccess(Unit data) {
                if (mView != null) {
                    hideProcess();
                    mView.batchForwardMsgSuccess();
                }
            }

            @Override
            public void onError(int errCode, String errorMsg) {
                super.onError(errCode, errorMsg);
                if (mView != null) {
                    hideProcess();
                    mView.batchForwardMsgFailed(errorMsg);
                }
            }
        });
    }

    /**
     * The status changes on the object at once, but the database write is queued on the database
     * executor, so it lands after the caller returns.
     */
    private void updateMsgStatus(ChatMsg msg, int status) {
        msg.setSendStatus(status);
        AppExecutors.ExecutorDB.execute(() -> chatMsgHelper.insert(msg));
    }

    /**
     * Creates or loads the group session from the notice response, marks it as a GROUP chat
     * created by this user with the given group type, stores the returned message, and inserts one
     * member relation per id. For example, contacts 12 and 34 plus the sender 5 give a member
     * count of 3 and three relations. Paths that do not add the sender count only the contacts.
     */
    private Session updateSession(ShareGroupMsgResBean bean, int position, List<Integer> ids) {
        ShareGroupMsgResBean.GroupBean groupBean = bean.getGroup();
        long groupId = groupBean.getId();
        Session session = sessionDaoHelper.putSession(groupId);
        session.setName(groupBean.getName());
        session.setGroupMenuType(groupBean.getType());
        session.setIsGroupChat(true);
        session.setCreatorId(UserInfo.getUserId());
        session.setGroupType(String.valueOf(position));
        session.setSessionType("GROUP");
        session.setGroupMemberCount(ids.size());
        ChatMsg chatMsg = bean.getMessage();
        chatMsgHelper.put(chatMsg);
        List<SessionContactRelation> sessionContactRelations = new ArrayList<>();
        for (int i = 0; i < ids.size(); i++) {
            sessionContactRelations.add(sessionContactRelationHelper.createSessionContactRelationBean(String.valueOf(ids.get(i)), String.valueOf(groupId)));
        }
        sessionContactRelationHelper.insert(sessionContactRelations);
        // The session is updated after the relations are inserted, and the refresh broadcast comes
        // last, so listeners see both the session fields and its members.
        sessionDaoHelper.update(session);
        ContextMessage.sendMsg("msgRefreshSession", session);
        return session;
    }

    @Override
    public List<String> getSendIds(List<ChildGroupRelation> contactMsgList) {
        List<String> ids = new ArrayList<>();
        if ((contactMsgList != null) && contactMsgList.size() > 0) {
            for (ChildGroupRelation msg : contactMsgList) {
                ids.add(msg.getContactId());
            }
        }
        return ids;
    }
}
