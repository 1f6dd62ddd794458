/*
 * Settings screen for a one-to-one chat: contact name and avatar, remark name, pin-to-top switch,
 * a friend or customer-service button, message search, and, when opened within a group, three
 * per-member group toggles. onCreate binds the views; initView reads sessionId and groupId from
 * the launching intent and asks the presenter for the current state. The presenter answers through
 * the IChatEditSingleView callbacks below (setName, setRemarkName, setGroupFunction,
 * refreshServerStatus and others), which fill the views. User actions go through onClick or
 * checkbox listeners that change the UI first and roll back when the request reports failure.
 */
package com.xh.arespunc.chat.view;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.ButterKnife;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.xh.arespunc.R;
import com.xh.arespunc.bean.GroupStatusInfo;
import com.xh.arespunc.chat.presenter.ChatEditSinglePresenter;
import com.xh.arespunc.ui.manager.RoleManager;
import com.xh.arespunc.ui.utils.AvatarUtil;
import com.xh.arespunc.ui.views.shield.data.GroupMemberShieldRepository;
import com.xh.common.base.BaseActivity;
import com.xh.common.callback.Callback;
import com.xh.common.db.Contact;
import com.xh.common.dialog.TwoButtonHintDialog;
import com.xh.common.util.ChatMsgUtil;
import com.xh.common.util.ContextMessage;
import com.xh.common.widget.WidthDensityImageView;
import com.xh.common.widget.WidthDensityTextView;
import com.xh.xhcore.common.util.XHLog;

import java.util.ArrayList;
import java.util.List;

public class ChatEditSingleActivity extends BaseActivity<IChatEditSingleView, ChatEditSinglePresenter> implements IChatEditSingleView, View.OnClickListener {
    /**
     * One button with two roles: for customer-service users it starts or ends service, for
     * everyone else it adds or removes a friend; initView and onClick must choose the role with
     * the same RoleManager check.
     */
    TextView addFriend;

    ConstraintLayout layoutTop;
    CheckBox cbUp;

    ConstraintLayout clSearchMsg;

    ConstraintLayout clRemarkName;

    EditText etRemarkName;

    ConstraintLayout llName;

    WidthDensityImageView ivHead;

    TextView tvName;

    TextView tvGroupInfo;

    ConstraintLayout clClass;

    TextView tvClass;

    LinearLayout llGroupFunction;

    CheckBox cbNote;

    CheckBox cbPhoto;

    CheckBox cbSilence;

    /**
     * Set from the "sessionId" intent extra; the group toggles parse it as an integer account id,
     * so it must be a decimal number there.
     */
    String sessionId;
    /**
     * Null or empty means the screen is not in a group context; that hides llGroupFunction and
     * skips the permission request.
     */
    String groupId;

    /**
     * Holds the most recent end-service dialog so its buttons and onDestroy can cancel it; each
     * alertConfirmEndService call overwrites it.
     */
    AlertDialog dialog;

    public static final String REMARK_NAME_CHANGED = "remark_name_changed";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the view fields through the ViewBinder; until this runs every view field is null.
        ButterKnife.bind(this);

    }

    @Override
    public void initView() {
        super.initView();
        // Without a presenter nothing is read from the intent, so sessionId and groupId stay null.
        if (presenter == null)
            return;
        sessionId = getIntent().getStringExtra("sessionId");
        groupId = getIntent().getStringExtra("groupId");
        llGroupFunction.setVisibility(TextUtils.isEmpty(groupId) ? View.GONE : View.VISIBLE);
        // The three toggles start disabled and are enabled only once setGroupFunction receives a
        // non-null status, so the user cannot flip them before their real state is known.
        cbNote.setEnabled(false);
        cbPhoto.setEnabled(false);
        cbSilence.setEnabled(false);

        if (!TextUtils.isEmpty(groupId)) {
            presenter.getPersonPermission(sessionId, groupId);
        }
        // With no stored session the pin row is hidden entirely; otherwise it is only pre-checked
        // when the presenter reports the chat as pinned.
        if (!presenter.isSessionExist(sessionId)) {
            if (layoutTop != null)
                layoutTop.setVisibility(View.GONE);
        } else {
            if (presenter.isChatTop(sessionId)) {
                if (cbUp != null)
                    cbUp.setChecked(true);
            }
        }

        // The button stays visible only for non-helper users on a non-parent session who are
        // either customer service themselves or not viewing a customer-service session; customer
        // service sees the service state, others see the friend label, and every other case hides
        // it.
        if (!RoleManager.isLittleHelper() && (RoleManager.isCustomerService() || !RoleManager.isCustomServiceForStuTea(sessionId)) && !ChatMsgUtil.isParents(sessionId, true)) {
            if (RoleManager.isCustomerService()) {
                refreshServerStatus(presenter.getServerStatus(sessionId));
            } else {
                setButtonText();
            }
        } else {
            addFriend.setVisibility(View.GONE);
        }

        // Runs on every path, independent of the button branches above.
        presenter.checkTeaRelation(sessionId);

    }

    /**
     * Picks label and background from presenter.isFriend each time rather than tracking state
     * locally; returns silently when addFriend is null.
     */
    private void setButtonText() {
        if (addFriend != null) {
            if (presenter.isFriend(sessionId)) {
                addFriend.setText("解除私友");
                addFriend.setBackgroundResource(R.drawable.bg_edit_group_chat);
            } else {
                addFriend.setText("添加私友");
                addFriend.setBackgroundResource(R.drawable.bg_edit_single_chat);
            }
        }
    }

    @Override
    public void onMsgEvent(String msgTag, Object object) {
        super.onMsgEvent(msgTag, object);
        // Both friend events re-read friendship from the presenter, so the label matches stored
        // state whichever side changed it.
        switch (msgTag) {
            case "addFriendSuccess":
                XHLog.d("hyj", "添加好友成功");
                // falls through: both events refresh the button
            case "deleteFriend":
                XHLog.d("hyj", "被人删除好友");
                setButtonText();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDeleteFriendSuccess() {
    }

    @Override
    public ChatEditSinglePresenter initPresenter() {
        return new ChatEditSinglePresenter(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_remark_name:
            case R.id.et_remark_name:
                showRemarkNameDialog();
                break;
            case R.id.send_msg:
                // Any open ChatDetailActivity is finished before a new one is launched, so only
                // one chat screen remains; this screen then finishes too.
                Activity activity = ContextMessage.getActivity(ChatDetailActivity.class);
                if (activity != null) {
                    activity.finish();
                }
                // Falls back to an empty name when tvName is unavailable.
                String name = tvName != null ? tvName.getText().toString() : "";
                ChatDetailActivity.launch(this, sessionId, "SINGLE", name, false);
                finish();
                break;
            case R.id.cl_search_msg:
                SearchChatMsgActivity.Companion.launch(this, sessionId, "SINGLE");
                break;
            case R.id.add_friend:
                if (RoleManager.isCustomerService())
                    presenter.startOrCloseServer(sessionId);
                else
                    presenter.addOrDeleteFriend(sessionId);
                break;
            case R.id.cb_up:
                if (cbUp != null) {
                    // isChecked is the state after the tap has already toggled the box. The
                    // disabled drawable marks the request as pending. Example: unchecked, tap,
                    // isChecked is true and the background becomes open_btn_disabled; on error the
                    // box reverts to unchecked with close_btn, on success it keeps open_btn.
                    boolean isChecked = cbUp.isChecked();
                    cbUp.setBackgroundResource(isChecked ? R.drawable.open_btn_disabled : R.drawable.close_btn_disabled);
                    presenter.setChatUp(sessionId, isChecked,new Callback(){
                        @Override
                        public void onError(int code, String msg) {
                            if (cbUp != null) {
                                cbUp.setChecked(!isChecked);
                                cbUp.setBackgroundResource(cbUp.isChecked() ? R.drawable.open_btn : R.drawable.close_btn);
                            }
                            ChatEditSingleActivity.this.showToast(msg);
                        }
                        @Override
                        public void onNext() {
                            if (cbUp != null)
                                cbUp.setBackgroundResource(cbUp.isChecked() ? R.drawable.open_btn : R.drawable.close_btn);
                        }
                    });
                }
                break;
            case R.id.confirm_delete:
                // The friend id is stored as a tag keyed by the view's own id, while the dialog is
                // the untagged tag; after requesting deletion, execution continues into the
                // dismiss below.
                String friendId = (String) v.getTag(v.getId());
                presenter.deleteFriend(friendId);
                // falls through to dismiss the dialog
            case R.id.cancel_delete:
                ((AlertDialog) v.getTag()).dismiss();
                break;
        }
        // Tracking runs for every click, including ids that match no case.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * The dialog's local EditText shadows the field: it is prefilled from the field, and its text,
     * which may be empty, is sent to presenter.saveRemarkName. The visible field is not changed
     * here; setRemarkName is what updates it.
     */
    private void showRemarkNameDialog() {
        if (etRemarkName == null)
            return;
        View alertView = LayoutInflater.from(this).inflate(R.layout.dialog_remark, null);
        WidthDensityTextView confirmBt = alertView.findViewById(R.id.tv_confirm_send);
        EditText etRemarkName = alertView.findViewById(R.id.tv_msg_content);
        if (!TextUtils.isEmpty(this.etRemarkName.getText())) {
            etRemarkName.setText(this.etRemarkName.getText());
        }
        final AlertDialog alertDialog = showDialog(alertView);
        alertView.findViewById(R.id.tv_cancel_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        confirmBt.setOnClickListener(v -> {
            alertDialog.dismiss();
            String name = etRemarkName.getText().toString();
            presenter.saveRemarkName(name, sessionId);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

    }

    @Override
    public void alertConfirmDeleteFriend(String friendAccountId) {
        TwoButtonHintDialog twoButtonHintDialog = new TwoButtonHintDialog();
        twoButtonHintDialog.setTitle(getString(R.string.delete_friend_msg));
        twoButtonHintDialog.setSuccessCallBack(() -> {
            presenter.deleteFriend(friendAccountId);
            return null;
        });
        twoButtonHintDialog.show(getSupportFragmentManager());
    }

    @Override
    protected void onDestroy() {
        // Cancels the stored end-service dialog before the activity goes away so it is not left
        // attached to a destroyed window.
        if (dialog != null)
            dialog.cancel();
        super.onDestroy();
    }

    @Override
    public void alertConfirmEndService(final String conversationType) {
        View alertView = LayoutInflater.from(this).inflate(R.layout.dialog_view_exit_group, null);

        // Stored in the field so both button listeners and onDestroy reach the same dialog.
        dialog = showFillDialog(alertView);

        final WidthDensityTextView cancleBt = alertView.findViewById(R.id.tv_cancel_send);
        // The dialog is also set as each button's tag; these listeners cancel through the field
        // instead.
        cancleBt.setTag(dialog);
        final WidthDensityTextView confirmBt = alertView.findViewById(R.id.tv_confirm_send);

        WidthDensityTextView tv_content = alertView.findViewById(R.id.dialog_content);
        tv_content.setText(getString(R.string.end_service_msg));
        confirmBt.setTag(dialog);
        cancleBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        confirmBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                // The dialog is cancelled first, then ending the service is requested with the
                // type the presenter supplied.
                presenter.endService(sessionId, conversationType);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public void showProcessBar(String msg) {
        showProgressDialog("");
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
    public void hideProcessBar(String msg) {
        hideProgressDialog();
    }

    @Override
    public void setButtonContent(String content) {
        if (addFriend != null) {
            addFriend.setText(content);
            addFriend.setBackgroundResource(R.drawable.bg_edit_single_chat);
        }
    }


    @Override
    public void showProcess(String message) {
        showProgressDialog(message);
    }

    @Override
    public void hideProcess() {
        hideProgressDialog();
    }

    @Override
    public void showMsg(String msg) {
        showToastMessage(msg);
    }

    /**
     * true shows the start_service text with the single-chat background, false shows end_service
     * with the group-chat background.
     */
    @Override
    public void refreshServerStatus(boolean isStart) {
        addFriend.setText(getText(isStart ? R.string.start_service : R.string.end_service));
        addFriend.setBackgroundResource(isStart ? R.drawable.bg_edit_single_chat : R.drawable.bg_edit_group_chat);
    }

    @Override
    public void hideAddbutton() {
        if (addFriend != null)
            addFriend.setVisibility(View.GONE);
    }

    @Override
    public void showRemarkName(boolean isShow) {
        if (clRemarkName != null)
            clRemarkName.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setRemarkName(String remarkName) {
        if (etRemarkName != null)
            etRemarkName.setText(remarkName);
    }

    /**
     * The row is revealed and the avatar set even when the name is empty; the name text is
     * replaced only when non-empty, so any earlier text stays otherwise.
     */
    @Override
    public void setName(Contact contact) {
        if (llName != null)
            llName.setVisibility(View.VISIBLE);
        AvatarUtil.setAvatarDrawable(contact.getId(), contact.getName(), ivHead);
        if (tvName != null && !TextUtils.isEmpty(contact.getName())) {
            tvName.setText(contact.getName());
        }
    }

    @Override
    public void setGroupInfo(String info) {
        if (tvGroupInfo != null && !TextUtils.isEmpty(info)) {
            tvGroupInfo.setText(info);
        }
    }

    /**
     * The class row is revealed even if info is empty, in which case tvClass keeps its previous
     * text.
     */
    @Override
    public void setClassInfo(String info) {
        if (clClass != null)
            clClass.setVisibility(View.VISIBLE);
        if (tvClass != null && !TextUtils.isEmpty(info))
            tvClass.setText(info);
    }

    /**
     * Does nothing unless all three boxes and the status are non-null, leaving them disabled.
     * Checked states are set before listeners are attached, so loading the initial state sends no
     * requests.
     */
    @Override
    public void setGroupFunction(GroupStatusInfo groupStatusInfo) {
        if (cbNote != null && cbPhoto != null && cbSilence != null && groupStatusInfo != null) {
            cbNote.setEnabled(true);
            cbPhoto.setEnabled(true);
            cbSilence.setEnabled(true);
            cbNote.setChecked(groupStatusInfo.getNote().getNote());
            cbPhoto.setChecked(groupStatusInfo.getPic().isPic());
            cbSilence.setChecked(groupStatusInfo.getSilence().isSilence());
            cbNote.setOnCheckedChangeListener((buttonView, isChecked) -> {
                // isPressed separates real taps from programmatic changes, including the rollback
                // setChecked below; without it a rollback would send a second, opposite request.
                if (buttonView.isPressed()) {
                    List<Integer> settingAccounts = new ArrayList<>();
                    // Integer.parseInt throws NumberFormatException if sessionId is not numeric.
                    settingAccounts.add(Integer.parseInt(sessionId));
                    // The result is observed against this activity's lifecycle; a null result is
                    // treated as failure and flips the box back.
                    GroupMemberShieldRepository.updateGroupMemberNoteShield(groupId, isChecked, settingAccounts).observe(this, data -> {
                        if (data == null) {
                            cbNote.setChecked(!isChecked);
                        }
                    });
                }
                // Tracking is called on every checked change, programmatic ones included.
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
            });
            cbPhoto.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (buttonView.isPressed()) {
                    List<Integer> settingAccounts = new ArrayList<>();
                    settingAccounts.add(Integer.parseInt(sessionId));
                    GroupMemberShieldRepository.updateGroupMemberCameraShield(groupId, isChecked, settingAccounts).observe(this, data -> {
                        if (data == null) {
                            cbPhoto.setChecked(!isChecked);
                        }
                    });
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
            });
            cbSilence.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (buttonView.isPressed()) {
                    List<Integer> addAccounts = new ArrayList<>();
                    List<Integer> deleteAccounts = new ArrayList<>();
                    // Silence is sent as add/remove lists: checking puts the member in addAccounts
                    // and leaves deleteAccounts empty, unchecking does the reverse.
                    if (isChecked) {
                        addAccounts.add(Integer.parseInt(sessionId));
                    } else {
                        deleteAccounts.add(Integer.parseInt(sessionId));
                    }
                    GroupMemberShieldRepository.updateGroupShieldInfo(groupId, addAccounts, deleteAccounts).observe(this, data -> {
                        if (data == null) {
                            cbSilence.setChecked(!isChecked);
                        }
                    });
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
            });
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_chat_edit_single;
    }

    @Override
    public int getStatusBarColor() {
        return R.color.color_f5f5f5_3;
    }
}
