package com.xh.arespunc.chat.view;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.xh.arespunc.R;
import com.xh.arespunc.bean.event.SendVoiceEvent;
import com.xh.arespunc.chat.beans.ChatMsgLiveData;
import com.xh.arespunc.chat.model.ChatMsgListAdapter;
import com.xh.arespunc.chat.model.CheckForwardResRunnable;
import com.xh.arespunc.chat.model.CheckForwardResTask;
import com.xh.arespunc.chat.model.IMsgOperation;
import com.xh.arespunc.chat.model.IMsgReadClickListener;
import com.xh.arespunc.chat.presenter.ChatDetailPresenter;
import com.xh.arespunc.contact.index.view.LoadingAnimText;
import com.xh.arespunc.ui.manager.RoleManager;
import com.xh.arespunc.ui.utils.PermissionUtil;
import com.xh.common.base.BaseActivity;
import com.xh.common.callback.Callback;
import com.xh.common.constants.UserInfo;
import com.xh.common.db.ChatMsg;
import com.xh.common.util.ListUtils;
import com.xh.common.util.NetWorkUtil;
import com.xh.common.util.ScreenUtils;
import com.xh.common.util.VoiceCallSignalingHelper;
import com.xh.common.widget.ContactRecycleView;
import com.xh.common.widget.flowlayout.FlowLayout;
import com.xh.view.XHAlertDialog;
import com.xh.xhcore.common.statistic.DataCollectionUtil;
import com.zalnerex.agora.AgoraApiImpl;
import com.zalnerex.agora.entity.SendVoiceParams;
import com.zalnerex.agora.ui.impl.SendAgoraActivity2;

import j$.util.concurrent.ConcurrentHashMap;
import java.util.ArrayList;
import java.util.List;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChatDetailActivity extends BaseActivity<IChatDetailView, ChatDetailPresenter> implements IChatDetailView,
        View.OnClickListener, ContactRecycleView.RecycleOnScrollCall, View.OnLayoutChangeListener,
        ViewTreeObserver.OnGlobalLayoutListener, ContactRecycleView.ITouchDispatchCall, View.OnTouchListener,
        IMsgOperation, IMsgReadClickListener {
    private String sessionId;
    private String sessionType;
    TextView txtPhoto;
    TextView txtVideo;
    TextView txtDocument;
    TextView tvMicroClass;
    TextView txtCamera;
    TextView txtOnlineAnswer;
    TextView txtVoiceCall;
    ImageView ivHideName;
    TextView chatName;
    TextView tvSubjects;
    ImageView editChat;
    ContactRecycleView recycleChatMsgList;
    ImageView ivChooseImg;

    RelativeLayout rlRecordVoiceLayout;

    TextView txtNote;

    ChatMsgListAdapter chatMsgListAdapter;


    private LoadingAnimText loadingAnimText;

    boolean isAllowOA = false;

    private TextView tv_loading_points;

    private ChatMsgLiveData newChatMsgList = new ChatMsgLiveData();
    FlowLayout rlMenus;


    ImageView ivVoice;
    boolean isAllowAllOA = false;/*允许所有人使用在线答疑入口*/
    private CheckForwardResTask checkForwardResTask = null;
    private boolean scrollToBottom = true;
    private String sessionGroupMenuType;

    private void showMultipleToast(String str) {
        new XHAlertDialog(this).showNoNegativeDialog("", str, "确定", new XHAlertDialog.DialogActionListener() {
            @Override
            public void onReportAction(Dialog dialog) {

            }

            @Override
            public void onPositiveAction(Dialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void onNegativeAction(Dialog dialog) {
                dialog.dismiss();
            }
        }, true);
    }

    private void showFilterDialog(String str, Callback callback) {
        new XHAlertDialog(this).showNoTitleDialog(str, "取消", "确定", new XHAlertDialog.DialogActionListener() {
            @Override
            public void onReportAction(Dialog dialog) {

            }

            @Override
            public void onPositiveAction(Dialog dialog) {
                dialog.dismiss();
                if (callback != null) {
                    callback.onNext();
                }
            }

            @Override
            public void onNegativeAction(Dialog dialog) {
                dialog.dismiss();
            }
        }, true);
    }

    /**
     * 切换录音布局的显示
     */
    private void ivVoiceClick() {
        // Toggles the voice panel; the icon is chosen from the visibility after the toggle, so
        // these two lines must stay in this order.
        rlRecordVoiceLayout.setVisibility(rlRecordVoiceLayout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        ivVoice.setImageResource(rlRecordVoiceLayout.getVisibility() == View.VISIBLE ? R.drawable.chat_bar_mic_btn_sel : R.drawable.chat_bar_mic_btn_nor);
        presenter.hideKeyBoard(this);
        // Closes the more-menu so the voice panel and the menu are never open together.
        if (rlMenus != null && ivChooseImg != null) {
            if (rlMenus.getVisibility() == View.VISIBLE) {
                rlMenus.setVisibility(View.GONE);
                ivChooseImg.setImageResource(R.drawable.chat_bar_more_btn_nor);
            }
        }
        scrollToBottom();
        // Opening or closing the voice panel clears any pending quoted message.
        presenter.msgQuote(null);
    }


    @Override
    public void voiceCall(String uid, boolean isGroupChat) {
        // A voice call is launched only when getControlDialogTip returns null; otherwise nothing
        // happens here.
        if (getControlDialogTip() == null) {
            DataCollectionUtil.setBury(0, "10233", null);
            AgoraApiImpl instance = AgoraApiImpl.Companion.getInstance();
            // uid and UserInfo.getUserId() must be numeric strings; Long.parseLong throws
            // NumberFormatException otherwise. The third-from-last argument is passed as 0 and the
            // next as null.
            SendVoiceParams sendVoiceParams = new SendVoiceParams(SendAgoraActivity2.class.getName(), Long.parseLong(uid),
                    chatName.getText().toString(),
                    Long.parseLong(UserInfo.getUserId()), 0, null, isGroupChat ? "GROUP" : "SINGLE");
            instance.launchSendVoice(this, sendVoiceParams, VoiceCallSignalingHelper.INSTANCE.getAudioCallBack());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void sendVoice(SendVoiceEvent event) {
        // Handled only for a student account in a parent session; the session id is used as the
        // callee and must parse as a long.
        if (RoleManager.isStudent() && presenter.isParents()) {
            if (getControlDialogTip() == null) {
                AgoraApiImpl.Companion.getInstance()
                        .launchSendVoice(this,
                                 new SendVoiceParams(SendAgoraActivity2.class.getName(),
                                         Long.parseLong(sessionId),
                                         chatName.getText().toString(),
                                         Long.parseLong(UserInfo.getUserId()), 0, null, "SINGLE"),
                                VoiceCallSignalingHelper.INSTANCE.getAudioCallBack());
            }
        }
    }


    private void handleDeleteMsg() {
        new XHAlertDialog(this).showNoTitleDialog("删除后将不会出现在你的消息记录中", "取消", "确定", new XHAlertDialog.DialogActionListener() {
            @Override
            public void onReportAction(Dialog dialog) {

            }

            @Override
            public void onPositiveAction(Dialog dialog) {
                dialog.dismiss();
                // The progress dialog is expected to be closed by hideProcessBar once
                // deleteMsgList reports back.
                showProcessBar("");
                presenter.deleteMsgList(chatMsgListAdapter.getSelectedMsgList());
            }

            @Override
            public void onNegativeAction(Dialog dialog) {
                // On cancel the selection is cleared only outside multi-choice mode, so a cancel
                // during multi-select keeps the chosen messages.
                if (chatMsgListAdapter != null && !chatMsgListAdapter.isMultiChoice()) {
                    chatMsgListAdapter.selectedClear();
                }
                dialog.dismiss();
            }
        }, true);
    }

    public void showMenus() {
        if (rlMenus != null && ivChooseImg != null) {
            if (rlMenus.getVisibility() == View.VISIBLE) {
                rlMenus.setVisibility(View.GONE);
                ivChooseImg.setImageResource(R.drawable.chat_bar_more_btn_nor);
            } else {
                rlMenus.setVisibility(View.VISIBLE);
                ivChooseImg.setImageResource(R.drawable.chat_bar_more_btn_sel);
            }
        }
        // Hides online answer unless all-user access is on and, for a group chat, the group menu
        // type is "ASSIST"; this is the negation of the showOA test in showChooseImg, so the two
        // must change together.
        if (!isAllowAllOA || (presenter.isGroupChat() && (TextUtils.isEmpty(sessionGroupMenuType) || !"ASSIST".equals(sessionGroupMenuType)))) {
            txtOnlineAnswer.setVisibility(View.GONE);
        }

        if (txtDocument != null) {
            txtDocument.setVisibility(UserInfo.isTeacher() ? View.VISIBLE : View.GONE);
        }
        if (tvMicroClass != null) {
            tvMicroClass.setVisibility(UserInfo.isTeacher() ? View.VISIBLE : View.GONE);
        }
        // Non-teachers start with photo, note and video hidden; the checks below may show photo
        // and camera again based on the chat partner and permissions.
        if (!UserInfo.isTeacher()) {
            txtPhoto.setVisibility(View.GONE);
            txtNote.setVisibility(View.GONE);
            txtVideo.setVisibility(View.GONE);
            if (!isAllowOA && RoleManager.isStudent()) {
                txtOnlineAnswer.setAlpha(0.4f);
            }
            // Parent chats exclude customer service and assistant sessions, see isParents. With a
            // non-teacher parent the menu button is forced visible because voice call is always
            // offered there.
            if (isParents()) {
                if (!presenter.isSelfTeacher()) {
                    ivChooseImg.setVisibility(View.VISIBLE);
                    txtVoiceCall.setVisibility(View.VISIBLE);
                    txtOnlineAnswer.setVisibility(View.GONE);
                    txtCamera.setVisibility(View.GONE);
                } else {
                    txtVoiceCall.setVisibility(View.VISIBLE);
                }
            }
            boolean isFamily = presenter.hasFamilyRelation(sessionId);
            boolean isChatTeacher = presenter.isTeacher(sessionId);
            if (isPhotoShow()) {
                if (isChatTeacher && PermissionUtil.INSTANCE.isHasPermissionNew("CHAT_PHOTO") ||
                        isFamily && PermissionUtil.INSTANCE.isHasPermissionNew("CHAT_PHOTO_FAMILY")) {
                    txtPhoto.setVisibility(View.VISIBLE);
                }
            } else {
                txtPhoto.setVisibility(View.GONE);
            }

            // && binds tighter than ||, so this reads (chat partner is a teacher and CHAT_CAMERA)
            // or (family relation and CHAT_CAMERA_FAMILY).
            if (isChatTeacher && PermissionUtil.INSTANCE.isHasPermissionNew("CHAT_CAMERA") ||
                    isFamily && PermissionUtil.INSTANCE.isHasPermissionNew("CHAT_CAMERA_FAMILY")) {
                txtCamera.setVisibility(View.VISIBLE);
            } else if (RoleManager.isCustomServiceForStuTea(sessionId) || RoleManager.isAssistForStuTea(sessionId)) {
                // 客服/小助手会话保持当前状态
            } else {
                txtCamera.setVisibility(View.GONE);
            }
            // Guide sessions get camera and voice call regardless of the permission checks above;
            // this is applied after them so it wins.
            if (presenter.isGuide()) {
                txtCamera.setVisibility(View.VISIBLE);
                txtVoiceCall.setVisibility(View.VISIBLE);
            }
            // Runs last so that ASSIST_CAMERA_DISABLE overrides every earlier rule that showed the
            // camera, including the guide rule.
            if (RoleManager.isAssistForStuTea(presenter.getSessionId()) && PermissionUtil.INSTANCE.isHasPermissionNew("ASSIST_CAMERA_DISABLE")) {
                txtCamera.setVisibility(View.GONE);
            }
        } else {
            // For teachers the note entry is hidden only by the NOTE_DISABLE permission; the
            // network check below can still hide it for every role.
            if (PermissionUtil.INSTANCE.isHasPermissionNew("NOTE_DISABLE")) {
                txtNote.setVisibility(View.GONE);
            }
        }
        if (!NetWorkUtil.isNetWorkEnable(this)) {
            txtNote.setVisibility(View.GONE);
        }

        // Opening the menu closes the voice record panel so the two never show at the same time;
        // ivVoiceClick does the reverse.
        if (rlRecordVoiceLayout != null && ivVoice != null) {
            if (rlRecordVoiceLayout.getVisibility() == View.VISIBLE) {
                rlRecordVoiceLayout.setVisibility(View.GONE);
                ivVoice.setImageResource(R.drawable.chat_bar_mic_btn_nor);
            }
        }
    }

    /**
     * Computes, without touching any view, whether at least one menu entry would be visible; it
     * repeats the role and permission rules of showMenus as flags. The result is discarded by
     * setSessionType, so changing a rule here has no visible effect unless showMenus is changed to
     * match.
     */
    private boolean showChooseImg() {
        boolean showOA = false;         /*menu item-在线答疑*/
        boolean showCallback = false;   /*menu item-在线解答*/
        boolean showPhoto = false;      /*menu item-图片*/
        boolean showVideo = false;      /*menu item-视频*/
        boolean showDocument = false;   /*menu item-文档*/
        boolean showMicroClass = false; /*menu item-微课*/
        boolean showCamera = false;     /*menu item-拍照*/
        boolean showNote = false;       /*menu item-笔记*/
        boolean showVoice = false;      /*menu item-打电话*/
        // Mirror of the check in showMenus: online answer is offered when all-user access is on
        // and the chat is one-to-one or an "ASSIST" group. Keep both conditions identical or the
        // "more" button and the menu disagree.
        if (isAllowAllOA && (!presenter.isGroupChat() || (!TextUtils.isEmpty(sessionGroupMenuType) && "ASSIST".equals(sessionGroupMenuType)))) {
            showOA = true;
        }
        showDocument = UserInfo.isTeacher();
        showMicroClass = UserInfo.isTeacher();
        if (UserInfo.isTeacher()) {
            showPhoto = true;
            showVideo = false;
            showNote = false;
            if (isAllowOA) {
                showOA = true;
            }
            showCallback = true; /*在线解答*/
            showCamera = true;
        } else {
            if (isParents()) {
                if (presenter.isSelfTeacher()) {
                    showVoice = true;
                    showCamera = true;
                } else {
                    showOA = false;
                    showVoice = true;
                    showCamera = false;
                }
            } else {
                showCamera = true;
            }
            showPhoto = false;
            showNote = false;
            showVideo = false;
            boolean isFamily = presenter.hasFamilyRelation(sessionId);
            boolean isChatTeacher = presenter.isTeacher(sessionId);
            if (isPhotoShow()) {
                if (isChatTeacher && PermissionUtil.INSTANCE.isHasPermissionNew("CHAT_PHOTO") ||
                        isFamily && PermissionUtil.INSTANCE.isHasPermissionNew("CHAT_PHOTO_FAMILY")) {
                    showPhoto = true;
                }
            } else {
                showPhoto = false;
            }

            if (isChatTeacher && PermissionUtil.INSTANCE.isHasPermissionNew("CHAT_CAMERA") ||
                    isFamily && PermissionUtil.INSTANCE.isHasPermissionNew("CHAT_CAMERA_FAMILY")) {
                showCamera = true;
            } else if (RoleManager.isCustomServiceForStuTea(sessionId) || RoleManager.isAssistForStuTea(sessionId)) {
                // 客服/小助手会话保持当前状态
            } else {
                showCamera = false;
            }

            // Guide sessions drop the online answer flag but force camera and voice on, matching
            // showMenus.
            if (presenter.isGuide()) {
                showCallback = false;
                showCamera = true;
                showVoice = true;
            }
            if (RoleManager.isAssistForStuTea(presenter.getSessionId()) && PermissionUtil.INSTANCE.isHasPermissionNew("ASSIST_CAMERA_DISABLE")) {
                showCamera = false;
            }
        }
        return showOA || showCallback || showPhoto ||
                showVideo || showDocument || showMicroClass ||
                showCamera || showNote || showVoice;
    }

    /**
     * True only for a student account in a parent chat whose session is neither the customer
     * service nor the assistant session for student or teacher.
     */
    private boolean isParents() {
        return RoleManager.isStudent() &&
                presenter.isParents() &&
                !RoleManager.isCustomServiceForStuTea(presenter.getSessionId()) &&
                !RoleManager.isAssistForStuTea(presenter.getSessionId());
    }

    /**
     * 关闭菜单/录音布局,恢复默认状态
     */
    private void resetMenuAndVoice() {
        if (rlMenus != null && ivChooseImg != null) {
            if (rlMenus.getVisibility() == View.VISIBLE) {
                rlMenus.setVisibility(View.GONE);
                ivChooseImg.setImageResource(R.drawable.chat_bar_more_btn_nor);
            }
        }
        if (rlRecordVoiceLayout != null && ivVoice != null) {
            if (rlRecordVoiceLayout.getVisibility() == View.VISIBLE) {
                rlRecordVoiceLayout.setVisibility(View.GONE);
                ivVoice.setImageResource(R.drawable.chat_bar_mic_btn_nor);
            }
        }
    }

    @Override
    public void setSessionName(String name) {
        chatName.setText(name);
        loadingAnimText = new LoadingAnimText(chatName, tv_loading_points, "加载中", name);
    }

    @Override
    public void setSessionNameAndSubjects(String name, String subjects, String fullName) {
        if (chatName == null || tvSubjects == null || ivHideName == null) {
            return;
        }
        // An empty name hides the full-name button and the subject label instead of clearing the
        // title text.
        if (name != null && !TextUtils.isEmpty(name)) {
            chatName.setText(name);
            loadingAnimText = new LoadingAnimText(chatName, tv_loading_points, "加载中", name);
            // The listener captures this call's fullName; a later call with a non-empty name
            // replaces it.
            ivHideName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Toast toast = new Toast(ChatDetailActivity.this);
                    View view = LayoutInflater.from(ChatDetailActivity.this).inflate(R.layout.toast_fullname_show, null);
                    TextView text = view.findViewById(R.id.tv_full_name);
                    text.setText(fullName);
                    toast.setView(view);
                    // The toast is placed at the top, 96 dp down, converted to pixels for the
                    // current screen density.
                    toast.setGravity(Gravity.TOP, 0, com.xh.common.util.ScreenUtils.dipToPX(96));
                    toast.show();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            if (subjects != null && !TextUtils.isEmpty(subjects)) {
                tvSubjects.setText(subjects);
                tvSubjects.setVisibility(View.VISIBLE);
            }
        } else {
            ivHideName.setVisibility(View.INVISIBLE);
            tvSubjects.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void setSessionType(final String sessionId, final String type) {
        // The forward-resource task is created once, for the first non-empty session id and type,
        // and later calls only re-run request() on that same task even if the id changes.
        if (!TextUtils.isEmpty(sessionId) && !TextUtils.isEmpty(type)) {
            if (checkForwardResTask == null) {
                checkForwardResTask = new CheckForwardResTask(new CheckForwardResRunnable(sessionId, type));
            }
            checkForwardResTask.request();
        }
        // The fields and adapter are updated even when the id or type is empty.
        this.sessionId = sessionId;
        this.sessionType = type;
        chatMsgListAdapter.setSessionId(this.sessionId);
        chatMsgListAdapter.setSessionType(this.sessionType);
        showChooseImg();
    }

    @Override
    public void setShowMsgReadScene(boolean show) {
        chatMsgListAdapter.setShowMsgReadScene(show);
        chatMsgListAdapter.notifyDataSetChanged();
    }

    @Override
    public void scrollToBottom() {
        if (chatMsgListAdapter != null) {
            int lastPosition = ListUtils.lastPosition(chatMsgListAdapter.getMsgList());
            // ListUtils.lastPosition returns -1 for an empty list; scrolling is skipped then, and
            // the unread-new-message list is left as it is.
            if (lastPosition == -1) {
                return;
            }
            recycleChatMsgList.scrollToPosition(lastPosition);
            // Reaching the bottom means every new message has been seen, so the pending
            // new-message list is cleared.
            newChatMsgList.clearAll();
        }
    }

    @Override
    public void onLoadRecord(List<ChatMsg> chatMsgs) {
        // An empty or null page leaves the refresh view showing.
        if (chatMsgs != null && chatMsgs.size() > 0 && chatMsgListAdapter != null) {
            hideRefreshView();
            chatMsgListAdapter.addMsgList(chatMsgs);
            // Every loaded id is marked in the exist map so later arrivals with the same id can be
            // recognised as duplicates.
            for (int i = 0; i < chatMsgs.size(); i++) {
                chatMsgListAdapter.getMsgExistMap().put(chatMsgs.get(i).getId(), true);
            }
            // When opened with a "chatMsgId" extra, the list scrolls to that message if it is in
            // the loaded list; otherwise position is negative and no scroll happens.
            String chatMsgId = getIntent().getStringExtra("chatMsgId");
            if (!TextUtils.isEmpty(chatMsgId)) {
                int position = presenter.getChatMsgPosition(chatMsgListAdapter.getMsgList(), chatMsgId);
                if (position >= 0 && recycleChatMsgList != null) {
                    recycleChatMsgList.scrollToPosition(position);
                }
            }
        }
    }

    @Override
    public void onSendMsgBack(ChatMsg chatMsg) {
        // The message is appended and then announced with notifyItemChanged, not
        // notifyItemInserted, on its index, which is size − 1.
        chatMsgListAdapter.getMsgList().add(chatMsg);
        int lastPosition = ListUtils.lastPosition(chatMsgListAdapter.getMsgList());
        chatMsgListAdapter.notifyItemChanged(lastPosition);
        scrollToBottom();
    }

    @Override
    public List<ChatMsg> getAdapterList() {
        if (this.chatMsgListAdapter != null) {
            return this.chatMsgListAdapter.getMsgList();
        } else {
            // Without an adapter a new empty list is returned, so additions to it are not kept.
            return new ArrayList<>();
        }
    }


    @Override
    public ConcurrentHashMap<String, Boolean> getMsgExistMap() {
        if (chatMsgListAdapter != null) {
            return chatMsgListAdapter.getMsgExistMap();
        }
        // As with getAdapterList, a new empty map is returned when there is no adapter and writes
        // to it are lost.
        return new ConcurrentHashMap<>();
    }

    @Override
    public void notifyDataSetChanged() {
        chatMsgListAdapter.notifyDataSetChanged();
    }

    @Override
    public void notifyPosition(int position) {
        chatMsgListAdapter.notifyItemChanged(position);
    }

    @Override
    public void notifyInsertPosition(int position) {
        chatMsgListAdapter.notifyItemInserted(position);
    }

    @Override
    public void notifyItemRangeInserted(int positionStart, int itemCount) {
        chatMsgListAdapter.notifyItemRangeInserted(positionStart, itemCount);

        // Scrolls only when the inserted range ends the list, e.g. start 10 and count 5 on a
        // 15-item list; an insert at the top for older history keeps the position.
        if (chatMsgListAdapter.getMsgList() != null && chatMsgListAdapter.getMsgList().size() == positionStart + itemCount) {
            scrollToBottom();
        }
    }

    @Override
    public void notifyRemovePosition(int position) {
        chatMsgListAdapter.notifyItemRemoved(position);
    }

    @Override
    public void notifyRemove(int position) {
        chatMsgListAdapter.notifyItemRemoved(position);
    }

    @Override
    public void showMsg(String msg) {
        showToastMessage(msg);
    }

    @Override
    public void setEditGroupVisibleStatus(boolean isVisible, boolean isEditGroup) {
        if (editChat != null) {
            editChat.setVisibility(isVisible ? View.VISIBLE : View.GONE);
            editChat.setTag(isEditGroup);
        }
    }

    @Override
    public void onSendAddFriendReqSuccess() {
        showToastMessage(R.string.send_friend_request_already);
    }

    @Override
    public void onSendAddFriendReqFailed(String msg) {
        showToastMessage(msg);
    }

    @Override
    public void onDeleteFriendFailed(String msg) {
        showToastMessage(msg);
    }

    @Override
    public void showProcessBar(String msg) {
        // The text argument is ignored; the dialog always shows an empty message.
        showProgressDialog("");
    }

    @Override
    public void hideProcessBar(String msg) {
        hideProgressDialog();
    }

    @Override
    public void refreshMsgList() {
        presenter.msgList();
    }

    private void refreshNewMsg(){
        presenter.newMsgList();
    }
}
