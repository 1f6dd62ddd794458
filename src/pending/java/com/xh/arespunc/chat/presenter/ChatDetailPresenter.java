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

/**
 * 描述： 主要用作衔接 对外的接口 以及将各个model中的数据串联处理，
 */
public class ChatDetailPresenter extends XhBasePresenter<IChatDetailView> implements IChatDetailPresenter<ImageItem> {
    /**
     * 历史消息每页条数
     */
    private static final int HISTORY_MSG_PAGE_SIZE = 20;
    private static final String TAG = "ChatDetailPresenter";
    public static final int REQUEST_CODE_CUSTOM_CAMERA = 110;
    public static final int REQUEST_CODE_ONLINE_CAMERA = 111;
    private int autoSilenceTime;
    CheckMaxMsgTask checkMaxMsgTask;
    CheckMsgReadStatusTask checkMsgReadStatusTask;
    CheckGroupMemberAcksTask groupMemberAcksTask;
    private Session session;
    private SessionDaoHelper sessionDaoHelper = new SessionDaoHelper();
    private ContactDaoHelper contactDaoHelper = new ContactDaoHelper();
    private String sessionId = null;
    private boolean isGroup = false;
    private ExecutorService executorService = Executors.newSingleThreadExecutor();

    private String name;
    private ContactShieldsDaoHelper contactShieldsDaoHelper = new ContactShieldsDaoHelper();

    //是否还有历史记录
    private boolean msgHistoryNoData = false;

    //是否正在加载更多历史记录
    private boolean onLoadingHistoryMsg = false;

    private ImagePicker imagePicker; //图片选择器

    private ArrayList<ImageItem> images = null; //选中的图片

    private HashMap<String, ChatMsgContactInfoBean> chatMsgContactInfoBeanHashMap = new HashMap<>();
    private ServerContactHelper serverContactHelper = new ServerContactHelper();
    private ServerContactGroupRelationHelper serverContactGroupRelationHelper = new ServerContactGroupRelationHelper();
    private SessionContactRelationHelper sessionContactRelationHelper = new SessionContactRelationHelper();

    //是否是家长
    private Boolean isSelfParents = null;

    private Boolean isSelfTeacher = null;
    public static final int REQUEST_CODE_SELECT = 100; //返回结果

    private int DELETE_REFRESH_SIZE = 10;
    private SaveGroupFileModel saveGroupFileModel;

    private int enableAutoSilence = 1;

    MutableLiveData<Long> confirmMsg = new MutableLiveData<>();

    // 补全会话类型后，上报已读的消息id，只处理一次
    Observer<Long> mObserver = msgId -> {
        Session session = this.session;
        if (session != null) {
            // The session type is filled before the read receipt is sent, because the confirm URL
            // carries it. The passed-in sessionType wins, and isGroupChat is only the fallback.
            if (TextUtils.isEmpty(session.getSessionType())) {
                Log.d("xhhyj", "SessionType为空 id:" + this.session.getId() + ",传进来的sessionType：" + this.sessionType);
                if (TextUtils.isEmpty(this.sessionType)) {
                    Log.d("xhhyj", "传进来的SessionType也为空 id:" + this.session.getId() + ",isGroupChat:" + this.session.isGroupChat());
                    this.session.setSessionType(this.session.isGroupChat() ? "GROUP" : "SINGLE");
                } else {
                    this.session.setSessionType(this.sessionType);
                }
                // The filled type is saved so later openings of this session already have it.
                sessionDaoHelper.insert(this.session);
            }
            NetworkReqCompact.INSTANCE.requestWithObject("SA107011", HttpRequest.RequestMethod.PATCH,
                    RequestUrl.confirmReadMsg(sessionId, msgId, this.session.getSessionType()), new RequestBean(), null);
        }
        confirmMsg.removeObserver(this.mObserver);
    };

    private Map<String, String> subjectMap = new HashMap<>();
    private GroupContactDaoHelper groupContactDaoHelper = new GroupContactDaoHelper();
    private ChildGroupRelationDaoHelper childGroupRelationDaoHelper = new ChildGroupRelationDaoHelper();
    private boolean isNeedCheckReadStatus = false;
    private ChatMsg quoteMsg = null;
    long topMsgId = 0L;
    private ChatDetailModel chatDetailModel = new ChatDetailModel();
    private IChatListModel chatListModel;
    private ChatMessageModel chatMessageModel;
    private GroupShieldModel groupShieldModel;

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
        // Does nothing when the bundle is null, so sessionId, sessionType and name keep their
        // previous values.
        if (bundle != null) {
            // A missing sessionId falls back to "0", which is not empty, so checkEqualsSession can
            // still match it.
            sessionId = bundle.getString("sessionId", "0");
            //会话类型
            sessionType = bundle.getString("sessionType");
            LogUtils.d(TAG, "sessionId is " + sessionId + ", sessionType is " + sessionType);
            name = bundle.getString("name");
            isGroup = bundle.getBoolean("isGroup");

            mView.setSessionName(name);

            setSessionId(sessionId, isGroup);

            //启动检测服务
            Intent checkMsgStatusService = new Intent(ResponseApplication.mContext, CheckMessagesStatusService.class);
            checkMsgStatusService.putExtra("DESIGNATED_SESSION_ID", sessionId);
            Utils.getContext().startService(checkMsgStatusService);
            // Push status decides polling: each change starts or stops the loop tasks through
            // toggleLoopTask.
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

    public ChatDetailPresenter(IChatDetailView mView) {
        super();
        this.mView = mView;
        chatListModel = new ChatListModel();
        chatMessageModel = new ChatMessageModel();
        groupShieldModel = new GroupShieldModel();
    }

    public void addColection(ChatMsg chatMsg) {
        chatDetailModel.addCollection(chatMsg);
    }

    private AudioRecorderUtils mAudioRecorderUtils;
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
            // Every task is null-checked because one may never have been created for this session
            // type.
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

    @Override
    public boolean checkEqualsSession(String sessionId) {
        // An empty or null id on either side never matches, so an unset presenter matches no
        // session.
        return !TextUtils.isEmpty(this.sessionId) && !TextUtils.isEmpty(sessionId) && this.sessionId.equals(sessionId);
    }


    private void setSessionId(String sessionId, boolean isGroup) {
        // The label lookup runs only for a student in a single chat, and it runs off the main
        // thread because it reads contacts and relations from the database.
        if (!isGroup && RoleManager.isStudent()) {
            AppExecutors.ExecutorAsync.execute(() -> {
                // 获取到Contact
                Contact contactFromSessionId = chatDetailModel.getContactFromSessionId(sessionId);
                Contact contact = contactFromSessionId;

                if (contact != null) {
                    boolean isTeacher = false;
                    boolean isParents = false;
                    String name = "";

                    // getRole() is used without a null check, so a contact here must have a role.
                    isTeacher = contact.getRole().contains("teacher");

                    isParents = contact.getRole().contains("parents");

                    name = contact.getName();

                    StringBuffer stringBuffer = new StringBuffer();
                    List<String> subjects = new ArrayList<>();

                    if (isTeacher && !TextUtils.isEmpty(name) && name.length() > 0) {
                        if (isTeacher && !TextUtils.isEmpty(name) && name.length() > 0) {
                            // A contact who is both teacher and parent is labelled "老师" unless
                            // they are in the family group but not in the teacher group (type
                            // "4"). In that case only the family relation below shows.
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

                        // Subject names are loaded from MMKV only while the map is empty. If the
                        // stored JSON is empty, the map stays empty and the load is tried again
                        // next time.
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
                        // Subjects come only from the first type "4" relation. Codes with no known
                        // name are dropped.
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

                    if (isParents) {
                        List<ChildGroupRelation> parentsContactRelationFromId = chatDetailModel.getParentsContactRelationFromId(sessionId, "9");
                        if (parentsContactRelationFromId != null && parentsContactRelationFromId.size() > 0) {
                            List<RelationBean> relations = parentsContactRelationFromId.get(0).getRelations();
                            if (relations != null && relations.size() > 0) {
                                // Only the relation whose relative is the current user is shown,
                                // and only the first match. It is joined with "/" when a teacher
                                // label is already there, for example "王老师/爸爸".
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

                    // The view is updated on the main thread and skipped if the view has been
                    // released by then.
                    ViewUtils.runOnMain(() -> {
                        if (mView == null) {
                            return;
                        } else {
                            mView.setSessionNameAndSubjects(stringBuffer.toString(), getSubjectNames(subjects), contact.getName());
                        }
                    });
                }
            });


        }
        // Runs on the calling thread, right away, whether or not the label lookup above is still
        // in progress.
        chatDetailModel.setSessionId(sessionId, isGroup);

        // Non-teachers start with voice off, and the checks below may switch it back on. A
        // teacher's voice state is never changed here.
        if (!RoleManager.isTeacher() && mView != null) {
            mView.setVoiceStatus(false);
        }
        // 更新聊天编辑框状态
        refreshEditor();

        // Either rule can enable voice: a family-group contact with VOICE_MESSAGE_FAMILY, or a
        // teacher contact with VOICE_MESSAGE.
        if (!RoleManager.isTeacher()) {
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
     * This returns false when no contact exists for the id. The role is assumed non-null when a
     * contact is found.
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
     * Only the first group contact of type "4" is checked. The result is true if any of its child
     * relations has this contactId, and false when there is no such group or no relations.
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
     * This is the same check as hasTsRelation, but against the first group contact of type "9".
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
     * Joins names with "、". For example, ["数学", "语文"] gives "数学、语文", and a null or empty list
     * gives "".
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
     * Returns false while no session is loaded.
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
}
