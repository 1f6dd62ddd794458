/*
 * Lets the user pick contacts to share or forward chat content to. onCreate reads the forwarding
 * extras and may first restore a killed process; initView gives the intent extras to a
 * ContactListFragment, which calls back through IContactListChangeListener. onConfirm sends shared
 * content after a session-control check. onConfirmForWard enforces selection limits, shows a
 * preview dialog and, on confirm, sends a single, history or batch forward through
 * ShareAppMsgPresenter. Results come back through IShareAppMsgView, whose handlers mostly toast,
 * broadcast "need_finish" so listening screens close, and leave.
 */
package com.xh.arespunc.share.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.calretro.editor.bean.PictureEditBean;
import com.xh.arespunc.R;
import com.xh.arespunc.app.ResponseApplication;
import com.xh.arespunc.bean.ForwardMsgBean;
import com.xh.arespunc.bean.HistoryChatMsgBean;
import com.xh.arespunc.bean.event.ForwardMsgEvent;
import com.xh.arespunc.chat.helper.ControlStatusModel;
import com.xh.arespunc.chat.helper.SessionControlHelper;
import com.xh.arespunc.chat.model.ChatListAdapter;
import com.xh.arespunc.contact.index.view.ContactListFragment;
import com.xh.arespunc.contact.index.view.IContactIndexView;
import com.xh.arespunc.contact.interfaces.IContactIndexCall;
import com.xh.arespunc.contact.interfaces.IContactListChangeListener;
import com.xh.arespunc.main.view.MainActivity;
import com.xh.arespunc.msgforward.model.MsgForWardShowDialogAdapter;
import com.xh.arespunc.share.model.ShareConstant;
import com.xh.arespunc.share.presenter.ShareAppMsgPresenter;
import com.xh.common.base.BaseActivity;
import com.xh.common.base.XHApplication;
import com.xh.common.constants.UserInfo;
import com.xh.common.db.ChildGroupRelation;
import com.xh.common.util.AppUtils;
import com.xh.common.util.ContextMessage;
import com.xh.common.util.DialogUtils;
import com.xh.common.util.GsonUtil;
import com.xh.common.util.ToastUtil;
import com.xh.common.util.Util;
import com.xh.common.util.ViewUtils;
import com.xh.common.widget.InterceptorEventRecycleView;
import com.xh.common.widget.WidthDensityTextView;
import com.xh.xhcore.common.http.strategy.LogUtils;
import com.xh.xhcore.common.util.XHLog;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.greenrobot.eventbus.EventBus;

public class ShareAppMsgActivity extends BaseActivity<IShareAppMsgView, ShareAppMsgPresenter> implements IContactListChangeListener, IShareAppMsgView {


    SparseArray<List<ChildGroupRelation>> contactListSparse = new SparseArray<>();
    /**
     * Created with the activity; initView gives it the intent extras as arguments and attaches it
     * to fragment_container.
     */
    IContactIndexView contactListFragment = new ContactListFragment();
    IContactIndexCall contactIndexCall;
    private String msgContent;
    private String msgType;
    private String sessionId;
    /**
     * Set from the msgForWard extra; only when it is true are msgList and historyMsg read.
     */
    private boolean msgForward;
    /**
     * Non-null only for a multi-message forward; it switches onConfirmForWard to the batch dialog,
     * a 9-contact cap and the per-type send loop.
     */
    private List<ForwardMsgBean> forwardMsgList;
    /**
     * Forwarded as JSON when there is no message list.
     */
    private HistoryChatMsgBean historyChatMsgBean;
    /**
     * When 1, a confirmed forward posts a PictureEditBean event instead of calling the presenter.
     */
    private int msgSend;
    /**
     * Most contacts a teacher may pick for one forward.
     */
    private static int MAX_SHARE_COUNT = 60;

    /**
     * These defaults stay in place when initView returns early because the extras bundle is null.
     */
    public ShareAppMsgActivity() {
        msgContent = "";
        msgType = "";
        sessionId = "";
        msgSend = 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        XHApplication application = ((XHApplication) getApplication());
        // Process state is restored before super.onCreate, so the base setup already runs on the
        // rebuilt state.
        if (application.isAppKilled()) {
            //内存被杀死 进行恢复
            application.initMemoryKilled();
            XHLog.d("ShareAppMsgActivity", "initMemoryKilled");
        }
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String userId = intent.getStringExtra("userId");
        msgForward = intent.getBooleanExtra("msgForWard", false);
        msgSend = intent.getIntExtra("msgSend",0);
        if (msgForward) {
            forwardMsgList = (List<ForwardMsgBean>) intent.getSerializableExtra("msgList");
            historyChatMsgBean = (HistoryChatMsgBean) intent.getSerializableExtra("historyMsg");
        }
        XHLog.d("ShareAppMsgActivity", "接收到的userId：" + userId);
        // With no userId extra, user info is reloaded and the presenter's startup hook runs; a
        // non-empty userId skips both.
        if (TextUtils.isEmpty(userId)) {
            UserInfo.initUserInfo(ResponseApplication.mContext);
            presenter.onActivityCreated();
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_share_msg_contact_list;
    }

    @Override
    public void initView() {
        super.initView();
        XHLog.d("ShareAppMsgActivity", "initView");
        Bundle bundle = getIntent().getExtras();
        LogUtils.d("forward", bundle != null ? bundle.toString() : "");
        if (bundle == null) {
            return;
        }
        msgContent = bundle.getString("msgContent");
        msgType = bundle.getString("msgType");
        sessionId = bundle.getString("sessionId");

        // Homework shares hide students in the picker; forwarded message content hides them as
        // well, overriding a false value set here.
        bundle.putBoolean("noStudent", ShareConstant.isHomeWork(bundle));

        if (ShareConstant.isMsgContentForWard(msgContent)) {
            bundle.putBoolean("noStudent", true);
        }
        bundle.putBoolean("showCustomGroup", true);
        contactListFragment.setContactListChangeListener(this);
        Fragment fragment = (Fragment) contactListFragment;
        // The extras bundle, now also carrying noStudent and showCustomGroup, becomes the
        // fragment's arguments.
        fragment.setArguments(bundle);
        switchFragment(fragment);
    }

    /**
     * Adds the fragment to fragment_container on first use, then shows it; the isAdded check
     * avoids adding the same fragment twice, which a FragmentTransaction rejects.
     */
    private void switchFragment(Fragment targetFragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // 未被添加则先添加
        if (!targetFragment.isAdded()) {
            transaction.add(R.id.fragment_container, targetFragment);
        }
        transaction.show(targetFragment);
        transaction.commit();
    }


    @Override
    public ShareAppMsgPresenter initPresenter() {
        return new ShareAppMsgPresenter(this);
    }


    @Override
    public void onContactListReady() {
        // Menu type 5 for forwarding, 6 otherwise, chosen from the same msgForWard extra that
        // onCreate reads.
        contactListFragment.setCurrentMenuType(getIntent().getBooleanExtra("msgForWard", false) ? 5 : 6);
    }

    @Override
    public void onAdapterChange(IContactIndexCall contactIndexCall, int currentType) {
        // The new adapter is put into choosing mode and the menu opened before the reference is
        // stored.
        contactIndexCall.chooseContact();
        contactListFragment.toggleMenu(true);
        this.contactIndexCall = contactIndexCall;

    }

    @Override
    public void doChooseData(List<ChildGroupRelation> selectedChildGroupRelations, int currentType) {

    }

    @Override
    public void onCancel() {
        super.onBackPressed();
    }

    @Override
    public void onConfirm(final List<ChildGroupRelation> contactList, int fragmentPosition) {
        // An empty selection only shows a prompt and sends nothing.
        if (Util.isListEmpty(contactList)) {
            ToastUtil.showToastMessage(getString(R.string.select_linkman));
            return;
        }
        // Type example: with no shareType and fragmentPosition 2 the type is 2; with shareType set
        // it is 3 for a homework share and 4 for any other.
        final Bundle bundle = getIntent().getExtras();
        // 外部分享时按是否为作业区分类型，否则沿用当前页签位置
        final int type = TextUtils.isEmpty(bundle.getString("shareType")) ? fragmentPosition :
                ((ShareConstant.isHomeWork(bundle)) ? 3 : 4);

        // Sending happens only inside the session-control callback: on pass the presenter gets the
        // bundle, contacts and type; otherwise a dialog shows the check's message.
        SessionControlHelper.INSTANCE.sessionsControl(this, contactList, new Function1<ControlStatusModel, Unit>() {
            @Override
            public Unit invoke(ControlStatusModel controlStatusModel) {
                if (controlStatusModel.isPass()) {
                    presenter.sendAppMsg(bundle, contactList, type);
                } else {
                    DialogUtils.sessionControlDialog(ShareAppMsgActivity.this, controlStatusModel.getMsg());
                }
                return null;
            }
        });
    }


    /**
     * In homework mode the picker gets the entries 0 and 2, paired in order with the two titles
     * from interceptInitFragmentTitle; null keeps the defaults.
     */
    @Override
    public int[] interceptInitFragmentArray() {
        if (isHomeWork()) {
            return new int[]{0, 2};
        }
        return null;
    }

    private boolean isHomeWork() {
        return ShareConstant.isHomeWork(getIntent().getExtras());
    }

    @Override
    public int[] interceptInitFragmentTitle() {
        if (isHomeWork()) {
            return new int[]{R.string.contact_section, R.string.contact_friend};
        }
        return null;
    }

    @Override
    public void onConfirmForWard(final List<ChildGroupRelation> contacts, final int fragmentPosition) {
        if (contacts == null || contacts.size() <= 0) {
            ToastUtil.showToastMessage(getString(R.string.select_linkman));
            return;
        }
        List<ChildGroupRelation> divideList;
        // Limits depend on role: a teacher may pick up to MAX_SHARE_COUNT (60) contacts with at
        // most the first 15 previewed, and anyone else at most 10, all previewed.
        if (UserInfo.isTeacher()) {
            if (contacts.size() > MAX_SHARE_COUNT) {
                ToastUtil.showToastMessage("最多选择" + MAX_SHARE_COUNT + "位联系人");
                return;
            }
            if (contacts.size() > 15) {
                // subList is a view used only for the preview; sending still targets every
                // contact, e.g. 40 picks show 15 avatars while the button reads 发送(40).
                divideList = contacts.subList(0, 15);
            } else {
                divideList = contacts;
            }
        } else {
            if (contacts.size() > 10) {
                ToastUtil.showToastMessage("最多选择10位联系人");
                return;
            } else {
                divideList = contacts;
            }
        }
        // A multi-message forward is capped at 9 whatever the role; this runs after the role
        // limits, so a teacher with 12 picks passes the first check and is stopped here.
        if (forwardMsgList != null && contacts.size() > 9) {
            ToastUtil.showToastMessage("最多选择9位联系人");
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(ShareAppMsgActivity.this);
        // Batch forwards use their own layout with a message count and the first message as the
        // preview.
        int dialogView = forwardMsgList != null ? R.layout.muchmsgforward_dialog : R.layout.msgforward_dialog;
        View dialogViewContent = inflater.inflate(dialogView, null);
        final WidthDensityTextView content = (WidthDensityTextView) dialogViewContent.findViewById(R.id.tv_content);
        WidthDensityTextView msgContentTV = (WidthDensityTextView) dialogViewContent.findViewById(R.id.tv_msg_content);

        if (forwardMsgList != null) {
            content.setText("发送");
            TextView msgCount = (TextView) dialogViewContent.findViewById(R.id.tv_msg_count);
            msgCount.setText("共" + forwardMsgList.size() + "条消息");
            // Only the first message of the batch is previewed, so forwardMsgList must hold at
            // least one entry here.
            msgContentTV.setText(ChatListAdapter.msgDisplayContent(forwardMsgList.get(0).getContent(), forwardMsgList.get(0).getType(), null));
        } else {
            msgContentTV.setText(ChatListAdapter.msgDisplayContent(msgContent, msgType, null));
            content.setText("发送(" + contacts.size() + ")");
        }
        InterceptorEventRecycleView inforwardRecycle = (InterceptorEventRecycleView) dialogViewContent.findViewById(R.id.recycle_forward);
        // Previewed contacts fill a five-column grid, with item animations off and a fixed size.
        inforwardRecycle.setLayoutManager(new GridLayoutManager(getApplication(), 5));
        inforwardRecycle.setItemAnimator(null);
        inforwardRecycle.setHasFixedSize(true);
        MsgForWardShowDialogAdapter msgForWardShowDialogAdapter = new MsgForWardShowDialogAdapter();

        msgForWardShowDialogAdapter.setChatDataList(divideList);
        inforwardRecycle.setAdapter(msgForWardShowDialogAdapter);
        final AlertDialog alertDialog = this.showDialog(dialogViewContent);
        // tv_confirm only dismisses the dialog without sending; sending is wired to the tv_content
        // text below.
        dialogViewContent.findViewById(R.id.tv_confirm).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        content.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                // The dialog closes first, then the session-control check over all chosen contacts
                // decides whether anything is sent.
                SessionControlHelper.INSTANCE.sessionsControl(ShareAppMsgActivity.this, contacts, new Function1<ControlStatusModel, Unit>() {
                    @Override
                    public Unit invoke(ControlStatusModel controlStatusModel) {
                        if (controlStatusModel.isPass()) {
                            // msgSend 1 bypasses the presenter: the content and the recipient ids
                            // go out in a PictureEditBean event and the activity finishes at once.
                            if (msgSend == 1) {
                                EventBus.getDefault().post(new PictureEditBean(msgContent, 3, presenter.getSendIds(contacts)));
                                finish();
                                return null;
                            }
                            if (forwardMsgList != null) {
                                List<ForwardMsgBean> forward = new ArrayList<>();
                                for (final ForwardMsgBean forwardMsg : forwardMsgList) {
                                    // SINGLE_NOTE and GROUP_NOTE messages are forwarded one at a
                                    // time; every other type is gathered for a single batch call,
                                    // e.g. note, text, image gives one single forward plus a batch
                                    // of two.
                                    if (TextUtils.equals(forwardMsg.getType(), "SINGLE_NOTE") || TextUtils.equals(forwardMsg.getType(), "GROUP_NOTE")) {
                                        presenter.forwardSingleMsg(forwardMsg.getType(), forwardMsg.getContent(), contacts, fragmentPosition, sessionId);
                                    } else {
                                        forward.add(forwardMsg);
                                    }
                                }
                                // When every message was a note, no batch call is made.
                                if (forward.size() == 0) {
                                    return null;
                                }
                                presenter.sendForwardMsg(contacts, forward, fragmentPosition, sessionId);
                            } else if (historyChatMsgBean != null) {
                                // A history record is forwarded as one message whose content is
                                // its Gson JSON, keeping msgType from the intent.
                                String jsonHistoryMsg = GsonUtil.toJsonStr(historyChatMsgBean);
                                presenter.forwardSingleMsg(msgType, jsonHistoryMsg, contacts, fragmentPosition, sessionId);
                            } else {
                                presenter.forwardSingleMsg(msgType, msgContent, contacts, fragmentPosition, sessionId);
                            }
                        } else {
                            DialogUtils.sessionControlDialog(ShareAppMsgActivity.this, controlStatusModel.getMsg());
                        }
                        return null;
                    }
                });
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }


    /**
     * Broadcasts a share result of 1 with the packageName extra, then offers the return-or-home
     * dialog.
     */
    @Override
    public void onShareSuccess(String message) {
        Intent intent = getIntent();
        ShareConstant.sendShareBroadcast(1, intent != null ? intent.getStringExtra("packageName") : "");
        initDialog();
    }

    /**
     * Builds the post-share dialog: the left button returns to the app named by appName, or 原应用
     * when that extra is empty, and the right button opens MainActivity.
     */
    private void initDialog() {
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.dialog_share_finish, null);
        final AlertDialog alertDialog = showFillDialog(view);
        alertDialog.setCancelable(true);
        WidthDensityTextView dialogLeft = (WidthDensityTextView) view.findViewById(R.id.tv_left);
        dialogLeft.setTag(alertDialog);
        Intent intent = getIntent();
        final String appName = intent.getStringExtra("appName");
        final String packageName = intent.getStringExtra("packageName");
        dialogLeft.setText("返回" + (TextUtils.isEmpty(appName) ? "原应用" : appName));
        dialogLeft.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Launches the source package, closes the dialog, broadcasts need_finish so
                // listening screens close, then leaves this one.
                AppUtils.launchIntentForPackage(ShareAppMsgActivity.this, packageName, null);
                alertDialog.dismiss();
                ContextMessage.sendMsg("need_finish", null);
                onBackPressed();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        WidthDensityTextView content = (WidthDensityTextView) view.findViewById(R.id.dialog_content);
        WidthDensityTextView gotoHomeHome = (WidthDensityTextView) view.findViewById(R.id.tv_right);
        gotoHomeHome.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                // Opens MainActivity after closing the dialog; this activity itself is not
                // finished here.
                startActivity(new Intent(ShareAppMsgActivity.this, MainActivity.class));
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * need_finish arrives through ContextMessage from any screen, including this one, and closes
     * the activity.
     */
    @Override
    public void onMsgEvent(String event) {
        super.onMsgEvent(event);
        if (TextUtils.equals(event, "need_finish")) {
            finish();
        }
    }

    @Override
    public void onShareFailed(String message) {
        showToastMessage(message);
    }

    @Override
    public void showProcess(String shareSubmitData) {
        showProgressDialog(shareSubmitData);
    }

    @Override
    public void hideProcess() {
        hideProgressDialog();
    }

    @Override
    public void onForWardSuccess(String msg) {
        showToastMessage("转发成功");
        // Broadcasts need_finish, leaves, then broadcasts CHOOSE_ITEM with false to the screens
        // still listening.
        ContextMessage.sendMsg("need_finish");
        this.onBackPressed();
        ContextMessage.sendMsg("CHOOSE_ITEM", false);
    }

    @Override
    public void onForWardFailed(String msg) {
        showToastMessage(msg);
    }

    @Override
    public void forWardMsgCallBack(final int code, final String msg, final List errorlist) {
        // Work is posted to the main thread so the callback may arrive from any thread. Code 0
        // shows msg; other codes prefer the error list's toString, e.g. [a, b], and fall back to
        // msg.
        ViewUtils.runOnMain(new Runnable() {
            @Override
            public void run() {
                if (code == 0) {
                    ToastUtil.showToastMessage(msg);
                } else {
                    if (errorlist != null) {
                        ToastUtil.showToastMessage(errorlist.toString());
                    } else {
                        ToastUtil.showToastMessage(msg);
                    }
                }
                ContextMessage.sendMsg("need_finish");
                finish();
            }
        });
    }

    @Override
    public void batchForwardMsgSuccess() {
        // Posts a ForwardMsgEvent for subscribers, broadcasts need_finish and leaves.
        EventBus.getDefault().post(new ForwardMsgEvent());
        ContextMessage.sendMsg("need_finish");
        onBackPressed();
    }

    @Override
    public void batchForwardMsgFailed(String msg) {
        showToastMessage(msg);
        // A failure also posts ForwardMsgEvent and closes, so listeners hear of every outcome;
        // only the toast differs from the success path.
        EventBus.getDefault().post(new ForwardMsgEvent());
        ContextMessage.sendMsg("need_finish");
        onBackPressed();
    }
}
