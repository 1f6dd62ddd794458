/*
 * Lists group-send sessions and lets the user open, edit, pin, delete, or choose them as targets,
 * in one of three modes picked by the "ActivityFrom" extra: normal browsing, forwarding messages,
 * or sharing content from another app. The static launchers build the intent, and initView reads
 * the extras back and picks one of two adapters. That choice depends on fromContact: group-send
 * beans fetched remotely, or local sessions. The presenter loads data and calls back into the view
 * methods (onInitChatListBack, onGroupSendListSuccess, notifyItem*). The checkModel flag switches
 * click handling and both adapters into a multi-select delete mode, and onResume reloads the
 * session list on every return to the screen.
 */
package com.xh.arespunc.chat.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.calretro.editor.bean.PictureEditBean;
import com.xh.arespunc.R;
import com.xh.arespunc.bean.ForwardMsgBean;
import com.xh.arespunc.bean.event.ForwardMsgEvent;
import com.xh.arespunc.bean.event.HandWritingNoteEvent;
import com.xh.arespunc.chat.beans.GroupSendBean;
import com.xh.arespunc.chat.model.ChatListAdapter;
import com.xh.arespunc.chat.model.GroupSendChatListAdapter;
import com.xh.arespunc.chat.model.GroupSendFromContactAdapter;
import com.xh.arespunc.chat.presenter.GroupSendChatListPresenter;
import com.xh.arespunc.contact.index.view.ContactListActivity;
import com.xh.arespunc.contact.index.view.ContactListSelectActivity;
import com.xh.arespunc.entity.ChatMsgHelper;
import com.xh.arespunc.entity.SessionDaoHelper;
import com.xh.arespunc.main.view.MainActivity;
import com.xh.arespunc.msgforward.ShareFileUploadWorker;
import com.xh.arespunc.msgforward.model.MsgForWardShowDialogAdapter;
import com.xh.arespunc.quiz.util.UtilKtKt;
import com.xh.arespunc.requestbean.RequestBean;
import com.xh.arespunc.share.model.ShareConstant;
import com.xh.arespunc.ui.manager.MakeUpNameCache;
import com.xh.arespunc.ui.manager.RoleManager;
import com.xh.common.base.BaseActivity;
import com.xh.common.base.XHApplication;
import com.xh.common.db.ChatMsg;
import com.xh.common.db.Session;
import com.xh.common.dialog.TwoButtonHintDialog;
import com.xh.common.http.DataCallback;
import com.xh.common.http.NetworkReqCompact;
import com.xh.common.http.RequestUrl;
import com.xh.common.util.AppUtils;
import com.xh.common.util.ContextMessage;
import com.xh.common.util.ToastUtil;
import com.xh.common.util.ViewUtils;
import com.xh.common.widget.InterceptorEventRecycleView;
import com.xh.common.widget.MenuDialog;
import com.xh.common.widget.RecycleViewLineDecoration;
import com.xh.common.widget.RegularTitleBar;
import com.xh.common.widget.WidthDensityTextView;
import com.xh.networkclient.HttpRequest;
import com.xh.xhcore.common.http.strategy.LogUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class GroupSendChatListActivity extends BaseActivity<IGroupSendChatListView, GroupSendChatListPresenter> implements IGroupSendChatListView, GroupSendChatListAdapter.ItemClickListener, View.OnClickListener {

    /**
     * Values for the "ActivityFrom" extra. initView, initData, initRecyclerViewData and onClick
     * all branch on them with equals.
     */
    public static final String ACTIVITY_FROM_NORMAL = "ACTIVITY_FROM_NORMAL";
    public static final String ACTIVITY_FROM_REPOST = "ACTIVITY_FROM_REPOST";
    public static final String ACTIVITY_FROM_SHARE = "ACTIVITY_FROM_SHARE";
    /**
     * Event name handled in onMsgEvent(String, Object): the name of a non-group session is cached
     * and the presenter is asked to refresh it.
     */
    public static final String ACTION_GET_SESSION_NAME_FROM_NET = "ACTION_GET_SESSION_NAME_FROM_NET";
    /**
     * Event name that makes onMsgEvent reload the session list through the presenter.
     */
    public static final String REFRESH_SESSION_LIST = "refreshSessionList";
    private SessionDaoHelper sessionDaoHelper = new SessionDaoHelper();
    private ChatMsgHelper chatMsgHelper = new ChatMsgHelper();
    private boolean isFirstHiddenChange = true;
    /**
     * These start empty but are overwritten from the intent only in repost mode, and
     * getStringExtra returns null when an extra is absent.
     */
    private String msgContent = "";
    private String msgType = "";
    private String sessionId = "";

    private String shareType = "";

    InterceptorEventRecycleView groupSendChatRv;

    ImageView ivMoreMenu;

    ImageView backImg;
    TextView tvCancel;
    GroupSendChatListAdapter groupSendChatListAdapter;

    RegularTitleBar titleBar;
    private boolean msgForWard = false;
    private boolean fileShare = false;
    private boolean groupForward = false;
    /**
     * Read only in repost mode. 0 takes the ordinary forward path when sending. 1 posts a
     * PictureEditBean with the chosen session ids. Any other value posts a HandWritingNoteEvent
     * carrying this number.
     */
    private int msgSend = 0;


    TextView tvConfirm;

    /**
     * Every launcher below sets this extra, and initRecyclerViewData calls equals on it directly,
     * so it must not be null.
     */
    private String activityFrom;

    /**
     * All intent extras in share mode. The share success dialog reads "packageName" and "appName"
     * from it.
     */
    private Bundle shareBundle;

    /**
     * Normal-mode launch with fromContact false, so the local session list is shown.
     */
    public static void gotoGroupSendChatListActivity(Context context, int isGroupSendTop) {
        gotoGroupSendChatListActivity(context, isGroupSendTop, false);
    }

    /**
     * isGroupSendTop is 1 when the group-send list is pinned. It decides the pin menu's label and
     * what menu action 7 does.
     */
    public static void gotoGroupSendChatListActivity(Context context, int isGroupSendTop, boolean fromContact) {
        Intent toMainIntent = new Intent(context, GroupSendChatListActivity.class);
        toMainIntent.putExtra("ActivityFrom", ACTIVITY_FROM_NORMAL);
        toMainIntent.putExtra("isGroupSendTop", isGroupSendTop);
        toMainIntent.putExtra("fromContact", fromContact);
        context.startActivity(toMainIntent);
    }


    /**
     * Single-message forward. msgSend is passed through so the send button can route the content
     * to the picture or handwriting event instead of a normal forward.
     */
    public static void gotoGroupSendChatListActivityFromForward(Context context, String msgContent, String msgType, String sessionId, boolean groupAll, int msgSend) {
        Intent toMainIntent = new Intent(context, GroupSendChatListActivity.class);
        toMainIntent.putExtra("msgContent", msgContent);
        toMainIntent.putExtra("ActivityFrom", ACTIVITY_FROM_REPOST);
        toMainIntent.putExtra("msgType", msgType);
        toMainIntent.putExtra("sessionId", sessionId);
        toMainIntent.putExtra("msgForWard", true);
        toMainIntent.putExtra("groupAll", groupAll);
        toMainIntent.putExtra("msgSend", msgSend);
        context.startActivity(toMainIntent);
    }

    /**
     * Like the single forward, but sets fileShare so sending goes through ShareFileUploadWorker.
     * msgSend is not put, so it reads back as 0.
     */
    public static void gotoGroupSendChatListActivityFromThirdPartForward(Context context, String msgContent, String msgType, String sessionId, boolean groupAll) {
        Intent toMainIntent = new Intent(context, GroupSendChatListActivity.class);
        toMainIntent.putExtra("msgContent", msgContent);
        toMainIntent.putExtra("ActivityFrom", ACTIVITY_FROM_REPOST);
        toMainIntent.putExtra("msgType", msgType);
        toMainIntent.putExtra("sessionId", sessionId);
        toMainIntent.putExtra("fileShare", true);
        toMainIntent.putExtra("msgForWard", true);
        toMainIntent.putExtra("groupAll", groupAll);
        context.startActivity(toMainIntent);
    }

    /**
     * Multi-message forward. The list travels as a Serializable extra and comes back as
     * oldMsgList, which selects the batch-forward path and the multi-message dialog.
     */
    public static void gotoGroupSendChatListActivityFromForward(Context context, List<ForwardMsgBean> msgList, boolean groupAll) {
        Intent toMainIntent = new Intent(context, GroupSendChatListActivity.class);
        toMainIntent.putExtra("msgList", (Serializable) msgList);
        toMainIntent.putExtra("ActivityFrom", ACTIVITY_FROM_REPOST);
        toMainIntent.putExtra("msgForWard", true);
        toMainIntent.putExtra("groupAll", groupAll);
        context.startActivity(toMainIntent);
    }

    /**
     * Forward with no message content. Sending broadcasts the chosen session ids as
     * "groupForwardGroup" instead of calling the presenter.
     */
    public static void gotoGroupSendChatListActivityFromGroupForward(Context context, boolean groupAll) {
        Intent toMainIntent = new Intent(context, GroupSendChatListActivity.class);
        toMainIntent.putExtra("ActivityFrom", ACTIVITY_FROM_REPOST);
        toMainIntent.putExtra("msgForWard", true);
        toMainIntent.putExtra("groupForward", true);
        toMainIntent.putExtra("groupAll", groupAll);
        context.startActivity(toMainIntent);
    }

    /**
     * The caller's bundle is copied first, so the ActivityFrom and groupAll values put afterwards
     * replace any same-named keys in it.
     */
    public static void gotoGroupSendChatListActivityFromShare(Context context, Bundle bundle, boolean groupAll) {
        Intent toMainIntent = new Intent(context, GroupSendChatListActivity.class);
        toMainIntent.putExtras(bundle);
        toMainIntent.putExtra("ActivityFrom", ACTIVITY_FROM_SHARE);
        toMainIntent.putExtra("groupAll", groupAll);
        context.startActivity(toMainIntent);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_group_send_chat_list;
    }

    @Override
    public void initView() {
        // Title bar views are fetched and wired before the extras are read, because initData and
        // the click handlers use tvConfirm and ivMoreMenu.
        super.initView();
        backImg = titleBar.getLeftImage();
        tvConfirm = titleBar.getRightText();
        tvConfirm.setOnClickListener(this);
        ivMoreMenu = titleBar.getRightImage();
        tvCancel = titleBar.getLeftText();
        tvCancel.setText(getText(R.string.cancel));
        tvCancel.setOnClickListener(this::onClick);

        ivMoreMenu.setOnClickListener(this);
        ll_create.setOnClickListener(this);
        ivCheckAll.setOnClickListener(this::onClick);
        tvSelectAll.setOnClickListener(this::onClick);
        tvDelete.setOnClickListener(this::onClick);

        //1.初始化相关数据
        activityFrom = getIntent().getStringExtra("ActivityFrom");
        // groupAll defaults to true. The "create" row is visible only in share mode when the
        // caller passed groupAll false.
        boolean groupAll = getIntent().getBooleanExtra("groupAll", true);
        ll_create.setVisibility(ACTIVITY_FROM_SHARE.equals(activityFrom) && !groupAll ? View.VISIBLE : View.GONE);
        // Must be read before initRecyclerViewData, which uses it to pick the adapter.
        fromContact = getIntent().getBooleanExtra("fromContact", false);
        if (ACTIVITY_FROM_REPOST.equals(activityFrom)) {
            msgContent = getIntent().getStringExtra("msgContent");
            msgType = getIntent().getStringExtra("msgType");
            sessionId = getIntent().getStringExtra("sessionId");
            fileShare = getIntent().getBooleanExtra("fileShare", false);
            groupForward = getIntent().getBooleanExtra("groupForward", false);
            msgSend = getIntent().getIntExtra("msgSend", 0);
            // Stays null unless the multi-message launcher was used. A non-null list switches
            // repostMsg to batch forwarding and tells the adapter so.
            oldMsgList = (List<ForwardMsgBean>) getIntent().getSerializableExtra("msgList");
        } else if (ACTIVITY_FROM_SHARE.equals(activityFrom)) {
            shareBundle = getIntent().getExtras();
        }
        // Read for every mode, outside the branches above.
        msgForWard = getIntent().getBooleanExtra("msgForWard", false);
        shareType = getIntent().getStringExtra("shareType");

        // The presenter receives the same extras, so it can set up its own state from them.
        presenter.parseBundle(getIntent().getExtras());
        //2.初始化view相关
        initRecyclerView();
        // The adapters are created here, before any presenter callback can push data into them.
        // The actual session load happens in onResume.
        initRecyclerViewData();

        //4.拉取一下小黑板，便签本中的禁言列表
        presenter.refreshShieldsListAndNoteShieldList();

        initData();
    }


    /**
     * Repost and share modes show the confirm button starting at a count of 0, and hide the more
     * menu. Normal mode hides the button and reads isGroupSendTop, which the pin menu label
     * depends on.
     */
    private void initData() {
        if (ACTIVITY_FROM_REPOST.equals(activityFrom) || ACTIVITY_FROM_SHARE.equals(activityFrom)) {
            tvConfirm.setVisibility(View.VISIBLE);
            ivMoreMenu.setVisibility(View.GONE);
            tvConfirm.setText(getString(R.string.confirm_select_count, 0));
        } else if (ACTIVITY_FROM_NORMAL.equals(activityFrom)) {
            isGroupSendTop = getIntent().getIntExtra("isGroupSendTop", 0);
            tvConfirm.setVisibility(View.GONE);
        }
    }

    @Override
    public void setPopMenuVisible(boolean isVisible) {
        // Called by the presenter to show or hide the confirm button.
        tvConfirm.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * Created lazily on the first menu tap and reused afterwards.
     */
    MenuDialog menuDialog;

    /**
     * The first call positions the dialog under the title bar's right image. x is the image's
     * horizontal center (left 900, width 96 gives 948) and y is its bottom. The window size and
     * padding are applied after show. Later calls toggle: a showing dialog is dismissed, and a
     * hidden one is rebound first so the pin label reflects the current isGroupSendTop.
     */
    private void createPopMenu() {
        if (menuDialog == null) {
            menuDialog = new MenuDialog(this);
            Window window = menuDialog.getWindow();
            WindowManager.LayoutParams attributes = window.getAttributes();
            window.setGravity(0x33);
            ImageView ivImage = titleBar.getRightImage();
            attributes.x = ivImage.getLeft() + ivImage.getWidth() / 2;
            Drawable drawable = ivImage.getDrawable();
            int padding = (ivImage.getHeight() - drawable.getIntrinsicHeight()) / 2;
            attributes.y = ivImage.getBottom();
            menuDialog.show();
            window.getDecorView().setPadding(0, 0, 0, 0);
            attributes.width = WindowManager.LayoutParams.WRAP_CONTENT;
            attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(attributes);
            menuDialog.getWindow().setDimAmount(0f);
            menuDialog.setCanceledOnTouchOutside(true);
            bindPopViews(menuDialog);
        } else {
            if (menuDialog.isShowing()) {
                menuDialog.dismiss();
            } else {
                bindPopViews(menuDialog);
                menuDialog.show();
                menuDialog.getWindow().setDimAmount(0f);
            }
        }
    }

    private void bindPopViews(MenuDialog menuDialog) {
        // Students get no menu items at all.
        if (menuDialog == null) {
            return;
        }
        if (RoleManager.isStudent()) {
            return;
        }

        // The third argument of each item (3, 7, 8) is the id that onClick switches on when the
        // item is tapped.
        MenuDialog.MenuInfo createInfo = new MenuDialog.MenuInfo("创建群发", 0, 3);

        // The label flips with the pin state: 1 shows "cancel pin", anything else shows "pin".
        String topName = isGroupSendTop == 1 ? "取消置顶" : "置顶";

        MenuDialog.MenuInfo topInfo = new MenuDialog.MenuInfo(topName, 0, 7);
        MenuDialog.MenuInfo deleteInfo = new MenuDialog.MenuInfo("删除", 0, 8);
        List<MenuDialog.MenuInfo> menuInfoList = new ArrayList<>();
        menuInfoList.add(createInfo);
        menuInfoList.add(topInfo);
        menuInfoList.add(deleteInfo);

        // Item taps come back to this activity's onClick, with view id item_pop_menu and the menu
        // id stored in the view's tag.
        menuDialog.setMenuInfos(menuInfoList, this);
    }

    /**
     * Vertical list with a 1-unit divider in the theme's divider color. Item animations are turned
     * off, so change notifications redraw rows without animating.
     */
    private void initRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        linearLayoutManager.setSmoothScrollbarEnabled(true);
        linearLayoutManager.setAutoMeasureEnabled(true);
        groupSendChatRv.setLayoutManager(linearLayoutManager);
        groupSendChatRv.setNestedScrollingEnabled(false);
        RecycleViewLineDecoration recycleViewLineDecoration = new RecycleViewLineDecoration(UtilKtKt.getDividerColor(), 1);
        groupSendChatRv.setItemAnimator(null);
        groupSendChatRv.addItemDecoration(recycleViewLineDecoration);
        groupSendChatRv.setHasFixedSize(true);
    }

    @Override
    public void showProcessBar(String text) {
        showProgressDialog(text);
    }

    @Override
    public void hideProcessBar() {
        hideProgressDialog();
    }

    /**
     * 更新session
     */
    private void updateSession() {
        presenter.updateSessionList();
    }


    private List<ForwardMsgBean> oldMsgList;


    @Override
    public GroupSendChatListPresenter initPresenter() {
        return new GroupSendChatListPresenter(this);
    }

    private boolean fromContact;

    @Override
    public void refreshBottomUnreadCnt() {

    }

    private void initRecyclerViewData() {
        // In contact mode, the remote group-send list is fetched and shown by
        // GroupSendFromContactAdapter. Its data arrives in onGroupSendListSuccess.
        if (fromContact) {
            presenter.getRemoteGroupSendData();
            if (mGroupSendFromContactAdapter == null) {
                boolean fromForward = activityFrom.equals(ACTIVITY_FROM_REPOST);
                boolean fromShare = activityFrom.equals(ACTIVITY_FROM_SHARE);
                mGroupSendFromContactAdapter = new GroupSendFromContactAdapter();
                groupSendChatRv.setAdapter(mGroupSendFromContactAdapter);
                mGroupSendFromContactAdapter.setOnItemClickListener((adapter, view, position) -> {
                    // In select mode, a tap toggles the row, and the adapter's returned selection
                    // count updates the footer.
                    if (checkModel) {
                        onSelected(mGroupSendFromContactAdapter.setChecked(position));
                    } else {
                        GroupSendBean groupSendBean = (GroupSendBean) adapter.getData().get(position);
                        LogUtils.d("GroupSendChatListActivity","group send list pos:"+position);
                        LogUtils.d("GroupSendChatListActivity","group send list size:"+adapter.getData().size()+" click:"+groupSendBean.toString());
                        // Otherwise, the group-send entry opens as a group chat keyed by its group
                        // id.
                        Intent intent = new Intent(this, ChatDetailActivity.class);
                        intent.putExtra("sessionId", groupSendBean.getGroupId());
                        intent.putExtra("name", groupSendBean.getName());
                        // 群发的也按群处理
                        intent.putExtra("isGroup", true);
                        startActivity(intent);
                    }
                });
            }
        } else {
            // Session mode. The adapter is built once and reports clicks to this activity through
            // ItemClickListener.
            if (groupSendChatListAdapter == null) {
                // 是否为转发或分享进入
                boolean isCollectionFrom = activityFrom.equals(ACTIVITY_FROM_REPOST) || activityFrom.equals(ACTIVITY_FROM_SHARE);
                // The second flag marks forward or share entry. The third marks a multi-message
                // forward (oldMsgList present).
                groupSendChatListAdapter = new GroupSendChatListAdapter(this, isCollectionFrom, oldMsgList != null);
                groupSendChatRv.setAdapter(groupSendChatListAdapter);
                groupSendChatListAdapter.setItemClickListener(this);
            }
        }
    }

    @Override
    public void onItemClick(Session session, int position) {
        if (checkModel) {
            onSelected(groupSendChatListAdapter.getCheckedSessionList() != null ? groupSendChatListAdapter.getCheckedSessionList().size() : 0);
            return;
        }
        if (!activityFrom.equals(ACTIVITY_FROM_NORMAL)) {
            tvConfirm.setText(getString(R.string.confirm_select_count, groupSendChatListAdapter.getCheckedSessionList().size()));
        } else {
            judgeLittleHelperAndCustomService(session);
            Intent intent = new Intent(this, ChatDetailActivity.class);
            intent.putExtra("sessionId", session.getId());
            intent.putExtra("name", session.getName());
            intent.putExtra("isGroup", session.isGroupChat());
            startActivity(intent);
        }
    }


    /**
     * 判断是否是助手或客服
     *
     * @param session
     */
    private void judgeLittleHelperAndCustomService(Session session) {
        if (session.getIsAssisting() != null && session.getIsAssisting()) {
            RoleManager.addLittleHelper(session.getId());
        }
        if (session.getIsPassive() != null && session.getIsPassive()) {
            RoleManager.addCustomService(session.getId());
        }
    }

    @Override
    public void onItemEditorClick(Session session, int position) {
        if (!presenter.checkIsInSession(session.getId())) {
            showToastMessage(R.string.no_in_session);
            return;
        }
        Intent intent = new Intent(GroupSendChatListActivity.this, ChatEditGroupActivity.class);
        intent.putExtra("intentType", "restore");
        intent.putExtra("sessionId", session.getId());
        intent.putExtra("menuType", session.isGroupSend() ? 3 : 2);
        startActivity(intent);

    }

    @Override
    public void onItemDeleteClick(Session session, int position) {
        presenter.deleteSession(session);
        ContextMessage.sendMsg("refreshSessionUnreadMsgCount", session.getId());
        sessionDaoHelper.load(session.getId(), loadedSession -> {
            if (loadedSession == null || loadedSession.getChatMsg() == null || TextUtils.isEmpty(loadedSession.getSessionType())) {
                return;
            }
            ChatMsg chatMsg = chatMsgHelper.getMaxMsgId(session.getId());
            if (chatMsg != null) {
                NetworkReqCompact.INSTANCE.requestWithObject("SA107011", HttpRequest.RequestMethod.PATCH, RequestUrl.confirmReadMsg(loadedSession.getId(), chatMsg.getMsgId(), loadedSession.getSessionType()), new RequestBean(), null);
            }
            ContextMessage.sendMsg("msgRefreshSession", loadedSession);
        });
    }




    //======================接口调用======================

    @Override
    public void onShareSuccess(String sessionNames) {
        // The share result is broadcast with the source app's package name, or an empty string
        // when there is no share bundle. The finish dialog is shown afterwards.
        ShareConstant.sendShareBroadcast(1, shareBundle != null ? shareBundle.getString("packageName") : "");
        initDialog();
    }

    private void initDialog() {
        // The dialog cannot be cancelled, so the user must choose one of its two buttons.
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_share_finish, null);
        AlertDialog dialog = showFillDialog(view);
        dialog.setCancelable(false);
        String appName = "";
        String packageName = "";
        if (shareBundle != null) {
            appName = shareBundle.getString("appName");
            packageName = shareBundle.getString("packageName");
        }
        WidthDensityTextView tvLeft = (WidthDensityTextView) view.findViewById(R.id.tv_left);
        tvLeft.setTag(dialog);
        // The label reads "返回" followed by the source app's name, or "原应用" when no name was
        // provided.
        tvLeft.setText(new StringBuilder().append("返回").append(TextUtils.isEmpty(appName) ? "原应用" : appName).toString());
        final String finalPackageName = packageName;
        tvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a package name, the source app is launched; without one, the task is moved
                // to the back. Either way "need_finish" is broadcast and this screen finishes.
                if (!TextUtils.isEmpty(finalPackageName)) {
                    AppUtils.launchIntentForPackage(GroupSendChatListActivity.this, finalPackageName, null);
                } else {
                    moveTaskToBack(true);
                }
                dialog.dismiss();
                ContextMessage.sendMsg("need_finish", null);
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        WidthDensityTextView tvRight = (WidthDensityTextView) view.findViewById(R.id.tv_right);
        WidthDensityTextView dialogContent = (WidthDensityTextView) view.findViewById(R.id.dialog_content);
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes to the main screen. Unlike the left button, it does not finish this
                // activity or broadcast "need_finish".
                dialog.dismiss();
                startActivity(new Intent(GroupSendChatListActivity.this, MainActivity.class));
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });


    }

    @Override
    public void onShareFailed(String msg) {
        showToastMessage(msg);
    }

    @Override
    public void batchForwardMsgSuccess() {
        EventBus.getDefault().post(new ForwardMsgEvent());
        ContextMessage.sendMsg("need_finish");
        onBackPressed();
    }

    @Override
    public void batchForwardMsgFailed(String msg) {
        EventBus.getDefault().post(new ForwardMsgEvent());
        ContextMessage.sendMsg("need_finish");
        onBackPressed();
    }

    @Override
    public void setTitle(String title) {
        if (titleBar != null) {
            titleBar.setTitleText(title);
        }
    }


    @Override
    public void deleteSessionsSuc() {
        showSelect(false);
        if (fromContact) {
            presenter.getRemoteGroupSendData();
        } else {
            presenter.initChatDataList();
        }
    }

    @Override
    public void onItemShieldsClick(Session session, int position) {
        presenter.shieldsContactSession(session);
    }

    @Override
    public void updateSessionSuccess() {
        /**刷新session*/
        presenter.initChatDataList();
    }


    @Override
    public void updateSessionFailed(String msg) {
        showToastMessage(msg);
        hideProcessBar();
    }

    @Override
    public void onDeleteSessionSuccess() {
        presenter.initChatDataList();
    }

    @Override
    public void onDeleteSessionFailed(String msg) {
        showToastMessage(msg);
    }

    @Override
    public List<Session> getSessionList() {
        if (groupSendChatListAdapter != null) {
            return groupSendChatListAdapter.getChatDataList();
        }
        return new ArrayList<>();
    }

    @Override
    public void notifyItemChange(int position) {
        getGroupSendChatListAdapter().notifyItemChanged(position);
    }

    @Override
    public void notifyItemRemove(int position) {
        getGroupSendChatListAdapter().notifyItemRemoved(position);
    }

    @Override
    public void notifyItemChange(int position, String operType) {
        getGroupSendChatListAdapter().notifyItemChanged(position, operType);
    }


    @Override
    public void notifyItemAdd(final int position) {
        getGroupSendChatListAdapter().notifyItemInserted(position);
        if (groupSendChatRv == null) {
            return;
        }

    }

    /**
     * Returns whichever adapter initRecyclerViewData created for the current mode. The notifyItem*
     * callbacks above all go through it.
     */
    public RecyclerView.Adapter getGroupSendChatListAdapter() {
        return fromContact ? mGroupSendFromContactAdapter : groupSendChatListAdapter;
    }


    @Override
    public void forWardGroupMessageSuccess(String desc) {
        ContextMessage.sendMsg("need_finish");
        ToastUtil.showToastMessage(desc);
        this.finish();
    }

    @Override
    public void showMsg(String msg) {
        showToastMessage(msg);
    }


    @Override
    public void onInitChatListBack(List<Session> sessions) {
        if (!fromContact) {
            groupSendChatListAdapter.setChatDataList(sessions);
            groupSendChatListAdapter.notifyDataSetChanged();
        }
    }

    GroupSendFromContactAdapter mGroupSendFromContactAdapter;

    @Override
    public void onGroupSendListSuccess(List<GroupSendBean> data) {
        mGroupSendFromContactAdapter.setList(data);

    }


    @Override
    public void onMsgEvent(String name) {
        super.onMsgEvent(name);
        switch (name) {
            case REFRESH_SESSION_LIST:
                presenter.initChatDataList();
                break;
            case "need_finish":
                finish();
                break;
        }

    }


    @Override
    public void onMsgEvent(String msgEventName, Object object) {
        super.onMsgEvent(msgEventName, object);
        switch (msgEventName) {
            case ACTION_GET_SESSION_NAME_FROM_NET:
                Session session = (Session) object;
                // Null and group-chat sessions are ignored. For the rest, the name is cached
                // before the presenter updates the row.
                if (session == null || session.isGroupChat()) {
                    return;
                }
                MakeUpNameCache.addName(session.getId(), session);
                presenter.updateSpecialName(session);
                break;
            case "refreshMissingMsgList":
                ChatMsg chatMsg = (ChatMsg) object;
                presenter.refreshSessionMissingMsgList(chatMsg);
                break;
            case "msgRefreshSession":
                if (object == null) {
                    return;
                }
                // The cast happens inside the try, so an object of the wrong type is logged
                // instead of crashing the handler.
                try {
                    session = (Session) object;
                    String sessionId = session.getId();
                    presenter.refreshSession(sessionId);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case "refreshSessionLastMsg":
                session = (Session) object;
                // Only group-send sessions matter to this list. Other sessions' updates are
                // dropped.
                if (!session.isGroupSend()) {
                    return;
                }
                presenter.onUpdatePushMsgBack(session);
                break;
            case "groupChatSessionChange":

                session = (Session) object;
                if (!session.isGroupSend()) {
                    return;
                }
                presenter.refreshSessionOnPositionUnChange(session);
                break;
            case "groupChatSessionDisband":
                // A disbanded session is removed from the list by its id.
                String disbandSessionId = ((Session) object).getId();
                presenter.deleteSessionBySessionId(disbandSessionId);
                break;
        }
    }

    /**
     * 1 means pinned. It is set from the intent in normal mode and flipped after a successful pin
     * or unpin.
     */
    private int isGroupSendTop;

    @Override
    public void onClick(View v) {
        // The confirm button's action depends on the mode. Each branch records the click itself
        // and returns, so the shared trackViewOnClick at the end does not run a second time.
        if (v.getId() == tvConfirm.getId()) {
            if (ACTIVITY_FROM_NORMAL.equals(activityFrom)) { //普通进入
                Intent intent = new Intent(this, ContactListSelectActivity.class);
                intent.putExtra("groupChatType", 1);
                intent.putExtra("menuType", 3);
                intent.putExtra("updateType", "CreateGroupSend");
                intent.putExtra("FROM_PAGE", "FROM_PAGE_GROUP_SEND_LIST");
                intent.putExtra("contactIds", new ArrayList<>());
                startActivity(intent);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            if (ACTIVITY_FROM_REPOST.equals(activityFrom)) {//转发进入
                repostMsg();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            if (ACTIVITY_FROM_SHARE.equals(activityFrom)) {//接口分享
                shareMsg();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
        } else if (v.getId() == ivMoreMenu.getId()) {
            createPopMenu();
        } else if (v.getId() == R.id.item_pop_menu) {
            // The menu id comes from the item's tag, as set up by bindPopViews. The dialog is
            // dismissed before acting.
            int menuId = (Integer) v.getTag();
            if (menuDialog != null) {
                menuDialog.dismiss();
            }
            switch (menuId) {
                case 3:
                    Intent intent = new Intent(this, ContactListSelectActivity.class);
                    intent.putExtra("groupChatType", 1);
                    intent.putExtra("menuType", 3);
                    intent.putExtra("updateType", "CreateGroupSend");
                    intent.putExtra("FROM_PAGE", "FROM_PAGE_GROUP_SEND_LIST");
                    intent.putExtra("contactIds", new ArrayList<>());
                    startActivity(intent);
                    break;
                case 7:
                    // Pinning passes priority Long.MAX_VALUE, and unpinning passes 0. With
                    // isGroupSendTop 0, isTop is false, so the call pins, and on success the value
                    // becomes 1 and the toast says "置顶成功". The label only changes the next time
                    // the menu is rebound.
                    boolean isTop = isGroupSendTop == 1;
                    presenter.setupSessionTop("-1", !isTop, !isTop ? Long.MAX_VALUE : 0, new DataCallback<Void>() {
                        @Override
                        public void onSuccess(Void data) {
                            String tip = isTop ? "取消置顶成功" : "置顶成功";
                            isGroupSendTop = !isTop ? 1 : 0;
                            ToastUtil.showToastMessage(tip);
                        }
                    });
                    break;
                case 8:
                    // Enters the multi-select delete mode instead of deleting right away.
                    showSelect(true);
                    break;
            }

        } else if (v.getId() == R.id.ll_create) {
            Intent mIntent = new Intent(this, ContactListActivity.class);
            Bundle mBundle = new Bundle();
            mBundle.putString("FROM_PAGE", "FROM_CONTACT_LIST");
            mIntent.putExtras(mBundle);
            startActivity(mIntent);

        } else if (v.getId() == R.id.tb_tv_left) {
            // Leaves select mode.
            showSelect(false);
        } else if (v.getId() == R.id.iv_check_all || v.getId() == R.id.tv_select_all) {
            selectAll();
        } else if (v.getId() == R.id.tv_delete) {
            deleteGroupSend();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * True while multi-select delete mode is active. Row taps then toggle selection instead of
     * opening chats.
     */
    private boolean checkModel = false;

    private void showSelect(boolean isShow) {
        // Does nothing when the state is unchanged, so the count is not reset needlessly. Entering
        // the mode shows cancel and the bottom bar and hides the back image; leaving reverses
        // this. Both adapters are told, and the count restarts at 0.
        if (checkModel != isShow) {
            checkModel = isShow;
            if (tvCancel != null && backImg != null && bottomLayout != null) {
                tvCancel.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
                bottomLayout.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
                backImg.setVisibility(!isShow ? View.VISIBLE : View.INVISIBLE);
            }
            if (groupSendChatListAdapter != null) {
                groupSendChatListAdapter.setDeleteModel(checkModel);
            }
            if (mGroupSendFromContactAdapter != null) {
                mGroupSendFromContactAdapter.setCheckModel(checkModel);
            }
            onSelected(0);
        }
    }

    /**
     * Writes "已选N条" and sets the check-all icon. The icon is selected only when the count equals
     * the adapter's item count and is above zero: 3 of 3 is selected, 0 of 0 is not.
     */
    private void onSelected(int count) {
        if (tvCount != null) {
            tvCount.setText("已选" + count + "条");
        }
        if (groupSendChatListAdapter != null) {
            if (ivCheckAll != null) {
                ivCheckAll.setImageResource(count == groupSendChatListAdapter.getItemCount() && count > 0 ? R.mipmap.circel_small_btn_sel : R.mipmap.circel_small_btn_unsel);
            }
        }
        if (mGroupSendFromContactAdapter != null) {
            if (ivCheckAll != null) {
                ivCheckAll.setImageResource(count == mGroupSendFromContactAdapter.getData().size() && count > 0 ? R.mipmap.circel_small_btn_sel : R.mipmap.circel_small_btn_unsel);
            }
        }
    }

    private void selectAll() {
        if (groupSendChatListAdapter != null) {
            // Each adapter's selectAll returns the resulting selection count, which feeds the
            // footer.
            onSelected(groupSendChatListAdapter.selectAll());
        }
        if (mGroupSendFromContactAdapter != null) {
            onSelected(mGroupSendFromContactAdapter.selectAll());
        }
    }


    private void deleteGroupSend() {
        // The session adapter is checked first. If it exists, the contact adapter branch is not
        // reached.
        if (groupSendChatListAdapter != null) {
            if (groupSendChatListAdapter.getCheckedSessionList() == null || groupSendChatListAdapter.getCheckedSessionList().size() <= 0) {
                ToastUtil.showToastMessage(getString(R.string.select_chat));
            } else {
                TwoButtonHintDialog twoButtonHintDialog = new TwoButtonHintDialog();
                twoButtonHintDialog.setTitle("是否删除当前选中的群发");
                twoButtonHintDialog.setConfirm("删除");
                twoButtonHintDialog.setSuccessCallBack(() -> {
                    // The checked sessions are copied into a list only when deletion is confirmed,
                    // so the values are taken at that moment. The presenter reports back through
                    // deleteSessionsSuc.
                    List<Session> list = new ArrayList<>(groupSendChatListAdapter.getCheckedSessionList().values());
                    presenter.deleteSessions(list);
                    return null;
                });
                twoButtonHintDialog.show(getSupportFragmentManager());
            }
        } else if (mGroupSendFromContactAdapter != null && mGroupSendFromContactAdapter.getSelectIds().size() > 0) {
            TwoButtonHintDialog twoButtonHintDialog = new TwoButtonHintDialog();
            twoButtonHintDialog.setTitle("是否删除当前选中的群发");
            twoButtonHintDialog.setConfirm("删除");
            twoButtonHintDialog.setSuccessCallBack(() -> {
                presenter.deleteGroups(mGroupSendFromContactAdapter.getSelectIds());
                return null;
            });
            twoButtonHintDialog.show(getSupportFragmentManager());
        } else {
            ToastUtil.showToastMessage(getString(R.string.select_chat));
        }
    }


    private void repostMsg() {
        // An empty selection only shows a toast. Otherwise a confirmation dialog previews the
        // content and the chosen targets.
        if (groupSendChatListAdapter.getCheckedSessionList() == null || groupSendChatListAdapter.getCheckedSessionList().size() <= 0) {
            ToastUtil.showToastMessage(getString(R.string.select_chat));
        } else {
            View view = LayoutInflater.from(this).
                    inflate(oldMsgList != null ? R.layout.muchmsgforward_dialog : R.layout.msgforward_dialog, null);
            final WidthDensityTextView btnSend = (WidthDensityTextView) view.findViewById(R.id.btn_send);
            WidthDensityTextView msgContentTv = (WidthDensityTextView) view.findViewById(R.id.tv_msg_content);
            // For a multi-message forward, the preview shows the message count and the first
            // message only, so oldMsgList is expected to have at least one entry.
            if (oldMsgList != null) {
                btnSend.setText("发送");
                ((TextView) view.findViewById(R.id.tv_msg_count)).setText("共" + oldMsgList.size() + "条消息");
                msgContentTv.setText(ChatListAdapter.msgDisplayContent(oldMsgList.get(0).getContent(), oldMsgList.get(0).getType(), null));
            } else {
                msgContentTv.setText(ChatListAdapter.msgDisplayContent(msgContent, msgType, null));
                btnSend.setText("发送(" + groupSendChatListAdapter.getCheckedSessionList().size() + ")");
            }
            InterceptorEventRecycleView recycleView = (InterceptorEventRecycleView) view.findViewById(R.id.recycle_forward);
            // The chosen target sessions are shown five per row.
            recycleView.setLayoutManager(new GridLayoutManager(this, 5));
            recycleView.setItemAnimator(null);
            recycleView.setHasFixedSize(true);
            MsgForWardShowDialogAdapter msgForWardShowDialogAdapter = new MsgForWardShowDialogAdapter();
            List<Object> list = new ArrayList<>(groupSendChatListAdapter.getCheckedSessionList().values());
            msgForWardShowDialogAdapter.setChatDataList(list);
            recycleView.setAdapter(msgForWardShowDialogAdapter);
            AlertDialog alertDialog = showDialog(view);
            view.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog.dismiss();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            btnSend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog.dismiss();
                    // The selection is checked again when send is pressed.
                    if (groupSendChatListAdapter.getCheckedSessionList().size() > 0) {
                        List<Session> list = new ArrayList<>(groupSendChatListAdapter.getCheckedSessionList().values());
                        // Routing order: msgSend first, then groupForward, then a multi-message
                        // list, then fileShare, and finally a plain single-message forward.
                        if (msgSend != 0) {
                            if (list.size() > 0) {
                                List<String> msgSessionIds = new ArrayList<>();
                                for (Session session : list) {
                                    msgSessionIds.add(session.getId());
                                }
                                // 1 posts a picture edit event, with the constant 3 in its second
                                // argument. Any other nonzero value posts a handwriting note event
                                // carrying msgSend.
                                if (msgSend == 1) {
                                    PictureEditBean pictureEditBean = new PictureEditBean(msgContent, 3, msgSessionIds);
                                    EventBus.getDefault().post(pictureEditBean);
                                } else {
                                    EventBus.getDefault().post(new HandWritingNoteEvent(msgContent, msgSessionIds, msgSend));
                                }
                                finish();
                            } else {
                                ToastUtil.showToastMessage("获取会话为空");
                            }

                        } else {
                            if (groupForward) {
                                if (list.size() > 0) {
                                    String[] sessionIds = new String[list.size()];
                                    for (int i = 0; i < list.size(); i++) {
                                        sessionIds[i] = list.get(i).getId();
                                    }
                                    ContextMessage.sendMsg("groupForwardGroup", sessionIds);
                                } else {
                                    ToastUtil.showToastMessage("获取会话为空");
                                }
                            } else {
                                if (oldMsgList != null) {
                                    presenter.batchForwardMsg(list, oldMsgList);
                                } else if (fileShare) {
                                    String[] sessionIds = new String[list.size()];
                                    for (int i = 0; i < list.size(); i++) {
                                        sessionIds[i] = list.get(i).getId();
                                    }
                                    // File shares are handed to the upload worker with the target
                                    // ids. "need_finish" is broadcast and the screen goes back
                                    // without waiting for the upload.
                                    ShareFileUploadWorker.Companion.startUploadAndForward(sessionIds, msgContent, msgType);
                                    ContextMessage.sendMsg("need_finish", null);
                                    onBackPressed();
                                } else {
                                    presenter.forwardSingleMsg(list, msgType, msgContent, sessionId);
                                }
                            }
                        }
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }


    private void shareMsg() {
        // Share mode sends the full share bundle and the chosen sessions to the presenter. The
        // outcome returns through onShareSuccess or onShareFailed.
        if (groupSendChatListAdapter.getCheckedSessionList() == null || groupSendChatListAdapter.getCheckedSessionList().size() <= 0) {
            ToastUtil.showToastMessage(getString(R.string.select_chat));
        } else {
            List<Session> list = new ArrayList<>(groupSendChatListAdapter.getCheckedSessionList().values());
            presenter.sendAppSharedMsg(shareBundle, list);
        }
    }


    /**
     * Puts the given text into the alert layout and wires only its send button to the caller's
     * listener. The dialog is returned so the caller can dismiss it.
     */
    public AlertDialog showSettingAlert(String msgContent, View.OnClickListener onClickListener) {
        LayoutInflater inflater = LayoutInflater.from(this);
        View visionChangeView = inflater.inflate(R.layout.alert_vision_dialog, null);
        visionChangeView.findViewById(R.id.btn_send).setOnClickListener(onClickListener);
        ((WidthDensityTextView) visionChangeView.findViewById(R.id.dialog_content)).setText(msgContent);
        return showDialog(visionChangeView);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Cancels any in-progress touch on the list, then reloads the sessions on every resume, so
        // changes made on other screens appear here.
        checkNeedResetSwipeView();
        presenter.initChatDataList();
    }


    private void setBackShow() {
        // Shows the back image only when the application reports it was opened from within the
        // app.
        if (XHApplication.getXHApplication().isFromApp()) {
            backImg.setVisibility(View.VISIBLE);
        } else {
            backImg.setVisibility(View.GONE);
        }
    }

    private void checkNeedResetSwipeView() {
        ViewUtils.dispatchMotionEventCancel(groupSendChatRv);
    }


    @Override
    public void onDestroy() {
        // The presenter is released before the base class tears the activity down.
        presenter.onDestroy();
        super.onDestroy();
    }


    /**
     * These fields are assigned by the generated ViewBinder, so they must stay non-private.
     */
    LinearLayout bottomLayout;

    LinearLayout ll_create;

    ImageView ivCheckAll;
    TextView tvSelectAll;
    TextView tvCount;
    TextView tvDelete;

}
