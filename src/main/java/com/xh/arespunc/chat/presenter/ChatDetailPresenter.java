/*
 * Runs one chat screen. It reads the session id, type, name and group flag from the launch bundle.
 * It loads the local session and then decides how the title, input bar, menus, voice buttons and
 * read receipts look. Outgoing text, voice, image, note, video and AI image messages are built by
 * ChatMessageModel and shown at once through sendMsgBack. Messages that carry a file are uploaded
 * with FileUtil and then go through sendMessage, which may first wait for a session-control check.
 * Database reads, compression and the upload chains run on the single-thread executorService in
 * the order they were queued, and view updates are posted to the main thread and dropped once
 * mView is null. Three polling tasks (latest id, read status, group acks) run while push is
 * unavailable and stop when it returns. Revoking, pinning, deleting, collecting, saving files and
 * permission checks all reuse the cached session and topMsgId.
 */
package com.xh.arespunc.chat.presenter;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.xh.arespunc.app.ResponseApplication;
import com.xh.arespunc.chat.beans.ChatMsgContactInfoBean;
import com.xh.arespunc.chat.model.ChatDetailModel;
import com.xh.arespunc.chat.model.ChatListModel;
import com.xh.arespunc.chat.model.ChatMessageModel;
import com.xh.arespunc.chat.model.GroupShieldModel;
import com.xh.arespunc.chat.model.IChatListModel;
import com.xh.arespunc.chat.model.SaveGroupFileModel;
import com.xh.arespunc.chat.view.IChatDetailView;
import com.xh.arespunc.entity.CheckGroupMemberAcksTask;
import com.xh.arespunc.entity.CheckMaxMsgTask;
import com.xh.arespunc.entity.CheckMsgReadStatusTask;
import com.xh.arespunc.entity.ChildGroupRelationDaoHelper;
import com.xh.arespunc.entity.ContactDaoHelper;
import com.xh.arespunc.entity.ContactShieldsDaoHelper;
import com.xh.arespunc.entity.GroupContactDaoHelper;
import com.xh.arespunc.entity.ServerContactGroupRelationHelper;
import com.xh.arespunc.entity.ServerContactHelper;
import com.xh.arespunc.entity.SessionContactRelationHelper;
import com.xh.arespunc.entity.SessionDaoHelper;
import com.xh.arespunc.requestbean.RequestBean;
import com.xh.arespunc.service.CheckMessagesStatusService;
import com.xh.arespunc.ui.global.AppExecutors;
import com.xh.arespunc.ui.manager.RoleManager;
import com.xh.arespunc.ui.utils.PermissionUtil;
import com.xh.arespunc.ui.utils.XyMmkvUtil;
import com.xh.common.audiorecod.AudioRecorderUtils;
import com.xh.common.constants.UserInfo;
import com.xh.common.db.ChatMsg;
import com.xh.common.db.ChildGroupRelation;
import com.xh.common.db.Contact;
import com.xh.common.db.GroupContact;
import com.xh.common.db.RelationBean;
import com.xh.common.db.Session;
import com.xh.common.db.SubjectEntity;
import com.xh.common.http.NetworkReqCompact;
import com.xh.common.http.RequestUrl;
import com.xh.common.util.GsonUtil;
import com.xh.common.util.StringUtils;
import com.xh.common.util.ViewUtils;
import com.xh.networkclient.HttpRequest;
import com.xh.sockethelper.util.Utils;
import com.xh.xhcore.common.base.XhBasePresenter;
import com.xh.xhcore.common.http.strategy.LogUtils;
import com.zalnerex.message.oberver.PnObserver;
import com.zalnerex.message.oberver.PnServer;
import com.zalnerex.message.oberver.PnStatus;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import com.xh.arespunc.bean.ChatGroupListResBean;
import com.xh.arespunc.bean.QuoteBean;
import com.xh.arespunc.chat.beans.GroupMembersAcks;
import com.xh.arespunc.chat.beans.MemberAck;
import com.xh.arespunc.chat.view.ChatDetailActivity;
import com.xh.arespunc.requestbean.GetChatGroupListReqBean;
import com.xh.arespunc.ui.manager.InputContentCache;
import com.xh.common.db.ContactShields;
import com.xh.common.db.ServerContact;
import com.xh.common.db.SessionContactRelation;
import com.xh.common.http.ContactRepository;
import com.xh.common.http.DataCallback;
import com.xh.common.util.NumberUtil;
import com.xh.common.util.SharedPreferencesUtils;
import com.xh.xhcore.common.base.XhBaseApplication;
import android.content.DialogInterface;
import android.util.Pair;
import com.calretro.editor.PictureEditor;
import com.calretro.editor.bean.TranspondResult;
import com.xh.arespunc.bean.ImageMsgBean;
import com.xh.arespunc.bean.VideoMsgBean;
import com.xh.arespunc.bean.VoiceMsgBean;
import com.xh.arespunc.chat.helper.ControlStatusModel;
import com.xh.arespunc.chat.helper.SessionControlHelper;
import com.xh.arespunc.msgforward.ShareFileUploadWorker;
import com.xh.arespunc.share.bean.WebViewJsBean;
import com.xh.common.base.BaseActivity;
import com.xh.common.util.ContextMessage;
import com.xh.common.util.DialogUtils;
import com.xh.common.util.FileUtil;
import com.xh.common.util.ImageUtils;
import com.xh.common.util.ToastUtil;
import com.xh.xhcore.common.http.XHRequestCallBack;
import java.io.File;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import org.greenrobot.eventbus.EventBus;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import com.calretro.editor.bean.PictureEditBean;
import com.xh.arespunc.bean.NoteMsgBean;
import com.xh.arespunc.entity.CheckMsgMax;
import com.xh.arespunc.msgforward.MsgForWardUtils;
import com.xh.arespunc.msgforward.view.MsgForWardActivity;
import com.xh.arespunc.requestbean.ChatMsgHistoryReqBean;
import com.xh.arespunc.share.view.ShareAppMsgActivity;
import com.xh.common.base.XHApplication;
import com.xh.common.util.BitmapUtils;
import com.xh.common.util.FilePathUtil;
import com.xh.common.util.Util;
import android.app.Activity;
import com.xh.arespunc.bean.AiImageMsgBean;
import com.xh.arespunc.chat.view.ChatEditGroupActivity;
import com.xh.arespunc.chat.view.ChatEditSingleActivity;
import com.xh.arespunc.entity.CheckMsgReadStatus;
import com.xh.arespunc.qadetail.bean.AiMsgBean;
import com.xh.common.util.ListUtils;
import java.util.HashSet;
import java.util.Set;
import android.content.Context;
import androidx.lifecycle.LifecycleOwner;
import com.xh.arespunc.bean.AddFriendResBean;
import com.xh.arespunc.bean.DeleteFriendBean;
import com.xh.arespunc.chat.beans.LoadMissingMsgBean;
import com.xh.arespunc.chat.view.PreviewCwpActivity;
import com.xh.arespunc.requestbean.AddFriendsReqBean;
import com.xh.common.util.InputMethodUtils;
import java.util.concurrent.ConcurrentHashMap;
import java.util.Collections;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.xh.arespunc.bean.GroupShieldInfo;
import com.xh.arespunc.bean.MsgRevokeResBean;
import com.xh.arespunc.bean.ShareChatMsgResBean;
import com.xh.arespunc.bean.ShareMsgCourseBean;
import com.xh.arespunc.chat.model.viewholder.BaseMsgViewHolder;
import com.xh.arespunc.requestbean.LectureTimesBean;
import com.xh.arespunc.ui.persistence.MineDatabase;
import com.xh.arespunc.ui.persistence.OAPermissionBean;
import com.xh.arespunc.ui.persistence.ShieldNoteBean;
import com.xh.arespunc.ui.repository.OnlineAnswerPermissionRepository;
import com.xh.arespunc.ui.repository.ShieldNoteRepository;
import com.xh.arespunc.ui.repository.UserShieldRepository;
import com.xh.common.audiorecod.TimeUtils;
import com.xh.common.callback.Callback;
import com.xh.common.callback.PermissionCallback;
import com.xh.common.util.GlideImageLoader;
import com.xh.common.util.MediaPlayerUnits;
import com.xh.common.util.TimeUtil;
import com.xh.xhcore.common.util.XHLog;
import com.zalnerex.provider.core.db.CPVDUserData;
import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import java.util.Date;
import com.xh.arespunc.bean.GroupNoteStatusResponse;
import com.xh.arespunc.bean.GroupPicBean;
import com.xh.arespunc.bean.GroupStatusInfo;
import com.xh.arespunc.chat.beans.GroupResourceBean;
import com.xh.arespunc.chat.beans.PersonResourceBean;
import com.xh.arespunc.chat.beans.ResourceResBeanItem;
import com.xh.arespunc.chat.beans.SaveGroupFileBean;
import com.xh.arespunc.chat.beans.SaveGroupFileBeanItem;
import com.xh.arespunc.chat.view.CameraActivity;
import com.xh.arespunc.chat.view.HandWritingNoteActivity;
import com.xh.arespunc.chat.view.VoiceOAReadyActivity;
import com.xh.common.util.VoiceCallSignalingHelper;
import com.xh.sync.SyncImageActivity;
import com.zalnerex.agora.AgoraApiImpl;
import com.zalnerex.agora.entity.SendVoiceParams;
import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import com.xh.arespunc.chat.beans.Resource;
import com.xh.arespunc.chat.beans.ResourceList;
import com.xh.arespunc.chat.helper.HandWritingNoteUtil;
import com.xh.arespunc.chat.helper.ResourceType;
import com.xh.arespunc.chat.model.HandleCwpModel;
import com.xh.arespunc.launcher.model.AssociatedParentRepository;
import com.xh.arespunc.requestbean.HandWritingNoteBean;
import com.xh.arespunc.share.bean.WebViewJsBeanList;
import com.xh.arespunc.ui.global.CompactMvpActivity;
import java.io.FileWriter;
import java.io.IOException;
import android.content.ComponentName;
import android.content.IntentFilter;
import com.xh.arespunc.chat.beans.ResourceReqBean;
import com.xh.arespunc.chat.helper.Urltrans;
import com.xh.arespunc.chat.receiver.MicroClassReceiver;
import com.xh.arespunc.collection.CollectionPreviewActivity;
import com.xh.arespunc.video.AliyunVideoPreviewActivity;

/**
 * 描述： 主要用作衔接 对外的接口 以及将各个model中的数据串联处理，
 * Presenter for one chat screen. Uploads of images and video are chained on the single-thread
 * executorService, so they run one at a time in submission order.
 * Presenter for one chat session: checks each outgoing image, video or note, compresses it and
 * builds the message off the main thread, then shows it in the list and uploads it. View calls are
 * posted to the main thread and skipped once mView is null.
 * Presenter for one chat screen. It sends text, image and AI image messages for the current
 * sessionId and keeps the view's adapter list in order. It also fills in sender contact info and
 * creates the read-status and group-ack tasks.
 * Presenter for one chat session. It handles saving images, collecting messages to the resource
 * center, deleting and pinning messages, and working out whether the user may talk. Each view call
 * first checks that mView is not null, because callbacks can arrive after the view has detached.
 */
public class ChatDetailPresenter extends XhBasePresenter<IChatDetailView> implements IChatDetailPresenter<ImageItem> {
    /**
     * 历史消息每页条数
     */
    private static final int HISTORY_MSG_PAGE_SIZE = 20;
    private static final String TAG = "ChatDetailPresenter";
    /**
     * Request code that openCustomCamera passes to startActivityForResult when it starts
     * CameraActivity. The host screen's onActivityResult has to match this value to receive the
     * photo.
     */
    public static final int REQUEST_CODE_CUSTOM_CAMERA = 110;
    public static final int REQUEST_CODE_ONLINE_CAMERA = 111;
    /**
     * 禁言倒计时时长
     */
    private int autoSilenceTime;
    /**
     * Built lazily by getSessionMaxMsgIdTask once sessionId and sessionType are both non-empty,
     * and reused after that. toggleLoopTask and stopCheckMsgLoop stop it but keep the reference,
     * so a later request goes to the same object.
     */
    CheckMaxMsgTask checkMaxMsgTask;
    /**
     * Built lazily by getSessionMaxReadStatusTask and only used for SINGLE chats. While it is
     * null, checkUnReadVoiceMsg does nothing, so voice-read tracking starts only after
     * refreshEditor or toggleLoopTask has created it.
     */
    CheckMsgReadStatusTask checkMsgReadStatusTask;
    /**
     * Built lazily by getGroupMemberAcksTask and only used for GROUP chats that need read state.
     * Its callback only redraws the whole list.
     */
    CheckGroupMemberAcksTask groupMemberAcksTask;
    /**
     * Local session row, reloaded by refreshEditor on executorService. Many view decisions read it
     * and treat null as "not loaded yet". isGroupCreator reads it directly, so it can only be
     * called after refreshEditor has found a row.
     */
    private Session session;
    private SessionDaoHelper sessionDaoHelper = new SessionDaoHelper();
    private ContactDaoHelper contactDaoHelper = new ContactDaoHelper();
    /**
     * 会话id
     */
    private String sessionId = null;
    private boolean isGroup = false;
    /**
     * One worker thread, so tasks run one at a time in submit order. refreshEditor, history pages,
     * compression, video covers and each step of an image upload chain all share it. A slow
     * compression therefore delays the next history page, and the UploadImageListTask steps never
     * overlap.
     */
    private ExecutorService executorService = Executors.newSingleThreadExecutor();

    private String name;
    private ContactShieldsDaoHelper contactShieldsDaoHelper = new ContactShieldsDaoHelper();

    //是否还有历史记录
    private boolean msgHistoryNoData = false;

    //是否正在加载更多历史记录
    private boolean onLoadingHistoryMsg = false;

    /**
     * Set by chooseImgParamInit; nothing else in this class reads it.
     */
    private ImagePicker imagePicker; //图片选择器

    /**
     * Picker selection stored by setSelectImage. It stays null until the first setSelectImage
     * call, and sendImageListMsg clears it after copying the batch it sends.
     */
    private ArrayList<ImageItem> images = null; //选中的图片

    /**
     * Sender info keyed by contact id. checkUpdateContactInfo and setContactInfoToMap fill it, and
     * this class never empties it. The map hands out the same bean object to every message from a
     * sender, so filling a bean later also updates messages that already hold it.
     */
    private HashMap<String, ChatMsgContactInfoBean> chatMsgContactInfoBeanHashMap = new HashMap<>();
    private ServerContactHelper serverContactHelper = new ServerContactHelper();
    private ServerContactGroupRelationHelper serverContactGroupRelationHelper = new ServerContactGroupRelationHelper();
    private SessionContactRelationHelper sessionContactRelationHelper = new SessionContactRelationHelper();

    //是否是家长
    private Boolean isSelfParents = null;

    /**
     * 用来判断，是否为当前用户的老师
     */
    private Boolean isSelfTeacher = null;
    /**
     * Request code that openCamera and openAlbum use for ImageGridActivity. Both flows come back
     * to the host with this same code.
     */
    public static final int REQUEST_CODE_SELECT = 100; //返回结果

    /**
     * If a full page loaded by msgList holds at least this many messages with revoke status
     * DELETED, msgList loads the next page at once. For example, with 12 such rows in a full page,
     * another page is requested immediately.
     */
    private int DELETE_REFRESH_SIZE = 10;
    /**
     * Created on first use by getGroupFilePaths, getPersonResource or updateGroupFile, so each of
     * them checks for null first.
     */
    private SaveGroupFileModel saveGroupFileModel;

    /**
     * 是否打开了自由禁言功能
     */
    private int enableAutoSilence = 1;

    /**
     * Hands the newest local msg id to mObserver. confirmReadMsg sets the value before it
     * observes, and LiveData delivers the current value to a new active observer, so the report
     * happens once the view's lifecycle is started.
     */
    MutableLiveData<Long> confirmMsg = new MutableLiveData<>();

    // 补全会话类型后，上报已读的消息id，只处理一次
    Observer<Long> mObserver = msgId -> {
        // The field is copied into a local so the null check runs on one snapshot; the writes
        // below still go through this.session.
        Session session = this.session;
        if (session != null) {
            // The read-confirm URL needs a session type. A missing one is filled from the type
            // passed in the bundle, or else derived from isGroupChat (GROUP or SINGLE), and the
            // row is saved before the request.
            if (TextUtils.isEmpty(session.getSessionType())) {
                Log.d("xhhyj", "SessionType为空 id:" + this.session.getId() + ",传进来的sessionType：" + this.sessionType);
                if (TextUtils.isEmpty(this.sessionType)) {
                    Log.d("xhhyj", "传进来的SessionType也为空 id:" + this.session.getId() + ",isGroupChat:" + this.session.isGroupChat());
                    this.session.setSessionType(this.session.isGroupChat() ? "GROUP" : "SINGLE");
                } else {
                    this.session.setSessionType(this.sessionType);
                }
                sessionDaoHelper.insert(this.session);
            }
            // PATCH that reports msgId as read for this session. The callback is null, so success
            // and failure are not seen here.
            NetworkReqCompact.INSTANCE.requestWithObject("SA107011", HttpRequest.RequestMethod.PATCH,
                    RequestUrl.confirmReadMsg(sessionId, msgId, this.session.getSessionType()), new RequestBean(), null);
        }
        // Removing itself after the first delivery makes this a one-shot report. The next
        // confirmReadMsg call attaches it again with a newer id.
        confirmMsg.removeObserver(this.mObserver);
    };

    /**
     * Maps subject code to subject name. It is filled once, from the SUBJECT_LIST JSON in local
     * key-value storage, the first time a student opens a teacher chat. If that key is empty the
     * map stays empty and no subjects are shown.
     */
    private Map<String, String> subjectMap = new HashMap<>();
    private GroupContactDaoHelper groupContactDaoHelper = new GroupContactDaoHelper();
    private ChildGroupRelationDaoHelper childGroupRelationDaoHelper = new ChildGroupRelationDaoHelper();
    /**
     * Set by refreshEditor for the current session type. toggleLoopTask reads it to decide whether
     * read-status or ack polling should start when push goes off.
     */
    private boolean isNeedCheckReadStatus = false;
    /**
     * Message chosen by msgQuote. Each sendTextMsg call made while it is non-null turns it into a
     * QuoteBean with its id, type, sender and content.
     */
    private ChatMsg quoteMsg = null;
    /**
     * 当前置顶的消息(0表示没有)
     */
    long topMsgId = 0L;
    private ChatDetailModel chatDetailModel = new ChatDetailModel();
    private IChatListModel chatListModel;
    private ChatMessageModel chatMessageModel;
    /**
     * 群组禁言model
     */
    private GroupShieldModel groupShieldModel;

    /**
     * Overrides the group's auto-silence switch that is passed to ChatEditGroupActivity. The next
     * refreshGroupChatInfo reply overwrites it with the server value.
     */
    public void setEnableAutoSilence(int enableAutoSilence) {
        this.enableAutoSilence = enableAutoSilence;
    }

    /**
     * 处理路由
     *
     * @param bundle
     */
    @Override
    public void handlerExtras(Bundle bundle) {
        // Reads sessionId (default "0"), sessionType, name and isGroup from the launch bundle and
        // runs setSessionId, which starts the database and view setup. It then starts
        // CheckMessagesStatusService for this one session and watches push status. With a null
        // bundle only a log line is written and sessionId stays null, so later empty-id guards
        // skip their work.
        if (bundle != null) {
            sessionId = bundle.getString("sessionId", "0");
            //会话类型
            sessionType = bundle.getString("sessionType");
            LogUtils.d(TAG, "sessionId is " + sessionId + ", sessionType is " + sessionType);
            name = bundle.getString("name");
            isGroup = bundle.getBoolean("isGroup");

            // The plain name is shown first. For student single chats, setSessionId's background
            // task may later replace it with a teacher or relation title.
            mView.setSessionName(name);

            setSessionId(sessionId, isGroup);

            //启动检测服务
            Intent checkMsgStatusService = new Intent(ResponseApplication.mContext, CheckMessagesStatusService.class);
            checkMsgStatusService.putExtra("DESIGNATED_SESSION_ID", sessionId);
            Utils.getContext().startService(checkMsgStatusService);
            // Each push status change is passed to toggleLoopTask: polling starts when push is
            // unavailable and stops when it is available.
            PnServer.startWatching(new PnObserver() {
                @Override
                public void onPnStatusChanged(PnStatus pnStatus) {
                    LogUtils.d(TAG, "pnStatus = " + pnStatus.toString());
                    toggleLoopTask(pnStatus.isEnable());
                }
            });
        } else {
            LogUtils.d(TAG, "bundle is null,sessionId is " + sessionId);
        }
    }

    /**
     * The view is stored before anything else, and the three models are created here.
     * chatDetailModel and the DAO helpers are field initialisers, so they already exist when this
     * body runs.
     */
    public ChatDetailPresenter(IChatDetailView mView) {
        super();
        this.mView = mView;
        chatListModel = new ChatListModel();
        chatMessageModel = new ChatMessageModel();
        groupShieldModel = new GroupShieldModel();
    }

    /**
     * Delegates to chatDetailModel; this presenter has no callback and no view update for the
     * result.
     */
    public void addColection(ChatMsg chatMsg) {
        chatDetailModel.addCollection(chatMsg);
    }

    /**
     * Created on demand by audioRecordOper through initAudioRecord, so the first start, stop or
     * cancel also registers the listener.
     */
    private AudioRecorderUtils mAudioRecorderUtils;
    /**
     * 是否聊天会话类型（单聊、群聊）
     */
    private String sessionType;
    /**
     * 按住说话
     */
    public static final int START_RECORD = 0;
    /**
     * 停止录音
     */
    public static final int STOP_RECORD = 1;
    /**
     * 取消录音
     */
    public static final int CANCLE_RECORD = -1;

    /**
     * 推送不可用时启动轮询任务，推送可用时停止轮询任务
     *
     * @param pnEnable 推送是否可用
     */
    public void toggleLoopTask(boolean pnEnable) {

        // Push unavailable: each task is asked for an unbounded count (Long.MAX_VALUE), which
        // keeps it polling. Read status (SINGLE) or group acks (GROUP) are only polled when
        // refreshEditor found that read state is needed, while the latest-id task is always
        // polled. Push available: every task that exists is stopped. A getter can return null
        // while sessionId or sessionType is empty, and that task is then skipped.
        if (!pnEnable) {
            if (isNeedCheckReadStatus) {
                if ("SINGLE".equals(sessionType)) {
                    CheckMsgReadStatusTask readStatusTask = getSessionMaxReadStatusTask();
                    if (readStatusTask != null)
                        readStatusTask.request(Long.MAX_VALUE);
                } else if ("GROUP".equals(sessionType)) {
                    CheckGroupMemberAcksTask memberAcksTask = getGroupMemberAcksTask();
                    if (memberAcksTask != null)
                        memberAcksTask.request(Long.MAX_VALUE);
                }
            }

            CheckMaxMsgTask maxMsgTask = getSessionMaxMsgIdTask();
            if (maxMsgTask != null)
                maxMsgTask.request(Long.MAX_VALUE);
        } else {
            if (checkMsgReadStatusTask != null)
                checkMsgReadStatusTask.stop();

            if (checkMaxMsgTask != null)
                checkMaxMsgTask.stop();

            if (groupMemberAcksTask != null)
                groupMemberAcksTask.stop();
        }
    }

    @Override
    public String getSessionId() {
        return sessionId;
    }

    public String getSessionType() {
        return sessionType;
    }

    /**
     * True only when both ids are non-empty and equal, so two empty or null ids never count as the
     * same session.
     */
    @Override
    public boolean checkEqualsSession(String sessionId) {
        return !TextUtils.isEmpty(this.sessionId) && !TextUtils.isEmpty(sessionId) && this.sessionId.equals(sessionId);
    }


    /**
     * For a student in a single chat, a title is built on AppExecutors.ExecutorAsync from the
     * contact's roles, subjects and family relation. After that the student rights check is queued
     * behind refreshEditor. For every caller, the model gets the id, voice is switched off for
     * non-teachers, refreshEditor is queued, and voice comes back on when a permission check below
     * passes.
     */
    private void setSessionId(String sessionId, boolean isGroup) {
        if (!isGroup && RoleManager.isStudent()) {
            AppExecutors.ExecutorAsync.execute(() -> {
                // 获取到Contact
                Contact contactFromSessionId = chatDetailModel.getContactFromSessionId(sessionId);
                Contact contact = contactFromSessionId;

                if (contact != null) {
                    boolean isTeacher = false;
                    boolean isParents = false;
                    String name = "";

                    // A role string can name several roles, so teacher and parents are tested with
                    // contains and both can be true for the same contact.
                    isTeacher = contact.getRole().contains("teacher");

                    isParents = contact.getRole().contains("parents");

                    name = contact.getName();

                    StringBuffer stringBuffer = new StringBuffer();
                    List<String> subjects = new ArrayList<>();

                    // A teacher title is the name followed by the teacher suffix. The one
                    // exception is a contact who is also a parent, is found in the type 9 relation
                    // list and is missing from the type 4 list: no teacher part is added, and only
                    // the relation from the parent block below can fill the title.
                    if (isTeacher && !TextUtils.isEmpty(name) && name.length() > 0) {
                        if (isTeacher && !TextUtils.isEmpty(name) && name.length() > 0) {
                            if (isParents) {
                                boolean familyRelation = hasFamilyRelation(sessionId);
                                boolean familyteacher = hasTsRelation(sessionId);
                                if (familyRelation) {
                                    if (familyteacher) {
                                        stringBuffer.append(name + "老师");
                                    }
                                } else {
                                    stringBuffer.append(name + "老师");
                                }
                            } else {
                                stringBuffer.append(name + "老师");
                            }
                        }

                        // Loaded only once per presenter, when the map is empty. An empty or
                        // unparseable stored list leaves it empty, so each later teacher chat
                        // tries to load it again.
                        if (subjectMap.isEmpty()) {
                            //没有缓存，加载一次
                            String subjectJson = XyMmkvUtil.get("SUBJECT_LIST", "");
                            if (!TextUtils.isEmpty(subjectJson)) {
                                List<SubjectEntity> list = GsonUtil.toObjectList(subjectJson, SubjectEntity.class);
                                if (list != null && !list.isEmpty()) {
                                    for (SubjectEntity e : list) {
                                        subjectMap.put(e.getSubjectCode(), e.getSubjectName());
                                    }
                                }
                            }
                        }
                        // Subjects come from the first type 4 relation stored for this contact.
                        // Codes with no known name are dropped rather than shown raw.
                        List<ChildGroupRelation> parentsContactRelationFromId = chatDetailModel.getParentsContactRelationFromId(sessionId, "4");
                        if (parentsContactRelationFromId != null && parentsContactRelationFromId.size() > 0) {
                            List<String> subjectList = parentsContactRelationFromId.get(0).getSubjects();
                            if (subjectList != null && !subjectList.isEmpty()) {
                                for (String subjectCode : subjectList) {
                                    String subjectName = subjectMap.get(subjectCode);
                                    if (!TextUtils.isEmpty(subjectName)) {
                                        subjects.add(subjectName);
                                    }
                                }
                            }
                        }

                    }

                    // For a parent contact, the relation label is taken from the first relation
                    // whose relative user id equals the current user. It gets a "/" in front when
                    // a teacher title is already present; for example, a teacher title plus a
                    // relation label gives "<title>/<relation>".
                    if (isParents) {
                        List<ChildGroupRelation> parentsContactRelationFromId = chatDetailModel.getParentsContactRelationFromId(sessionId, "9");
                        if (parentsContactRelationFromId != null && parentsContactRelationFromId.size() > 0) {
                            List<RelationBean> relations = parentsContactRelationFromId.get(0).getRelations();
                            if (relations != null && relations.size() > 0) {
                                for (RelationBean relationBean : relations) {

                                    long startId = relationBean.getRelativeUserId();
                                    long targetId = UserInfo.intUserId();
                                    if (startId == targetId) {
                                        if (TextUtils.isEmpty(stringBuffer)) {
                                            stringBuffer.append(relationBean.getRelation());
                                        } else {
                                            stringBuffer.append("/" + relationBean.getRelation());
                                        }
                                        break;
                                    }

                                }
                            }

                        }
                    }

                    // The contact's own name is passed as well as the built title, so the view
                    // still has a name when the title is empty.
                    ViewUtils.runOnMain(() -> {
                        if (mView == null) {
                            return;
                        } else {
                            mView.setSessionNameAndSubjects(stringBuffer.toString(), getSubjectNames(subjects), contact.getName());
                        }
                    });
                }
                // The contact is read: the student's input bar and menu follow it and the student's rights,
                // after refreshEditor's view update, which gives the view the session it reads: through the main
                // thread (where setSessionId has queued refreshEditor by then) and refreshEditor's single thread.
                AppExecutors.mMainThread.execute(() -> executorService.execute(
                        () -> AppExecutors.mMainThread.execute(new StudentJurisdictionTask(this))));
            });


        }
        // From here on the code runs on the calling thread for every kind of session, while the
        // student title above may still be loading.
        chatDetailModel.setSessionId(sessionId, isGroup);

        // Voice starts off for every non-teacher and is switched back on only by one of the two
        // permission checks below. Teachers keep whatever state the view already has.
        if (!RoleManager.isTeacher() && mView != null) {
            mView.setVoiceStatus(false);
        }
        // 更新聊天编辑框状态
        refreshEditor();

        if (!RoleManager.isTeacher()) {
            // Family voice permission counts only when this contact is in the first type 9 group's
            // relations. The regular teacher check below is separate, so either one can switch
            // voice on.
            if (hasFamilyRelation(sessionId)) {
                //家校 微语权限
                if ((PermissionUtil.INSTANCE.isHasPermissionNew("VOICE_MESSAGE_FAMILY")) && mView != null) {
                    mView.setVoiceStatus(true);
                }
            }

            if (isTeacher(sessionId)) {
                //常规 微语权限
                if ((PermissionUtil.INSTANCE.isHasPermissionNew("VOICE_MESSAGE")) && mView != null) {
                    mView.setVoiceStatus(true);
                }
            }
        }
    }

    /**
     * Looks up the contact stored for this session id and returns false when there is none. The
     * match is a substring test, so any role text containing "teacher" counts.
     */
    public boolean isTeacher(String sessionId) {
        Contact contactFromSessionId = chatDetailModel.getContactFromSessionId(sessionId);
        if (contactFromSessionId != null) {
            String role = contactFromSessionId.getRole();
            return role.contains("teacher");
        }
        return false;
    }

    /**
     * Loads the group contacts of type 4 and checks only the first one's child relations for a
     * contact id equal to userId. It returns false when no such group exists, when the group has
     * no relations, or when userId is absent.
     */
    public boolean hasTsRelation(String userId) {
        List<Integer> sessionTypes = new ArrayList<>();
        sessionTypes.add(Integer.parseInt("4"));
        List<GroupContact> groupContacts = groupContactDaoHelper.load(sessionTypes);
        if (groupContacts != null && groupContacts.size() > 0) {
            GroupContact groupContact = groupContacts.get(0);
            List<ChildGroupRelation> childGroupRelations = childGroupRelationDaoHelper.getChildGroupRelationsByGroupId(groupContact.getGroupId(), groupContact.getType());
            if (childGroupRelations != null && childGroupRelations.size() > 0) {
                for (ChildGroupRelation childGroupRelation : childGroupRelations) {
                    if (TextUtils.equals(childGroupRelation.getContactId(), userId)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Same check as hasTsRelation, but on the first group contact of type 9. setSessionId uses it
     * both for the student title and for the family voice permission.
     */
    public boolean hasFamilyRelation(String userId) {
        List<Integer> sessionTypes = new ArrayList<>();
        sessionTypes.add(Integer.parseInt("9"));
        List<GroupContact> groupContacts = groupContactDaoHelper.load(sessionTypes);
        if (groupContacts != null && groupContacts.size() > 0) {
            GroupContact groupContact = groupContacts.get(0);
            List<ChildGroupRelation> childGroupRelations = childGroupRelationDaoHelper.getChildGroupRelationsByGroupId(groupContact.getGroupId(), groupContact.getType());
            if (childGroupRelations != null && childGroupRelations.size() > 0) {
                for (ChildGroupRelation childGroupRelation : childGroupRelations) {
                    if (TextUtils.equals(childGroupRelation.getContactId(), userId)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Joins the names with "、"; for example, [A, B, C] gives "A、B、C". A null or empty list gives
     * "".
     */
    private String getSubjectNames(List<String> subjects) {
        StringBuilder s = new StringBuilder();
        if (subjects != null && !subjects.isEmpty()) {
            for (int i = 0; i < subjects.size(); i++) {
                String subject = subjects.get(i);
                if (i == 0) {
                    s.append(subject);
                } else {
                    s.append("、" + subject);
                }
            }
        }
        return s.toString();
    }

    /**
     * True only when the cached session's menu type is INSTRUCTOR_STU. It is false before
     * refreshEditor has loaded a session.
     */
    public boolean isGuide() {
        if (session != null) {
            String groupMenuType = session.getGroupMenuType();

            return TextUtils.equals(groupMenuType, "INSTRUCTOR_STU");

        }
        return false;
    }

    private String getString(int resourceId) {
        return StringUtils.loadStringRes(resourceId);
    }

    /**
     * Sets up the screen for the current session. All the steps run as one executorService task
     * after any earlier queued work, and each view update is posted back with runOnMain, where it
     * is skipped once the view is gone.
     */
    @Override
    public void refreshEditor() {
        executorService.execute(() -> {
            // The type comes from the stored row, or from the bundle's isGroup flag (GROUP or
            // SINGLE) when there is no row. Everything below branches on this value, and it also
            // replaces the type the bundle gave.
            session = sessionDaoHelper.load(sessionId, sessionType);
            sessionType = session != null ? session.getSessionType() : (isGroup ? "GROUP" : "SINGLE");
            ViewUtils.runOnMain(() -> {
                if (mView != null) {
                    mView.setSessionType(sessionId, sessionType);
                    if (session != null) {
                        mView.setSessionGroupMenuType(session.getGroupMenuType(), session.getCreatorId());
                    }
                }
            });

            // Push status is read once here, and every task request below uses it.
            boolean pnStatus = PnServer.getCurrPnStatus(XhBaseApplication.mContext).isEnable();
            LogUtils.d("ChatDetailPresenter", "pnStatus = " + pnStatus + ",sessionType = " + sessionType);

            // With push on and the mute setting not OPEN, the latest-id task runs a single check.
            // A muted session (OPEN), a missing session or push off keeps it polling unbounded;
            // for example, push on with mute OPEN gives Long.MAX_VALUE.
            CheckMaxMsgTask checkSessionMaxMsgIdTask = getSessionMaxMsgIdTask();
            if (checkSessionMaxMsgIdTask != null) {
                if (pnStatus) {
                    if(session != null && !TextUtils.equals(session.getMuteNotifications(), "OPEN")){
                        LogUtils.d("ChatDetailPresenter", "sessionMaxMsgIdTask request count 1");
                        checkSessionMaxMsgIdTask.request(1);
                    } else {
                        LogUtils.d("ChatDetailPresenter", "sessionMaxMsgIdTask request count Long.MAX_VALUE");
                        checkSessionMaxMsgIdTask.request(Long.MAX_VALUE);
                    }

                } else {
                    LogUtils.d("ChatDetailPresenter", "sessionMaxMsgIdTask request count Long.MAX_VALUE");
                    checkSessionMaxMsgIdTask.request(Long.MAX_VALUE);
                }
            }

            // boolFlag starts as true. It is cleared for a group the user is not in, for a group
            // whose menu type is ASSIST, and for a single chat that passes isAssistForStuTea. It
            // then decides whether the edit button is shown.
            boolean isGroupSession = "GROUP".equals(sessionType);
            boolean boolFlag = true;
            if (isGroupSession) {
                boolean isInGroup = sessionDaoHelper.isInSessionGroup(sessionId, UserInfo.getUserId());
                boolean groupMenuTypeIsAssist = false;
                if (session != null) {
                    groupMenuTypeIsAssist = "ASSIST".equals(session.getGroupMenuType());
                }
                if (!isInGroup || groupMenuTypeIsAssist) {
                    boolFlag = false;
                }
            }

            CheckMsgReadStatusTask checkMsgReadStatusTask = null;
            if (!isGroupSession) {
                // Customer-service users see the server status. For everyone else,
                // isAssistForStuTea chats show the assistant's name, isCustomServiceForStuTea
                // chats show the service status, and other chats show the shield banner only when
                // the stored shield status is 0 (no row gives -1, so no banner).
                if (RoleManager.isCustomerService()) {
                    showServerStatus();
                } else {
                    if (RoleManager.isAssistForStuTea(sessionId)) {
                        showDestForLittleHelper();
                        boolFlag = false;
                    } else if (RoleManager.isCustomServiceForStuTea(sessionId)) {
                        showDestForCustomService();
                    } else {
                        ContactShields loadResult = contactShieldsDaoHelper.load(NumberUtil.INSTANCE.toInt(sessionId));
                        int status = loadResult != null ? loadResult.getStatus() : -1;
                        boolean show = status == 0;
                        ViewUtils.runOnMain(() -> {
                            if (this.mView == null) {
                                return;
                            }
                            this.mView.setShiledStatusVisible(show);
                        });
                    }
                }
                // Non-teachers lose the voice call entry in single chats; the group branch below
                // does the same.
                if (!UserInfo.isTeacher()) {
                    ViewUtils.runOnMain(() -> {
                        if (mView != null) {
                            mView.disableVoiceCall();
                        }
                    });
                }
                contactDaoHelper.getContact(sessionId);
                //小助手，客服，不需要检测阅读到消息状态
                isNeedCheckReadStatus = !RoleManager.isAssistForStuTea(sessionId) && !RoleManager.isCustomServiceForStuTea(sessionId);
                ViewUtils.runOnMain(() -> {
                    if (mView != null) {
                        mView.setShowMsgReadScene(isNeedCheckReadStatus);
                    }
                });
                if (isNeedCheckReadStatus) {
                    CheckMsgReadStatusTask.Companion.loadSessionChatMsgRead(sessionId, sessionType);
                    checkMsgReadStatusTask = getSessionMaxReadStatusTask();
                    if (checkMsgReadStatusTask != null) {
                        if (pnStatus) {
                            LogUtils.d("ChatDetailPresenter", "sessionMaxReadStatusTask request count 1");
                            checkMsgReadStatusTask.request(1);
                        } else {
                            LogUtils.d("ChatDetailPresenter", "sessionMaxReadStatusTask request count Long.MAX_VALUE");
                            checkMsgReadStatusTask.request(Long.MAX_VALUE);
                        }
                    }
                }
            } else {
                // Group chats: voice call is disabled for non-teachers, read acks are set up, and
                // the member list is refreshed from the server through refreshGroupChatInfo.
                if (!UserInfo.isTeacher()) {
                    ViewUtils.runOnMain(() -> {
                        if (mView != null) {
                            mView.disableVoiceCall();
                        }
                    });
                }
                //通知，学情播报不需要检测
                if (session != null && ("NOTICE".equals(session.getGroupMenuType()) || "ASSIST".equals(session.getGroupMenuType()))) {
                    // NOTICE and ASSIST groups never show read state. Other groups follow the same
                    // assistant and customer-service rule as single chats.
                    isNeedCheckReadStatus = false;
                } else {
                    isNeedCheckReadStatus = !RoleManager.isAssistForStuTea(sessionId) && !RoleManager.isCustomServiceForStuTea(sessionId);
                }
                // Stored member relations are loaded before the ack task starts, so its first
                // result has rows to update.
                if (isNeedCheckReadStatus) {
                    CheckGroupMemberAcksTask.Companion.loadSessionContactRelation(sessionId);
                    CheckGroupMemberAcksTask checkGroupMemberAcksTask = getGroupMemberAcksTask();
                    if (checkGroupMemberAcksTask != null) {
                        if (pnStatus) {
                            LogUtils.d("ChatDetailPresenter", "checkGroupMemberAcksTask request count 1");
                            checkGroupMemberAcksTask.request(1);
                        } else {
                            LogUtils.d("ChatDetailPresenter", "checkGroupMemberAcksTask request count Long.MAX_VALUE");
                            checkGroupMemberAcksTask.request(Long.MAX_VALUE);
                        }
                    }
                }
                ViewUtils.runOnMain(() -> {
                    if (mView != null) {
                        mView.setShowMsgReadScene(isNeedCheckReadStatus);
                    }
                });
                //更新当前的群成员；
                refreshGroupChatInfo();
            }

            //是否显示群聊编辑按钮
            boolean isEditGroupVisible = !(boolFlag == false || "SERVICE".equals(sessionType));
            // The edit button is shown unless boolFlag was cleared or the type is SERVICE; for
            // example, a group the user has left gives false. refreshEditGroup can set it again
            // when the member list comes back.
            ViewUtils.runOnMain(() -> {
                if (mView == null) {
                    return;
                }
                mView.setEditGroupVisibleStatus(isEditGroupVisible, isGroupSession);
            });

            // Both instructor menu types show the guide entry. isGuide only counts INSTRUCTOR_STU.
            if (session != null && (TextUtils.equals(session.getGroupMenuType(), "INSTRUCTOR_STU") || TextUtils.equals(session.getGroupMenuType(), "INSTRUCTOR_PAR"))) {
                ViewUtils.runOnMain(() -> {
                    if (mView == null) {
                        return;
                    }
                    mView.guideVisible();
                });

            }

        });
    }


    public boolean isGroupCreator() {
        return UserInfo.isSelf(session.getCreatorId());
    }

    /**
     * 更新群聊信息
     */
    public void refreshGroupChatInfo() {
        // Builds a one-entry request for this group with all and detail set and version 0, and
        // hands it to requestGroupChat. sessionId has to parse as an int; an empty id returns
        // before that.
        if (TextUtils.isEmpty(sessionId)) return;
        GetChatGroupListReqBean reqBean = new GetChatGroupListReqBean();
        List<GetChatGroupListReqBean.GroupVersionListBean> list = new ArrayList<>();
        GetChatGroupListReqBean.GroupVersionListBean bean = new GetChatGroupListReqBean.GroupVersionListBean();
        bean.setAll(true);
        bean.setDetail(true);
        bean.setGroupId(Integer.parseInt(sessionId));
        bean.setVersion(0);
        list.add(bean);
        reqBean.setGroupVersionList(list);
        requestGroupChat(reqBean);
    }

    /**
     * For each returned group, it creates or fetches the local session and marks it deleted when
     * the status is DELETED. It counts members whose status is OK and copies the creator, first
     * tag, menu type and name. All sessions are saved in one update at the end. For example, three
     * members with statuses OK, OK and any other value give a count of 2.
     */
    private void requestGroupChat(GetChatGroupListReqBean reqBean) {
        NetworkReqCompact.INSTANCE.getChatGroupList(reqBean, new DataCallback<ChatGroupListResBean[]>() {
            @Override
            public void onSuccess(ChatGroupListResBean[] resBeans) {
                if (resBeans == null) return;
                List<Session> sessionList = new ArrayList<>();
                for (int i = 0; i < resBeans.length; i++) {
                    ChatGroupListResBean resBean = resBeans[i];
                    // A null entry ends the callback here, before the batch update at the end.
                    if (resBean == null) return;
                    LogUtils.d("ChatDetailPresenter", "查询群聊信息 id:" + resBean.getId() + ",name:" + resBean.getName() + ",人数：" + resBean.getMembers().size());
                    Session session = sessionDaoHelper.putSession(resBean.getId());
                    boolean isDelete = "DELETED".equals(resBean.getStatus());
                    session.setIsDelete(isDelete);
                    List<ChatGroupListResBean.MembersBean> list = resBean.getMembers();
                    int count = 0;
                    for (int j = 0; j < list.size(); j++) {
                        if ("OK".equals(list.get(j).getStatus())) {
                            count++;
                        }
                    }
                    // Only the group this screen shows sets topMsgId and the pinned banner, and
                    // only while a view is attached.
                    if (resBean.getId() == Integer.parseInt(sessionId) && resBean.getStickyMsg() != null  && mView != null) {
                        ChatGroupListResBean.StickMsg stickMsg = resBean.getStickyMsg();
                        topMsgId = stickMsg.getMsgId();
                        ((ChatDetailActivity) mView).setTopMsg(stickMsg);
                    }
                    // These auto-silence values are later passed to ChatEditGroupActivity by
                    // onEditorSession.
                    enableAutoSilence = resBean.getEnableAutoSilence();
                    autoSilenceTime = resBean.getAutoSilenceTime();
                    session.setGroupMemberCount(count);
                    if (resBean.getTags().size() > 0) {
                        session.setGroupType(resBean.getTags().get(0).getValue());
                    }
                    session.setCreatorId(String.valueOf(resBean.getCreator()));
                    session.setSessionType("GROUP");
                    session.setIsGroupChat(true);
                    session.setGroupMenuType(resBean.getType());
                    session.setName(resBean.getName());
                    sessionList.add(session);
                    // Deleted groups keep their local row, but their members and the edit button
                    // are not refreshed.
                    if (!isDelete) {
                        //更新联系人信息；
                        updateChatGroupMembers(session.getId(), list);
                        //刷新群聊详情界面菜单按钮显示与隐藏
                        refreshEditGroup(session.getId(), list);
                    } else {
                        LogUtils.d("ChatDetailPresenter", "群聊 " + sessionId + " 已解散");
                    }

                }
                sessionDaoHelper.update(sessionList);
            }
        });

    }

    /**
     * Applies only to the group this screen shows, only in GROUP mode, and only when the current
     * user is among the returned members. The button is then hidden for the ASSIST menu type or
     * for SERVICE sessions. A missing session counts as an empty menu type, so the button shows.
     */
    private void refreshEditGroup(String responseSid, List<ChatGroupListResBean.MembersBean> membersList) {
        if (TextUtils.equals(sessionId, responseSid)) {
            if (membersList == null || membersList.size() <= 0) {
                return;
            }
            boolean isGroup = "GROUP".equals(sessionType);
            if (!isGroup) {
                return;
            }
            boolean isJoin = false;
            for (ChatGroupListResBean.MembersBean membersBean : membersList) {
                if (TextUtils.equals(UserInfo.getUserId(), "" + membersBean.getUserId())) {
                    isJoin = true;
                    break;
                }
            }
            if (isJoin) {
                //是否显示群聊编辑按钮
                String groupMenuType = session != null ? session.getGroupMenuType() : "";
                boolean isEditGroupVisible = !("ASSIST".equals(groupMenuType) || "SERVICE".equals(sessionType));
                if (mView == null) {
                    return;
                }
                mView.setEditGroupVisibleStatus(isEditGroupVisible, isGroup);
            }
        }
    }

    /**
     * 更新查询群成员信息
     *
     * @param sessionId 会话Id
     * @param members
     */
    private void updateChatGroupMembers(String sessionId, List<ChatGroupListResBean.MembersBean> members) {
        // Splits the members into two sets. Members already stored as named local contacts get a
        // relation row at once. The rest have their ids joined with commas for a server lookup.
        // Both sets end in getGroupMembersAcks; the server path only gets there when the lookup
        // succeeds.
        StringBuilder queryUserIds = new StringBuilder();
        List<SessionContactRelation> sessionContactRelationList = new ArrayList<>();
        List<ChatGroupListResBean.MembersBean> queryMembersBean = new ArrayList<>();
        List<String> ids = new ArrayList<>();
        //拼接群成员id
        for (int i = 0; members != null && i < members.size(); i++) {
            ids.add(String.valueOf(members.get(i).getUserId()));
        }
        //查询群成员本地联系人表
        List<Contact> contactList = contactDaoHelper.getContactList(ids);
        // The inner loop stops at the first named contact with the same id. A member is queued for
        // lookup only when the last contact is reached without a match. For example, with contacts
        // [A, B] and member C, i=0 misses and i=1 misses and is the last index, so C is queued.
        // With no stored contacts the inner loop never runs, so no member is related or queued.
        for (int j = 0; members != null && j < members.size(); j++) {
            for (int i = 0; i < contactList.size(); i++) {
                ChatGroupListResBean.MembersBean member = members.get(j);// 群成员bean
                Contact contact = contactList.get(i);
                boolean flag = contact.getId().equals(String.valueOf(member.getUserId())) && !TextUtils.isEmpty(contact.getName());
                if (flag) {
                    //联系人存在，保存群成员信息；
                    SessionContactRelation sessionContactRelationBean = sessionContactRelationHelper.createSessionContactRelationBean(contact.getId(), sessionId);
                    sessionContactRelationBean.setStatus(member.getStatus());
                    sessionContactRelationBean.setJoinTime(member.getJoinTime());
                    sessionContactRelationBean.setLeaveTime(member.getLeaveTime());
                    sessionContactRelationList.add(sessionContactRelationBean);
                    break;
                } else {
                    if (i == contactList.size() - 1) {
                        queryMembersBean.add(member);
                        queryUserIds.append(member.getUserId()).append(",");
                    }
                }
            }
        }

        // The comma-joined ids keep a trailing comma; for example, members 7 and 9 give "7,9,".
        if (queryUserIds.length() > 0) {
            updateSessionContactsRelation(sessionId, queryUserIds, queryMembersBean, new DataCallback<List<SessionContactRelation>>() {
                @Override
                public void onSuccess(List<SessionContactRelation> relations) {
                    sessionContactRelationList.addAll(relations);
                    getGroupMembersAcks(sessionId, sessionContactRelationList);
                }
            });
        } else {
            getGroupMembersAcks(sessionId, sessionContactRelationList);
        }
    }

    /**
     * Fetches the contacts for the joined ids. Then, on the DB executor, it builds one relation
     * per returned contact and copies join time, leave time and status from the member with the
     * same id. The relations are saved and passed to callBack on that executor thread. Errors are
     * logged and forwarded to callBack.
     */
    private void updateSessionContactsRelation(String sessionId, StringBuilder queryUserIds, List<ChatGroupListResBean.MembersBean> membersBeans, DataCallback<List<SessionContactRelation>> callBack) {
        HashMap<String, String> param = new HashMap<>();
        param.put("userIds", queryUserIds.toString());
        ContactRepository.INSTANCE.getContactListAndRestore(param, new DataCallback<List<ServerContact>>() {
            @Override
            public void onSuccess(List<ServerContact> serverContacts) {
                // Relation building and the insert run on the DB executor instead of the network
                // callback thread.
                AppExecutors.ExecutorDB.execute(() -> {
                    List<SessionContactRelation> sessionContactRelations = new ArrayList<>();
                    for (int i = 0; i < serverContacts.size(); i++) {
                        //联系人
                        ServerContact serverContact = serverContacts.get(i);
                        SessionContactRelation sessionContactRelationBean = sessionContactRelationHelper.createSessionContactRelationBean(String.valueOf(serverContact.getId()), sessionId);
                        //取出服务端数据库获取的群成员数据
                        for (int j = 0; j < membersBeans.size(); j++) {
                            ChatGroupListResBean.MembersBean m = membersBeans.get(j);
                            if (m.getUserId() == serverContact.getId()) {
                                sessionContactRelationBean.setJoinTime(m.getJoinTime());
                                sessionContactRelationBean.setLeaveTime(m.getLeaveTime());
                                sessionContactRelationBean.setStatus(m.getStatus());
                                break;
                            }
                        }
                        sessionContactRelations.add(sessionContactRelationBean);
                    }
                    //保存到本地
                    sessionContactRelationHelper.insert(sessionContactRelations);
                    callBack.onSuccess(sessionContactRelations);
                });
            }

            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
                LogUtils.e("ChatDetailPresenter", "为群组里的成员而拉取联系人数据，失败! code = " + code + ", msg=" + msg);
                callBack.onError(code, msg);
            }
        });
    }

    /**
     * Gives each relation the max read msg id from the server ack for the same user; the first
     * matching relation wins. All relations are then saved on the DB executor, the ack task's
     * cached relations are reloaded, and the list is redrawn on the main thread. A reply with no
     * ack list changes nothing.
     */
    private void getGroupMembersAcks(final String sid, final List<SessionContactRelation> sessionContactRelationList) {
        NetworkReqCompact.INSTANCE.getGroupMembersAcks(sid, new DataCallback<GroupMembersAcks>() {
            @Override
            public void onSuccess(GroupMembersAcks groupMembersAcks) {
                if (groupMembersAcks.getAcks() != null) {
                    for (int i = 0; i < groupMembersAcks.getAcks().size(); i++) {
                        MemberAck ack = groupMembersAcks.getAcks().get(i);
                        for (int k = 0; k < sessionContactRelationList.size(); k++) {
                            SessionContactRelation relation = sessionContactRelationList.get(k);
                            if (String.valueOf(ack.getUserId()).equals(relation.getContactId())) {
                                relation.setMaxReadMsgId(ack.getMsgId());
                                break;
                            }
                        }
                    }

                    AppExecutors.ExecutorDB.execute(() -> {
                        sessionContactRelationHelper.insert(sessionContactRelationList);
                        CheckGroupMemberAcksTask.Companion.loadSessionContactRelation(sid);
                        AppExecutors.mMainThread.execute(() -> {
                            if (mView != null) {
                                mView.notifyDataSetChanged();
                            }
                        });
                    });
                }
            }
        });
    }

    /**
     * Reads the stored session, so it needs a row for sessionId. A null closed flag counts as
     * open.
     */
    private void showDestForCustomService() {
        Boolean isClosed = sessionDaoHelper.load(sessionId).getIsClosed();
        final boolean isClosedForEnd = isClosed != null && isClosed;
        ViewUtils.runOnMain(() -> {
            if (mView != null) {
                mView.showServerStatus(name, isClosedForEnd);
            }
        });
    }

    /**
     * The display name comes from RoleManager's assistant entry. Nothing is changed when there is
     * no assistant or no view.
     */
    private void showDestForLittleHelper() {
        ViewUtils.runOnMain(() -> {
            if (mView == null || RoleManager.getAssist() == null) {
                return;
            }
            mView.setSessionName(RoleManager.getAssist().getDisplayName());
        });
    }


    /**
     * Same status display as showDestForCustomService. refreshEditor calls this one when the
     * current user is customer service.
     */
    private void showServerStatus() {
        Boolean isClosed = sessionDaoHelper.load(sessionId).getIsClosed();
        final boolean isClosedForEnd = isClosed != null && isClosed;
        ViewUtils.runOnMain(() -> {
            if (mView != null) {
                mView.showServerStatus(name, isClosedForEnd);
            }
        });
    }

    /**
     * 检查会话是否被删除，并给出提示
     *
     * @return true, 被删除了；否则没有被删除
     */
    @Override
    public boolean checkSessionDeleted() {
        // A missing local session row is taken to mean the session was disbanded or left. The view
        // shows the message and true is returned.
        Session session = sessionDaoHelper.load(sessionId);
        if (session == null) {
            if (mView != null) {
                mView.showMsg(StringUtils.loadStringRes(com.xh.arespunc.R.string.session_disaband_or_exit));
            }
            return true;
        }

        return false;
    }

    @Override
    public void saveInputContentCache(String input) {
        // The draft key is sessionId, then the user id, then "draft", so each user keeps a
        // separate draft per session. Empty input writes an empty string instead of removing the
        // key.
        if (TextUtils.isEmpty(input)) {
            SharedPreferencesUtils.setParam(XhBaseApplication.mContext, sessionId + UserInfo.getUserId() + "draft", "");
        } else {
            SharedPreferencesUtils.setParam(XhBaseApplication.mContext, sessionId + UserInfo.getUserId() + "draft", input);
        }
    }

    /**
     * Only a group chat can count as disbanded; a single chat with no row returns false. When it
     * is true, the disbanded message is shown and the view is told the group is gone.
     */
    private boolean checkGroupSessionDisbanded() {
        Session session = sessionDaoHelper.load(sessionId);
        final boolean disbaned = isGroup && session == null;
        if (disbaned) {
            groupSessionDisbandedOnSendMsg();
            if (mView != null) {
                mView.groupHasDeleted();
            }
            return true;
        }

        return false;
    }

    @Override
    public void sendTextMsg(String input) {
        // Blank or whitespace-only input is ignored before anything else happens.
        if (TextUtils.isEmpty(input) || StringUtils.allWitheSpace(input)) {
            return;
        }

        // The draft cache is cleared before the disbanded check, so it is also cleared when the
        // group turns out to be gone.
        InputContentCache.remove(sessionId);
        if (checkGroupSessionDisbanded()) {
            return;
        }

        QuoteBean quoteBean = null;
        if (quoteMsg != null) {
            quoteBean = new QuoteBean(quoteMsg.getMsgId(), quoteMsg.getType()
                    , quoteMsg.getFromId(), quoteMsg.getContent());
        }
        // The message is shown first through sendMsgBack and only then sent; the control check
        // inside sendMessage can still mark it failed.
        ChatMsg textMsg = chatMessageModel.obtainTextMsg(input, quoteBean, sessionId);
        sendMsgBack(textMsg);
        sendMessage(textMsg, sessionId, false);
    }

    /**
     * One step of a sequential upload over a list. Each run uploads the element at index, and that
     * upload's callback queues a new task for index + 1. An index past the end ends the chain; for
     * example, three images run 0, 1 and 2, and then a task with index 3 does nothing.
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
            // The bound check is what ends the chain, because every step queues the next index
            // even when it is the last.
            if (index <= chatMsgList.size() - 1) {
                uploadImageAndSendMsgList(chatMsgList, index, retry);
            }
        }
    }

    /**
     * When SessionControlHelper says this session must be checked and the view is a BaseActivity,
     * sending waits for the control result. A pass sends the message. A refusal shows a dialog
     * that finishes the screen when dismissed, disables the input, marks the message failed
     * (status -1) and refreshes the session list. When a check is needed but the view is not a
     * BaseActivity, nothing is sent.
     */
    private void sendMessage(ChatMsg chatMsg, String sessionId, boolean retry) {
        //group control
        if (SessionControlHelper.INSTANCE.isNeedCheckSession(session, sessionId)) {
            if (mView != null && mView instanceof BaseActivity) {
                BaseActivity activity = (BaseActivity) mView;
                SessionControlHelper.INSTANCE.sessionControl(activity, sessionId, new Function1<ControlStatusModel, Unit>() {
                    @Override
                    public Unit invoke(ControlStatusModel controlStatusModel) {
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
                            // These three switches lock the input, the bottom cover and the note
                            // button while the closing dialog is showing.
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

    private void sendChatMessage(ChatMsg chatMsg, String curSessionId, boolean retry) {
        // The callback pair holds the local message (first) and the server-confirmed one (second).
        chatMessageModel.sendMessage(chatMsg, curSessionId, retry, new DataCallback<Pair<ChatMsg, ChatMsg>>() {
            @Override
            public void onSuccess(Pair<ChatMsg, ChatMsg> chatMsgChatMsgPair) {
                EventBus.getDefault().post(new TranspondResult(true));
                // The forward result event above is posted for every target. The view is only
                // updated when this presenter still shows curSessionId, so messages sent to other
                // sessions leave the list alone.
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
                // 404 is handled as a deleted group: the disband event is broadcast and the view
                // closes the group. The message's status is not changed.
                if (code == 404) {//群已被删除
                    if (mView != null) {
                        ContextMessage.sendMsg("groupChatSessionDisband", session);
                        ToastUtil.showToastMessage(msg);
                        mView.groupHasDeleted();
                    }
                } else {
                    chatMsg.setSendStatus(-1);
                    // For 400313002 the failed message is deleted instead of kept for a retry. The
                    // session's last message is cleared and broadcast, so the session list stops
                    // showing it.
                    if (code == 400313002) {//对方账户失效，无法发消息
                        if (mView != null) {
                            mView.sessionInvalid(chatMsg);
                            ToastUtil.showToastMessage("对方账户失效，无法发消息");
                            Log.d("xhhyj", "对方账户失效，无法发消息.sessionId:" + ChatDetailPresenter.this.sessionId);
                        }
                        // 删除发送失败的消息
                        chatMessageModel.deleteMsg(chatMsg);
                        Session last = session != null ? session : sessionDaoHelper.putSession(ChatDetailPresenter.this.sessionId);
                        last.setChatMsg(null);
                        ContextMessage.sendMsg("refreshSessionLastMsg", last);
                        return;
                    }
                    // 400313001 also sets flag 2 on the message before it is saved as failed.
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
        // The message is marked as sending (status 1) and redrawn first, then the type decides the
        // path. Text and history messages are sent again directly. Media that already has a server
        // url is sent again directly. Media that has only a valid local file is uploaded again.
        // Anything else is deleted with a toast.
        if (msg == null) return;
        {
            msg.setSendStatus(1);
            refreshChatMsg(msg);
        }
        String content = msg.getContent();
        // Each media case parses its own bean type from the JSON content; a parse that returns
        // null falls through to the delete.
        switch (msg.getType()) {
            case "SINGLE_TEXT":
            case "GROUP_TEXT":
            case "SINGLE_HISTORY_MESSAGE":
            case "GROUP_HISTORY_MESSAGE": {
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
                // Voice with no server path and no readable local file cannot be resent, so it is
                // removed from the list and from storage.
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
                            // A resent image goes through a one-item upload chain on
                            // executorService, so it waits behind any image upload already queued.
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
                            uploadVideoAndSendMsg(msg, true);//重新发送需要传true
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
            // A resource with an id is sent again directly. Without an id, the share upload worker
            // retries the upload and forward from the message ids stored in the content.
            case "SINGLE_RES":
            case "GROUP_RES": {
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
        // Content that cannot be parsed, or a missing local file, deletes the message on the main
        // thread. Otherwise the file is uploaded, and an empty returned path counts as a failure.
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
        // After success the server path is stored in the JSON content, the row is updated on the
        // DB executor, the bubble is redrawn, and sendMessage runs from this upload callback.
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
            }
        });
    }

    @Override
    public void sendVoiceMsg(String wavPath, int duration) {
        // Recordings with no path, or of 1 second or less, are dropped silently. For example,
        // duration 1 is ignored and 2 is sent.
        if (!TextUtils.isEmpty(wavPath) && duration > 1) {
            if (checkGroupSessionDisbanded()) {
                return;
            }
            ChatMsg chatMsg = chatMessageModel.obtainVoiceMsg(wavPath, duration, sessionId);
            sendMsgBack(chatMsg);
            uploadVoiceAndSendMsg(chatMsg, false);
        }
    }

    private void uploadImageAndSendMsgList(List<ChatMsg> chatMsgList, int index, boolean retry) {
        // Handles one element of the list and always queues the next index on executorService:
        // after a parse failure, at the start of a success, and after a failure. One bad image
        // therefore does not stop the rest of the batch.
        ChatMsg chatMsg = chatMsgList.get(index);
        if (chatMsg == null) return;
        ImageMsgBean imageMsgBean = GsonUtil.fromJson(chatMsg.getContent(), ImageMsgBean.class);
        if (null == imageMsgBean || FileUtil.invalidFile(imageMsgBean.getLocalimgUrl())) {
            AppExecutors.mMainThread.execute(() -> {
                if (mView != null) {
                    deleteMsg(chatMsg);
                    mView.showMsg("图片消息对象解析失败，请稍候重试。");
                }
            });
            // The next index is queued here as well, so the images after an unparseable one are
            // still uploaded.
            executorService.execute(new UploadImageListTask(chatMsgList, retry, index + 1));
            return;
        }
        FileUtil.upLoad(imageMsgBean.getLocalimgUrl(), new XHRequestCallBack.XHUploadCallBack() {

            @Override
            public void success(int code, String filePath) {
                LogUtils.d("ChatDetailPresenter", "上传图片路径 filePath：" + filePath);
                // Queued before the result is checked, so the chain goes on even when this upload
                // returns an empty path.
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
                    // When the uploaded local file sits under the picture editor's relative path,
                    // it is deleted and the gallery is rescanned. The local path stays in the
                    // content JSON.
                    File saveImageFile =  new File(imageMsgBean.getLocalimgUrl());
                    if (saveImageFile.exists()) {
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
                executorService.execute(new UploadImageListTask(chatMsgList, retry, index + 1));
            }
        });
    }

    /**
     * 上传视频和预览图，成功后发送视频消息
     */
    private void uploadVideoAndSendMsg(ChatMsg chatMsg, boolean retry) {
        // Each call performs one upload. If the thumbnail has no server path it is uploaded first,
        // otherwise the video itself. The returned path is stored in the matching field. Until
        // both paths are set, the method queues itself again on executorService. For example, the
        // first call stores the thumbnail url, the second sees it and uploads the video, and then
        // both are set and the message is sent.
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
        // The choice depends only on thumbServerPath, so a retry of a message whose thumbnail
        // already uploaded starts with the video.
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
                // The returned path goes into whichever half this call uploaded, using the same
                // test as the path choice above.
                if (TextUtils.isEmpty(videoMsgBean.getThumbServerPath())) {
                    videoMsgBean.setThumbServerPath(filePath);
                } else {
                    videoMsgBean.setServerUrl(filePath);
                }
                chatMsg.setContent(GsonUtil.toJsonStr(videoMsgBean));

                //如果视频和预览都已经上传成功，则真正发消息了。
                if (!TextUtils.isEmpty(videoMsgBean.getThumbServerPath()) && !TextUtils.isEmpty(videoMsgBean.getServerUrl())) {
                    // Only when both urls exist is the row saved, the bubble redrawn, the progress
                    // bar hidden and the message sent.
                    AppExecutors.ExecutorDB.execute(() -> chatMessageModel.chatMsgHelper.update(chatMsg));
                    AppExecutors.mMainThread.execute(() -> {
                        if (mView != null) {
                            refreshChatMsg(chatMsg);
                            mView.hideProcessBar("");
                        }
                    });

                    sendMessage(chatMsg, sessionId, retry);
                } else {
                    // The second half is queued rather than called directly, so it waits behind
                    // any other work on executorService.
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
                AppExecutors.mMainThread.execute(() -> {
                    if (mView != null) {
                        mView.hideProcessBar("");
                    }
                });
            }
        });
    }


    /**
     * 上传便签图片，成功后发送便签消息
     */
    private void uploadImageAndSendNoteMsg(ChatMsg chatMsg){
        if(chatMsg == null){
            return;
        }

        // Uses upLoadNote instead of upLoad. A bean that cannot be parsed, or a missing local
        // file, deletes the message on the main thread.
        NoteMsgBean noteMsgBean = GsonUtil.fromJson(chatMsg.getContent(), NoteMsgBean.class);
        if(noteMsgBean != null && !FileUtil.invalidFile(noteMsgBean.getLocalimgUrl())){
            FileUtil.upLoadNote(noteMsgBean.getLocalimgUrl(), new XHRequestCallBack.XHUploadCallBack() {
                @Override
                public void success(int code, String filePath) {
                    LogUtils.d("ChatDetailPresenter", "上传图片路径 filePath：" + filePath);

                    if(TextUtils.isEmpty(filePath)){
                        chatMsg.setSendStatus(-1);
                        chatMessageModel.updateMsg(chatMsg);
                        sendMsgFailed(chatMsg, "文件服务器返回为空，请稍候重试。");
                        return;
                    }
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

                    // Notes are always sent with retry false, so the bubble is replaced in place
                    // and not moved.
                    sendMessage(chatMsg, sessionId, false);

                    // The local note image is deleted only after the upload succeeded. After a
                    // failure it is kept.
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
        // width and height are not passed on; dealImageAndSendMsg measures the compressed file
        // instead. An empty path or a missing file only shows a toast.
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

        // Compression, message building and the upload all happen on executorService through this
        // call.
        dealImageAndSendMsg(imgPath);
    }


    /**
     * 发送图片 - 编辑页转发
     */
    public void imageTranspond(PictureEditBean pictureEditBean,String sessionTypeParam) {
        // Wraps the edited picture path as the content of a SINGLE_IMAGE message only to ask the
        // forward rules; nothing is sent here. The single-session flag and the allowed forward
        // types come from MsgForWardUtils for the given session type.
        String sessionId=this.sessionId;
        ChatMsg chatMsg = new ChatMsg();
        chatMsg.setContent(pictureEditBean.getPicPath());
        chatMsg.setType("SINGLE_IMAGE");
        boolean singleSession = MsgForWardUtils.INSTANCE.onlyMsgForWardSingleSession(sessionId, sessionTypeParam, chatMsg);
        List<String> canMsgforwards=MsgForWardUtils.INSTANCE.canMsgForWardConstantsTypeByChatMsg(sessionId, sessionTypeParam, chatMsg);
        // The type was set to SINGLE_IMAGE just above, so this branch depends only on whether the
        // user is a student. Students get ShareAppMsgActivity with the picture content, and
        // everyone else gets MsgForWardActivity.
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


    public void sendVideoMsg(String videoPath) {
        LogUtils.d("ChatDetailPresenter","videoPath =  " + videoPath);
        // videoPath must not be null. A missing file shows a toast, and a disbanded group stops
        // the send before any work is queued.
        if(!new File(videoPath).exists()){
            ToastUtil.showToastMessage("视频不存在");
            return;
        }

        if(checkGroupSessionDisbanded()){
            return;
        }

        uploadVideoAndSendMsg(videoPath);
    }


    /**
     * Package-level access to the attached view; returns null once it has been detached.
     */
    IChatDetailView view() {
        return mView;
    }

    /**
     * The cast to T is erased at run time, so any Throwable, checked or not, is thrown unchanged
     * without being declared.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow$(Throwable t) throws T {
        throw (T) t;
    }

    private void uploadVideoAndSendMsg(String videoPath) {
        // The progress bar is shown before the task is queued and hidden on every failure path
        // below. The upload itself hides it after success.
        if (mView != null) {
            mView.showProcessBar("发送消息中");
        }

        // Frame extraction and cover writing run on the single worker so they do not block the UI.
        // Any Throwable is logged and the progress bar is hidden.
        executorService.execute(()->{
            try {
                MediaMetadataRetriever media = new MediaMetadataRetriever();
                Bitmap bitmap;
                try {
                    // release runs in finally, so the retriever is freed even when setDataSource
                    // throws for an unreadable path.
                    media.setDataSource(videoPath);
                    bitmap = media.getFrameAtTime(0);
                } finally {
                    media.release();
                }

                // The frame at time 0 becomes the video cover file. An empty or missing result
                // stops the send with a compression message.
                String videoCoverPath = NotePresenter.writeBitmap(bitmap);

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
                    // A size failure is rethrown so the outer catch hides the progress bar and
                    // shows the video failure message.
                    throw new RuntimeException(e);
                }

                // The message holds the original video path, the written cover path and the byte
                // size measured above.
                ChatMsg chatMsg = chatMessageModel.obtainVideoMsg(videoPath, videoCoverPath, sessionId,fileSize);
                AppExecutors.mMainThread.execute(() -> {
                    sendMsgBack(chatMsg);
                });

                // This still runs on the worker thread, so the thumbnail upload starts without
                // waiting for the bubble post above.
                uploadVideoAndSendMsg(chatMsg, false);
            } catch (Throwable throwable) {
                LogUtils.e("ChatDetailPresenter", "视频处理失败 " + throwable.getMessage());
                AppExecutors.mMainThread.execute(()->{
                    if (mView == null) {
                        return;
                    }
                    mView.hideProcessBar("");
                    mView.showMsg("视频处理失败");
                });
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

        // Exceptions thrown while queueing are caught here. Failures inside the queued task do not
        // reach this catch.
        try {
            dealNoteSendMsg(noteType, noteImgPath);
        }catch (Exception e){
            e.printStackTrace();
            ToastUtil.showToastMessage("便签获取失败！");
        }
    }

    @Override
    public void updateNoteMsg(int noteType, String noteContent) {
        // Builds a note message straight from noteContent. No upload is needed, so it is shown,
        // saved, redrawn and sent in sequence.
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

        // Sent with retry false, so the shown bubble is replaced in place once the server confirms
        // it.
        sendMessage(chatMsg, sessionId, false);

        // After sending, the server's latest id is checked so that messages missed around this
        // update are pulled in.
        refreshNoteUpdateMsg();
    }

    @Override
    public void refreshNoteUpdateMsg() {
        // Both values are needed for the check request, so nothing happens before refreshEditor
        // has set sessionType.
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
                // Only rows with a positive msgId count, so local unsent rows at the tail do not
                // hide the newest server message.
                for (int i = chatMsgList.size() - 1; i >= 0; i--) {
                    ChatMsg chatMsg = chatMsgList.get(i);
                    if (chatMsg.getMsgId() > 0) {
                        lastNormalMsg = chatMsg;
                        break;
                    }
                }

                if (lastNormalMsg != null) {
                    // The gap is the server's latest id minus the newest local one, for example
                    // 120 - 115 = 5. Only a positive gap triggers a load.
                    int missMsgCount = (int) (data.getLastMsgId() - lastNormalMsg.getMsgId());

                    ChatMsgHistoryReqBean chatMsgHistoryReqBean = new ChatMsgHistoryReqBean();
                    chatMsgHistoryReqBean.setSessionType(sessionType);
                    chatMsgHistoryReqBean.setMsgIdBegin((int) maxId + 1);
                    chatMsgHistoryReqBean.setMsgCount(missMsgCount);

                    Log.d("xhhyjtest", "拉到的丢失条数:" + missMsgCount);
                    if (missMsgCount > 0) {
                        chatMessageModel.loadHistoryChatMsgList(sessionId, lastNormalMsg.getLocalSortedId(), chatMsgHistoryReqBean, new DataCallback<List<ChatMsg>>() {
                            @Override
                            public void onSuccess(List<ChatMsg> data) {

                                // The badge is cleared as soon as the load succeeds, even when the
                                // view has gone.
                                chatMessageModel.confirmReadMsg(ChatDetailPresenter.this.sessionId, chatMsgHistoryReqBean.getSessionType());

                                if (mView == null)
                                    return;
                                if (!Util.isListEmpty(data)) {
                                    // The fetched rows are merged with token matching and a sorted
                                    // insert, then the whole list is redrawn and scrolled to the
                                    // bottom.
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
            // Compression runs on executorService. An empty or missing result stops with a
            // message, and no bubble is created.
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

            // The message records the compressed file's measured size, not the size given to
            // sendImageMsg.
            int[] bitmapWidthHeight = BitmapUtils.getBitmapWidthHeight(compressPath);
            ChatMsg chatMsg = chatMessageModel.obtainImageMsg(compressPath, bitmapWidthHeight[0], bitmapWidthHeight[1], sessionId);
            AppExecutors.mMainThread.execute(() -> {
                sendMsgBack(chatMsg);
            });

            List<ChatMsg> chatMsgList = new ArrayList<>();
            chatMsgList.add(chatMsg);
            // The upload is queued as a one-item chain after the bubble post, so it runs behind
            // any upload already waiting on executorService.
            executorService.execute(new UploadImageListTask(chatMsgList, false, 0));
        });
    }

    private void dealNoteSendMsg(int noteType, String noteImgPath) {
        executorService.execute(() -> {
            // Same compression and checks as dealImageAndSendMsg. The note message also records
            // the note type and whether this session is a NOTICE group.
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
                // The original is deleted only when compression wrote a new file, so a path that
                // compression returned unchanged is kept for the upload.
                FileUtil.deleteFile(new File(noteImgPath));
            }

            List<ChatMsg> chatMsgList = new ArrayList<>();
            chatMsgList.add(chatMsg);
            // The note is uploaded directly from this worker task rather than through an
            // UploadImageListTask chain.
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
        // The list is copied before queueing, because the selection is cleared at the end of this
        // call, possibly before the worker reads it.
        List imageList = new ArrayList<>(list);
        List chatMsgList = new ArrayList<>();
        executorService.execute(() -> {
            for (int i = 0; i < imageList.size(); i++) {
                ImageItem imageItem = (ImageItem) imageList.get(i);
                // Null entries are skipped. An empty path, a missing file, a disbanded group or a
                // failed compression returns from the whole task, so later images are not handled
                // and messages already built are not uploaded.
                if (imageItem == null) {
                    continue;
                }
                if (TextUtils.isEmpty(imageItem.path)) {
                    AppExecutors.mMainThread.execute(() -> ToastUtil.showToastMessage("图片路径为空"));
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
                // fastCompress picks BitmapUtils.compress. Otherwise compressImageSync runs with
                // the application context.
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
                // The bubble is posted first. The edited temporary photo is deleted only when it
                // is under the picture editor's relative path and compression wrote a different
                // file.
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
            // One upload chain covers all messages built in this batch and starts at index 0.
            executorService.execute(new UploadImageListTask(chatMsgList, false, 0));
        });
        // Clears the shared selection on the calling thread; the worker uses the copy made above.
        getSelectImage().clear();
    }

    public void sendVideoList(List<ImageItem> list) {
        if (list == null) {
            return;
        }
        if (list.size() == 0) {
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            ImageItem imageItem = list.get(i);
            // Each existing file is sent on its own through sendVideoMsg, so every video gets its
            // own cover job and upload. Entries without a file are skipped silently.
            if (!TextUtils.isEmpty(imageItem.path) && new File(imageItem.path).exists()) {
                sendVideoMsg(imageItem.path);
            }
        }
    }

    @Override
    public void sendAiImageMsg(AiMsgBean aiMsgBean) {
        // 校验参数
        if (aiMsgBean == null) {
            // A null bean or an empty image url only shows a toast.
            ToastUtil.showToastMessage("AI答疑为空");
            return;
        }

        if (TextUtils.isEmpty(aiMsgBean.getImageUrl())) {
            AppExecutors.mMainThread.execute(() -> ToastUtil.showToastMessage("AI答疑图片路径为空"));
            return;
        }

        // 网络图片直接发送
        if (BitmapUtils.isInternetPic(aiMsgBean.getImageUrl())) {
            // An internet url is sent at once as the server url with a 0 by 0 size, and there is
            // no local file to upload.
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

        if (checkGroupSessionDisbanded()) {
            return;
        }

        // 压缩图片
        String compressPath = BitmapUtils.compress(aiMsgBean.getImageUrl());
        // A local image is compressed on the calling thread, unlike the image and note paths,
        // which use executorService.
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
        // The compressed path is stored as the local url and the server url stays empty until the
        // upload below fills it.
        ChatMsg chatMsg = chatMessageModel.obtainAiImageMsg(compressPath, "", aiMsgBean.getChatId(),
                aiMsgBean.getChatItemId(), bitmapWidthHeight[0], bitmapWidthHeight[1], sessionId);

        AppExecutors.mMainThread.execute(() -> sendMsgBack(chatMsg));

        // 上传图片
        FileUtil.upLoad(compressPath, new XHRequestCallBack.XHUploadCallBack() {
            @Override
            public void success(int code, String filePath) {
                LogUtils.d("ChatDetailPresenter", "Ai上传图片路径 filePath：" + filePath);

                // An empty returned path counts as a failure: the message is marked -1, saved and
                // redrawn with the message.
                if (TextUtils.isEmpty(filePath)) {
                    chatMsg.setSendStatus(-1);
                    chatMessageModel.updateMsg(chatMsg);
                    sendMsgFailed(chatMsg, "文件服务器返回为空，请稍候重试。");
                    return;
                }

                // 更新消息内容
                AiImageMsgBean aiImageMsgBean = GsonUtil.fromJson(chatMsg.getContent(), AiImageMsgBean.class);
                // The content is parsed back from the message, so the server url is added to
                // whatever obtainAiImageMsg stored.
                aiImageMsgBean.setServerimgUrl(filePath);
                chatMsg.setContent(GsonUtil.toJsonStr(aiImageMsgBean));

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
        if(checkGroupSessionDisbanded()) {
            return;
        }
        // Compression and measuring run on the calling thread, and the file is uploaded only once
        // for all targets.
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
        // The width and height measured here are reused for every target message.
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
                    // The loop variable hides the field, so each message is built for and sent to
                    // its own target session. None of them is shown through sendMsgBack here, and
                    // each is sent with retry true.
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
        // The group editor opens only while the local session still exists. It gets the
        // auto-silence values from the last group refresh and menu type 3 for a group-send
        // session, or 2 otherwise. Without a loaded session the menu type is left out.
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
                intent.putExtra("menuType", session.isGroupSend()?3:2);
            }
            activity.startActivity(intent);
        } else {//个人聊天编辑
            // Single chats open their editor with no deletion check and no menu type.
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
        // Hands the new message to the view before any upload or send, so the bubble appears at
        // once with its initial status.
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
        // Posted to the main thread because callers may be on network or worker threads. The outer
        // session list gets the new message's session to refresh its time.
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
        // Redraws the row, whose status the caller has already changed, and shows msg. msg may be
        // empty, as when sendMessage's control check refuses.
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
        // The old message is found with indexOf, so this relies on ChatMsg equality, or else by
        // its token (the DB thread may have re-keyed it already). If no match is found, the list
        // is left unchanged and the new message is not shown.
        List<ChatMsg> msgList = ((IChatDetailView) mView).getAdapterList();
        // One pass finds both the local row (by equality, or by token once equality failed) and
        // any other row that already has the new message's id. For example, a local row at index 5
        // and a copy loaded from the database at index 7 give position 5 and shown 7, so row 5 is
        // removed instead of replaced.
        int position = msgList.indexOf(oldChatMsg);
        int shown = -1;
        for (int i = 0; i < msgList.size(); i++) {
            ChatMsg msg = msgList.get(i);
            if (position == -1 && !TextUtils.isEmpty(oldChatMsg.getToken()) && oldChatMsg.getToken().equals(msg.getToken())) {
                position = i;
            } else if (i != position && newChatMsg.getId() != null && newChatMsg.getId().equals(msg.getId())) {
                shown = i;
            }
        }
        if (position != -1 && shown != -1) {
            // 列表中另有该消息（如已从数据库加载），移除本地消息，不重复显示
            msgList.remove(position);
            mView.notifyRemove(position);
        } else if (position != -1) {
            msgList.set(position, newChatMsg);
            mView.notifyPosition(position);
        }
    }

    private void refreshChatMsg(ChatMsg chatMsg) {
        // Redraws only a row equal to chatMsg. Without a match nothing happens, and the message's
        // new state shows on the next rebind.
        List<ChatMsg> msgList = ((IChatDetailView) mView).getAdapterList();
        int position = msgList.indexOf(chatMsg);
        if (position != -1) {
            mView.notifyPosition(position);
        }
    }
    private int getInsertIndex(List<ChatMsg> msgList, ChatMsg chatMsg){
        if(msgList == null){
            return -1;
        }
        if(chatMsg == null){
            return -1;
        }
        // Scans from the end for the last message that sorts before chatMsg and returns the slot
        // after it. localSortedId decides first, ties fall to msgId, and when either side lacks a
        // localSortedId only msgId is compared. If nothing sorts before it, 0 is returned; null
        // inputs give -1. For example, sorted ids [10, 20, 30] and a new 25 stop at 20 (i=1) and
        // return 2.
        int index = 0;
        for (int i = msgList.size() - 1; i >= 0; i--) {
            ChatMsg compareMsg = msgList.get(i);
            if(chatMsg.getLocalSortedId() == null || compareMsg.getLocalSortedId() == null){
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

    private void refreshChatMsg(ChatMsg oldChatMsg, ChatMsg newChatMsg, boolean isTopTop){
        if(!isTopTop){
            refreshChatMsg(oldChatMsg, newChatMsg);
            return;
        }
        // With the flag true (a retry from sendChatMessage), the old row is removed and the
        // confirmed message is inserted at its sorted slot, so a resent message moves to where
        // server order puts it.
        List<ChatMsg> msgList = ((IChatDetailView) mView).getAdapterList();
        int position = msgList.indexOf(oldChatMsg);
        if (position != -1) {
            msgList.remove(position);
            mView.notifyRemove(position);
        }
        // The list is read again after the removal, so the insert index is computed on the
        // shortened list.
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
        // Runs each new message through the shared exist map (removeRepeatedMsg) and fills its
        // sender info. A message already in the map, or an equal item already in the list, is
        // dropped.
        List<ChatMsg> msgList = ((IChatDetailView) mView).getAdapterList();
        List<ChatMsg> newMsgList = new ArrayList<>();
        newMsgList.add(chatMsg);
        removeRepeatedMsg(newMsgList);
        checkUpdateContactInfo(newMsgList);

        if (newMsgList.size() == 0) {
            return;
        }
        ChatMsg newChatMsg = ListUtils.firstItem(newMsgList);
        // An equal item already in the list is not inserted a second time.
        if (msgList.contains(newChatMsg)) {
            return;
        }
        int index = getInsertIndex(msgList, newChatMsg);
        // Only an insert at the end asks the view whether to scroll, so it can keep the reader's
        // place. An insert in the middle always scrolls to the bottom.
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

    /**
     * Returns the cached bean, creating and storing an empty one on a miss, so callers can fill it
     * in place.
     */
    private ChatMsgContactInfoBean getContactInfoByContactId(String contactId){
        ChatMsgContactInfoBean chatMsgContactInfoBean = chatMsgContactInfoBeanHashMap.get(contactId);
        if(chatMsgContactInfoBean == null){
            chatMsgContactInfoBean = new ChatMsgContactInfoBean();
            chatMsgContactInfoBeanHashMap.put(contactId, chatMsgContactInfoBean);
        }
        return chatMsgContactInfoBean;
    }

    private void checkUpdateContactInfo(List<ChatMsg> msgList){
        // Cached beans are attached first. Only senders still without info are looked up in the
        // database below.
        for(ChatMsg chatMsg: msgList){
            chatMsg.setContactInfo(chatMsgContactInfoBeanHashMap.get(chatMsg.getFromId()));
        }
        Session session = null;
        if(!TextUtils.isEmpty(sessionId)){
            session = sessionDaoHelper.load(sessionId);
        }
        // In assistant or service sessions, the session's own bean gets the session name, and no
        // per-sender lookup is done.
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
            // The query uses a copy, because checkContactIds is shrunk while the relation results
            // are read.
            HashSet<String> contactIds = new HashSet<>(checkContactIds);
            // Assistant and service users read ServerContact rows directly for every missing id.
            if(RoleManager.isLittleHelper() || RoleManager.isCustomerService()){
                serverContactList = serverContactHelper.getServerContactListByContactIdList(contactIds);
                setContactInfoToMap(serverContactList);
            }else{
                // Other users try group relations first, then look up the ids still missing in
                // ServerContact.
                if(checkContactIds.size() > 0){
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
        // A final pass attaches beans that now exist to messages that had none. Senders not found
        // anywhere stay without info.
        for(ChatMsg chatMsg: msgList){
            if(chatMsg.getContactInfo() == null){
                chatMsg.setContactInfo(chatMsgContactInfoBeanHashMap.get(chatMsg.getFromId()));
            }
        }
    }

    private void setContactInfoToMap(List<ServerContact> serverContactList){
        if(serverContactList!=null && !serverContactList.isEmpty()){
            for(ServerContact serverContact: serverContactList){
                ChatMsgContactInfoBean chatMsgContactInfoBean = getContactInfoByContactId(String.valueOf(serverContact.getId()));

                // The joined classes are converted from their stored text before being read.
                serverContact.convertJoinClassesStr();
                List<ServerContact.JoinClassesBean> joinClassesBeanList = serverContact.getJoinClasses();
                // School and class come from the first joined class. With none, both are set to
                // empty strings, so a reused bean does not keep old values.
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
        // Appends at the end with no sort and no duplicate check, and uses notifyPosition rather
        // than an insert notification.
        List<ChatMsg> msgList = ((IChatDetailView) mView).getAdapterList();
        msgList.add(chatMsg);
        mView.notifyPosition(msgList.size() - 1);
        mView.scrollToBottom();
    }


    /**
     * Keeps scanning after a match, so the last row with this id wins. Returns -1 when there is no
     * match, or when the list or id is empty.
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
        // Orders by created time: it returns the slot after the last message created at or before
        // chatMsg. When every message is newer, the list size is returned; for example, times [10,
        // 20, 30] and a new 5 give 3. An empty list gives 0.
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
    private CheckMsgReadStatusTask getSessionMaxReadStatusTask() {
        // Created only when sessionId and sessionType are both non-empty; otherwise null is
        // returned and callers skip the request. Its callback logs the read ids and redraws the
        // whole list.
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
     * Same lazy rule as the read-status task. Only sessionId goes to the task, and each result
     * redraws the list.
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

    public void modifyMsgReadStatus(List<Long> msgIds){
        if(null != mView && null != msgIds && msgIds.size() > 0){
            for(ChatMsg chatMsg: ((IChatDetailView) mView).getAdapterList()){
                // Marks matching rows read in memory only, and the caller must redraw. contains
                // compares boxed Long values, so ids match by value.
                if(msgIds.contains(chatMsg.getMsgId())){
                    chatMsg.setRead(true);
                }
            }
        }
    }

    /**
     * 获取最新消息ID
     */
    private CheckMaxMsgTask getSessionMaxMsgIdTask() {
        // The callback compares the server's latest id with the newest adapter message that has a
        // server id. When the server is ahead, the gap is loaded through loadHistoryChatMsgList
        // from that message's sort position. For example, server 50 and local 47 give a count of
        // 3.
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
                        // The scan skips local rows with msgId 0 or less, which have not been
                        // confirmed by the server yet.
                        for (int i = adapterList.size()-1; i >=0 ; i--) {
                            ChatMsg msg = adapterList.get(i);
                            if(msg.getMsgId() > 0){
                                curSendMsg = msg;
                                break;
                            }
                        }
                        if (curSendMsg != null) {
                            // The count is narrowed to int; only a positive count starts a load.
                            int count = (int)(data.getLastMsgId()- curSendMsg.getMsgId());
                            ChatMsgHistoryReqBean chatMsgHistoryReqBean = new ChatMsgHistoryReqBean();
                            chatMsgHistoryReqBean.setSessionType(sessionType);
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
        // Stops each task that exists and keeps the references, so a later request reuses the same
        // task objects.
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
        if (onLoadingHistoryMsg) {return;}
        // The flag blocks overlapping page loads. It is cleared only in the main-thread block
        // below.
        onLoadingHistoryMsg = true;
        executorService.execute(()-> {
                if (mView != null) {
                    List<ChatMsg> adapterList = mView.getAdapterList();
                    int oldSize = ListUtils.size(adapterList);
                    // ListUtils.sndItem picks the anchor that loadMsgList pages from.
                    ChatMsg anchorMsg = ListUtils.sndItem(adapterList);
                    if (null != chatDetailModel) {
                        // Sender info, duplicate removal and voice-read tracking all happen on the
                        // worker thread before the page reaches the view.
                        List<ChatMsg> list = chatMessageModel.loadMsgList(anchorMsg, sessionId);
                        checkUpdateContactInfo(list);
                        removeRepeatedMsg(list);
                        checkUnReadVoiceMsg(list);
                        ViewUtils.runOnMain(() -> {
                            if (mView == null) {
                                return;
                            }
                            mView.onMsgHistoryBack(list);
                            onLoadingHistoryMsg = false;
                            // A page shorter than PAGE_SIZE hides the pull-to-refresh header,
                            // unless the end of history has already been flagged.
                            if (ListUtils.size(list) < ChatMessageModel.PAGE_SIZE && !msgHistoryNoData) {
                                mView.hideRefreshView();
                            }
                            // On a first load (0 or 1 rows before), the content loader is hidden
                            // and the list jumps to the bottom.
                            if (oldSize <= 1) {
                                mView.hideContentProcessView();
                                mView.scrollToBottom();
                            }

                            // 检查消息缺失
                            List<LoadMissingMsgBean> loadMissingMsgBeans = chatMessageModel.checkLossChatMsg(list);
                            // Each gap reported by checkLossChatMsg is fetched from the server
                            // with the session type from the stored row, or SINGLE without a row.
                            if (loadMissingMsgBeans != null) {
                                Session session = sessionDaoHelper.load(sessionId);
                                String sessionType = session == null ? "SINGLE" : session.getSessionType();
                                for (int i = 0; i < loadMissingMsgBeans.size(); i++) {
                                    LoadMissingMsgBean loadMissingMsgBean = loadMissingMsgBeans.get(i);
                                    if (loadMissingMsgBean.getBeginChatMsg() != null) {
                                        // Gaps over 200 are split into 200-message requests that
                                        // walk backwards from the begin message, and the last
                                        // request gets the remainder. For example, 450 missing
                                        // gives ceil(2.25) = 3 requests starting at b, b-200 and
                                        // b-400 with counts 200, 200 and 50.
                                        if (loadMissingMsgBean.getMissingMsgCount() > 200) {
                                            int segmentationCount = (int) Math.ceil((loadMissingMsgBean.getMissingMsgCount() * 1.0f / 200));
                                            LogUtils.e("ChatDetailPresenter", "segment => " + segmentationCount);
                                            for (int j = 0; j < segmentationCount; j++) {
                                                ChatMsgHistoryReqBean chatMsgHistoryReqBean = new ChatMsgHistoryReqBean();
                                                chatMsgHistoryReqBean.setSessionType(sessionType);
                                                // The begin id is the anchor's msgId plus one when
                                                // its fromId is "0", otherwise the msgId itself,
                                                // minus 200 for each earlier segment.
                                                chatMsgHistoryReqBean.setMsgIdBegin((int) (TextUtils.equals(loadMissingMsgBean.getBeginChatMsg().getFromId(), "0") ? loadMissingMsgBean.getBeginChatMsg().getMsgId() + 1 : loadMissingMsgBean.getBeginChatMsg().getMsgId()) - (j * 200));
                                                if (j == segmentationCount - 1) {
                                                    chatMsgHistoryReqBean.setMsgCount((int) loadMissingMsgBean.getMissingMsgCount() - (j * 200));
                                                } else {
                                                    chatMsgHistoryReqBean.setMsgCount(200);
                                                }
                                                loadHistoryChatMsgList(loadMissingMsgBean.getBeginChatMsg().getLocalSortedId(), chatMsgHistoryReqBean);
                                            }
                                        } else {
                                            // Smaller gaps use a single request with the same
                                            // begin id rule and the full missing count.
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
                            if (list.size() == ChatMessageModel.PAGE_SIZE) {
                                // Only full pages are counted, so a short last page never triggers
                                // another load.
                                int deleted = 0;
                                for (ChatMsg msg : list) {
                                    if ("DELETED".equals(msg.getMsgRevokeStatus())) {
                                        deleted += 1;
                                    }
                                }
                                // Calls msgList again from the main thread; the loading flag was
                                // already cleared above, so the call is not blocked.
                                if (deleted >= DELETE_REFRESH_SIZE) {
                                    msgList();
                                }
                            }

                            // 仅存在一条本地消息 从服务器拉取消息
                            if (list.size() == 1) {
                                // A page of exactly one local row is filled from the server
                                // instead.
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
        // Peeks at the local page to choose the source. It goes to the server when the page holds
        // exactly one row that is not failed, or when the last row's fromId is "0" outside SERVICE
        // sessions. Otherwise msgList loads locally. The page read here only decides the source
        // and is not shown.
        executorService.execute(()-> {
                if (mView != null) {
                    ChatMsg anchorMsg = ListUtils.sndItem(mView.getAdapterList());
                    if (null != chatDetailModel) {
                        List<ChatMsg> list = chatMessageModel.loadMsgList(anchorMsg, sessionId);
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
        // Lets the read-status task track which voice messages in the list are still unheard. It
        // does nothing while that task is null.
        if(checkMsgReadStatusTask != null) {
            checkMsgReadStatusTask.addVoiceMsgId(list);
        }
    }

    /**
     * 从服务器加载历史消息并插入消息列表
     */
    private void loadHistoryChatMsgList(Long beginLocalSortedId, ChatMsgHistoryReqBean chatMsgHistoryReqBean) {
        // Loads a server range starting at beginLocalSortedId and clears the badge. Non-empty
        // results are merged into the list by receiveSessionMissingMsgList. Errors are only logged
        // with the begin id and count.
        chatMessageModel.loadHistoryChatMsgList(sessionId, beginLocalSortedId, chatMsgHistoryReqBean, new DataCallback<List<ChatMsg>>() {
            @Override
            public void onSuccess(List<ChatMsg> datas) {
                // 清除角标
                chatMessageModel.confirmReadMsg(sessionId, chatMsgHistoryReqBean.getSessionType());
                // The badge is cleared before this check, so it is cleared even when the view has
                // gone.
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
                // The list is read and sender info filled on executorService; only the hand-off to
                // the view runs on the main thread.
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
                // Without a local session row nothing is loaded and the view gets no callback.
                Session session = sessionDaoHelper.load(sessionId);
                if (session == null) return;
                ChatMsg maxMsg = session.getChatMsg();
                // The session's last stored message id, or -1 when it has none, is what the model
                // receives to pick the new rows.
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
        // Uses the string resource that says the group may already be disbanded. It is called from
        // checkGroupSessionDisbanded on whatever thread is sending.
        mView.showMsg(StringUtils.loadStringRes(com.xh.arespunc.R.string.group_may_already_disbanded));
    }

    @Override
    public void clearUnReadMsgCount() {
        // Clears the stored unread list for this session only.
        sessionDaoHelper.clearUnreadMsgList(sessionId);
    }

    @Override
    public void deleteMsg(ChatMsg msg) {
        // The row is removed from the adapter only when an equal item is there, but it is always
        // deleted from storage.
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

        // userID has to parse as an Integer. The progress bar shown by addOrDeleteFriend is hidden
        // in both callbacks.
        AddFriendsReqBean addFriendsReqBean = new AddFriendsReqBean();
        List<Integer> friendIds = new ArrayList<>();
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
        // The local friend flag decides the action: friends get a delete confirmation dialog
        // first, and others are sent an add request at once.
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
                        // The local friendship is removed before the view is told. The
                        // deleteFriendSuccess broadcast carries the friend id.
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
        // Turns the group-wide silence off. Success hides the owner's shield state, and failure
        // shows the code and message in a toast.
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

    /**
     * 确认已读(修改角标)
     */
    @Override
    public void confirmReadMsg() {
        // The session is loaded asynchronously and the report is skipped when there is no row or
        // no type. The newest local message id is posted to the main-looper handler, stored in
        // confirmMsg and observed with the view as lifecycle owner, so mObserver sends the report
        // once the view is started.
        sessionDaoHelper.load(sessionId, session -> {
            if (session == null || TextUtils.isEmpty(session.getSessionType()))
                return;
            ChatMsg msg = chatMessageModel.chatMsgHelper.getMaxMsgId(sessionId);
            // An id of 0 or less means no server-confirmed message, so there is nothing to report.
            if (msg != null && msg.getMsgId() > 0) {
                Utils.sHandler.post(() -> {
                    if(mView != null) {
                        confirmMsg.setValue(msg.getMsgId());
                        confirmMsg.observe((LifecycleOwner) mView, mObserver);
                    }
                });
            }
        });
    }

    @Override
    public void postVoiceReadMsg(ChatMsg msg) {
        if (msg == null) return;
        // The message is marked read locally first, so the bubble's state does not depend on the
        // network call.
        updateVoiceReadChatMsg(msg);
        Session session = msg.getSession();
        if (session != null) {
            // The ack uses the message's own session type. There is no ack without a session, and
            // the result is ignored.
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
        ChatMsg anchorMsg = ListUtils.sndItem(mView.getAdapterList());
        ChatMsgHistoryReqBean chatMsgHistoryReqBean = new ChatMsgHistoryReqBean();
        chatMsgHistoryReqBean.setSessionType(sessionType);
        // Requests HISTORY_MSG_PAGE_SIZE (20) messages starting at the anchor's msgId, or at 0
        // without an anchor.
        chatMsgHistoryReqBean.setMsgIdBegin(anchorMsg == null ? 0 : (int) (anchorMsg.getMsgId()));
        chatMsgHistoryReqBean.setMsgCount(HISTORY_MSG_PAGE_SIZE);
        // A missing anchor or sort id falls back to 1 as the sort position that the fetched rows
        // are placed from.
        long beginLocalSortedId = anchorMsg == null || anchorMsg.getLocalSortedId() == null ? 1 : anchorMsg.getLocalSortedId();
        chatMessageModel.loadHistoryChatMsgList(sessionId, beginLocalSortedId, chatMsgHistoryReqBean, new DataCallback<List<ChatMsg>>() {
            @Override
            public void onSuccess(List<ChatMsg> datas) {
                // 清除角标
                chatMessageModel.confirmReadMsg(sessionId, chatMsgHistoryReqBean.getSessionType());
                if (mView == null)
                    return;
                // An empty reply sets msgHistoryNoData and hides the refresh view. Otherwise the
                // view reloads its list from storage.
                if (datas == null || datas.size() == 0) {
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
        // Repeats are removed first, using the view's shared id map.
        removeRepeatedMsg(missingMsgList);
        // The first item is taken before sorting. It is the one checked against the session and
        // used for the insert slot below.
        ChatMsg latestChatMsg = ListUtils.firstItem(missingMsgList);
        // A batch whose first item belongs to another session is dropped as a whole.
        if (!(latestChatMsg != null && chatDetailModel.getSessionId().equals(latestChatMsg.getSessionId()))) return;
        List<ChatMsg> adapterList = mView.getAdapterList();
        // Sorted with ChatMsg's natural order so the batch goes in as one ordered block.
        Collections.sort(missingMsgList);
        checkUpdateContactInfo(missingMsgList);
        checkUnReadVoiceMsg(missingMsgList);
        // 移除列表中与收到消息token相同的本地消息
        for(int i = 0; i < missingMsgList.size(); i++){
            ChatMsg receiveChatMsg = missingMsgList.get(i);
            // A local row and its server copy share a token. Removing the local row keeps the
            // message from showing twice.
            if(TextUtils.isEmpty(receiveChatMsg.getToken())){
                continue;
            }
            for(int j = 0; j < adapterList.size(); j++){
                ChatMsg msg = adapterList.get(j);
                if(receiveChatMsg.getToken().equals(msg.getToken())){
                    adapterList.remove(j);
                    mView.notifyRemove(j);
                }
            }
        }
        // The whole batch is inserted at the slot for latestChatMsg and announced as one range.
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
        // The map belongs to the view and lasts across batches, so an id already shown in any
        // earlier batch is filtered out as well as repeats within this one.
        ConcurrentHashMap<String, Boolean> existMap = mView.getMsgExistMap();
        List<ChatMsg> removeChats = new ArrayList<>();
        for(int i = 0; i < newMsgList.size(); i++){
            ChatMsg newMsg = newMsgList.get(i);
            if(existMap.get(newMsg.getId()) != null){
                removeChats.add(newMsg);
            } else {
                existMap.put(newMsg.getId(), true);
            }
            // msgId 1 is the first message of the session, so msgHistoryNoData is set and the
            // refresh header is hidden on the main thread.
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
        // Opens PreviewCwpActivity for a file path. previewMicroRecord passes the downloaded file
        // here.
        Intent intent = new Intent(context, PreviewCwpActivity.class);
        intent.putExtra("path", path);
        context.startActivity(intent);
    }


    public void lectureTimes(ShareMsgCourseBean shareMsgCustomBean) {
        // Needs a lecture id. The topic and work ids go along in a PUT, and the result is only
        // logged.
        if(shareMsgCustomBean == null || shareMsgCustomBean.getLectureId() == null ){
            return;
        }
        LectureTimesBean lectureTimesBean = new LectureTimesBean();
        lectureTimesBean.setLectureId(shareMsgCustomBean.getLectureId());
        lectureTimesBean.setTopicId(shareMsgCustomBean.getTopicId());
        lectureTimesBean.setWorkId(shareMsgCustomBean.getWorkId());
        try {
            NetworkReqCompact.INSTANCE.requestWithObject("SA107011", HttpRequest.RequestMethod.PUT, RequestUrl.lectureTimes(), lectureTimesBean, new XHRequestCallBack.HttpCallBack<Object>() {
                @Override
                public void success(Object result) {
                  XHLog.d("hyj", "lectureTimes suc");
                }
          
          
                @Override
                public void failed(int errorCode, String msg) {
                  XHLog.d("hyj", "lectureTimes failed code:" + errorCode + ",msg:" + msg);
                }
            });
        } catch (Exception e) {
          e.printStackTrace();
          LogUtils.d("统计打开微课次数", e.getMessage());
        }
    }

    @Override
    public void doHandleChooseImg() {
        List<String> items = new ArrayList<>();
        // Only teachers get the take-photo option, while everyone gets album selection; the view
        // builds the dialog from this list.
        if (UserInfo.isTeacher()) {
            items.add("拍照");
        }
        items.add("从相册选择");
        mView.showChooseDialog(items);
    }
    
    @Override
    public void chooseImgParamInit() {
        // ImagePicker.getInstance returns the picker's shared instance, so these settings also
        // apply wherever else it is used.
        imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());
        imagePicker.setCrop(true);        //允许裁剪
        imagePicker.setShowCamera(false);  //不显示拍照按钮
        imagePicker.setSelectLimit(9);    //选中数量限制
        imagePicker.setMultiMode(true);  //多选 true    单选 false

    }

    @Override
    public void checkDisturbing() {
        //开启免打扰
        if (session != null && TextUtils.equals(session.getMuteNotifications(), "OPEN")) {
            // A muted session (OPEN) switches the latest-id task to unbounded polling, the same
            // choice refreshEditor makes for muted sessions with push on.
            CheckMaxMsgTask sessionMaxMsgIdTask = getSessionMaxMsgIdTask();
            if (sessionMaxMsgIdTask != null) {
                sessionMaxMsgIdTask.request(Long.MAX_VALUE);
            }
        }
    }

    @Override
    public void openCamera(Context context) {
        Intent intent = new Intent(context, ImageGridActivity.class);
        intent.putExtra("TAKE", true); //open camera
        ((Activity) context).startActivityForResult(intent, REQUEST_CODE_SELECT);
    }

    @Override
    public void openAlbum(Context context) {
        Intent intent = new Intent(context, ImageGridActivity.class);
        ((Activity) context).startActivityForResult(intent, REQUEST_CODE_SELECT);
    }

    @Override
    public List<ImageItem> getSelectImage() {
        return images;
    }

    @Override
    public void setSelectImage(List list) {
        if (images == null) {
            images = new ArrayList<>();
        } else {
            images.clear();
        }
        images.addAll(list);
    }

    /**
     * 语音录制初始化
     */
    @Override
    public void initAudioRecord() {
        mAudioRecorderUtils = new AudioRecorderUtils();
        mAudioRecorderUtils.setOnAudioStatusUpdateListener(new AudioRecorderUtils.OnAudioStatusUpdateListener() {
            // Kept in the listener, so onStop reports the last whole-second value shown by
            // onUpdate.
            int recorderTime = 0;

            @Override
            public void onUpdate(long time) {
                recorderTime = TimeUtils.msToSec(time);
                // Up to 50 seconds the elapsed time is shown as 00:ss (7 gives 00:07, 42 gives
                // 00:42). After that the text shows the remaining seconds.
                if (recorderTime <= 50) {
                    mView.showTimeoutInfo("00:" + (recorderTime < 10 ? "0" + recorderTime : recorderTime));
                } else {
                    mView.showTimeoutInfo("剩余 " + TimeUtils.recordTimeInfo(time) + " 秒");
                }
            }

            /**
             * @param audioPath 语音文件路径
             */
            @Override
            public void onStop(String audioPath) {
                // State 0 passes the recorded path and duration to the view, which goes on to
                // sendVoiceMsg.
                mView.dismissAudioRecordDialog();
                mView.audioRecordStopOrCancel(0, audioPath, recorderTime);
            }

            @Override
            public void onCancel(boolean isLongTimeCancel) {
                // State -1 passes a reason text and a duration of 0. A long-time cancel and a
                // too-short recording get different texts.
                if (isLongTimeCancel) {
                    mView.audioRecordStopOrCancel(-1, getString(com.xh.arespunc.R.string.operate_cancel), 0);
                } else {
                    mView.audioRecordStopOrCancel(-1, getString(com.xh.arespunc.R.string.speak_short), 0);
                }
            }
        });
    }

    @Override
    public void audioRecordOper(int opered) {
        // The first call of any kind creates the recorder and its listener.
        if (mAudioRecorderUtils == null) {
            initAudioRecord();
        }

        //type -1：取消录音 0：开始录音 1：结束录音
        if (opered == -1) {
            // -1, 0 and 1 match CANCLE_RECORD, START_RECORD and STOP_RECORD. Any other value does
            // nothing.
            mAudioRecorderUtils.cancelRecord(true);
        } else if (opered == 0) {
            mAudioRecorderUtils.startRecord();
        } else if (opered == 1) {
            mAudioRecorderUtils.stopRecord();

        }
    }

    @Override
    public void updateVoiceReadChatMsg(ChatMsg mChatMsg) {
        // A null message skips the flag but is still passed to updateMsg.
        if (mChatMsg != null) {
            mChatMsg.setRead(true);
        }
        chatMessageModel.updateMsg(mChatMsg);
    }

    @Override
    public void msgRevoke(int position, final ChatMsg mChatMsg) {
        //学生普通帐号
        boolean isDynamicLogin = CPVDUserData.getUser(XhBaseApplication.mContext).isDynamicCodeLogin();
        // Students not logged in with a dynamic code may revoke only within STU_REVOKE_TIME
        // seconds of creation. Other users, and dynamic-code students, have no time limit here.
        if (mChatMsg != null && RoleManager.isStudent() && !isDynamicLogin) {
            // The elapsed seconds come from the message's creation time compared with now.
            long duration = TimeUtil.compareTimeSecond(new Date(mChatMsg.getCreatedTime()));
            if (duration > BaseMsgViewHolder.STU_REVOKE_TIME) {
                msgRevokeError("该消息超过撤回时间，不能被撤回");
                return;
            }
        }
        // A failed local message was never on the server, so it is just deleted locally and
        // reported as revoked.
        if (mChatMsg != null && mChatMsg.isFailedMsg()) {
            chatMessageModel.deleteMsg(mChatMsg);
            sessionDaoHelper.detachAll();
            msgRevokeSuccess(position, mChatMsg);
        } else {
            //消息被置顶 则要先取消
            if (mChatMsg.getMsgId() == topMsgId) {
                // The pinned message is unpinned first (status 0). The revoke request goes out
                // only after the unpin succeeds; if it fails, only a toast is shown.
                chatMessageModel.topMsgOrNot(Integer.parseInt(sessionId), (int) topMsgId, 0, new DataCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        //撤销该会话 没有置顶消息
                        topMsgId = 0;
                        if (mView != null) {
                            mView.setTopMsgOrNot(null, false);
                            CheckMaxMsgTask sessionMaxMsgIdTask = getSessionMaxMsgIdTask();
                            if (sessionMaxMsgIdTask != null) {
                                LogUtils.d("ChatDetailPresenter", "after top ,sessionMaxMsgIdTask request count 1");
                                sessionMaxMsgIdTask.request(1);
                            }
                        }
                        // topMsgId is reset and the banner cleared before the revoke, so the
                        // screen no longer points at the message being removed.
                        revokeMessage(mChatMsg, position);
                    }

                    @Override
                    public void onError(int code, String errorMsg) {
                        super.onError(code, errorMsg);
                        ToastUtil.showToastMessage("撤销置顶消息失败！code:" + code + ",msg:" + errorMsg);
                    }
                });
            } else {
                revokeMessage(mChatMsg, position);
            }
        }
    }

    /**
     * 撤销消息为服务器请求操作
     *
     * @param mChatMsg
     * @param position
     */
    private void revokeMessage(final ChatMsg mChatMsg, final int position) {
        chatMessageModel.revokeMessage(mChatMsg, new DataCallback<MsgRevokeResBean>() {
            @Override
            public void onSuccess(MsgRevokeResBean msgRevokeResBean) {
                // On success the session DAO's cached entities are detached and the view updates
                // the row at position.
                sessionDaoHelper.detachAll();
                msgRevokeSuccess(position, mChatMsg);
            }

            @Override
            public void onError(int code, String errorMsg) {
                super.onError(code, errorMsg);
                msgRevokeError(errorMsg);
            }
        });
    }

    /**
     * 保存引用消息
     *
     * @param mChatMsg
     */
    @Override
    public void msgQuote(ChatMsg mChatMsg) {
        quoteMsg = mChatMsg;
        if (mView != null) {
            mView.showQuote(quoteMsg);
        }
    }

    /**
     * 判断是否是APP应用消息
     *
     * @return
     */
    @Override
    public boolean isAppImage(ChatMsg mChatMsg) {
        if (TextUtils.equals(mChatMsg.getType(), "SINGLE_APP") || TextUtils.equals(mChatMsg.getType(), "GROUP_APP")) {
            ShareChatMsgResBean shareChatMsgResBean = GsonUtil.fromJson(ShareChatMsgResBean.class, mChatMsg.getContent());
            if (shareChatMsgResBean != null && TextUtils.equals(shareChatMsgResBean.getShareType(), "IMAGE")) {
                return true;
            }
        }
        return false;
    }

    /**
     * 撤回成功后更新界面
     *
     * @param position
     * @param mChatMsg
     */
    @Override
    public void msgRevokeSuccess(int position, ChatMsg mChatMsg) {
        if (mView == null) {
            return;
        }
        mView.msgRevokeUpdateUI(position, mChatMsg);
    }

    @Override
    public void msgRevokeError(String msg) {
        if (mView == null) {
            return;
        }
        mView.msgRevokeError(msg);
    }

    @Override
    public void updateChatMsg(ChatMsg mChatMsg) {
        chatMessageModel.updateMsg(mChatMsg);
    }

    @Override
    public void destoryVoicePlay() {
        //停止当前播放语音
        MediaPlayerUnits.getInstance().destroyVoice();

    }

    @Override
    public int getMsgPosition(String msgId, List<ChatMsg> chatMsgList) {
        // 0 is returned for a null list, an empty list and no match, as well as for a match at the
        // top.
        if (chatMsgList == null) {
            return 0;
        }
        if (chatMsgList.size() == 0) {
            return 0;
        } else {
            for (int i = 0; i < chatMsgList.size(); i++) {
                if (msgId.equals(chatMsgList.get(i).getId())) {
                    return i;
                }
            }
        }
        return 0;
    }

    @Override
    public boolean isGroupChat() {
        // Reads the stored session on every call instead of the cached field, so it follows
        // changes made elsewhere.
        Session loadSession = sessionDaoHelper.load(sessionId);
        String sessionType = loadSession != null ? loadSession.getSessionType() : null;
        if ("GROUP".equals(sessionType)) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void isUserShield(Callback callback) {
        // The shield data is refreshed from the network into the database, and then the local row
        // is read whether the refresh failed or not.
        UserShieldRepository.getUserShieldFromNetIntoDB(new Callback() {
            @Override
            public void onError(int code, String errorMsg) {
                isUserShieldIml(callback);
            }

            @Override
            public void onNext() {
                isUserShieldIml(callback);
            }
        });
    }

    private void isUserShieldIml(Callback callback) {
        // Status 0 means shielded and is reported through onError(0, ""); no row or any other
        // status goes to onNext. The query runs on the io scheduler and the callback on the main
        // thread.
        Flowable.just(NumberUtil.INSTANCE.toInt(sessionId)).map(sessionId -> {
            ShieldNoteBean shieldNoteBean = MineDatabase.getInstance(XhBaseApplication.mContext).userShieldDao().getUserShieldById(sessionId);
            if (shieldNoteBean != null) {
                if (shieldNoteBean.getStatus() == 0) {
                    return 0;
                }
            }
            return 1;
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((Integer integer) -> {
                    if (integer == 0) {
                        callback.onError(0, "");
                    } else {
                        callback.onNext();
                    }
                });
    }

    @Override
    public void isNoteShield(Callback callback) {
        // Same pattern as isUserShield for note shields: the local row is read after the network
        // refresh whether it succeeded or not.
        ShieldNoteRepository.getNoteShieldListFromNetIntoDBForStudent(new Callback() {
            @Override
            public void onError(int code, String errorMsg) {
                isNoteShieldIml(sessionId, callback);
            }

            @Override
            public void onNext() {
                isNoteShieldIml(sessionId, callback);
            }
        });
    }

    @Override
    public String getName() {
        return name;
    }

    /**
     * 查询会话的笔记屏蔽状态
     *
     * @param id id值
     * @param onShieldCallback 是否开启屏蔽回调
     */
    private void isNoteShieldIml(String id, Callback onShieldCallback) {
        Flowable.just(NumberUtil.INSTANCE.toInt(id)).map(sessionId -> {
            // A note shield row with status 0 means notes are blocked for this session, and
            // onError(0, "") is called. No row or another status gives onNext.
            ShieldNoteBean shieldNoteBean = MineDatabase.getInstance(XhBaseApplication.mContext).shieldNoteDao().getShieldNoteById(sessionId);
            if (shieldNoteBean != null) {
                if (shieldNoteBean.getStatus() == 0) {
                    return 0;
                }
            }
            return 1;
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((Integer integer) -> {
                    if (integer == 0) {
                        onShieldCallback.onError(0, "");
                    } else {
                        onShieldCallback.onNext();
                    }
                });
    }

    @Override
    public void isAllowOA(PermissionCallback callback) {
        // Permissions are refreshed from the network, and then the stored list is read after both
        // success and failure.
        OnlineAnswerPermissionRepository.getOAPermissionListFromNetIntoDBForStudent(new Callback() {
            @Override
            public void onError(int code, String errorMsg) {
                isAllowPermissionIml(sessionId, callback);
            }

            @Override
            public void onNext() {
                isAllowPermissionIml(sessionId, callback);
            }
        });
    }

    /**
     * 查询会话允许的在线答疑权限
     *
     * @param id id值
     * @param onShieldCallback 权限列表回调
     */
    private void isAllowPermissionIml(String id, PermissionCallback onShieldCallback) {
        Flowable.just(NumberUtil.INSTANCE.toInt(id)).map(sessionId ->
                MineDatabase.getInstance(XhBaseApplication.mContext).oaPermissionDao().getOAPermissionsById(sessionId, 0)
        ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(shieldNoteBeans -> {
                    // Collects the codes stored for this session with second key 0. When nothing
                    // is stored, the list is empty.
                    List<String> codes = new ArrayList<>();
                    for (OAPermissionBean noteShield : shieldNoteBeans) {
                        codes.add(noteShield.getCode());
                    }

                    onShieldCallback.onNext(codes);
                });
    }

    @Override
    public void getAllPermission() {
        // After the permission refresh, this picks how the input area is set up. The bottom cover
        // is lifted on every path that reaches the view.
        OnlineAnswerPermissionRepository.getAllPermission(new DataCallback<String>() {
            @Override
            public void onSuccess(String s) {
                if (mView == null) {
                    return;
                }
                // Student group chats ask the server for group status, which sets the camera,
                // silence and note switches. Non-students in group chats fall through to nothing
                // here.
                if (session != null && session.isGroupChat()) {
                    if (RoleManager.isStudent()) {
                        getGroupStatusInfo();
                    }
                } else if (RoleManager.isStudent() && (session == null || (session != null
                        && !RoleManager.isSessionLittleOrService(session)))) {
                    // Students outside assistant and service chats are checked in order: a user
                    // shield locks input, note and cover. If the user is not shielded, the note
                    // shield decides the note button.
                    isUserShield(new Callback() {
                        @Override
                        public void onError(int code, String errorMsg) {
                            if (mView == null) {
                                return;
                            }
                            mView.setUserShieldStatus(false);
                            mView.setIvNoteStatus(false);
                            mView.setBottomCoverEnable(false);

                        }

                        @Override
                        public void onNext() {
                            if (mView == null) {
                                return;
                            }
                            mView.setUserShieldStatus(true);

                            // This check runs only after the user shield passed, so a shielded
                            // user never reaches it.
                            isNoteShield(new Callback() {
                                @Override
                                public void onError(int code, String errorMsg) {
                                    if(mView == null){
                                        return;
                                    }
                                    mView.setIvNoteStatus(false);
                                    mView.setBottomCoverEnable(false);
                                }

                                @Override
                                public void onNext() {
                                    if(mView == null){
                                        return;
                                    }
                                    mView.setIvNoteStatus(true);
                                    mView.setBottomCoverEnable(false);
                                }
                            });
                        }
                    });
                } else if (SessionControlHelper.INSTANCE.isControlTea(session, sessionId)) { //管控老师
                    // Teachers under session control run the control check. Everyone else just
                    // gets the bottom cover lifted.
                    controlTeaImpl();
                } else {
                    if (mView == null) {
                        return;
                    }
                    mView.setBottomCoverEnable(false);
                }

            }

            @Override
            public void onError(int code, String errorMsg) {
                super.onError(code, errorMsg);
                if (mView == null) {
                    return;
                }
                // When the permission refresh fails, only the control check runs before the cover
                // is lifted.
                if (SessionControlHelper.INSTANCE.isControlTea(session, sessionId)) { //管控老师
                    controlTeaImpl();
                }
                mView.setBottomCoverEnable(false);
            }
        });
    }

    private void controlTeaImpl() {
        // The control helper needs a BaseActivity for its dialog. With any other view type nothing
        // happens.
        if(mView instanceof  BaseActivity) {
            final BaseActivity baseActivity = (BaseActivity) mView;
            SessionControlHelper.INSTANCE.sessionControl(baseActivity, sessionId, new Function1<ControlStatusModel, Unit>() {
                @Override
                public Unit invoke(ControlStatusModel statusModel) {
                    // The cover is lifted whether or not the check passes.
                    if (mView != null) {
                        mView.setBottomCoverEnable(false);
                    }
                    // A refusal shows the group as shielded and explains why in a dialog, but the
                    // screen stays open.
                    if (!statusModel.isPass() && mView != null) {     //禁聊
                        mView.setGroupShield(true);
                        DialogUtils.sessionControlDialog(baseActivity, statusModel.getMsg());
                    }
                    return null;
                }
            });
        }
    }

    /**
     * 查询屏蔽这个会话组的状态信息
     *
     * @param session
     */
    private void checkGroupSessionShield(Session session) {
        if (session == null || !session.isGroupChat()) {
            return;
        }
        // Only group sessions are checked; a null or single session returns at once.
        groupShieldModel.getGroupForbiddenInfo(sessionId, new DataCallback<GroupShieldInfo>() {
            @Override
            public void onSuccess(GroupShieldInfo groupShieldInfo) {
                if (mView == null) {
                    return;
                }
                // The creator sees the group-wide silence state as the owner's toggle.
                if (UserInfo.isSelf(session.getCreatorId())) {
                    mView.showOwnerShield(groupShieldInfo.isGroupSilence());
                    mView.setBottomCoverEnable(false);
                    return;
                }
                // Other members are locked by their own silence flag only.
                mView.setGroupShield(groupShieldInfo.isSilence());
                mView.setBottomCoverEnable(false);
            }

            @Override
            public void onError(int code, String errorMsg) {
                super.onError(code, errorMsg);
                if (mView == null) {
                    return;
                }
                mView.setBottomCoverEnable(false);
            }
        });
    }

    /**
     * 检查群屏蔽状态
     */
    public void checkShield() {
        if (session == null) {
            return;
        }
        if(session.isGroupChat()) {
            checkGroupSessionShield(session);
        }
    }

    public void getGroupStatusInfo() {
        getGroupStatusInfo(false, null);
    }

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
        // The progress bar is shown only when the camera is meant to open afterwards, and every
        // path through the reply hides it again.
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
                        // The camera is allowed when the group's picture switch is on and neither
                        // group-wide nor personal silence is set. For example, picture on with
                        // personal silence gives no camera and shows the shield.
                        boolean allowCamera = groupPicBean.isPic();
                        GroupShieldInfo shieldInfo = data.getSilence();
                        // Either silence flag also shows the group shield, and the note rule below
                        // reads the same flags.
                        if (shieldInfo != null && (shieldInfo.isGroupSilence() || shieldInfo.isSilence())) {
                            allowCamera = false;
                            mView.setGroupShield(true);
                        } else {
                            mView.setGroupShield(false);
                        }
                        mView.setGroupCameraStatus(allowCamera);
                        // The "camera off" message depends on the picture switch alone, while
                        // opening the camera also needs no silence and a context.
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
                        // A reply without note data returns here, after the camera settings have
                        // been applied. A reply without picture data changes nothing, including
                        // the note state.
                        GroupNoteStatusResponse groupNote = data.getNote();
                        if (groupNote == null) {
                            return;
                        }
                        boolean isStuNote = groupNote.getNote();
                        mView.setStuNotePermission(isStuNote);
                        // Notes are enabled only when the group allows student notes and the user
                        // is not silenced; for example, notes allowed plus group silence gives
                        // disabled.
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
        // The result comes back to the host activity under REQUEST_CODE_CUSTOM_CAMERA.
        Intent intent = new Intent(context, CameraActivity.class);
        context.startActivityForResult(intent, REQUEST_CODE_CUSTOM_CAMERA);
    }


    /**
     * Starts the voice call with an empty image path.
     */
    private void startAvChat(Activity context) {
        startAvChat(context, "");
    }

    public void startAvChat(Activity context, String path) {
        LogUtils.d("path = " + path);
        String sessionId = this.sessionId;
        String sessionType = this.sessionType;
        String contentTitle = null;
        String contentFaceUrl = null;
        // Single chats use the contact's name as the call title. In ASSIST groups the title is the
        // little-helper string. Other groups get an empty title.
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
        // The image path (a server url from uploadPic, or empty) travels inside OnlineAnswerData,
        // which is sent as JSON in the call parameters.
        SyncImageActivity.OnlineAnswerData data = new SyncImageActivity.OnlineAnswerData(sessionId, sessionType, sessionId, contentFaceUrl, UserInfo.getUserId(), UserInfo.getRoles(), path);
        String sendData = GsonUtil.toJsonStr(data);
        AgoraApiImpl api = AgoraApiImpl.Companion.getInstance();
        // Both this.sessionId and the user id have to parse as long. A null sessionType is sent as
        // SINGLE.
        SendVoiceParams params = (new SendVoiceParams(VoiceOAReadyActivity.class.getName(), Long.parseLong(this.sessionId), contentTitle == null ? "" : contentTitle, Long.parseLong(UserInfo.getUserId()), 1, sendData, this.sessionType != null ? this.sessionType : "SINGLE"));
        api.launchSendVoice(context, params, VoiceCallSignalingHelper.INSTANCE.getAudioCallBack());
    }

    /**
     * 压缩并上传图片
     */
    @Override
    public void uploadPic(Activity context, String filepathO) {
        Observable.just(filepathO).map(new Function<String, String>() {
                    @Override
                    public String apply(String filepath) {
                        // Compression runs on the io scheduler. The upload starts from onNext on
                        // the main thread.
                        return BitmapUtils.compress(filepath);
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
                                // An empty returned url is only logged, and the compressed file
                                // stays on disk.
                                if (TextUtils.isEmpty(responseInfo)) {
                                    LogUtils.e("文件服务器返回为空，请稍候重试。");
                                } else {
                                    // The compressed file is deleted only after a url came back,
                                    // and then the call starts with that url.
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
        // Reads the stored session each time. Only the NOTICE menu type counts as a notice group.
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
        // Requests 200 messages with begin id -1 from sort position 1, through the same merge path
        // as gap loads.
        reqBean.setMsgIdBegin(-1);
        reqBean.setMsgCount(200);
        loadHistoryChatMsgList(1L, reqBean);
    }

    /**
     * 根据权限显示是否查看已读，未读
     */
    @Override
    public void checkShowReadPermission() {
        // Non-students always see read state.
        if (RoleManager.isStudent()) {//学生
            // Students see it only in single chats, and only when the server grants
            // STUDENT_READ_ANNOUNCEMENT. Group chats, a missing session and request errors give
            // false.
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
        // The file spaces of all groups are fetched. An empty reply shows a toast and the picker
        // is not opened.
        if (saveGroupFileModel == null) {
            saveGroupFileModel = new SaveGroupFileModel();
        }
        saveGroupFileModel.getAllGroupFileSpace(new XHRequestCallBack.HttpCallBack<List<SaveGroupFileBean>>() {

            @Override
            public void success(List<SaveGroupFileBean> result) {
                // The flat server list becomes per-group folder trees, with the current group
                // moved to the front.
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
                // The personal folders are arranged by the model, and the picker opens only when
                // at least one exists.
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
        // Both arguments are required. A missing one shows a data error toast.
        if (groupFileItem == null || chatMsg == null) {
            ToastUtil.showToastMessage("数据错误");
            return;
        }
        GroupResourceBean groupResourceBean = new GroupResourceBean();
        groupResourceBean.setUserId(UserInfo.getUserId());
        // Source 2 marks saves made into group files; the parent is the chosen folder.
        groupResourceBean.setSource(2);
        groupResourceBean.setSchoolId(UserInfo.getSchoolId());
        groupResourceBean.setParentId(groupFileItem.getResourceId());
        groupResourceBean.setGroupChatId(groupFileItem.getGroupChatId());

        String content = chatMsg.getContent();
        // Images and notes are saved with resource type 7, videos with 1, and resources copy the
        // type from the server lookup.
        if (TextUtils.equals(chatMsg.getType(), "SINGLE_IMAGE")
                || TextUtils.equals(chatMsg.getType(), "GROUP_IMAGE")
                || TextUtils.equals(chatMsg.getType(), "SINGLE_NOTE")
                || TextUtils.equals(chatMsg.getType(), "GROUP_NOTE")) {
            if (!TextUtils.isEmpty(content)) {
                ImageMsgBean fromJson = GsonUtil.fromJson(ImageMsgBean.class, content);
                if (fromJson != null) {
                    String serverimgUrl = fromJson.getServerimgUrl();
                    // Messages without a server url are skipped silently.
                    if (TextUtils.isEmpty(serverimgUrl)) {
                        return;
                    }
                    // A failed size read is logged, and the save goes on without a file length.
                    try {
                        long fileSize = FilePathUtil.getFileSize(fromJson.getLocalimgUrl());
                        groupResourceBean.setFileLength(fileSize);
                    } catch (Exception e) {
                        LogUtils.d("xhhyj", "获取图片大小失败e:" + e.getMessage());
                    }
                    groupResourceBean.setFileUrl(serverimgUrl);
                    String fileName = FilePathUtil.getFileName(serverimgUrl);
                    // The extension is the text after the last dot of the server url; for example,
                    // ".../a.b/c.jpg" gives "jpg".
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
                    // The size stored in the message is preferred. Only 0 falls back to measuring
                    // the local file.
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
                    // Videos are saved the same way as images, apart from the size source and
                    // resource type 1.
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
                    // The file url, extension and type come from the resource lookup, while the
                    // size and name come from the message content.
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
        // Created on first use here too, so this can be called without a prior picker request.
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
            // Each top entry is a copy of the group made by a JSON round trip and named after the
            // group chat.
            SaveGroupFileBeanItem itemInfo = GsonUtil.fromJson(SaveGroupFileBeanItem.class, GsonUtil.toJsonStr(item));
            itemInfo.setName(item.getGroupChatName());
            list.add(itemInfo);
            List<SaveGroupFileBeanItem> fileBeanList = new ArrayList<>();
            for (SaveGroupFileBeanItem fileItem : item.getResources()) {
                // Items whose parent id is "0" are the roots of the tree; setGroupFileChildren
                // attaches everything below them.
                if (TextUtils.equals("0", fileItem.getParentId())) {
                    setGroupFileChildren(fileItem, item.getResources());
                    fileBeanList.add(fileItem);
                }
            }
            itemInfo.setChildren(fileBeanList);
        }
        // Only in a group chat is the current group's entry moved to the front. When no entry
        // matches, the order is left as it is.
        if (isGroupChat()) {
            //将当前群id对应的群文件目录放在第一位
            int currentIndex = 0;
            for (int i = 0; i < list.size(); i++) {
                if (TextUtils.equals(list.get(i).getGroupChatId(), sessionId)) {
                    currentIndex = i;
                    break;
                }
            }
            // swap exchanges the two entries, so the former first entry moves to currentIndex
            // instead of everything shifting down one place.
            if (currentIndex > 0) {
                Collections.swap(list, currentIndex, 0);
            }
        }
        return list;
    }

    private void setGroupFileChildren(SaveGroupFileBeanItem item, List<SaveGroupFileBeanItem> allItems) {
        List<SaveGroupFileBeanItem> fileBeanList = new ArrayList<>();
        // Each call scans the whole list for items whose parent id equals this item's resource id
        // and recurses into each of them before attaching it.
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
            // Any entry equal to STUDENT_READ_ANNOUNCEMENT grants it; a null or empty list gives
            // false.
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
        // Only image messages open the handwriting screen, with the image's server url and the
        // message's session id. Parse failures are caught and printed.
        if (null != chatMsg &&
                ((TextUtils.equals(chatMsg.getType(), "SINGLE_IMAGE")) ||
                (TextUtils.equals(chatMsg.getType(), "GROUP_IMAGE")))) {
            String content = chatMsg.getContent();
            if (!TextUtils.isEmpty(content)) {
                try {
                    ImageMsgBean imageMsgBean = GsonUtil.fromJson(ImageMsgBean.class, content);
                    Intent intent = new Intent(context, HandWritingNoteActivity.class);
                    intent.putExtra("imageCreate",imageMsgBean.getServerimgUrl());
                    intent.putExtra("sessionId", chatMsg.getSessionId());
                    context.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }


    @Override
    public void saveImageChaMsgs(List<ChatMsg> models) {
        if (models == null || models.size() <= 0) {
            return;
        }
        List<String> list = new ArrayList<>();
        // Every message whose content parses as an image adds its server url. Other messages are
        // skipped.
        for (ChatMsg chat : models) {
            String url = chat.getContent();
            ImageMsgBean item_bean = GsonUtil.fromJson(url, ImageMsgBean.class);
            if (item_bean != null) {
                list.add(item_bean.getServerimgUrl());
            }
        }
        // Progress shows only when there is at least one url. Both callbacks end the view's save
        // mode, and failures show their message.
        if (list.size() > 0) {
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
        // Every collected item is a private resource with source 3 under the chosen folder. Each
        // branch below sends a one-item ResourceList through chatDetailModel.collectToResource and
        // returns silently when there is no server url.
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
        // Text is wrapped in a small HTML page in the cache folder, uploaded, and collected as a
        // text note.
        if (TextUtils.equals(chatMsg.getType(), "SINGLE_TEXT") ||
                TextUtils.equals(chatMsg.getType(), "GROUP_TEXT")) {
            String txtUrl;
            int writeOk = 1;
            if (!TextUtils.isEmpty(textMsg)) {
                // The file is named after the first 8 characters with newlines and slashes
                // removed; for example, "hello world" gives "hello wo.html". The same text written
                // twice lands in the same file.
                String name = textMsg.length() > 8 ? textMsg.substring(0, 8) : textMsg;
                String filePath = FileUtil.getCachePath() + "/" + name.replace("\n", "").replace("/", "") + ".html";
                try {
                    FileWriter fileWriter = new FileWriter(filePath);
                    // The title holds the first 50 characters. Title and body are both
                    // HTML-escaped, so markup typed in a message shows as text.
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
                // A write failure leaves the url empty, which shows the failure toast below
                // instead of uploading.
                if (writeOk != 0)
                    txtUrl = filePath;
                else
                    txtUrl = "";
                if (!TextUtils.isEmpty(txtUrl)) {
                    String finalTxtUrl = txtUrl;
                    FileUtil.upLoad(txtUrl, new XHRequestCallBack.XHUploadCallBack() {
                        @Override
                        public void success(int code, String filePath) {
                            LogUtils.d("ChatDetailPresenter", "上传文本文件路径 filePath：" + filePath);
                            try {
                                // The size is taken from the local HTML file, and the stored name
                                // is that file's name.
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
                // The image size is measured from the local file. A missing local file only logs
                // and the collection goes on.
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
                // Notes are sent only after HandWritingNoteUtil returns a description bean, which
                // is stored as JSON in the description.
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
                                        // A null bean means the collection is not sent. The toast
                                        // and log carry the session and note id.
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
                // Audio stores its length in seconds from the message and no file size.
                VoiceMsgBean voiceMsgBean = GsonUtil.fromJson(VoiceMsgBean.class, textMsg);
                if (voiceMsgBean != null) {
                    String serverUrl = voiceMsgBean.getServerpath();
                    if (!TextUtils.isEmpty(serverUrl)) {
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
                        // Same size rule as saveGroupFilePath: the message's stored size first,
                        // then the local file when it is 0.
                        long fileSize = videoMsgBean.getFileSize();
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
                // Resources need a lookup first. The name and size come from the message, and the
                // url, extension, type and note from the reply.
                WebViewJsBean webViewJsBean1 = GsonUtil.fromJson(WebViewJsBean.class, textMsg);
                if (webViewJsBean1 != null) {
                    requestResourceInfo(webViewJsBean1.getId(), res -> {
                        //大小取消息中的数据
                        resource.setFileLength(webViewJsBean1.getSize());
                        resource.setFileUrl(res.getFileUrl());
                        resource.setName(webViewJsBean1.getName());
                        resource.setExtension(res.getExtension());
                        resource.setResourceType(res.getResourceType());
                        // The reply's note is stored only when present, as its toString text.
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
        // isAssistForStuTea chats are deleted as SINGLE. Other chats use the cached session's
        // type, or the presenter's sessionType when no session has been loaded.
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
        // The list is sent in one batch request, and the view updates only after the server
        // confirms it.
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
        if (sessionId == null) {
            return false;
        }
        // Looked up once and cached for the life of the presenter, so a change in the contact
        // table is not picked up.
        if (isSelfParents == null) {
            isSelfParents = contactDaoHelper.isSelfParent(sessionId);
        }
        return isSelfParents;
    }

    public void isGuideTea(){
        if(sessionId == null){
            return;
        }
        AppExecutors.ExecutorDB.execute(new Runnable() {
            @Override
            public void run() {
                // Reads the session on the DB executor. Only INSTRUCTOR_STU sessions start a voice
                // call, and it is posted to the main thread.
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
        // Talking is restricted only for students in single chats with a parent contact.
        if (RoleManager.isStudent() && "SINGLE".equals(sessionType)) {
            if (isSelfParents == null) {
                isParents();
            }
            // The cached flags are filled first by calling their getters, so both have a value
            // before they are read.
            if (isSelfParents) {
                if (isSelfTeacher == null) {
                    isSelfTeacher();
                }
                if (mView != null) {
                    // The student's own teacher who is also a parent can always be talked to.
                    // Otherwise the parent's talk setting in AssociatedParentRepository decides,
                    // keyed by sessionId parsed as long.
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
        // Pinning uses msg's own id. Unpinning uses the current topMsgId, whichever msg was
        // passed.
        long tmp = msg.getMsgId();
        if (!status)
            tmp = topMsgId;
        long finalTmp = tmp;
        // status true sends 1 and false sends 0. Both the session id and the message id are
        // narrowed to int.
        chatMessageModel.topMsgOrNot(Integer.parseInt(sessionId), (int) tmp, status ? 1 : 0, new DataCallback<String>() {
            @Override
            public void onSuccess(String s) {
                if (mView != null) {
                    ChatGroupListResBean.StickMsg stickMsg = null;
                    if (status) {
                        topMsgId = finalTmp;
                        stickMsg = new ChatGroupListResBean.StickMsg();
                        stickMsg.setMessageType(msg.getType());
                        stickMsg.setContent(msg.getContent());
                        stickMsg.setUserName(UserInfo.getUserName());
                        stickMsg.setUserId(Long.parseLong(UserInfo.getUserId()));
                    }
                    mView.setTopMsgOrNot(stickMsg, status);
                    // After a pin or unpin, one latest-id check runs so that the server's pin
                    // notice message is fetched.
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
        // The local key is the session id and the pinned message id joined by "_"; for example,
        // session 12 and message 345 give "12_345".
        return chatMessageModel.checkExist(sessionId + "_" + topMsgId);
    }


    public void jumpToThisMsg() {
        executorService.execute(() -> {
            // The anchor is read from the adapter on the worker thread, and the messages around
            // the pinned one are loaded relative to it.
            ChatMsg startMsg = ListUtils.sndItem(((IChatDetailView) mView).getAdapterList());

            // Loaded rows get sender info, duplicate removal and voice tracking like a normal
            // history page before they reach the view.
            List<ChatMsg> list = chatMessageModel.loadLocationMsgList(topMsgId, startMsg, sessionId);

            checkUpdateContactInfo(list);
            removeRepeatedMsg(list);
            checkUnReadVoiceMsg(list);

            ViewUtils.runOnMain(() -> {
                if (mView == null) {
                    return;
                }
                ((IChatDetailView) mView).onMsgHistoryBack(list);
                ((IChatDetailView) mView).hideRefreshView();
                // Broadcasts POSITION_MSG with 0 after the view has received the list.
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
        if(mView != null)
            mView.showProcessBar("加载中");
        // Looks up the resource, downloads the recording file and plays it through startPlayer.
        // The view is the lifecycle owner of the download.
        requestResourceInfo(recordId,res->{
            LogUtils.d("ChatDetailPresenter","预览微录 suc:"+res.toString());
            String fileUrl = res.getFileUrl();
            if(mView != null) {
                //下载微课文件后播放
                HandleCwpModel model = new HandleCwpModel();
                // The progress bar is hidden when the download ends. A null path shows a toast
                // instead of playing.
                model.downloadMicroRecordFile(fileUrl, res1 -> {
                    if(mView != null)
                        mView.hideProcessBar("");
                    if (res1 != null) {
                        startPlayer((Context) mView,res1);
                    } else {
                        ToastUtil.showToastMessage("微课地址为空");
                    }

                    return null;
                }, (LifecycleOwner) mView);
            }
        });
    }

    public void previewMicroRecord(String recordId , CompactMvpActivity lifecycleOwner){
        if(lifecycleOwner!= null)
            lifecycleOwner.showProgressDialog("加载中");
        // Same flow as the view-bound version, but the progress dialog and lifecycle come from the
        // given activity.
        requestResourceInfo(recordId,res->{
            LogUtils.d("ChatDetailPresenter","预览微录 suc:"+res.toString());
            String fileUrl = res.getFileUrl();
            if(lifecycleOwner != null) {
                //下载微课文件后播放
                HandleCwpModel model = new HandleCwpModel();
                // The download is bound to lifecycleOwner and playback opens from that activity.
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


    public void previewVideo(String resourceId) {
        if (mView != null)
            mView.showProcessBar("加载中");

        // A null file url ends with a toast after the progress bar is hidden.
        requestResourceInfo(resourceId, new IResourcePathSuccess() {
            @Override
            public void resourcePathSuccess(ResourceResBeanItem item) {
                LogUtils.d("ChatDetailPresenter", "预览视频 item:" + item.toString());
                String filePath = item.getFileUrl();
                if (mView != null) {
                    mView.hideProcessBar("");
                    if (filePath == null) {
                        ToastUtil.showToastMessage("视频地址为空");
                        return;
                    }
                    // Files in a private bucket need a temporary url from Urltrans before playing.
                    // Public files play as they are.
                    if (item.getPrivateBucket()) {//存储桶，需要url转换
                        Urltrans urltrans = new Urltrans();
                        urltrans.secureExchangeTempUrl(filePath, new Function1<String, Unit>() {
                            @Override
                            public Unit invoke(String pathTrans) {
                                jumpToAliyunPlayer(pathTrans);
                                return null;
                            }
                        });
                    } else {
                        jumpToAliyunPlayer(filePath);
                    }
                }
            }
        });
    }

    public void previewWritingNote(String resourceId) {
        if (mView != null)
            mView.showProcessBar("加载中");
        // The collection preview screen opens with the file url from the lookup.
        requestResourceInfo(resourceId, new IResourcePathSuccess() {
            @Override
            public void resourcePathSuccess(ResourceResBeanItem item) {
                LogUtils.d("ChatDetailPresenter", "预览手写笔记 item:" + item.toString());
                String fileUrl = item.getFileUrl();
                if (mView != null) {
                    mView.hideProcessBar("");
                    if (fileUrl == null) {
                        ToastUtil.showToastMessage("手写笔记地址为空");
                        return;
                    }
                    // The view is used as the Context that starts the screen.
                    Intent intent = new Intent((Context) mView, CollectionPreviewActivity.class);
                    intent.putExtra(CollectionPreviewActivity.Companion.getIMG_URL(), fileUrl);
                    ((Context) mView).startActivity(intent);
                }
            }
        });
    }


    /**
     * 跳转到阿里云视频播放器
     */
    public void jumpToAliyunPlayer(String videoUrl) {
        if (mView != null) {
            // Opens the video preview screen with the url as its path extra, and only while a view
            // is attached.
            Intent intent = new Intent((Context) mView, AliyunVideoPreviewActivity.class);
            intent.putExtra("path", videoUrl);
            ((Context) mView).startActivity(intent);
        }
    }

    /**
     * 根据资源id请求资源地址
     */
    public void requestResourceInfo(String resourceId, IResourcePathSuccess callback){
        List<String> resourceIds = new ArrayList<>();
        resourceIds.add(resourceId);
        // Requests a single id and uses only the first returned item. An empty reply hides
        // progress and never calls the callback.
        ResourceReqBean resourceReqBean = new ResourceReqBean(resourceIds);
        NetworkReqCompact.INSTANCE.requestWithObject("SA107011", HttpRequest.RequestMethod.POST,
                RequestUrl.getResourceMsg(), resourceReqBean, new XHRequestCallBack.HttpCallBack<List<ResourceResBeanItem>>() {
                    @Override
                    public void success(List<ResourceResBeanItem> resPonse) {
                        if (resPonse != null && resPonse.size() > 0) {
                            callback.resourcePathSuccess(resPonse.get(0));
                        } else {
                            if (mView != null) {
                                mView.hideProcessBar("");
                            }
                        }
                    }

                    // A failure hides progress and shows the error code and message in a toast.
                    @Override
                    public void failed(int errorCode, String msg) {
                        if (mView != null) {
                            mView.hideProcessBar("");
                        }
                        ToastUtil.showToastMessage("访问资源失败 code:" + errorCode + ",msg:" + msg);
                        LogUtils.d("ChatDetailPresenter", "访问资源失败 failed code:" + errorCode + ",msg:" + msg);
                    }
                });
    }

    @Override
    public void startOnlineAnswer(Activity activity) {

    }

    public void recordMicroClass() {
        Intent intent = new Intent();
        // Starts a separate recorder app in a new task and clears that task's stack.
        intent.setComponent(new ComponentName("com.zalnerex.cwpmaker", "com.zalnerex.cwpmaker.MainActivity"));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("courseware_type", "NONE");
        intent.putExtra("course_extra_data", "");
        intent.putExtra("upload_broadcast_receiver", MicroClassReceiver.Companion.getMICRO_CLASS_FINISH_ACTION());

        // The receiver is registered on the view's context for the finish action, and the same
        // action name is passed in the intent's upload_broadcast_receiver extra.
        IntentFilter intentFilter = new IntentFilter(MicroClassReceiver.Companion.getMICRO_CLASS_FINISH_ACTION());
        ((Context) mView).registerReceiver(new MicroClassReceiver(), intentFilter);
        if (mView != null) {
            ((Context) mView).startActivity(intent);
        }
    }
}
