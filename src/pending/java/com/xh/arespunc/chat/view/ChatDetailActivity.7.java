package com.xh.arespunc.chat.view;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import com.xh.arespunc.R;
import com.xh.arespunc.chat.dialog.AudioRecordDialog;
import com.xh.arespunc.chat.model.ChatMsgListAdapter;
import com.xh.arespunc.chat.model.IMsgOperation;
import com.xh.arespunc.chat.model.IMsgReadClickListener;
import com.xh.arespunc.chat.presenter.ChatDetailPresenter;
import com.xh.arespunc.launcher.entity.ControlTimes;
import com.xh.arespunc.launcher.entity.ParentsControlTime;
import com.xh.arespunc.ui.manager.RoleManager;
import com.xh.arespunc.ui.utils.PermissionUtil;
import com.xh.common.base.BaseActivity;
import com.xh.common.constants.UserInfo;
import com.xh.common.db.ChatMsg;
import com.xh.common.dialog.PublicChoiceDialog;
import com.xh.common.util.NetWorkUtil;
import com.xh.common.util.SoftKeyBoardListener;
import com.xh.common.util.TimeUtil;
import com.xh.common.util.ToastUtil;
import com.xh.common.util.ViewUtils;
import com.xh.common.widget.ContactRecycleView;
import com.xh.common.widget.ProcessView;
import com.xh.common.widget.WidthDensityEditText;
import com.xh.common.widget.flowlayout.FlowLayout;
import com.xh.sockethelper.WebSocketHelper;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import kotlin.Pair;

import org.greenrobot.eventbus.EventBus;

/**
 * 聊天详细界面
 */
public class ChatDetailActivity extends BaseActivity<IChatDetailView, ChatDetailPresenter> implements IChatDetailView,
        View.OnClickListener, ContactRecycleView.RecycleOnScrollCall, View.OnLayoutChangeListener, ViewTreeObserver.OnGlobalLayoutListener,
        ContactRecycleView.ITouchDispatchCall, View.OnTouchListener, IMsgOperation, IMsgReadClickListener {

    ImageView ivVoice;
    ImageView ivChooseImg;
    ContactRecycleView recycleChatMsgList;
    WidthDensityEditText etMsgInput;
    ProcessView contentProcessView;
    RelativeLayout rlRecordVoiceLayout;

    FlowLayout rlMenus;    // 底部Menu控件
    TextView txtTipShield;
    TextView chatName;

    LinearLayout inputLayout;
    ImageView ivSilentMark;
    ImageView ivNote;
    TextView tv_control_time_tip;
    ChatMsgListAdapter chatMsgListAdapter;
    TextView txtVoiceCall;
    private AudioRecordDialog audioRecordDialog;
    private SoftKeyBoardListener softKeyBoardListener;
    private String sessionId;

    boolean isAllowCamera = false;      // 控制拍照显示
    boolean isAllowAllOA = false;       // 控制所有OA显示
    boolean noteVisible = false;

    /**
     * 会话类型
     */
    private String sessionGroupMenuType;
    private boolean scrollToBottom = true;

    @Override
    public void onNewMsgListBack(List<ChatMsg> msg) {
        if (chatMsgListAdapter == null) {
            return;
        }
        List<ChatMsg> listChatMsg = chatMsgListAdapter.getMsgList();
        int start = listChatMsg.size();
        listChatMsg.addAll(msg);
        chatMsgListAdapter.notifyItemRangeInserted(start, msg.size());
        // 判断上次可见position
        LinearLayoutManager layoutManager = (LinearLayoutManager) recycleChatMsgList.getLayoutManager();
        int lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
        // The view follows new messages only if the user was already at the old last item. For
        // example, with 10 old rows, start is 10, so a last visible position of 9 scrolls to the
        // bottom and 7 keeps the user's place.
        if (lastVisiblePosition >= start - 1) {
            scrollToBottom();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Teardown releases the socket connection, the message polling loop and voice playback,
        // which are all started for this screen.
        EventBus.getDefault().unregister(this);
        WebSocketHelper.getInstance().closeConnect();
        presenter.stopCheckMsgLoop();
        presenter.destoryVoicePlay();

        if (softKeyBoardListener != null) {
            softKeyBoardListener.removeOnGlobalLayoutListener();
        }
    }

    @Override
    public void onGlobalLayout() {
        fixRecycleWrapBug();
    }


    @Override
    public void onScrollToTop() {
        refreshMsgList();
    }

    @Override
    public void onRecycleEventDown() {
        // A touch on the list is ignored while recording is in progress, so the recording panel
        // stays open.
        if (audioRecordDialog != null && audioRecordDialog.isShowing()) {
            return;
        }
        doVoiceVisable();
        presenter.hideKeyBoard(this);
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // The list's bottom margin is kept equal to the input bar's height whenever the bar's top
        // edge moves, for example when the input layout collapses or expands.
        boolean needChangeBottom = oldTop != top;
        if (needChangeBottom) {
            if (recycleChatMsgList != null) {
                //修复BUG 收起输入框Layout，需要修正RecycleList距离底部距离并刷新
                final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) recycleChatMsgList.getLayoutParams();
                layoutParams.bottomMargin = inputLayout.getHeight();
                // The params are applied in a later main-thread run, and the view is checked again
                // there because the activity may have dropped it in between.
                ViewUtils.runOnMain(() -> {
                    if (recycleChatMsgList != null) {
                        recycleChatMsgList.setLayoutParams(layoutParams);
                    }
                });
            }

        }
    }

    /**
     * 修复软键盘反复开启关闭，导致的recyclerview 高度问题
     */
    private void fixRecycleWrapBug() {
        if (recycleChatMsgList == null) {
            return;
        }
        int height = -1;
        // -1 is MATCH_PARENT and -2 is WRAP_CONTENT. While the list cannot scroll up, it is short
        // enough to wrap its content. Once it can scroll, it fills the parent so the keyboard
        // toggling does not leave a wrong height.
        if (!recycleChatMsgList.canScrollVertically(-1)) {
            height = -2;
        }
        ViewGroup.LayoutParams layoutParams = recycleChatMsgList.getLayoutParams();
        // This runs on every global layout, so the params are set only when the height actually
        // changes. Setting them every time would request a new layout and start this callback
        // again.
        if (layoutParams.height == height) {
            return;
        }
        layoutParams.height = height;
        recycleChatMsgList.setLayoutParams(layoutParams);
    }

    @Override
    public void hideContentProcessView() {
        if (contentProcessView != null) {
            contentProcessView.setVisibility(View.GONE);
        }
    }

    @Override
    public void setShiledStatusVisible(boolean isVisible) {
        if (ivSilentMark != null) {
            ivSilentMark.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void setSessionGroupMenuType(String sessionGroupMenuType, String custServiceStatus) {
        this.sessionGroupMenuType = sessionGroupMenuType;
        if (chatMsgListAdapter != null) {
            chatMsgListAdapter.setSessionGroupMenuType(sessionGroupMenuType, custServiceStatus);
        }
    }

    @Override
    public void studentJurisdictionOper() {
        // The voice button starts hidden. Teachers never get it here. Other users get it when the
        // session is a family relation with VOICE_MESSAGE_FAMILY, or a teacher with VOICE_MESSAGE.
        if (ivVoice != null) {
            ivVoice.setVisibility(View.GONE);
            if (!RoleManager.isTeacher()) {
                if (presenter.hasFamilyRelation(sessionId) && PermissionUtil.INSTANCE.isHasPermissionNew("VOICE_MESSAGE_FAMILY")) {
                    ivVoice.setVisibility(View.VISIBLE);
                }
                if (presenter.isTeacher(sessionId) && PermissionUtil.INSTANCE.isHasPermissionNew("VOICE_MESSAGE")) {
                    ivVoice.setVisibility(View.VISIBLE);
                }
            }

        }

        if (ivChooseImg != null) {
            if ((isAllowCamera || isAllowAllOA)
                    && (!presenter.isGroupChat() || (presenter.isGroupChat() && "ASSIST".equals(sessionGroupMenuType)))) {
                ivChooseImg.setVisibility(showChooseImg() ? View.VISIBLE : View.GONE);
            } else {
                ivChooseImg.setVisibility(View.GONE);
            }
            // This is the student/parent case where the session is not with the user's own
            // teacher, an assistant or customer service. Here the time-control tip may be shown.
            if (RoleManager.isStudent() && presenter.isParents()
                    && presenter.isSelfTeacher() == false
                    && !RoleManager.isAssistForStuTea(sessionId)
                    && !RoleManager.isCustomServiceForStuTea(sessionId)) {
                ivChooseImg.setVisibility(showChooseImg() ? View.VISIBLE : View.GONE);
                txtVoiceCall.setVisibility(View.VISIBLE);

                ControlTimes controlTimes = ParentsControlTime.Companion.get(UserInfo.getUserId());
                if (controlTimes != null && !controlTimes.getWeekPeriods().isEmpty()) {
                    for (int i = 0; i < controlTimes.getWeekPeriods().size(); i++) {
                        ParentsControlTime control = controlTimes.getWeekPeriods().get(i);
                        // Only today's entry is checked. The inner break stops at the first period
                        // that contains the current time, and the outer break stops after today's
                        // entry even when no period matches.
                        if (control.getDayOfWeek() == TimeUtil.getWeekOfToday()) {
                            for (int j = 0; j < control.getPeriods().size(); j++) {
                                ParentsControlTime.PeriodTime periodTime = control.getPeriods().get(j);
                                if (TimeUtil.isEffectiveDate(TimeUtil.getHour2SecondFromDate(new Date()), periodTime.getStartTime(),
                                        periodTime.getEndTime())) {
                                    //当前时间处在管控时间内, 需要导管控时间tip显示
                                    List<Pair<String, String>> nonControlTimes = getNonControlTimes(control.getPeriods());
                                    StringBuilder controlTimeTip = new StringBuilder();
                                    for (int index = 0; index < nonControlTimes.size(); index++) {
                                        if (index > 0 && index <= nonControlTimes.size() - 1) {
                                            controlTimeTip.append("、");
                                        }
                                        Pair<String, String> pair = nonControlTimes.get(index);
                                        // This joins the gaps the same way
                                        // getNonControlTimesString does, so any change to the
                                        // format must be made in both places.
                                        controlTimeTip.append(pair.getFirst().substring(0, 5)).append("-")
                                                .append(pair.getSecond().substring(0, 5));
                                    }
                                    tv_control_time_tip.setVisibility(View.VISIBLE);
                                    // A new listener is added on every call and never removed. On
                                    // each layout, it puts the tip into its selected and focused
                                    // state.
                                    tv_control_time_tip.getViewTreeObserver().addOnGlobalLayoutListener(
                                            new ViewTreeObserver.OnGlobalLayoutListener() {
                                                @Override
                                                public void onGlobalLayout() {
                                                    tv_control_time_tip.setSelected(true);
                                                    tv_control_time_tip.requestFocus();
                                                }
                                            });
                                    tv_control_time_tip.setText(String.format(getString(R.string.control_time_tip), controlTimeTip.toString()));
                                    break;
                                }
                            }
                            break;
                        }
                    }
                }
            }
        }

        // Order matters here: the NOTE_DISABLE permission and then the lost network run last, so
        // they can hide the note icon after this block has shown it.
        if (ivNote != null && (!presenter.isGroupChat() || "ASSIST".equals(sessionGroupMenuType)
                || "TMP".equals(sessionGroupMenuType))) {
            noteVisible = RoleManager.isAssistForStuTea(sessionId)
                    || "ASSIST".equals(sessionGroupMenuType)
                    || presenter.isTeacherRole(sessionId)
                    || "TMP".equals(sessionGroupMenuType);
            ivNote.setVisibility(noteVisible ? View.VISIBLE : View.GONE);
        }

        //有NOTE_DISABLE权限时屏蔽笔记按钮
        if (ivNote != null && PermissionUtil.INSTANCE.isHasPermissionNew("NOTE_DISABLE")){
            ivNote.setVisibility(View.GONE);
        }

        //所有网络都断了的时候，隐藏笔记图标
        if (!NetWorkUtil.isNetWorkEnable(this)) {
            ivNote.setVisibility(View.GONE);
        }

    }

    /**
     * 根据{@link #noteVisible}和enable设置笔记图标是否显示
     */
    public void setNoteEnable(boolean enable) {
        // Even when enable is true, the icon stays hidden unless the last role check set
        // noteVisible.
        ivNote.setVisibility((noteVisible && enable) ? View.VISIBLE : View.GONE);
    }

    /**
     * This returns null and shows nothing when the current time is outside every controlled period
     * today. Otherwise it shows the dialog, tagged with its own hash code, and returns it.
     */
    private EasyDialogFragment getControlDialogTip() {
        EasyDialogFragment dialog = null;

        ControlTimes controlTimes = ParentsControlTime.Companion.get(UserInfo.getUserId());
        if (duringControlTime(controlTimes) != null) {
            for (int i = 0; i < controlTimes.getWeekPeriods().size(); i++) {
                ParentsControlTime control = controlTimes.getWeekPeriods().get(i);
                if (control.getDayOfWeek() == TimeUtil.getWeekOfToday()) {
                    List<Pair<String, String>> nonControlTimes = getNonControlTimes(control.getPeriods());
                    String controlTimeTip = getNonControlTimesString(nonControlTimes);
                    dialog = new EasyDialogFragment()
                            .setButtonPositiveText("知道了")
                            .setTitle("学校管控中")
                            .setMessage(String.format(getString(R.string.voice_call_control_tip), controlTimeTip));
                    dialog.showAllowingLoss(getSupportFragmentManager(), String.valueOf(dialog.hashCode()));
                    break;
                }
            }
        }

        return dialog;
    }

    private String getNonControlTimesString(List<Pair<String, String>> nonControlTimes) {
        StringBuilder controlTimeTip = new StringBuilder();
        for (int index = 0; index < nonControlTimes.size(); index++) {
            if (index > 0 && index <= nonControlTimes.size() - 1) {
                controlTimeTip.append("、");
            }
            Pair<String, String> pair = nonControlTimes.get(index);
            // Each time is cut to "HH:mm", so every string must have at least five characters. For
            // example, "12:00:00"-"14:00:00" becomes "12:00-14:00". A "、" goes before every entry
            // except the first.
            controlTimeTip.append(pair.getFirst().substring(0, 5)).append("-")
                    .append(pair.getSecond().substring(0, 5));
        }
        return controlTimeTip.toString();
    }

    /**
     * This returns the first of today's periods that contains the current time, or null when there
     * is none or no control data exists.
     */
    private ParentsControlTime.PeriodTime duringControlTime(ControlTimes controlTimes) {
        if (controlTimes != null) {
            for (int i = 0; i < controlTimes.getWeekPeriods().size(); i++) {
                ParentsControlTime control = controlTimes.getWeekPeriods().get(i);
                if (control.getDayOfWeek() == TimeUtil.getWeekOfToday()) {
                    for (int j = 0; j < control.getPeriods().size(); j++) {
                        ParentsControlTime.PeriodTime periodTimeNow = control.getPeriods().get(j);
                        if (TimeUtil.isEffectiveDate(TimeUtil.getHour2SecondFromDate(new Date()), periodTimeNow.getStartTime(),
                                periodTimeNow.getEndTime())) {
                            return periodTimeNow;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * This builds the free gaps of one day from its controlled periods. The periods must be sorted
     * by start time, and times are "HH:mm:ss" strings compared as text. For example,
     * 08:00:00-12:00:00 and 14:00:00-18:00:00 give 00:00:00-08:00:00, 12:00:00-14:00:00 and
     * 18:00:00-23:59:59. Touching or overlapping periods add no gap, and an empty list returns an
     * empty result.
     */
    private List<Pair<String, String>> getNonControlTimes(List<ParentsControlTime.PeriodTime> periods) {
        List<Pair<String, String>> nonControlTimes = new ArrayList<>();
        for (int i = 0; i < periods.size(); i++) {
            ParentsControlTime.PeriodTime periodTimePre;
            ParentsControlTime.PeriodTime periodTimeNow = periods.get(i);
            if (i == 0) {
                // A gap from midnight is added only before the first period, and only when it
                // starts after 00:00:00.
                if ("00:00:00".compareTo(periodTimeNow.getStartTime()) < 0) {
                    nonControlTimes.add(new Pair<>("00:00:00", periodTimeNow.getStartTime()));
                }
            }

            if (i - 1 >= 0) {
                periodTimePre = periods.get(i - 1);
                if (periodTimePre.getEndTime().compareTo(periodTimeNow.getStartTime()) < 0) {
                    nonControlTimes.add(new Pair<>(periodTimePre.getEndTime(), periodTimeNow.getStartTime()));
                }
            }

            if (i == periods.size() - 1) {
                // A gap up to 23:59:59 is added only after the last period, and only when it ends
                // before then.
                if (periodTimeNow.getEndTime().compareTo("23:59:59") < 0) {
                    nonControlTimes.add(new Pair<>(periodTimeNow.getEndTime(), "23:59:59"));
                }
            }
        }
        return nonControlTimes;
    }

    @Override
    public void setVoiceStatus(boolean isVoiceEnable) {
        if (ivVoice != null) {
            ivVoice.setEnabled(isVoiceEnable);
            ivVoice.setVisibility(isVoiceEnable ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void showChooseDialog(List<String> listItem) {
        showDialog(new PublicChoiceDialog.SelectDialogListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (position) {
                    case 0:
                        // Position 0 opens the camera only for teachers; for others it opens the
                        // album, the same as position 1.
                        if (UserInfo.isTeacher()) {
                            presenter.openCamera(ChatDetailActivity.this);
                        } else {
                            presenter.openAlbum(ChatDetailActivity.this);
                        }
                        break;
                    case 1:
                        presenter.openAlbum(ChatDetailActivity.this);
                        break;
                }
            }
        }, listItem);
    }


    @Override
    public void showTimeoutInfo(String info) {
        if (audioRecordDialog != null) {
            audioRecordDialog.setTime(info);
        }
    }

    @Override
    public void audioRecordStopOrCancel(int stopStatus, String path, int time) {
        // A status of -1 means recording failed or was cancelled, and path then holds the message
        // to show instead of a file path.
        if (stopStatus == -1) {
            ToastUtil.showToastMessageCenter(path);
        } else {
            presenter.sendVoiceMsg(path, time);
        }
    }

    @Override
    public void msgRevokeUpdateUI(int itemPosition, ChatMsg chatMsg) {
        // A failed message never reached the server, so it is simply removed from the list rather
        // than being marked as revoked.
        if (chatMsg != null && chatMsg.isFailedMsg()) {
            int index = getPositionbyId(chatMsg.getId());
            chatMsgListAdapter.deleteItemMsg(index);
        } else {
            // Only text messages store the revoke time after a comma, so any code that parses this
            // status has to accept both forms.
            if (TextUtils.equals(chatMsg.getType(), "SINGLE_TEXT") ||
                    TextUtils.equals(chatMsg.getType(), "GROUP_TEXT")) {
                //文字消息的撤回状态附带时间戳
                chatMsg.setMsgRevokeStatus("REVOKE" + "," + System.currentTimeMillis());
            } else {
                chatMsg.setMsgRevokeStatus("REVOKE");
            }
            chatMsg.setStatusOperator(UserInfo.getUserId());
            presenter.updateChatMsg(chatMsg);
            int index = getPositionbyId(chatMsg.getId());
            chatMsgListAdapter.updateItemMsgRevoke(index, chatMsg.getStatusOperator());
        }

        // If an audio message is revoked, the current playback is stopped so it does not keep
        // playing.
        if (!TextUtils.isEmpty(chatMsg.getType()) && chatMsg.getType().contains("AUDIO")) {
            presenter.destoryVoicePlay();
        }
    }

    @Override
    public void msgRevokeError(String msg) {
        ToastUtil.showToastMessage(msg);

    }

    /**
     * 更新语音播放状态
     */
    @Override
    public void updateItemPlayStatusUI(int itemPosition) {
        chatMsgListAdapter.updateItemPlayStatus(itemPosition);
    }

    @Override
    public void dismissAudioRecordDialog() {
        if (audioRecordDialog != null) audioRecordDialog.dismiss();
    }

    @Override
    public void showServerStatus(String name, boolean isCustServiceClosed) {

        if (null != chatName) chatName.setText(name + (isCustServiceClosed ? " (服务未开启)" : " (服务中)"));

        if (isCustServiceClosed) {
            // If the tip view is missing, the input state is left exactly as it was.
            if (txtTipShield == null) {
                return;
            }
            txtTipShield.setVisibility(View.VISIBLE);
            txtTipShield.setText("当前服务未开启，暂无法发送消息");
            etMsgInput.setEnabled(false);
            setIvNoteStatus(false);

            // Only customer-service users get their image and voice buttons locked while the
            // service is closed. An alpha of 0.6 marks them as disabled.
            if (RoleManager.isCustomerService()) {//客服控制能否发消息
                ivChooseImg.setEnabled(false);
                ivChooseImg.setAlpha(0.6f);
                ivVoice.setEnabled(false);
                ivVoice.setAlpha(0.6f);
            }
        } else {
            if (txtTipShield == null) {
                return;
            }
            txtTipShield.setVisibility(View.GONE);
            etMsgInput.setEnabled(true);
            setIvNoteStatus(true);

            if (RoleManager.isCustomerService()) {//客服控制能否发消息
                ivChooseImg.setEnabled(true);
                ivChooseImg.setAlpha(1f);
                ivVoice.setEnabled(true);
                ivVoice.setAlpha(1f);
            }
        }
    }

    /**
     * 显示选择对话框
     *
     * @param listener 点击监听
     */
    private PublicChoiceDialog showDialog(PublicChoiceDialog.SelectDialogListener listener, List<String> listItem) {
        PublicChoiceDialog chatDialog = new PublicChoiceDialog(this,
                R.style.transparentFrameWindowStyle, listener, listItem);
        // The dialog is not shown once the activity is finishing, but it is still returned to the
        // caller.
        if (!isFinishing()) {
            chatDialog.show();
        }
        return chatDialog;
    }

    /**
     * 底部布局隐身
     */
    private void doVoiceVisable() {

        // Each bottom panel is closed only if it is open, and its toggle icon is set back to its
        // default image.
        if (rlRecordVoiceLayout.getVisibility() == View.VISIBLE) {
            rlRecordVoiceLayout.setVisibility(View.GONE);
            ivVoice.setImageResource(R.drawable.ic_chatdetail_voice);
        }
        if (rlMenus.getVisibility() == View.VISIBLE) {
            rlMenus.setVisibility(View.GONE);
            ivChooseImg.setImageResource(R.drawable.chat_bar_more_btn_nor);
        }
    }
}
