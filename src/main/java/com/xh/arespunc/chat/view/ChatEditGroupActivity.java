/*
 * Drives the screen for creating a group chat or editing an existing chat, broadcast group or
 * custom group: a member grid, the name field, switches for pinning, no-disturb, group-wide mute
 * and auto-mute, and entries to owner transfer, member mute, camera and note permissions, message
 * search and the group file space. ButterKnife binds the views in onCreate, and initView defers
 * the grid and the session-dependent setup to a post on the member list before handing the launch
 * Intent to presenter.initData. The presenter answers through the IChatEditGroupView overrides.
 * The launch extras intentType, editType, menuType and sessionId decide which rows show and what
 * confirm does.
 */
package com.xh.arespunc.chat.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.xh.arespunc.R;
import com.xh.arespunc.abtract.AbstractTextChangeListener;
import com.xh.arespunc.bean.ChatGroupMemberBean;
import com.xh.arespunc.bean.event.QuitChatGroupEvent;
import com.xh.arespunc.chat.presenter.ChatEditGroupPresenter;
import com.xh.arespunc.chat.presenter.ChatGroupMemberAdapter;
import com.xh.arespunc.contact.index.view.ContactListSelectActivity;
import com.xh.arespunc.main.view.MainActivity;
import com.xh.arespunc.share.view.AgentWebActivity;
import com.xh.arespunc.ui.manager.RoleManager;
import com.xh.arespunc.ui.views.shield.GroupChangeOwnerActivity;
import com.xh.arespunc.ui.views.shield.GroupMemberUnShieldActivity;
import com.xh.arespunc.ui.views.shield.GroupStuCameraPermissionActivity;
import com.xh.arespunc.ui.views.shield.GroupStuNotePermissionActivity;
import com.xh.common.base.BaseActivity;
import com.xh.common.callback.Callback;
import com.xh.common.constants.UserInfo;
import com.xh.common.db.Session;
import com.xh.common.http.DataCallback;
import com.xh.common.util.ContextMessage;
import com.xh.common.util.InputMethodUtils;
import com.xh.common.util.ScreenUtils;
import com.xh.common.util.StringUtils;
import com.xh.common.util.TimeUtil;
import com.xh.common.util.ToastUtil;
import com.xh.common.widget.RegularTitleBar;
import com.xh.common.widget.WidthDensityEditText;
import com.xh.common.widget.WidthDensityTextView;
import com.xh.logutils.Log;
import com.xh.xhcore.common.http.XHMicroServer;
import com.xh.xhcore.common.util.XHLog;

import java.util.List;

import kotlin.Unit;

import org.greenrobot.eventbus.EventBus;

public class ChatEditGroupActivity extends BaseActivity<IChatEditGroupView, ChatEditGroupPresenter>
        implements IChatEditGroupView, ChatGroupMemberAdapter.EditGroupCall, View.OnClickListener {


    public static final String TAG = "ChatEditGroupActivity";
    /**
     * Tags sent through ContextMessage.sendMsg after a quit, an update of an existing group, or a
     * disband succeeds, so other screens can react.
     */
    public static final String QUIT_GROUP_CHAT_SUCCESS = "quitGroupChatSuccess";
    public static final String GROUP_CHAT_SESSION_CHANGE = "groupChatSessionChange";
    public static final String GROUP_CHAT_SESSION_DISBAND = "groupChatSessionDisband";
    /**
     * Sent with 1 or 0 once the auto-mute switch has been saved on the server.
     */
    public static final String MSG_ENABLE_AUTO_SILENCE = "MSG_ENABLE_AUTO_SILENCE";
    /**
     * Intent extra keys read by setGroupShieldVisible; when they are missing the defaults are 24
     * hours and enabled (1), and an enable value of -1 hides the auto-mute row.
     */
    public static final String AUTO_SILENCE_TIME = "AUTO_SILENCE_TIME";
    public static final String ENABLE_AUTO_SILENCE = "ENABLE_AUTO_SILENCE";

    /**
     * When editType has this value the name label says custom group, and a TYPE_RESTORE confirm
     * calls updateCustomGroup instead of updateChatGroup.
     */
    public static final String EDIT_TYPE_CUSTOM_GROUP = "edit_type_custom_group";

    public static final String EDIT_TYPE_GROUP = "edit_type_group";

    public static final String EDIT_TYPE_NOTICE = "edit_type_notice";

    /**
     * 选择联系人对应的key
     */
    public static final String TAG_SELECT_CONTACTS = "contacts";

    public static final String TAG_SELECT_CHILD_RELATION = "select_child_group_relation";
    /**
     * 修改类型
     */
    public static final String TAG_EDIT_TYPE = "editType";

    /**
     * Holds TYPE_CREATE, TYPE_CREATE_SHARE or TYPE_RESTORE; when it is empty, tapping add or
     * remove member just leaves the screen.
     */
    public static final String TAG_INTENT_TYPE = "intentType";

    /**
     * Put on the contact chooser Intent as TYPE_ADD or TYPE_DELETE; onNewIntent copies it into
     * this activity's own Intent.
     */
    public static final String TAG_UPDATE_TYPE = "updateType";

    /**
     * 更新时点击添加按钮
     */
    public static final String TYPE_ADD = "updateAdd";

    /**
     * 更新时点击删除按钮
     */
    public static final String TYPE_DELETE = "updateDelete";

    /**
     * 创建按钮产生的 intent
     */
    public static final String TYPE_CREATE = "create";

    /**
     * Confirm creates the group as with TYPE_CREATE, but on success the screen returns RESULT_OK
     * to its caller instead of opening the new chat.
     */
    public static final String TYPE_CREATE_SHARE = "create_share";

    /**
     * Editing an existing group: confirm updates it, then broadcasts the change and finishes.
     */
    public static final String TYPE_RESTORE = "restore";

    /**
     * intent 中存的群id
     */
    public static final String TAG_GROUP_ID = "groupId";


    /**
     * These four title-bar views are taken from titleBar in initView, not found by the binder.
     */
    ImageView btnBack;

    RegularTitleBar titleBar;

    TextView textTitle;

    TextView textConfirm;

    RecyclerView recycleChatMemberList;

    /**
     * Built with 8 in initView, the same column count as the GridLayoutManager and
     * adapterSpanCount, so all three must change together.
     */
    ChatGroupMemberAdapter chatGroupMemberAdapter;

    CheckBox checkBoxTop;

    CheckBox checkNoDisturbing;

    CheckBox cbAutoShield;

    WidthDensityEditText etGroupName;

    WidthDensityTextView exitChatGroup;

    WidthDensityTextView tvShieldCount;

    WidthDensityTextView tvGroupCameraStatus;

    WidthDensityTextView tvChatGroupName;

    ConstraintLayout cslLayoutTop;

    ConstraintLayout clNoDisturbing;

    ConstraintLayout clMemberShield;

    ConstraintLayout cslGroupAutoShield;

    TextView tvAutoShieldTip;

    ConstraintLayout clStuCameraSetting;

    ConstraintLayout cslLayoutGroupShield;

    ConstraintLayout clChangeOwner;

    ConstraintLayout clNoteSetting;

    CheckBox cbGroupShield;

    ConstraintLayout clSearchMsg;

    ConstraintLayout clGroupFileSpace;

    LinearLayout llAllGroupMember;

    TextView etGroupMembersCount;

    /**
     * At most one timer ticks: updateGroupCameraStatus cancels the previous one before creating
     * another, and onDestroy cancels it.
     */
    private CountDownTimer mCountDownTimer;

    /**
     * Assigned only inside the runnable posted in initView, so it stays null until the member list
     * has been laid out.
     */
    private String sessionId;

    /**
     * Taken from the ENABLE_AUTO_SILENCE extra: 1 shows the auto-mute switch on, -1 hides the row,
     * and any other value shows it off.
     */
    private int enableAutoSilence;

    /**
     * Request codes for startActivityForResult; a RESULT_OK for CODE_CHANGE_OWNER hides the
     * management rows, while one for add or remove reloads all data.
     */
    private int CODE_ADD = 101;

    private int CODE_REMOVE = 102;

    private int CODE_CHANGE_OWNER = 103;

    /**
     * 分组类型 自定义
     */
    private String editType;
    /**
     * Read from the "menuType" extra with default 0; the code treats 2 as a group chat and 3 as a
     * broadcast group, which has no no-disturb or auto-mute rows.
     */
    private int chatGroupType;

    /**
     * 当前修改类型
     */
    private String intentType;

    @Override
    public int getStatusBarColor() {
        return R.color.color_f5f5f5;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_edit_chat_group_info;
    }

    @Override
    public void initView() {
        super.initView();
        btnBack = titleBar.getLeftImage();
        btnBack.setOnClickListener(this);
        textTitle = titleBar.getTitleText();
        textConfirm = titleBar.getRightText();
        textConfirm.setOnClickListener(this);
        clSearchMsg.setOnClickListener(this);
        clGroupFileSpace.setOnClickListener(this);

        chatGroupMemberAdapter = new ChatGroupMemberAdapter(8);

        Intent intent = getIntent();
        editType = intent.getStringExtra(TAG_EDIT_TYPE);
        intentType = intent.getStringExtra(TAG_INTENT_TYPE);
        chatGroupType = intent.getIntExtra("menuType", 0);
        // A custom group always wins over menuType; values other than 2 and 3 keep the label from
        // the layout.
        if (EDIT_TYPE_CUSTOM_GROUP.equals(editType)) {
            tvChatGroupName.setText("自建组名称");
        } else {
            //群聊
            if (2 == chatGroupType) {
                tvChatGroupName.setText("群聊名称");
            } else if (3 == chatGroupType) { //群发
                tvChatGroupName.setText("群发名称");
                //群发不展示 免打扰设置
                clNoDisturbing.setVisibility(View.GONE);
            }
        }
        // By the time the post runs the list has been measured, so getWidth returns its real width
        // instead of 0.
        recycleChatMemberList.post(() -> {
            int width = recycleChatMemberList.getWidth();
            int adapterWidth = ScreenUtils.dipToPX(64);
            int spaceVertical = ScreenUtils.dipToPX(24);
            int adapterSpanCount = 8;
            // Splits the width left after 8 cells into 9 equal gaps; e.g. width 1080 px at density
            // 2 gives adapterWidth 128, so (1080 - 9 - 1024) / 9 = 5 px with integer division.
            int space = (width - 9 - adapterWidth * adapterSpanCount) / (adapterSpanCount + 1);
            SpaceItemDecoration itemDecoration = new SpaceItemDecoration(space, true, 1);
            sessionId = getIntent().getStringExtra("sessionId");
            String groupId = intent.getStringExtra(TAG_GROUP_ID);
            // Students never see the confirm text.
            textConfirm.setVisibility(RoleManager.isStudent() ? View.GONE : View.VISIBLE);
            if (2 == chatGroupType) { //群聊
                // In a group chat, search needs a session id; the file-space row is hidden here
                // but shown again below when sessionId is present.
                clSearchMsg.setVisibility(TextUtils.isEmpty(sessionId) ? View.GONE : View.VISIBLE);
                clGroupFileSpace.setVisibility(View.GONE);
            }
            // With neither a session nor a group id the adapter works in create mode; a group id
            // alone gives detail mode without the session-only switches.
            if (TextUtils.isEmpty(sessionId) && TextUtils.isEmpty(groupId)) {
                //创建群聊
                chatGroupMemberAdapter.setCreate(true);
            } else {
                //群聊详情
                if (!TextUtils.isEmpty(sessionId)) {
                    // Reads the same "sessionId" extra that was just stored in sessionId.
                    boolean chatUp = presenter.isChatTop(getIntent().getStringExtra("sessionId"));
                    checkBoxTop.setChecked(chatUp);
                    cslLayoutTop.setVisibility(View.VISIBLE);

                    clNoDisturbing.setVisibility(3 == chatGroupType ? View.GONE : View.VISIBLE);

                    //仅教师可退
                    exitChatGroup.setVisibility(RoleManager.isTeacher() ? View.VISIBLE : View.GONE);

                    //群文件
                    clGroupFileSpace.setVisibility(View.VISIBLE);

                    boolean nodisturb = presenter.isNoDisturbing(getIntent().getStringExtra("sessionId"));
                    checkNoDisturbing.setChecked(nodisturb);
                }
                chatGroupMemberAdapter.setCreate(false);
            }
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getApplicationContext(), 8);
            // Items whose view type is -4 take the full row of 8 spans; every other item takes one
            // cell.
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int viewType = chatGroupMemberAdapter.getItemViewType(position);
                    if (viewType == -4) {
                        return 8;
                    }
                    return 1;
                }
            });
            recycleChatMemberList.addItemDecoration(itemDecoration);
            recycleChatMemberList.setLayoutManager(gridLayoutManager);
            recycleChatMemberList.setAdapter(chatGroupMemberAdapter);
            chatGroupMemberAdapter.setEditGroupCall(ChatEditGroupActivity.this);

            // Runs last, so the adapter, its EditGroupCall and the layout manager are already
            // attached when data comes back.
            presenter.initData(getIntent());
        });
        // Runs at once, not inside the post, so the switches react even before the grid exists.
        initListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On a resume that happens before the posted initView runnable has run, sessionId is still
        // null and the shield info fetch is skipped.
        if (sessionId != null) {
            //获取屏蔽信息
            presenter.getGroupShieldInfo(sessionId);
        }
        // onAddClick and onRemoveMember disable confirm before opening the chooser; it is enabled
        // again here on return.
        textConfirm.setEnabled(true);
    }

    /**
     * 设置监听
     */
    private void initListener() {
        // Each edit stores the new name in textConfirm's tag, which confirm and initEditTitle
        // later read, and rebuilds the title.
        etGroupName.addTextChangedListener(new AbstractTextChangeListener() {

            @Override
            public void afterChange(String s) {
                onChatGroupNameChange(s);

            }
        });
        checkBoxTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The CheckBox has already toggled before its click listener runs, so checked is
                // the new state; the disabled drawable shows while the request is pending, and an
                // error flips the box back.
                final boolean checked = checkBoxTop.isChecked();
                checkBoxTop.setBackgroundResource(checked ? R.drawable.open_btn_disabled : R.drawable.close_btn_disabled);
                setChatUp(checked, new Callback() {
                    @Override
                    public void onError(int code, String message) {
                        checkBoxTop.setChecked(!checked);
                    }

                    @Override
                    public void onNext() {
                        checkBoxTop.setBackgroundResource(checked ? R.drawable.open_btn : R.drawable.close_btn);
                    }
                });

                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        checkNoDisturbing.setOnClickListener(view -> {
            final boolean checked = checkNoDisturbing.isChecked();
            // Unlike the pin switch, an error here restores both the checked state and the normal
            // drawable of the old state.
            checkNoDisturbing.setBackgroundResource(checked ? R.drawable.open_btn_disabled : R.drawable.close_btn_disabled);
            setChatNoDisturbing(checked, new Callback() {
                @Override
                public void onError(int code, String message) {
                    checkNoDisturbing.setChecked(!checked);
                    checkNoDisturbing.setBackgroundResource(!checked ? R.drawable.open_btn : R.drawable.close_btn);
                }

                @Override
                public void onNext() {
                    checkNoDisturbing.setBackgroundResource(checked ? R.drawable.open_btn : R.drawable.close_btn);
                }
            });

            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

        cbGroupShield.setOnClickListener(view -> {
            final boolean checked = cbGroupShield.isChecked();
            cbGroupShield.setBackgroundResource(checked ? R.drawable.open_btn_disabled : R.drawable.close_btn_disabled);
            // Saved against sessionId; super.onError runs the DataCallback's own error handling
            // before the box is flipped back.
            presenter.toggleGroupShield(sessionId, checked, new DataCallback<Unit>() {
                @Override
                public void onSuccess(Unit data) {
                    cbGroupShield.setBackgroundResource(checked ? R.drawable.open_btn : R.drawable.close_btn);
                }

                @Override
                public void onError(int code, String message) {
                    super.onError(code, message);
                    cbGroupShield.setChecked(!checked);
                }
            });

            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

        cbAutoShield.setOnClickListener(view -> {
            final boolean checked = cbAutoShield.isChecked();
            cbAutoShield.setBackgroundResource(checked ? R.drawable.open_btn_disabled : R.drawable.close_btn_disabled);
            presenter.toggleGroupAutoShield(sessionId, checked, new DataCallback<Unit>() {
                @Override
                public void onSuccess(Unit data) {
                    cbAutoShield.setBackgroundResource(checked ? R.drawable.open_btn : R.drawable.close_btn);
                    // Only after the server accepted the change do other screens hear the new
                    // auto-mute state, as 1 or 0.
                    ContextMessage.sendMsg(MSG_ENABLE_AUTO_SILENCE, checked ? 1 : 0);
                }

                @Override
                public void onError(int code, String message) {
                    super.onError(code, message);
                    cbAutoShield.setChecked(!checked);
                }
            });

            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

        // These rows share the activity's onClick, which tells them apart by view id.
        clMemberShield.setOnClickListener(this);
        clChangeOwner.setOnClickListener(this);
        clNoteSetting.setOnClickListener(this);
        clStuCameraSetting.setOnClickListener(this);
    }

    @Override
    public ChatEditGroupPresenter initPresenter() {
        return new ChatEditGroupPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void updateTitle(String groupName) {
        // A null name only logs and leaves the current title unchanged.
        if (groupName == null) {
            XHLog.e(TAG, "groupName is null");
            return;
        }

        // needTail depends on the full name, not the cut one, so "..." appears only when the name
        // is longer than 13 characters; a cut that ends with "、" is cut again to 12 so the
        // separator is not left before the dots.
        boolean needTail = groupName.length() > 13;
        String tmpStr = StringUtils.subString(groupName, 13);
        if (tmpStr.endsWith("、")) {
            tmpStr = StringUtils.subString(tmpStr, 12);
        }
        StringBuilder sb = new StringBuilder(tmpStr);
        sb.append(needTail ? "..." : "");
        if (chatGroupMemberAdapter != null) {
            // Appends the member count, e.g. "(5)" for five contact ids in the adapter; before the
            // adapter exists the title carries no count.
            sb.append(String.format("(%d)", chatGroupMemberAdapter.getContactIdList().size()));
        }
        if (textTitle != null) {
            textTitle.setText(sb.toString());
        }
    }

    @Override
    public void updateEditGroupName(String groupName) {
        if (etGroupName != null) {
            etGroupName.setText(groupName);
            // Only teachers can edit the name, whatever value arrives.
            etGroupName.setEnabled(RoleManager.isTeacher());
        }
    }

    /**
     * Shows or hides all group-management rows together; the auto-mute row is shown only when
     * checked is true, enableAutoSilence is not -1 and the group is not a broadcast (type 3).
     */
    public void setGroupShieldVisible(boolean checked) {
        int visible = checked ? View.VISIBLE : View.GONE;
        cslLayoutGroupShield.setVisibility(visible);
        clChangeOwner.setVisibility(visible);
        clNoteSetting.setVisibility(visible);
        clMemberShield.setVisibility(visible);
        clStuCameraSetting.setVisibility(visible);
        // Re-read from the Intent on every call, so enableAutoSilence always reflects the launch
        // extra; e.g. an extra of 0 shows the row with the switch off.
        enableAutoSilence = getIntent().getIntExtra(ENABLE_AUTO_SILENCE, 1);
        int silenceTimeHour = getIntent().getIntExtra(AUTO_SILENCE_TIME, 24);
        if (tvAutoShieldTip != null) {
            tvAutoShieldTip.setText("开启后，群内老师 " + silenceTimeHour + "小时未在群内发言，将自动全员禁言");
        }
        //群发聊天没有自动禁言功能
        if (checked) {
            if (enableAutoSilence == -1 || 3 == chatGroupType) {
                cslGroupAutoShield.setVisibility(View.GONE);
            } else {
                cslGroupAutoShield.setVisibility(View.VISIBLE);
                cbAutoShield.setChecked(enableAutoSilence == 1);
            }
        } else {
            cslGroupAutoShield.setVisibility(View.GONE);
        }
    }

    public void setGroupShieldCheckable(boolean checked) {
        cbGroupShield.setChecked(checked);
    }

    public void initEditTitle() {
        if (textConfirm != null) {
            // Uses the name last stored in textConfirm's tag by onChatGroupNameChange; with no tag
            // the title is just the member count.
            updateTitle(textConfirm.getTag() != null ? (String) textConfirm.getTag() : "");
        }
    }

    /**
     * 从adapter获取
     *
     * @return 列表
     */
    public List<ChatGroupMemberBean> getAdapterList() {
        return chatGroupMemberAdapter.getChatGroupMemberBeanList();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The update type is copied into this activity's own Intent even when it is null, so later
        // getIntent reads see the latest value; only a non-null type makes the presenter merge the
        // chosen contacts into the adapter list.
        String upDateType = intent.getStringExtra(TAG_UPDATE_TYPE);
        getIntent().putExtra(TAG_UPDATE_TYPE, upDateType);
        if (upDateType == null) {
            return;
        }
        presenter.initChatGroupAdapterList(chatGroupMemberAdapter.getChatGroupMemberBeanList(), intent);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    public void setAdapterDataList(List<ChatGroupMemberBean> list) {
        // Replaces the whole list and redraws it; before initView has created the adapter this
        // does nothing.
        if (chatGroupMemberAdapter != null) {
            chatGroupMemberAdapter.setChatGroupMemberBeanList(list);
            chatGroupMemberAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onAddClick() {
        // Without an intent type there is nothing to edit, so tapping add just leaves the screen.
        if (TextUtils.isEmpty(intentType)) {
            onBackPressed();
            return;
        }
        textConfirm.setEnabled(false);
        Intent intent = presenter.initChooseIntent();
        intent.setClass(this, ContactListSelectActivity.class);
        intent.putExtra(TAG_UPDATE_TYPE, TYPE_ADD);
        // The current contact ids tell the chooser who is already in the group; the result returns
        // to onActivityResult under CODE_ADD.
        intent.putExtra("contactIds", chatGroupMemberAdapter.getContactIdList());
        ChatEditGroupActivity.this.startActivityForResult(intent, CODE_ADD);
    }

    @Override
    public void onRemoveMember() {
        // Same flow as onAddClick, but marked TYPE_DELETE and returning under CODE_REMOVE.
        if (TextUtils.isEmpty(intentType)) {
            onBackPressed();
            return;
        }
        textConfirm.setEnabled(false);
        Intent intent = presenter.initChooseIntent();
        intent.setClass(this, ContactListSelectActivity.class);
        intent.putExtra(TAG_UPDATE_TYPE, TYPE_DELETE);
        intent.putExtra("contactIds", chatGroupMemberAdapter.getContactIdList());
        ChatEditGroupActivity.this.startActivityForResult(intent, CODE_REMOVE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored; any other OK result reloads everything from this
        // activity's Intent.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == CODE_CHANGE_OWNER) {
                //转让返回,直接禁用群聊管理
                setGroupShieldVisible(false);
                return;
            }
            presenter.initData(getIntent());
        }
    }

    @Override
    public void onExitGroupClick() {
        View dialog = null;
        // The broadcast dialog and the normal one may differ in content, so every lookup below
        // goes through the inflated view.
        if (presenter.isGroupSend()) {
            dialog = LayoutInflater.from(this).inflate(R.layout.dialog_view_exit_group, null);
        } else {
            dialog = LayoutInflater.from(this).inflate(R.layout.dialog_chat_group_exit, null);
        }
        AlertDialog alertDialog = showFillDialog(dialog);
        WidthDensityTextView dialogCancel = dialog.findViewById(R.id.dialog_cancel);
        // Both buttons carry the AlertDialog in their tag so onClick can dismiss it and
        // isDeleteChat can find its checkbox.
        dialogCancel.setTag(alertDialog);
        WidthDensityTextView dialogPositive = dialog.findViewById(R.id.dialog_positive);
        WidthDensityTextView dialogContent = dialog.findViewById(R.id.dialog_content);
        boolean isSessionCreator = presenter.isSessionCreator();
        CheckBox deleteChat = dialog.findViewById(R.id.cb_delete_chat);
        // The delete-chat checkbox exists only in some dialog layouts, and only the session
        // creator sees it.
        if (deleteChat != null) {
            if (isSessionCreator) {
                deleteChat.setVisibility(View.VISIBLE);
            } else {
                deleteChat.setVisibility(View.GONE);
            }
        }
        // Broadcast groups get the disband text, a creator of a normal group gets the creator's
        // disband text, and everyone else gets the quit text.
        dialogContent.setText(presenter.isGroupSend() ? R.string.hint_msg_disband_group : (isSessionCreator) ? R.string.hint_msg_disband_group_creater : R.string.hint_msg_quit_group);
        dialogPositive.setTag(alertDialog);
        dialogCancel.setOnClickListener(this);
        dialogPositive.setOnClickListener(this);
    }

    /**
     * 群名称改变
     *
     * @param groupName 名称
     */
    public void onChatGroupNameChange(String groupName) {
        textConfirm.setTag(groupName);
        updateTitle(groupName);
    }

    @Override
    public void onBindExitGroupText(TextView exitGroup) {
        String text = presenter.initExitGroupText(this);
        // An empty text from the presenter keeps the label already in the layout.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        exitGroup.setText(text);
    }

    /**
     * 设置置顶
     */
    public void setChatUp(boolean checked, Callback callback) {
        XHLog.d(TAG, "setChatUp:" + checked);
        // Wraps the caller's callback so a failure first shows a toast with the server message;
        // both outcomes are then passed on unchanged.
        presenter.setChatUp(checked, new Callback() {
            @Override
            public void onError(int code, String message) {
                ToastUtil.showToastMessage("设置置顶失败:" + message);
                callback.onError(code, message);
            }

            @Override
            public void onNext() {
                callback.onNext();
            }
        });
    }

    /**
     * 设置免打扰
     */
    public void setChatNoDisturbing(boolean checked, Callback callback) {
        XHLog.d(TAG, "setChatNoDisturbing:" + checked);
        // Same wrapping as setChatUp, with its own failure toast.
        presenter.setChatNoDisturbing(checked, new Callback() {
            @Override
            public void onError(int code, String message) {
                ToastUtil.showToastMessage("设置消息免打扰失败:" + message);
                callback.onError(code, message);
            }

            @Override
            public void onNext() {
                callback.onNext();
            }
        });
    }


    @Override
    public void showMoreMembers() {
        if (llAllGroupMember != null) {
            llAllGroupMember.setVisibility(View.VISIBLE);
            if (chatGroupMemberAdapter != null && etGroupMembersCount != null) {
                // Shows the member total with the suffix 人, e.g. "12人" for 12 contact ids.
                etGroupMembersCount.setText(chatGroupMemberAdapter.getContactIdList().size() + "人");
            }

        }
    }

    @Override
    public void onClick(View view) {
        // The title-bar ids are compared at run time; the switch below handles the fixed layout
        // ids. Every click passes through both parts and is tracked at the end.
        int id = view.getId();
        if (id == btnBack.getId()) {
            InputMethodUtils.hideKeyBoard(this);
            onBackPressed();
        } else if (id == textConfirm.getId()) {
            // Null when the name field was never edited, and passed on to the presenter that way.
            String title = (String) textConfirm.getTag();
            // A missing TAG_INTENT_TYPE is treated as empty; unmatched types do nothing.
            String confirmType = getIntent().getStringExtra(ChatEditGroupActivity.TAG_INTENT_TYPE);
            switch (confirmType == null ? "" : confirmType) {

                case ChatEditGroupActivity.TYPE_CREATE:
                case ChatEditGroupActivity.TYPE_CREATE_SHARE:
                    // Creation also passes chatGroupType, so a broadcast group and a group chat
                    // are created through the same call.
                    presenter.createChatGroup(chatGroupType, title, chatGroupMemberAdapter.getMembers());
                    break;
                case ChatEditGroupActivity.TYPE_RESTORE:
                    if (EDIT_TYPE_CUSTOM_GROUP.equals(editType)) {
                        presenter.updateCustomGroup(title, chatGroupMemberAdapter.getMembers());
                    } else {
                        presenter.updateChatGroup(title, chatGroupMemberAdapter.getMembers());
                    }
                    break;
            }
        }
        switch (view.getId()) {

            case R.id.dialog_cancel:
                disMissDialog(view);
                break;
            case R.id.dialog_positive:
                disMissDialog(view);
                // Reads the delete choice from the checkbox in the dialog held by the button's
                // tag; it is false when that layout has no checkbox.
                boolean isDelete = isDeleteChat(view);
                Log.d("isDelete", "" + isDelete);
                presenter.deleteAndExitGroup(isDelete);
                break;
            case R.id.exit_chat_group:
                onExitGroupClick();
                break;
            case R.id.ll_all_group_member:
                Intent intent = new Intent(this, ChatGroupMembersActivity.class);
                intent.putExtra("sessionId", sessionId);
                startActivity(intent);
                break;
            case R.id.cl_change_owner:
                Intent changeOwnerIntent = new Intent(this, GroupChangeOwnerActivity.class);
                // This screen takes the id under "session_id"; the result comes back as
                // CODE_CHANGE_OWNER.
                changeOwnerIntent.putExtra("session_id", sessionId);
                startActivityForResult(changeOwnerIntent, CODE_CHANGE_OWNER);
                break;
            case R.id.cl_member_shield:
                // The member-mute, camera and note screens all get the presenter's member list and
                // the session id.
                List<ChatGroupMemberBean> members = presenter.getChatGroupMemberBeanList();
                GroupMemberUnShieldActivity.Companion.launch(this, members, sessionId);
                break;
            case R.id.cl_stu_camera_setting:
                GroupStuCameraPermissionActivity.Companion.launch(this, presenter.getChatGroupMemberBeanList(), sessionId);
                break;
            case R.id.cl_note_setting:
                GroupStuNotePermissionActivity.Companion.launch(this, presenter.getChatGroupMemberBeanList(), sessionId);
                break;
            case R.id.cl_search_msg:
                SearchChatMsgActivity.Companion.launch(this, sessionId, "GROUP");
                break;
            case R.id.cl_group_file_space:
                // Builds a web address from the base address XHMicroServer returns for
                // "WEB002011", then "/#/groupFileSpace/", the role, the user id, the session id
                // and the group name, each separated by "/".
                StringBuilder url = new StringBuilder();
                url.append(XHMicroServer.getInstance().getActualIp("WEB002011"));
                url.append("/#/groupFileSpace/");
                url.append(RoleManager.isTeacher() ? "teacher" : "student");
                url.append("/");
                url.append(UserInfo.getUserId());
                url.append("/");
                url.append(sessionId);
                url.append("/");
                url.append(presenter.finalGroupName);
                AgentWebActivity.Companion.toWeb(this, url.toString());
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * 显示进度条
     */
    @Override
    public void showProcess(String content) {
        showProgressDialog(content);
    }

    @Override
    public void showToast(int resourceId) {
        showToastMessage(resourceId);
    }

    /**
     * 隐藏进度条
     */
    @Override
    public void hideProcess() {
        hideProgressDialog();
    }

    @Override
    public void updateCustomGroupSuccess(String msg) {
        onBackPressed();
    }

    @Override
    public void updateCustomGroupFailed(String msg) {

    }

    /**
     * 让dialog消失
     */
    private void disMissDialog(View view) {
        AlertDialog alertDialog = (AlertDialog) view.getTag();
        // A view whose tag holds no dialog is left alone.
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
    }

    /**
     * 是否删除聊天
     */
    private boolean isDeleteChat(View view) {
        // Expects the tag set in onExitGroupClick; it returns false when the dialog layout has no
        // delete-chat checkbox.
        AlertDialog alertDialog = (AlertDialog) view.getTag();
        CheckBox deleteChat = alertDialog.findViewById(R.id.cb_delete_chat);
        if (deleteChat != null) {
            return deleteChat.isChecked();
        }
        return false;
    }

    @Override
    public void updateChatGroupSuccess(Session session) {
        updateChatGroup(session);
    }

    @Override
    public void updateChatGroupFailed(String msg) {
        showToastMessage(msg);
    }

    @Override
    public void onDelChatGroupSuccess(Session session) {
        // Other screens get the disbanded session, then the shared quit event closes this screen.
        ContextMessage.sendMsg(GROUP_CHAT_SESSION_DISBAND, session);
        sendQuitEventBus();
    }

    /**
     * 转发主界面
     */
    private void forwardMain() {
        Intent mainIntent = new Intent(this, MainActivity.class);
        // With FLAG_ACTIVITY_CLEAR_TOP an existing MainActivity in the task is brought to front
        // and the activities above it are closed; it opens at tab index 0.
        mainIntent.putExtra("fragmentIndex", 0);
        mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(mainIntent);
        finish();
    }

    /**
     * 更新群聊
     */
    private void updateChatGroup(Session session) {
        // What happens after a successful save depends on how the screen was opened: create opens
        // the new chat, create_share returns RESULT_OK, restore broadcasts the change, and any
        // other type goes to the main screen.
        String type = getIntent().getStringExtra(TAG_INTENT_TYPE);
        switch (type) {
            case ChatEditGroupActivity.TYPE_CREATE:
                ContextMessage.sendMsg("SEND_GROUP_CRATE_SUCCESS");
                Intent intent = new Intent(this, ChatDetailActivity.class);
                intent.putExtra("sessionId", session.getId());
                intent.putExtra("name", session.getName());
                startActivity(intent);
                finish();
                break;
            case ChatEditGroupActivity.TYPE_CREATE_SHARE:
                setResult(Activity.RESULT_OK);
                finish();
                break;
            case ChatEditGroupActivity.TYPE_RESTORE:
                ContextMessage.sendMsg("updateChatGroupSuccess");
                ContextMessage.sendMsg(ChatEditGroupActivity.GROUP_CHAT_SESSION_CHANGE, session);
                finish();
                break;
            default:
                forwardMain();
                break;
        }
    }

    @Override
    public void onMsgEvent(String tag, Object data) {
        super.onMsgEvent(tag, data);
        // The base class handles the message first, then the presenter gets it.
        presenter.onMsgEvent(tag, data);
    }

    @Override
    public void onDelChatGroupFailed(String message) {
        showToastMessage(message);
    }

    @Override
    public void onQuitChatGroupSuccess(String message) {
        // Other screens get the server message, then the shared quit event closes this screen.
        ContextMessage.sendMsg(QUIT_GROUP_CHAT_SUCCESS, message);
        sendQuitEventBus();
    }

    @Override
    public void onQuitChatGroupFailed(String message) {
        showToastMessage(message);
    }

    @Override
    public void showShieldInfo(List<Integer> disGroupStuNote) {
        // A null list counts as 0, which hides the label; e.g. 3 ids show "3人".
        int count = disGroupStuNote == null ? 0 : disGroupStuNote.size();
        tvShieldCount.setText(count + "人");
        tvShieldCount.setVisibility(count <= 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void updateGroupCameraStatus(Long cameraTime) {
        // Cancelled first so an older countdown cannot overwrite the new status.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        //-1 表示永久开启
        if (cameraTime == -1L) {
            tvGroupCameraStatus.setText("开放");
        } else if (cameraTime == 0L) {
            tvGroupCameraStatus.setText("关闭");
        } else {
            mCountDownTimer = new CountDownTimer(cameraTime * 1000, 1000) {
                @Override
                public void onTick(long l) {
                    // Shows seconds rounded and less one; e.g. for cameraTime 90 the first tick
                    // gives about 89995 ms, round(89.995) = 90, so 89 seconds are shown.
                    int second = (int) (Math.round(l * 1.0 / 1000) - 1);
                    String timeFormat = TimeUtil.getFormatTimeBySecond(second);
                    tvGroupCameraStatus.setText(timeFormat);
                }

                @Override
                public void onFinish() {
                    // When the countdown ends the camera is shown as closed, the same as a
                    // cameraTime of 0.
                    tvGroupCameraStatus.setText("关闭");
                }
            };
            mCountDownTimer.start();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling here stops ticks from touching tvGroupCameraStatus after the activity is
        // gone.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
    }

    private void sendQuitEventBus() {
        // Posts on the default EventBus, then finishes; both quit and disband success end here.
        EventBus.getDefault().post(new QuitChatGroupEvent());
        finish();
    }
}
