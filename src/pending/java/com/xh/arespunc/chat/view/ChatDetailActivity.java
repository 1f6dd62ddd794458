package com.xh.arespunc.chat.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.xh.arespunc.R;
import com.xh.arespunc.bean.ExtendChatMsgBean;
import com.xh.arespunc.chat.beans.ChatMsgLiveData;
import com.xh.arespunc.chat.dialog.AudioRecordDialog;
import com.xh.arespunc.chat.model.ChatMsgListAdapter;
import com.xh.arespunc.chat.model.CheckForwardResTask;
import com.xh.arespunc.chat.model.IMsgOperation;
import com.xh.arespunc.chat.model.IMsgReadClickListener;
import com.xh.arespunc.chat.presenter.ChatDetailPresenter;
import com.xh.arespunc.contact.index.view.LoadingAnimText;
import com.xh.arespunc.entity.ChatMsgHelper;
import com.xh.arespunc.ui.manager.RoleManager;
import com.xh.arespunc.ui.utils.PermissionUtil;
import com.xh.common.base.BaseActivity;
import com.xh.common.db.ChatMsg;
import com.xh.common.permission.PermissionHelper;
import com.xh.common.util.GsonUtil;
import com.xh.common.util.SoftKeyBoardListener;
import com.xh.common.util.ToastUtil;
import com.xh.common.widget.ContactRecycleView;
import com.xh.common.widget.DrawableStateTextView;
import com.xh.common.widget.ProcessView;
import com.xh.common.widget.RegularTitleBar;
import com.xh.common.widget.WidthDensityEditText;
import com.xh.common.widget.WidthDensityTextView;
import com.xh.common.widget.flowlayout.FlowLayout;
import com.xh.xhcore.common.http.strategy.LogUtils;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ChatDetailActivity extends BaseActivity<IChatDetailView, ChatDetailPresenter> implements IChatDetailView,
        View.OnClickListener, ContactRecycleView.RecycleOnScrollCall, View.OnLayoutChangeListener,
        ViewTreeObserver.OnGlobalLayoutListener, ContactRecycleView.ITouchDispatchCall, View.OnTouchListener,
        IMsgOperation, IMsgReadClickListener {
    public static final String INTENT_USER_INFO = "intentUserInfo";
    public static final String INTENT_CHAT_DETAIL = "intentChatDetail";
    public static final String INTENT_QUESTION_DETAIL = "intentQuestionDetail";
    RegularTitleBar titleBar;
    ImageView btnBack, editChat, ivCancelTop, ivSilentMark, ivHideName;
    ProcessView contentProcessView;
    TextView chatName, tvSubjects, tvCancel;
    private TextView tv_loading_points;
    ImageView ivCamera, ivImg;
    TextView txtVoiceCall, txtOnlineAnswer, txtNote,
        txtDocument, txtPhoto, txtCamera, txtVideo, tvMicroClass;
    ImageView ivVoice, ivChooseImg, ivNote, ivRecordImg;
    WidthDensityEditText etMsgInput;
    DrawableStateTextView sendMsg;
    LinearLayout inputLayout;
    ContactRecycleView recycleChatMsgList;
    ChatMsgListAdapter chatMsgListAdapter;
    RelativeLayout rlRecordVoiceLayout;
    TextView tvMsg, tvAudio;
    TextView tvName;
    ConstraintLayout chatDetailBottomView;
    FlowLayout rlMenus;
    FrameLayout fl_letter_anim_container;
    WebView web_view;
    FrameLayout fl_webview_container, fl_loading_fail;
    TextView tv_retry;
    private static final String TAG = "ChatDetailActivity";
    private static final int START_NOTE = 10010;
    private String sessionId, sessionType, sessionGroupMenuType;
    boolean isAllowCamera = false;
    boolean isAllowOA = false;
    boolean isAllowOACamera = false;
    TextView txtTipShield;
    TextView tv_group_shield;
    TextView txtInvalid;//邀请无效
    private ChatMsgLiveData newChatMsgList = new ChatMsgLiveData();
    ChatMsg newMsgTipChat;
    boolean isAllowAllOA = false;
    private CheckForwardResTask checkForwardResTask = null;
    private boolean enableTalk = true;
    TextView tv_control_time_tip;
    private AudioRecordDialog audioRecordDialog;
    // 消息长按操作
    ConstraintLayout cl_save, cl_del, cl_quote, cl_quote_voice;
    TextView tv_quote, tv_quote_voice, tv_quote_voice_content;
    ImageView iv_delete, iv_quote_delete, iv_quote_voice, iv_tmp;
    ConstraintLayout rlMultiChoice;
    TextView tv_choice_num;
    TextView tvNewCount;
    CardView cdNewCount;
    public static final String INTENT_NOTIFY_MESSAGE_DETAIL = "intentNotifyMessageDetail";//通知详情
    public static final String INTENT_HOME_WORK_DETAIL = "intentHomeWordDetail";//作业详情
    public static final String INTENT_EXAM_LINK_DETAIL = "intentExamLinkDetail";//考试链接详情
    public static final String INTENT_LETTER_LINK_DETAIL = "intentLetterLinkDetail";//信件链接详情
    public static final String INTENT_FILE_MESSAGE_DETAIL = "intentFileMessageDetail";//文件消息详情
    public static final String PIC_EDIT = "picEdit";//图片编辑
    public static final String LECTURE_TIMES = "lectureTimes";//约课次数
    public static final String SEND_FILE = "sendFile";//发送文件
    public static final String SEND_NOTE = "sendNote";//发送笔记
    public static final String SEND_QUIZ = "sendQuiz";//作业
    public static final String SEND_VIDEO = "sendVideo";//微课
    public static final String INTENT_CWP_PLAYER = "intentPlayer";
    public static final String ACTION_CWP_PLAYER = "com.zalnerex.cwpplayer";
    public static final String GROUP_MSG_FORWARD = "groupMsgForward";
    public static final String ON_SEND_MSG_BACK = "ON_SEND_MSG_BACK";
    public static final String TOP_MSG = "TOP_MSG";
    public static final String PREVIEW_VIDEO = "PREVIEW_VIDEO";
    public static final String PREVIEW_MICRO_RECORD = "PREVIEW_MICRO_RECORD";
    public static final String PREVIEW_WRITING_NOTE = "PREVIEW_WRITING_NOTE";
    public static final String SHOW_PROGRESS_SHOW = "SHOW_PROGRESS_SHOW";
    public static final String SHOW_PROGRESS_HIDE = "SHOW_PROGRESS_HIDE";
    public static final String POSITION_MSG = "POSITION_MSG";//需要定位到的消息
    public static final String INTENT_TO_MATCH_URI = "intentToMatchUri";
    ConstraintLayout clTopMsg;
    ConstraintLayout clDayi;
    boolean noteVisible = false;
    private boolean scrollToBottom = true;
    private boolean isStop = false;
    private boolean webViewInit = false;
    private boolean isWebViewloadError = false;
    private FrameLayout fl_bottomview_cover;
    private LoadingAnimText loadingAnimText;
    private SoftKeyBoardListener softKeyBoardListener;

    /**
     * The session id, type, name and group flag are passed under these extra keys, which initData
     * and onNewIntent read.
     */
    public static void launch(Context c, String sessionId, String sessionType, String name, boolean isGroup) {
        Intent intent = new Intent(c, ChatDetailActivity.class);
        intent.putExtra("sessionId", sessionId);
        intent.putExtra("sessionType", sessionType);
        intent.putExtra("name", name);
        intent.putExtra("isGroup", isGroup);
        c.startActivity(intent);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtils.d(TAG, "onNewIntent");
        String newSessionId = intent.getStringExtra("sessionId");
        LogUtils.e(TAG, "this sessionId " + this.sessionId + ", sessionId = " + newSessionId);
        // A new session is reloaded only when both the current and the incoming session ids are
        // non-empty.
        if (!TextUtils.isEmpty(sessionId) && !TextUtils.isEmpty(newSessionId)) {
            String msgId = intent.getStringExtra("chatMsgId");
            // When the intent carries a message to locate, only chatMsgId is copied into the
            // existing intent and the rest of the original extras are kept. Otherwise the incoming
            // intent replaces the original entirely. initData then reads from getIntent().
            if (!TextUtils.isEmpty(msgId)) {
                Intent intentTmp = this.getIntent();
                intentTmp.putExtra("chatMsgId", msgId);
                this.setIntent(intentTmp);
            } else {
                this.setIntent(intent);
            }
            this.initData();
        }
    }

    /**
     * 监听软键盘弹出，弹出时按需滚动到底部
     */
    private void setSoftKeyBoardListener() {
        // Registers the keyboard listener at most once, even if this is called again.
        if (softKeyBoardListener == null) {
            softKeyBoardListener = SoftKeyBoardListener.setListener(ChatDetailActivity.this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
                @Override
                public void keyBoardShow(int height) {
                    // Scrolls to the bottom when the keyboard opens only if scrollToBottom is
                    // still set. The voice views are refreshed either way.
                    if (scrollToBottom) {
                        scrollToBottom();
                    }
                    doVoiceVisable();
                }

                @Override
                public void keyBoardHide(int height) {
                }
            });
        }
    }

    /**
     * 不同类型下的按钮
     *
     * @param sessionType
     */
    public void setViewBySessionType(String sessionType) {
        // Only the "SERVICE" session type hides the bottom input area. Every other value,
        // including null, keeps it visible.
        boolean isCustomerService = "SERVICE".equals(sessionType);

        chatDetailBottomView.setVisibility(isCustomerService ? View.GONE : View.VISIBLE);
    }

    @Override
    public void setBottomCoverEnable(boolean isEnable) {
        // The cover is optional in the layout. While it is shown it swallows taps on the bottom
        // bar and shows a loading hint, and the loading animation is started and stopped to match.
        if (fl_bottomview_cover != null) {
            fl_bottomview_cover.setVisibility(isEnable ? View.VISIBLE : View.GONE);
            fl_bottomview_cover.setOnClickListener(isEnable ? v -> {
                ToastUtil.showToastMessage(getString(com.xh.arespunc.R.string.weak_loading_tip));
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            } : null);
            if (isEnable) {
                loadingAnimText.startLoading();
            } else {
                loadingAnimText.finishLoading();
            }
        }
    }

    @Override
    public void setGroupCameraStatus(boolean isClickCamera) {
        ivCamera.setVisibility(isClickCamera ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setGroupShield(boolean isEnable) {
        txtTipShield.setText(com.xh.arespunc.R.string.chat_group_shield);
        // Being shielded disables note, image and voice input. The arguments are inverted because
        // these setters take an "enabled" flag.
        setUserShieldStatus(!isEnable);
        setIvNoteStatus(!isEnable);
        ivChooseImg.setEnabled(!isEnable);
        ivVoice.setEnabled(!isEnable);
    }

    @Override
    public void showOwnerShield(boolean hasGroupShield) {
        this.tv_group_shield.setVisibility(hasGroupShield ? View.VISIBLE : View.GONE);
        // The click listener is attached even when the label is hidden, so it only matters once
        // the label is visible.
        tv_group_shield.setOnClickListener(v -> {
            cancelShield();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * 取消禁言
     */
    private void cancelShield() {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_view_exit_group, null);
        AlertDialog alertDialog = showFillDialog(view);

        // The view found by the "ok" id acts as the cancel button in this dialog, and only the
        // confirm button calls the presenter.
        WidthDensityTextView cancel_btn = view.findViewById(com.xh.xhcore.common.R.id.ok);
        cancel_btn.setTag(alertDialog);
        WidthDensityTextView sure_btn = view.findViewById(com.xh.xhcore.common.R.id.tv_exit_group_confirm);

        WidthDensityTextView dialog_content = view.findViewById(R.id.dialog_content);
        dialog_content.setText("确定要取消禁言吗？");

        sure_btn.setTag(alertDialog);
        cancel_btn.setOnClickListener(v -> {
            alertDialog.dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        sure_btn.setOnClickListener(v -> {
            presenter.cancelShield();
            alertDialog.dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    @Override
    public void groupHasDeleted() {
        this.finish();
    }

    @Override
    public void msgDeleteUpdateUI() {
        hideProcessBar("");
        if (chatMsgListAdapter != null) {
            chatMsgListAdapter.updateItemMsgDelete();
            // The selection is cleared after the adapter updates its deleted items, and the UI
            // then returns to the non-multi-select state.
            chatMsgListAdapter.selectedClear();
            updateUiByAdapterType(false);
        }
    }

    @Override
    public void saveImageComplete() {
        hideProcessBar("");
        if (chatMsgListAdapter != null) {
            // Once images are saved, the list leaves multi-select and goes back to normal mode.
            chatMsgListAdapter.setType(ChatMsgListAdapter.ADAPTER_TYPE_NORMAL);
            chatMsgListAdapter.selectedClear();
            updateUiByAdapterType(false);
        }
    }

    @Override
    public void msgDeleteFail(String message) {
        hideProcessBar("");
        ToastUtil.showToastMessage(message);
        if (chatMsgListAdapter != null) {
            chatMsgListAdapter.selectedClear();
            chatMsgListAdapter.updateItemMsgDelete();
            updateUiByAdapterType(false);
        }
    }

    @Override
    public void checkShowReadPermissionComplete(boolean result) {
        // Parents get read/unread display even when the permission check fails. A false result
        // leaves the adapter's current setting untouched rather than turning it off.
        result = result || isParents(); //如果是家长，也有已读未读的权限
        if (chatMsgListAdapter != null && result) {
            chatMsgListAdapter.setShowRead(result);
            chatMsgListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setEnableTalk(boolean isEnableTalk) {
        enableTalk = isEnableTalk;
        // The talk-disabled tip is shown only while the activity is not stopped. The flag is
        // stored either way.
        if (!enableTalk && !isStop) {
            showDisableTalkTip();
        }
    }

    @Override
    public boolean isNeedScrollToBottom(ChatMsg msg) {
        if (recycleChatMsgList.getLayoutManager() instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recycleChatMsgList.getLayoutManager();
            if (linearLayoutManager != null) {
                // The user is treated as reading older history unless the last adapter item is
                // visible. In that case the incoming message is buffered for the new-message
                // counter instead of being scrolled to. For example, with 20 items and item 15 the
                // last one visible, this returns false.
                if (linearLayoutManager.findLastVisibleItemPosition() != chatMsgListAdapter.getItemCount() - 1) {
                    newChatMsgList.add(msg);
                    return false;
                }
            }
        }
        // When the layout manager is not linear or is missing, this falls back to scrolling to the
        // bottom.
        return true;
    }

    @Override
    public void guideVisible() {
        if (editChat != null) editChat.setVisibility(View.GONE);
        if (RoleManager.isStudent()) {
            if (ivVoice != null) {
                ivVoice.setVisibility(View.VISIBLE);
                ivVoice.setEnabled(true);
                ivVoice.setAlpha(1f);
                ivChooseImg.setVisibility(showChooseImg() ? View.VISIBLE : View.GONE);
            }
        }
    }

    @Override
    public void initView() {
        super.initView();

        // Registers on EventBus before initData, so events posted while the data loads are
        // delivered.
        EventBus.getDefault().register(this);
        btnBack = titleBar.getLeftImage();
        tvCancel = titleBar.getLeftText();
        tvCancel.setText("取消");
        tvCancel.setTextColor(ContextCompat.getColor(this, R.color.color_black_1));
        View rootView = LayoutInflater.from(this).inflate(R.layout.layout_custom_title_chat_detail, titleBar, false);
        titleBar.setCenterCustomView(rootView);
        btnBack.setOnClickListener(this);
        editChat = titleBar.getRightImage();
        editChat.setOnClickListener(this);
        ivCancelTop.setOnClickListener(this);
        // INVISIBLE rather than GONE keeps the title layout spacing the same for non-teachers.
        ivCancelTop.setVisibility(RoleManager.isTeacher() ? View.VISIBLE : View.INVISIBLE);
        chatName = rootView.findViewById(R.id.chat_name);
        tv_loading_points = rootView.findViewById(R.id.tv_loading_points);
        ivSilentMark = rootView.findViewById(R.id.iv_silent_mark);
        tvSubjects = rootView.findViewById(R.id.tv_subjects);
        ivHideName = rootView.findViewById(R.id.iv_hide_name);
        ivRecordImg = findViewById(R.id.ivRecordImg);
        fl_bottomview_cover = findViewById(R.id.fl_bottomview_cover);
        // Students start with image choosing hidden. guideVisible can show it again later through
        // showChooseImg.
        if (RoleManager.isStudent()) {
            ivChooseImg.setVisibility(View.GONE);
        }
        clDayi.setVisibility(PermissionUtil.INSTANCE.isHasAiPermission() ? View.VISIBLE : View.GONE);
        initData();

        // Every change to the buffered new messages refreshes the unread counter badge with the
        // buffer's size.
        newChatMsgList.observe(ChatDetailActivity.this, data -> {
            showNewChatCount(data.size());
        });

        recycleChatMsgList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                RecyclerView.LayoutManager layoutManager = recycleChatMsgList.getLayoutManager();
                if (layoutManager == null || !(layoutManager instanceof LinearLayoutManager)) {
                    return;
                }
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                int lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
                // findLastVisibleItemPosition returns -1 (NO_POSITION) when nothing is laid out,
                // so it must be checked before indexing into the list.
                if (lastVisibleItemPosition >= 0) {
                    ChatMsg chatMsg = chatMsgListAdapter.getMsgList().get(lastVisibleItemPosition);
                    // When the user scrolls down far enough to see any buffered message, the whole
                    // buffer is cleared, which also resets the counter through the observer.
                    if (newChatMsgList.judgeIsExit(chatMsg)) {
                        newChatMsgList.clearAll();
                    }
                }
            }
        });

        // The divider is removed before it is added, so it moves to the current first unseen
        // message rather than being duplicated. It has to be inserted before scrollToBottom runs.
        cdNewCount.setOnClickListener(v -> {
            removeNewMsgTip();
            addNewMsgTip();
            scrollToBottom();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        iv_quote_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                msgQuote(null);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });



        // The album is initialised only when permission 1 has already been granted, and no prompt
        // is shown here.
        if (PermissionHelper.Companion.checkPermission(1)) {
            initAlbum(true);
        }
    }

    /**
     * Removes the previous divider before a new one is placed, so that clicking the counter more
     * than once still leaves at most one divider in the list.
     */
    private void removeNewMsgTip() {
        if (newMsgTipChat == null) return;

        List<ChatMsg> chatMsgList = chatMsgListAdapter.getMsgList();
        if (chatMsgList == null) return;
        int removePos = -1;
        // Matches by reference, not equals(), so only the exact divider instance this activity
        // created is removed. The search runs backward because the divider sits near the newest
        // messages.
        for (int k = chatMsgList.size() -1; k >=0; k--) {
            if (chatMsgList.get(k) == newMsgTipChat) {
                removePos = k;
                break;
            }
        }
        if (removePos != -1) {
            chatMsgList.remove(removePos);
            chatMsgListAdapter.notifyItemRemoved(removePos);
        }
    }

    /**
     * The divider is built once and reused as a local EXTEND_MSG entry of kind NEW_MSG_TIP.
     * removeNewMsgTip finds it by reference, so it has to be the same object every time.
     */
    private void addNewMsgTip() {
        if (newMsgTipChat == null) {
            newMsgTipChat = ChatMsgHelper.obtainChatMsg(0);
            ExtendChatMsgBean extendChatMsgBean = new ExtendChatMsgBean("NEW_MSG_TIP", "以下为新消息");
            String contentStr = GsonUtil.toJsonStr(extendChatMsgBean);
            newMsgTipChat.setContent(contentStr);
            newMsgTipChat.setType("EXTEND_MSG");
        }

        // With no buffered new messages there is nowhere to anchor the divider, so it is created
        // but not inserted.
        if (newChatMsgList.getFirstMsg() == null) return;
        ChatMsg firstChatMsg = newChatMsgList.getFirstMsg();
        List<ChatMsg> chatMsgList = chatMsgListAdapter.getMsgList();
        if (chatMsgList == null) return;
        // Inserts the "new messages" divider directly above the oldest unseen message, so it
        // pushes that message and everything after it down by one. If the message is no longer in
        // the list, nothing is inserted.
        int removePos = chatMsgList.indexOf(firstChatMsg);
        if (removePos != -1) {
            chatMsgList.add(removePos, newMsgTipChat);
            chatMsgListAdapter.notifyItemInserted(removePos);
        }
    }
}
