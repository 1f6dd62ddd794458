package com.xh.arespunc.chat.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.xh.arespunc.bean.GroupShieldInfo;
import com.xh.arespunc.bean.MsgRevokeResBean;
import com.xh.arespunc.bean.ShareChatMsgResBean;
import com.xh.arespunc.bean.ShareMsgCourseBean;
import com.xh.arespunc.chat.helper.ControlStatusModel;
import com.xh.arespunc.chat.helper.SessionControlHelper;
import com.xh.arespunc.chat.model.ChatMessageModel;
import com.xh.arespunc.chat.model.GroupShieldModel;
import com.xh.arespunc.chat.model.viewholder.BaseMsgViewHolder;
import com.xh.arespunc.chat.view.IChatDetailView;
import com.xh.arespunc.entity.CheckMaxMsgTask;
import com.xh.arespunc.entity.SessionDaoHelper;
import com.xh.arespunc.requestbean.LectureTimesBean;
import com.xh.arespunc.ui.manager.RoleManager;
import com.xh.arespunc.ui.persistence.MineDatabase;
import com.xh.arespunc.ui.persistence.OAPermissionBean;
import com.xh.arespunc.ui.persistence.ShieldNoteBean;
import com.xh.arespunc.ui.repository.OnlineAnswerPermissionRepository;
import com.xh.arespunc.ui.repository.ShieldNoteRepository;
import com.xh.arespunc.ui.repository.UserShieldRepository;
import com.xh.common.audiorecod.AudioRecorderUtils;
import com.xh.common.audiorecod.TimeUtils;
import com.xh.common.base.BaseActivity;
import com.xh.common.callback.Callback;
import com.xh.common.callback.PermissionCallback;
import com.xh.common.constants.UserInfo;
import com.xh.common.db.ChatMsg;
import com.xh.common.db.Session;
import com.xh.common.http.DataCallback;
import com.xh.common.http.NetworkReqCompact;
import com.xh.common.http.RequestUrl;
import com.xh.common.util.DialogUtils;
import com.xh.common.util.GlideImageLoader;
import com.xh.common.util.GsonUtil;
import com.xh.common.util.MediaPlayerUnits;
import com.xh.common.util.NumberUtil;
import com.xh.common.util.TimeUtil;
import com.xh.common.util.ToastUtil;
import com.xh.networkclient.HttpRequest;
import com.xh.xhcore.common.base.XhBaseApplication;
import com.xh.xhcore.common.base.XhBasePresenter;
import com.xh.xhcore.common.http.XHRequestCallBack;
import com.xh.xhcore.common.http.strategy.LogUtils;
import com.xh.xhcore.common.util.XHLog;
import com.zalnerex.provider.core.db.CPVDUserData;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class ChatDetailPresenter extends XhBasePresenter<IChatDetailView> implements IChatDetailPresenter<ImageItem> {

    private ChatMessageModel chatMessageModel;
    private Session session;
    private String sessionId = null;
    private String name;
    private SessionDaoHelper sessionDaoHelper = new SessionDaoHelper();
    private GroupShieldModel groupShieldModel;
    private ArrayList<ImageItem> images = null;
    private ImagePicker imagePicker;
    private AudioRecorderUtils mAudioRecorderUtils;
    private ChatMsg quoteMsg = null;//引用的消息
    long topMsgId = 0; //置顶消息的id


    public void lectureTimes(ShareMsgCourseBean shareMsgCustomBean) {
        // Without a lecture id nothing is reported. Topic and work ids may be null and are sent as
        // is.
        if(shareMsgCustomBean == null || shareMsgCustomBean.getLectureId() == null ){
            return;
        }
        LectureTimesBean lectureTimesBean = new LectureTimesBean();
        lectureTimesBean.setLectureId(shareMsgCustomBean.getLectureId());
        lectureTimesBean.setTopicId(shareMsgCustomBean.getTopicId());
        lectureTimesBean.setWorkId(shareMsgCustomBean.getWorkId());
        // Request errors are logged and swallowed, so a failed count never disturbs opening the
        // lecture.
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
        // Only teachers are offered the camera option; everyone can pick from the album.
        if (UserInfo.isTeacher()) {
            items.add("拍照");
        }
        items.add("从相册选择");
        mView.showChooseDialog(items);
    }
    
    @Override
    public void chooseImgParamInit() {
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
            CheckMaxMsgTask sessionMaxMsgIdTask = getSessionMaxMsgIdTask();
            if (sessionMaxMsgIdTask != null) {
                // With mute on, the task is asked for an unbounded number of checks, so it keeps
                // running for as long as the task allows.
                sessionMaxMsgIdTask.request(Long.MAX_VALUE);
            }
        }
    }

    @Override
    public void openCamera(Context context) {
        // Request code 100 is shared by camera and album, so the result handler cannot tell them
        // apart by code.
        Intent intent = new Intent(context, ImageGridActivity.class);
        intent.putExtra("TAKE", true); //open camera
        ((Activity) context).startActivityForResult(intent, 100);
    }

    @Override
    public void openAlbum(Context context) {
        Intent intent = new Intent(context, ImageGridActivity.class);
        ((Activity) context).startActivityForResult(intent, 100);
    }

    @Override
    public List<ImageItem> getSelectImage() {
        return images;
    }

    @Override
    public void setSelectImage(List list) {
        // The list is reused and replaced, never appended to, so references returned earlier by
        // getSelectImage see the new selection.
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
            // Holds the last reported length in seconds, so onStop can pass the final recording
            // length to the view.
            int recorderTime = 0;

            @Override
            public void onUpdate(long time) {
                recorderTime = TimeUtils.msToSec(time);
                // Up to 50 seconds the elapsed time is shown as "00:ss", for example 7 s becomes
                // "00:07". After that the remaining seconds are shown as a countdown.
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
                mView.dismissAudioRecordDialog();
                mView.audioRecordStopOrCancel(0, audioPath, recorderTime);
            }

            @Override
            public void onCancel(boolean isLongTimeCancel) {
                // A long-time cancel and a too-short recording both report -1 with length 0; only
                // the message shown differs.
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
        // Recording is set up lazily on first use, so callers do not have to call initAudioRecord
        // first.
        if (mAudioRecorderUtils == null) {
            initAudioRecord();
        }

        //type -1：取消录音 0：开始录音 1：结束录音
        if (opered == -1) {
            mAudioRecorderUtils.cancelRecord(true);
        } else if (opered == 0) {
            mAudioRecorderUtils.startRecord();
        } else if (opered == 1) {
            mAudioRecorderUtils.stopRecord();

        }
    }

    @Override
    public void updateVoiceReadChatMsg(ChatMsg mChatMsg) {
        if (mChatMsg != null) {
            mChatMsg.setRead(true);
        }
        // The message is passed on even when it is null; only the read flag is skipped.
        chatMessageModel.updateMsg(mChatMsg);
    }

    @Override
    public void msgRevoke(int position, final ChatMsg mChatMsg) {
        //学生普通帐号
        boolean isDynamicLogin = CPVDUserData.getUser(XhBaseApplication.mContext).isDynamicCodeLogin();
        if (mChatMsg != null && RoleManager.isStudent() && !isDynamicLogin) {
            // Seconds elapsed since the message was created; anything over
            // BaseMsgViewHolder.STU_REVOKE_TIME is refused before any local or server work is
            // done.
            long duration = TimeUtil.compareTimeSecond(new Date(mChatMsg.getCreatedTime()));
            if (duration > BaseMsgViewHolder.STU_REVOKE_TIME) {
                msgRevokeError("该消息超过撤回时间，不能被撤回");
                return;
            }
        }
        // A message that failed to send has no server copy, so it is only deleted locally and the
        // UI is updated right away with no request.
        if (mChatMsg != null && mChatMsg.isFailedMsg()) {
            chatMessageModel.deleteMsg(mChatMsg);
            sessionDaoHelper.detachAll();
            msgRevokeSuccess(position, mChatMsg);
        } else {
            //消息被置顶 则要先取消
            if (mChatMsg.getMsgId() == topMsgId) {
                // The third argument 0 asks to unpin. sessionId must parse as an integer here,
                // otherwise Integer.parseInt throws.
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
                                // After the pin is removed, one more max-message-id check is
                                // requested so the session's latest message state is refreshed.
                                sessionMaxMsgIdTask.request(1);
                            }
                        }
                        // Runs even when the view has been detached, so the server revoke still
                        // goes through after the screen closes.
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
                // Detaching cached session entities makes later loads read fresh data from the
                // database rather than stale in-memory objects.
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
        // The quoted message is kept so a later send can refer to it; passing null clears it.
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
        // Only app-share messages are parsed, and only when their share type is "IMAGE" is true
        // returned. Unparsable content gives false.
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
        // A null list, an empty list and a missing id all return 0, so a caller cannot tell "not
        // found" from "first item".
        if (chatMsgList == null) {
            return 0;
        }
        if (chatMsgList.size() == 0) {
            return 0;
        } else {
            for (int i = 0; i < chatMsgList.size(); i++) {
                // msgId must be non-null or this throws; list items are matched on getId(), not on
                // getMsgId().
                if (msgId.equals(chatMsgList.get(i).getId())) {
                    return i;
                }
            }
        }
        return 0;
    }

    @Override
    public boolean isGroupChat() {
        // The session is loaded again from the database rather than taken from the cached field,
        // so the type reflects what is stored now.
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
        // The local check runs whether the network sync succeeds or fails, so a failed sync falls
        // back to whatever is already stored.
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
        // The lookup runs on the io scheduler and the callback runs on the main thread. A shield
        // row with status 0 reports onError; any other status, or no row at all, reports onNext.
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
        // This has the same rule as the user shield check: status 0 means shielded and gives
        // onError, and a missing row counts as not shielded.
        Flowable.just(NumberUtil.INSTANCE.toInt(id)).map(sessionId -> {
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
        // Permissions with the second argument 0 are queried for this session; only their codes
        // are handed to the callback, and an empty list is passed as is.
        Flowable.just(NumberUtil.INSTANCE.toInt(id)).map(sessionId ->
                MineDatabase.getInstance(XhBaseApplication.mContext).oaPermissionDao().getOAPermissionsById(sessionId, 0)
        ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(shieldNoteBeans -> {
                    List<String> codes = new ArrayList<>();
                    for (OAPermissionBean noteShield : shieldNoteBeans) {
                        codes.add(noteShield.getCode());
                    }

                    onShieldCallback.onNext(codes);
                });
    }

    @Override
    public void getAllPermission() {
        OnlineAnswerPermissionRepository.getAllPermission(new DataCallback<String>() {
            @Override
            public void onSuccess(String s) {
                if (mView == null) {
                    return;
                }
                // Branch order matters. Group sessions are handled first (students only), then
                // students in ordinary chats, then control teachers, and everyone else just loses
                // the bottom cover.
                if (session != null && session.isGroupChat()) {
                    if (RoleManager.isStudent()) {
                        getGroupStatusInfo();
                    }
                } else if (RoleManager.isStudent() && (session == null || (session != null
                        && !RoleManager.isSessionLittleOrService(session)))) {
                    // The note shield is checked only after the user shield passes; a
                    // user-shielded student gets both the shield and note states turned off
                    // without a second query.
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
                                    // The bottom cover is removed whatever the note shield result
                                    // is.
                                    mView.setBottomCoverEnable(false);
                                }
                            });
                        }
                    });
                } else if (SessionControlHelper.INSTANCE.isControlTea(session, sessionId)) { //管控老师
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
                // On failure a control teacher still gets the control check, and the cover is
                // removed for everyone.
                if (SessionControlHelper.INSTANCE.isControlTea(session, sessionId)) { //管控老师
                    controlTeaImpl();
                }
                mView.setBottomCoverEnable(false);
            }
        });
    }

    private void controlTeaImpl() {
        // The control check needs an Activity for its dialog, so it is skipped silently when the
        // view is not a BaseActivity.
        if(mView instanceof  BaseActivity) {
            final BaseActivity baseActivity = (BaseActivity) mView;
            SessionControlHelper.INSTANCE.sessionControl(baseActivity, sessionId, new Function1<ControlStatusModel, Unit>() {
                @Override
                public Unit invoke(ControlStatusModel statusModel) {
                    if (mView != null) {
                        mView.setBottomCoverEnable(false);
                    }
                    // The cover is always removed first. When control does not pass, chat is
                    // shielded and the reason is shown in a dialog.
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
        // Only group sessions have a forbidden state. Other sessions return without removing the
        // bottom cover.
        if (session == null || !session.isGroupChat()) {
            return;
        }
        groupShieldModel.getGroupForbiddenInfo(sessionId, new DataCallback<GroupShieldInfo>() {
            @Override
            public void onSuccess(GroupShieldInfo groupShieldInfo) {
                if (mView == null) {
                    return;
                }
                // The group creator sees the whole-group silence switch. Other members get their
                // own silence state.
                if (UserInfo.isSelf(session.getCreatorId())) {
                    mView.showOwnerShield(groupShieldInfo.isGroupSilence());
                    mView.setBottomCoverEnable(false);
                    return;
                }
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

    /**
     * A shortcut that passes false and null to the two-argument overload.
     */
    public void getGroupStatusInfo() {
        getGroupStatusInfo(false, null);
    }
}
