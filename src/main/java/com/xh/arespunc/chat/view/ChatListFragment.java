/*
 * Shows the chat session list as the view half of an MVP pair. ChatListPresenter loads, updates
 * and reorders sessions, then calls back through the IChatListView methods here, which feed
 * ChatListAdapter and fire row-level notifications. Push traffic arrives in two ways: string-keyed
 * onMsgEvent calls that dispatch to presenter methods, and EventBus subscriptions registered in
 * onCreateView and unregistered in onDestroy. Lifecycle drives refreshing: onResume re-syncs the
 * list and header rows and starts a repeating check of messages still sending, and onPause stops
 * that check. The search, helper and guide headers and the title-bar menu all route their clicks
 * through one onClick switch.
 */
package com.xh.arespunc.chat.view;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.xh.arespunc.R;
import com.xh.arespunc.bean.ForwardRes;
import com.xh.arespunc.bean.SignalingWrapper;
import com.xh.arespunc.bean.event.CheckForwardSessionSendingStatusEvent;
import com.xh.arespunc.bean.event.LoadMissMsgEvent;
import com.xh.arespunc.bean.event.RefreshChatControlViewEvent;
import com.xh.arespunc.bean.event.UpdateContactNameEvent;
import com.xh.arespunc.chat.helper.ControlStatusModel;
import com.xh.arespunc.chat.helper.SessionControlHelper;
import com.xh.arespunc.chat.model.ChatListAdapter;
import com.xh.arespunc.chat.model.CheckForwardResTask;
import com.xh.arespunc.chat.model.CheckForwardSessionResRunnable;
import com.xh.arespunc.chat.presenter.ChatListPresenter;
import com.xh.arespunc.launcher.model.AssociatedParentRepository;
import com.xh.arespunc.main.view.MainActivity;
import com.xh.arespunc.push.ChatControl;
import com.xh.arespunc.push.ChatGroupChangeBean;
import com.xh.arespunc.push.ChatGroupMemberJoin;
import com.xh.arespunc.push.ChatGroupMemberLeaved;
import com.xh.arespunc.push.GroupDisbanded;
import com.xh.arespunc.qrcode.QRCodeActivity;
import com.xh.arespunc.search.view.SearchContactActivity;
import com.xh.arespunc.search.view.SearchContentActivity;
import com.xh.arespunc.ui.manager.MakeUpNameCache;
import com.xh.arespunc.ui.manager.RoleManager;
import com.xh.arespunc.ui.utils.InputContentCacheUtil;
import com.xh.arespunc.ui.utils.PermissionUtil;
import com.xh.arespunc.ui.views.chat.DeleteChatListActivity;
import com.xh.common.base.BaseFragment;
import com.xh.common.base.XHApplication;
import com.xh.common.constants.UserInfo;
import com.xh.common.db.ChatMsg;
import com.xh.common.db.ContactShields;
import com.xh.common.db.Session;
import com.xh.common.dialog.TwoButtonHintDialog;
import com.xh.common.util.ContextMessage;
import com.xh.common.util.DialogUtils;
import com.xh.common.util.StringUtils;
import com.xh.common.util.ViewUtils;
import com.xh.common.widget.DelayContinuousTouchListener;
import com.xh.common.widget.InterceptorEventRecycleView;
import com.xh.common.widget.MenuDialog;
import com.xh.common.widget.RegularTitleBar;
import com.xh.common.widget.WidthDensityTextView;
import com.zalnerex.provider.core.db.CPVDMessageData;

import java.util.concurrent.ConcurrentHashMap;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * One instance receives all of these callbacks: presenter view, adapter item listener, main-screen
 * tab, click handler and pull-to-refresh listener.
 */
public class ChatListFragment extends BaseFragment<IChatListView, ChatListPresenter> implements IChatListView, ChatListAdapter.ItemClickListener, MainActivity.IMainFragment, View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {
    public static final String TAG = "ChatListFragment";
    /**
     * The public string constants below are the keys matched in the two onMsgEvent switches.
     */
    public static final String REFRESH_SESSION_LIST = "refreshSessionList";
    public static final String RELOAD_SESSION_LIST = "reloadSessionList";
    public static final String MSG_CALL_TEA_SIGNALING = "MSG_CALL_TEA_SIGNALING";
    public static final String REFRESH_GROUP_MEMBER = "refreshGroupMember";
    public static final String REFRESH_RECENT_MSG_SESSION_LIST = "refreshDelRecentMsgSessionList";
    /**
     * Menu item types are stored on each menu row and read back from the clicked view's tag in
     * onClick. The raw values 2 and 3 are used directly for the create-group-chat and
     * create-group-send entries.
     */
    private static final int TYPE_SEARCH_USER = 7;
    private static final int TYPE_DELETE = 8;
    private static final int TYPE_BATCH_READ_ACK = 9;
    public static final String ACTION_GET_SESSION_NAME_FROM_NET = "ACTION_GET_SESSION_NAME_FROM_NET";
    public static final String ACTION_ASSIST_UN_READ_COUNT = "ACTION_ASSIST_UN_READ_COUNT";
    /**
     * The field is static, so every instance shares one listener. It is built with 1500L and
     * attached as the touch listener of the helper row in the search header.
     */
    public static DelayContinuousTouchListener delayContinuousTouchListener = new DelayContinuousTouchListener(1500L);
    /**
     * This field, refreshView and titleBar are assigned by ChatListFragment$$ViewBinder in the
     * same package and nulled again in unbind, so they must stay non-private. They are null after
     * onDestroyView.
     */
    InterceptorEventRecycleView recycleChatList;
    ChatListAdapter mChatListAdapter;
    SwipeRefreshLayout refreshView;
    RegularTitleBar titleBar;
    /**
     * Taken from the title bar's left text in initView. setBackShow shows or hides it on every
     * resume.
     */
    TextView btnBack;
    /**
     * Lets onHiddenChanged skip the list update the first time the fragment is shown. It is
     * cleared the first time hidden is false.
     */
    private boolean isFirstHiddenChange = true;

    private View searchHeaderView;
    private View guideHeaderView;
    /**
     * Created lazily on the first onResume and then reused. request() is called on every resume
     * and stop() on every pause.
     */
    private CheckForwardResTask checkForwardResTask = null;
    /**
     * Stays null until refreshLittleHelperVisible finds the helper row visible, so
     * showAssistUnReadNum must null-check it.
     */
    ImageView imgLittleHelperRedPointer;
    /**
     * This field and tvChat belong to the guide header and stay null until refreshGuideVisible
     * first runs, which is why guideMsgPush checks both.
     */
    ImageView imgGuideRedPointer;
    TextView tvChat;
    /**
     * Built once by createPopMenu and kept for later toggling.
     */
    MenuDialog mMenuDialog;

    @Override
    protected void getBundleData() {

    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_chat_list;
    }

    @Override
    protected void initView() {
        // titleBar is already bound here, because ButterKnife.bind runs in onCreateView before the
        // UI is initialised.
        btnBack = titleBar.getLeftText();
        initRecyclerView();
        initData();
        // Shield lists are loaded once at view setup. They are loaded again only on
        // pull-to-refresh.
        presenter.refreshShieldsListAndNoteShieldList();
        // Only teachers get the scan button that opens QRCodeActivity. For everyone else the right
        // sub-image keeps whatever visibility the layout gives it.
        if(RoleManager.isTeacher()) {
            titleBar.getRightSubImage().setVisibility(View.VISIBLE);
            titleBar.getRightSubImage().setImageResource(R.drawable.nav_chat_scan_btn);
            titleBar.getRightSubImage().setOnClickListener(v -> {
                startActivity(new Intent(getActivity(), QRCodeActivity.class));
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }
    }

    @Override
    public void setPopMenuVisible(boolean visible) {
        // Passing true does nothing; nothing here shows the right side again.
        if (!visible)
            titleBar.hideRight();
    }


    private void initRecyclerView() {
        // Although the method is named for the list, it also attaches the title bar's right-click
        // handler that opens or toggles the pop menu.
        titleBar.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createPopMenu();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        recycleChatList.setLayoutManager(layoutManager);
        recycleChatList.setNestedScrollingEnabled(false);
        recycleChatList.setHasFixedSize(true);
        // Pull-to-refresh calls onRefresh on this fragment.
        refreshView.setOnRefreshListener(this);
        refreshView.setColorSchemeColors(ContextCompat.getColor(getContext(), R.color.color_59d1a3));
    }

    @Override
    public void showProcessBar(String msg) {
        showProgressDialog(msg);
    }

    @Override
    public void hideProcessBar() {
        hideProgressDialog();
    }

    /*刷新会话列表  */
    private void updateSession() {
        // Passes false. The REFRESH_GROUP_MEMBER message and a pending sessionNeedFix are the
        // paths that pass true.
        presenter.updateSessionList(false);
    }

    private void initData() {
        // The callback reloads the session list through initChatDataList(false). It returns null
        // to satisfy the Unit return type.
        SessionControlHelper.INSTANCE.init(this, UserInfo.getUserId(), new Function0<Unit>() {
            @Override
            public Unit invoke() {
                presenter.initChatDataList(false);
                return null;
            }
        });
        // The guard keeps a repeated initView from creating a second adapter or adding the search
        // header twice.
        if (mChatListAdapter == null) {
            mChatListAdapter = new ChatListAdapter();
            recycleChatList.setAdapter(mChatListAdapter);
            addSearchHeader();
            mChatListAdapter.setItemClickListener(this);
            recycleChatList.setItemAnimator(null);
        }
    }

    private void addSearchHeader() {
        // Inflated with no parent. Besides the cl_search box, this header holds the helper row
        // cl_search_main and the tv_chat text that showHeadContent writes to.
        searchHeaderView = LayoutInflater.from(getContext()).inflate(R.layout.item_chat_list_search_header, null);
        View searchLayout = searchHeaderView.findViewById(R.id.cl_search);
        searchLayout.setOnClickListener(this);
        recycleChatList.addHeadView(searchHeaderView);
    }


    private void refreshLittleHelperVisible() {
        // Does nothing before initData has added the search header.
        if (searchHeaderView == null) {
            return;
        }
        ConstraintLayout clSearchMain = searchHeaderView.findViewById(R.id.cl_search_main);
        //助手条件控制
        if (presenter.littleHelperVisible()) {
            imgLittleHelperRedPointer = searchHeaderView.findViewById(R.id.img_little_helper_red_pointer);
            clSearchMain.setVisibility(View.VISIBLE);
            clSearchMain.setOnClickListener(this);
            clSearchMain.setOnTouchListener(delayContinuousTouchListener);
            //更新助手摘要
            presenter.getLastChat();
        } else
            clSearchMain.setVisibility(View.GONE);
    }

    @Override
    public void refreshGuideVisible(Boolean show, Session chat) {

        if (guideHeaderView == null) {
            guideHeaderView = LayoutInflater.from(getContext()).inflate(R.layout.item_chat_list_guide_header, null);
        }
        ConstraintLayout clGuideMain = guideHeaderView.findViewById(R.id.cl_guide_main);
        clGuideMain.setOnClickListener(this);
        imgGuideRedPointer = guideHeaderView.findViewById(R.id.img_guide_red_pointer);
        tvChat = guideHeaderView.findViewById(R.id.tv_chat);
        TextView tvTime = guideHeaderView.findViewById(R.id.tv_time);
        if (show) {
            // addHeadView runs on every call where show is true, with the same guideHeaderView
            // instance.
            recycleChatList.addHeadView(guideHeaderView);
            clGuideMain.setVisibility(View.VISIBLE);

            // With a null chat or last message, the header is only made visible, and the text,
            // time and red dot keep their previous values.
            if (chat != null && chat.getChatMsg() != null) {
                String content = ChatListAdapter.lastMsgContent(chat.getChatMsg());
                InputContentCacheUtil.setMessageTextWithInputContentCache(
                        tvChat, chat.getId(), content, chat.getChatMsg().getSendStatus()
                );
                String time;
                // The send time is used only when it is positive and the message id is not
                // Long.MAX_VALUE. Otherwise the created time is shown. For example, a message with
                // sendTime 0 shows its created time.
                if (chat.getChatMsg().getSendTime() > 0 && chat.getChatMsg().getMsgId() != Long.MAX_VALUE)
                    time = StringUtils.formatTime(chat.getChatMsg().getSendTime());
                else time = StringUtils.formatTime(chat.getChatMsg().getCreatedTime());
                tvTime.setText(TextUtils.isEmpty(time) ? "" : time);
                // The red dot shows exactly when the guide session has at least one unread
                // message.
                imgGuideRedPointer.setVisibility(chat.getUnreadMsgCount() > 0 ? View.VISIBLE : View.GONE);
            }
        } else
            clGuideMain.setVisibility(View.GONE);
    }

    @Override
    public ChatListPresenter initPresenter() {
        return new ChatListPresenter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);
        // Binding must come before the super-class calls initView, which reads the bound fields.
        // EventBus registration here is paired with unregister in onDestroy, not onDestroyView, so
        // subscriber methods can run while the views are unbound.
        ButterKnife.bind(this, root);
        EventBus.getDefault().register(this);
        return root;
    }

    @Override
    protected void onUiReady() {
        super.onUiReady();
        // Presenter initialisation is deferred until the base class reports the UI is ready.
        presenter.init();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this, the bound view fields are null. Later callbacks that touch them directly,
        // such as setBackShow through btnBack, assume the view still exists.
        ButterKnife.unbind(this);
    }

    @Override
    public void onItemClick(Session session, int position) {
        if (TextUtils.isEmpty(session.getSessionType())) {
            sessionNeedFix = true;
        }
        // A student opening a single chat must first pass an asynchronous control check. The
        // progress bar covers the wait and is hidden in the callback; a failed check shows the
        // returned message in a dialog instead of navigating.
        if(RoleManager.isStudent() && session.isSingle()) {
            showProcessBar("");
            SessionControlHelper.INSTANCE.sessionControl(this, session.getId(), new Function1<ControlStatusModel, Unit>() {
                @Override
                public Unit invoke(ControlStatusModel controlStatusModel) {
                    hideProcessBar();
                    if(controlStatusModel.isPass()) {
                        sessionNext(session);
                    } else {
                        DialogUtils.sessionControlDialog(getContext(), controlStatusModel.getMsg());
                    }
                    return null;
                }
            });
        } else {
            sessionNext(session);
        }
    }

    /**
     * Helper and customer-service session ids are recorded in RoleManager before navigation.
     * Group-send assist sessions then open the group-send list with the session's top flag, and
     * all other sessions open ChatDetailActivity.
     */
    private void sessionNext(Session session) {
        //判断点击的是否是客服或者助教会话
        judgeLittleHelperAndCustomService(session);
        if (session.isGroupSendAssist()) {
            GroupSendChatListActivity.gotoGroupSendChatListActivity(getActivity(), session.getIsTop());
        } else {
            ChatDetailActivity.launch(getActivity()
                    , session.getId(), session.getSessionType(), session.getName(), session.isGroupChat());
        }
    }

    private void judgeLittleHelperAndCustomService(Session session) {
        //记录助手、客服会话的sessionId
        if (session.getIsAssisting() != null && session.getIsAssisting()) {
            RoleManager.addLittleHelper(session.getId());
        }
        if (session.getIsPassive() != null && session.getIsPassive()) {
            RoleManager.addCustomService(session.getId());
        }

    }

    @Override
    public void onItemEditorClick(Session session, int position) {
        // Editing is refused with a toast when the presenter says the user is not in the session.
        if (!presenter.checkIsInSession(session.getId())) {
            showToastMessage(R.string.no_in_session);
            return;
        }
        Intent intent = new Intent(getActivity(), ChatEditGroupActivity.class);
        intent.putExtra("intentType", "restore");
        intent.putExtra("sessionId", session.getId());
        // The menu type is 3 for group-send sessions and 2 for others, the same values the pop
        // menu uses for create group send and create group chat.
        intent.putExtra("menuType", session.isGroupSend() ? 3 : 2);
        startActivity(intent);
    }

    @Override
    public void onItemDeleteClick(Session session, int position) {
        presenter.deleteSession(session);
    }

    @Override
    public void onItemShieldsClick(Session session, int position) {
        presenter.shieldsContactSession(session);
    }

    @Override
    public void updateSessionSuccess() {
        // A successful update reloads the list with true. The failure path below only shows the
        // message and hides the progress bar.
        presenter.initChatDataList(true);
    }

    @Override
    public void updateSessionFailed(String msg) {
        showToastMessage(msg);
        hideProcessBar();
    }

    @Override
    public void onDeleteSessionSuccess() {
        presenter.initChatDataList(true);
    }

    @Override
    public void onDeleteSessionFailed(String msg) {
        showToastMessage(msg);

    }

    @Override
    public List<Session> getSessionList() {
        if (mChatListAdapter != null) {
            return mChatListAdapter.getChatDataList();
        }
        return new ArrayList<>();
    }

    @Override
    public void notifyItemChange(int position) {
        mChatListAdapter.notifyItemChanged(position);
    }

    @Override
    public void notifyItemRemove(int position) {
        mChatListAdapter.notifyItemRemoved(position);
    }

    @Override
    public void notifyItemChange(int position, String payload) {
        mChatListAdapter.notifyItemChanged(position, payload);
    }

    @Override
    public void notifyItemAdd(int position) {
        mChatListAdapter.notifyItemInserted(position);
        if (recycleChatList == null) return;
    }

    @Override
    public void guideMsgPush(Session chat) {
        if (chat == null) return;
        if (imgGuideRedPointer != null)
            imgGuideRedPointer.setVisibility(View.VISIBLE);
        if (tvChat == null || chat.getChatMsg() == null) return;
        String content = ChatListAdapter.lastMsgContent(chat.getChatMsg());
        InputContentCacheUtil.setMessageTextWithInputContentCache(
                tvChat, chat.getId(), content, chat.getChatMsg().getSendStatus()
        );

    }

    @Override
    public void notifyDataSetChanged() {
        mChatListAdapter.notifyDataSetChanged();
    }

    @Override
    public void showMsg(String msg) {
        showToastMessage(msg);
    }

    @Override
    public void hideSwipeRefreshView() {
        if (refreshView != null)
            refreshView.setRefreshing(false);
    }

    @Override
    public void onInitChatListBack(List<Session> sessions) {
        if (mChatListAdapter != null) {
            mChatListAdapter.setChatDataList(sessions);
            mChatListAdapter.notifyDataSetChanged();
            refreshBottomUnreadCnt();
        }
    }

    @Override
    public void onMsgEvent(String msg) {
        super.onMsgEvent(msg);
        // RELOAD_SESSION_LIST runs the full pull-to-refresh path, which also reloads shields and
        // cached names, while the other two keys only update the session list.
        switch (msg) {
            case REFRESH_SESSION_LIST:
                updateSession();
                break;
            case REFRESH_GROUP_MEMBER:
                presenter.updateSessionList(true);
                break;
            case RELOAD_SESSION_LIST:
                onRefresh();
                break;
        }
    }

    @Override
    public void onMsgEvent(String msg, Object o) {
        super.onMsgEvent(msg, o);
        switch (msg) {
            case "messageRevoke":
            case "groupMessageRevoke":
                ((MainActivity) getActivity()).setChatUnread();
                //显示撤回的消息
                ChatMsg singRevokeMsg = (ChatMsg) o;
                // The revoke status is set on the pushed message before the presenter stores it,
                // so the list can render it as revoked.
                singRevokeMsg.setMsgRevokeStatus("REVOKE");
                presenter.updateRevokeChatMsg(singRevokeMsg);
                break;
            case "newMessage":
            case "newGroupMessage":
            case "newServiceMessage":
                presenter.updatePushChatMsg((ChatMsg) o);
                ((MainActivity) getActivity()).setChatUnread();
                break;
            case MSG_CALL_TEA_SIGNALING:
                SignalingWrapper.SignalingBean signalingBean = (SignalingWrapper.SignalingBean) o;
                presenter.updateTeaReceiveSignaling(signalingBean);
                break;
            case "refreshMissingMsgList":
                ChatMsg chatMsg = (ChatMsg) o;
                presenter.refreshSessionMissingMsgList(chatMsg);
                ((MainActivity) getActivity()).setChatUnread();
                break;
            case "refreshSessionLastMsg":
                Session msgChat = (Session) o;
                // Group-send sessions return early here and skip the presenter update and the
                // badge refresh.
                if (msgChat.isGroupSend()) return;
                presenter.onUpdatePushMsgBack(msgChat);
                ((MainActivity) getActivity()).setChatUnread();
                break;
            case "msgRefreshSession":
                // A null payload returns without a badge refresh. A payload of the wrong type is
                // caught, and the badge is still refreshed.
                if (o == null) {
                    return;
                }
                try {
                    Session sessionRefresh = (Session) o;
                    String singleSession = sessionRefresh.getId();
                    presenter.refreshSession(singleSession);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                ((MainActivity) getActivity()).setChatUnread();
                break;
            case "groupChatSessionChange":
                Session changeSession = (Session) o;
                presenter.refreshSessionOnPositionUnChange(changeSession);
                ((MainActivity) getActivity()).setChatUnread();
                break;
            case "groupChatSessionDisband":
                Session chatSession = (Session) o;
                String sessionId = chatSession.getId();
                presenter.deleteSessionBySessionId(sessionId);
                ((MainActivity) getActivity()).setChatUnread();
                break;
            case "newGroupMemberJoined":
                ChatGroupMemberJoin newMemberJoin = (ChatGroupMemberJoin) o;
                presenter.updateChatGroupNewMemberJoin(newMemberJoin);
                break;
            case "groupMemberLeaved":
                ChatGroupMemberLeaved memberLeaved = (ChatGroupMemberLeaved) o;
                presenter.updateChatGroupMemberLeaved(memberLeaved);
                break;
            case "refresh":
                // Only a ChatControl payload triggers refreshData(true). Any other payload under
                // this key is ignored.
                if (o instanceof ChatControl) {
                    AssociatedParentRepository.Companion.getInstance().refreshData(true);
                }
                break;
            case "groupChanged":
                ChatGroupChangeBean bean = (ChatGroupChangeBean) o;
                presenter.updateChatGroupChange(bean);
                break;
            case "groupDisbanded":
                GroupDisbanded groupDisbanded = (GroupDisbanded) o;
                presenter.onDeleteSessionSuccess(String.valueOf(groupDisbanded.getGroupId()));
                ((MainActivity) getActivity()).setChatUnread();
                break;
            case "refreshSessionUnreadMsgCount"://通知收发数量改变
                ((MainActivity) getActivity()).setChatUnread();
                break;
            case "quitGroupChatSuccess"://退出群聊 删除会话
                String groupSessionId = (String) o;
                presenter.deleteSessionBySessionId(groupSessionId);
                ((MainActivity) getActivity()).setChatUnread();
                break;
            case "newWordStatus":
                try {
                    // Unboxing fails on null or non-Boolean payloads, and the catch swallows that.
                    // refreshData(false) runs only for true.
                    boolean isNewWordForNews = (boolean) o;
                    if(isNewWordForNews) {
                        AssociatedParentRepository.Companion.getInstance().refreshData(false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case "actionContactShieldsUpdate":
                List<ContactShields> sessionIds = (List<ContactShields>) o;
                ((ChatListPresenter) presenter).refreshSessionShieldStatus(sessionIds);
                break;
            case "actionShieldContactStatus":
                List<String> shieldSessionIds = (List<String>) o;
                ((ChatListPresenter) presenter).shieldsContact(shieldSessionIds, false);
                break;
            case "actionUnShieldContactStatus":
                List<String> noShieldSessionIds = (List<String>) o;
                ((ChatListPresenter) presenter).shieldsContact(noShieldSessionIds, true);
                break;
            case ACTION_GET_SESSION_NAME_FROM_NET:
                Session session = (Session) o;
                // Null and group sessions are skipped. Single sessions are cached in
                // MakeUpNameCache, so onRefresh can re-apply their names later.
                if (session == null || session.isGroupChat()) return;
                MakeUpNameCache.addName(session.getId(), session);
                presenter.updateSpecialName(session);
                break;
            case ACTION_ASSIST_UN_READ_COUNT:
                showAssistUnReadNum(o);
                ((MainActivity) getActivity()).setChatUnread();
                break;
            case REFRESH_RECENT_MSG_SESSION_LIST:
                List<String> sessionIdList = (List<String>) o;
                // For each id, every row is scanned, costing ids times rows. Each match loses its
                // last message and is redrawn individually; a duplicate id only repeats the same
                // clear.
                for (int i = 0; i < sessionIdList.size(); i++) {
                    List<Session> list = mChatListAdapter.getChatDataList();
                    for (int j = 0; j < list.size(); j++) {
                        Session mSession = list.get(j);
                        if(TextUtils.equals(mSession.getId(), sessionIdList.get(i))){
                            mSession.setChatMsg(null);
                            mChatListAdapter.notifyItemChanged(j);
                        }
                    }
                }
                break;
        }
    }

    /*小助手刷新未读数量*/
    private void showAssistUnReadNum(Object o) {
        // The payload is unboxed as an int, so a null or non-Integer payload throws. The dot is
        // left untouched if the helper row has never been shown.
        int messageCount = (int) o;
        if (null != imgLittleHelperRedPointer) {
            imgLittleHelperRedPointer.setVisibility(messageCount > 0 ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // One dispatcher serves the header rows and the pop-menu rows. Unknown ids fall through to
        // tracking only.
        switch (v.getId()) {
            case R.id.cl_search:
                startActivity(new Intent(getContext(), SearchContentActivity.class));
                break;
            case R.id.cl_search_main:
                presenter.getAssist();
                break;
            case R.id.cl_guide_main:
                presenter.getGuide();
                break;
            case R.id.item_pop_menu:
                // The menu type comes from the row's tag. The dialog is dismissed before the
                // chosen action runs.
                int type = (int) v.getTag();
                if (mMenuDialog != null)
                    mMenuDialog.dismiss();
                switch (type) {
                    case TYPE_SEARCH_USER:
                        startActivity(new Intent(getContext(), SearchContactActivity.class));
                        break;
                    case TYPE_DELETE:
                        startActivity(new Intent(getContext(), DeleteChatListActivity.class));
                        break;
                    case TYPE_BATCH_READ_ACK:
                        // Batch read runs only when the user confirms in the two-button dialog.
                        TwoButtonHintDialog dialog = new TwoButtonHintDialog();
                        dialog.setTitle("是否一键已读所有消息？");
                        dialog.setSuccessCallBack(() -> {
                            ((ChatListPresenter) presenter).batchReadAck();
                            return null;
                        });
                        dialog.show(requireFragmentManager());
                        break;
                    case 2://创建群聊
                    case 3://创建群发
                        // 群聊
                        FragmentActivity activity1 = getActivity();
                        // Types 2 and 3 are passed on unchanged to MainActivity.sendGroup, and
                        // only when the host is MainActivity. Errors there are caught and printed.
                        if (activity1 instanceof MainActivity) {
                            try {
                                MainActivity activity = (MainActivity) getActivity();
                                activity.sendGroup((Integer) v.getTag());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        break;
                    default:
                        break;
                }
                break;
        }
        // Click tracking runs for every click handled here, including unmatched ids.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public AlertDialog showSettingAlert(String msg, View.OnClickListener cancelListener) {
        // Only the cancel button gets a listener. The message text and the dialog creation are
        // left to the base class's showDialog, whose dialog is returned.
        View viewContent = LayoutInflater.from(getActivity()).inflate(R.layout.alert_vision_dialog, null);
        View cancel = viewContent.findViewById(R.id.no);
        cancel.setOnClickListener(cancelListener);
        WidthDensityTextView dialogContent = viewContent.findViewById(R.id.dialog_content);
        dialogContent.setText(msg);
        return showDialog(viewContent);
    }

    /**
     * Set by onItemClick for sessions lacking a type and consumed by the next onResume.
     */
    boolean sessionNeedFix = false;

    @Override
    public void onResume() {
        super.onResume();
        // Sends a cancel motion event to the list, clearing any touch or swipe gesture left in
        // progress before the fragment was paused.
        checkNeedResetSwipeView();
        presenter.updateSessionList(sessionNeedFix);
        // Resetting after use means only the first resume after such a click passes true.
        if (sessionNeedFix)
            sessionNeedFix = false;
        setBackShow();
        refreshLittleHelperVisible();

        //更新指南摘要
        presenter.getLastGuideChat();

        if (checkForwardResTask == null) {
            checkForwardResTask = new CheckForwardResTask(new Runnable() {
                @Override
                public void run() {
                    checkSessionSendingMsgStatus();
                }
            });
        }
        // Restarts the sending-status check on each resume; onPause stops it again.
        checkForwardResTask.request();
        presenter.goGuide();

        // Reading notifications happens here and on each show in onHiddenChanged, under the
        // conditions checked in readNotificationMessage.
        readNotificationMessage();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (checkForwardResTask != null) {
            checkForwardResTask.stop();
        }
    }

    private void checkSessionSendingMsgStatus() {
        // Collects sessions whose last message has send status 1, a token, and a non-null type and
        // id. Long.valueOf requires every such id to be numeric, otherwise it throws. With no
        // matches, nothing is run.
        List<Session> sessions = getSessionList();
        List<ForwardRes> forwardResList = new ArrayList<>();
        for (Session session : sessions) {
            ChatMsg chatMsg = session.getChatMsg();
            if (chatMsg != null && chatMsg.getSendStatus() == 1 && !TextUtils.isEmpty(chatMsg.getToken())
                    && session.getSessionType() != null && session.getId() != null) {
                ForwardRes forwardRes = new ForwardRes(Long.valueOf(session.getId()), session.getSessionType(), chatMsg.getToken());
                forwardResList.add(forwardRes);
            }
        }
        if (forwardResList.size() > 0) {
            CheckForwardSessionResRunnable checkForwardSessionResRunnable = new CheckForwardSessionResRunnable(forwardResList);
            // run() is called directly, so the check runs on whatever thread CheckForwardResTask
            // uses to invoke this method.
            checkForwardSessionResRunnable.run();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshForwardSessionSendingStatus(CheckForwardSessionSendingStatusEvent event) {
        List<Pair<ForwardRes, ChatMsg>> resList = event.getPairs();
        if (presenter != null && resList.size() > 0) {
            for (Pair<ForwardRes, ChatMsg> resPair : resList) {
                presenter.refreshSessionOnPositionUnChange(String.valueOf(resPair.getFirst().getSessionId()));
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshChatControlView(RefreshChatControlViewEvent event) {
        ((ChatListPresenter) presenter).refreshChatControlView(event.getAssociatedParents());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleUpdateContactNameEvent(UpdateContactNameEvent event) {
        presenter.initChatDataList(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleUpdateContactNameEvent(LoadMissMsgEvent event) {
        presenter.initChatDataList(true);
    }

    private void setBackShow() {
        // The back button is visible only when the application reports isFromApp.
        if (XHApplication.getXHApplication().isFromApp()) {
            btnBack.setVisibility(View.VISIBLE);
        } else {
            btnBack.setVisibility(View.GONE);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && !isFirstHiddenChange) {
            presenter.updateSessionList(false);
        }
        if (!hidden) {
            isFirstHiddenChange = false;
            readNotificationMessage();
        }
    }

    private void readNotificationMessage() {
        // Skipped when no user is logged in. Afterwards it acts only while the app is in the
        // foreground and MainActivity's current tab is a ChatListFragment, and any exception is
        // swallowed.
        if (TextUtils.isEmpty(UserInfo.getUserId())) {
            return;
        }
        try {
            if (ContextMessage.isAppOnForeground() && getActivity() instanceof MainActivity) {
                if (((MainActivity) getActivity()).getCurFragment() instanceof ChatListFragment) {
                    CPVDMessageData.readNotificationMessage(requireContext(), "com.xh.arespunc");
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void checkNeedResetSwipeView() {
        ViewUtils.dispatchMotionEventCancel(recycleChatList);
    }

    @Override
    public void onRefresh() {
        presenter.refreshShieldsListAndNoteShieldList();
        presenter.updateSessionList(false);
        ConcurrentHashMap<String, Session> makeUpNames = MakeUpNameCache.getAll();
        Set<String> keys = makeUpNames.keySet();
        for (Iterator<String> it = keys.iterator(); it.hasNext(); ) {
            String sessionId = it.next();
            Session session = makeUpNames.get(sessionId);
            if (session != null && !session.isGroupChat())
                presenter.updateSpecialName(session);
        }
    }

    @Override
    public void onDestroy() {
        // The presenter is torn down and the EventBus registration ends before the base class
        // destroys the fragment.
        presenter.onDestroy();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * The first call builds the dialog, anchors its top-left below the title bar's right image,
     * and centres it horizontally. For example, an image at left 900 with width 96 gives x = 948.
     * Later calls toggle: a showing dialog is dismissed, a hidden one is shown and its rows
     * rebuilt.
     */
    private void createPopMenu() {
        if (mMenuDialog == null) {
            mMenuDialog = new MenuDialog(getActivity());
            Window window = mMenuDialog.getWindow();
            WindowManager.LayoutParams wlp = window.getAttributes();
            window.setGravity(Gravity.LEFT | Gravity.TOP);
            ImageView imageView = titleBar.getRightImage();
            wlp.x = imageView.getLeft() + imageView.getWidth() / 2;
            Drawable d = imageView.getDrawable();
            int deltY = (imageView.getHeight() - d.getIntrinsicHeight()) / 2;
            wlp.y = imageView.getBottom();
            mMenuDialog.show();
            // Padding, size and attributes are applied after show(), once the dialog's window is
            // in use.
            window.getDecorView().setPadding(0, 0, 0, 0);
            wlp.width = WindowManager.LayoutParams.WRAP_CONTENT;
            wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(wlp);
            mMenuDialog.getWindow().setDimAmount(0);
            mMenuDialog.setCanceledOnTouchOutside(true);
            bindPopViews(mMenuDialog);
        } else if (mMenuDialog.isShowing()) {
            mMenuDialog.dismiss();
        } else {
            mMenuDialog.show();
            mMenuDialog.getWindow().setDimAmount(0);
            bindPopViews(mMenuDialog);
        }
    }

    private void bindPopViews(MenuDialog menuDialog) {
        if (menuDialog == null) {
            return;
        }
        // Students get no rows, so their menu opens with no menu items set.
        if(RoleManager.isStudent()) {
            return;
        }
        MenuDialog.MenuInfo deleteMenu = new MenuDialog.MenuInfo("删除", R.mipmap.chat_add_delete_icon, TYPE_DELETE);
        List<MenuDialog.MenuInfo> menuInfoList = new ArrayList<>();

        // Helpers and customer service see search user and delete. Teachers see create group chat
        // only when they lack the DISABLE_CREATE_GROUP permission, plus group send, delete and
        // batch read. Any other role gets an empty list.
        if (RoleManager.isLittleHelper() || RoleManager.isCustomerService()) {
            menuInfoList.add(new MenuDialog.MenuInfo("搜索用户", R.mipmap.chat_add_searchuser_icon, TYPE_SEARCH_USER));
            menuInfoList.add(deleteMenu);
        } else if (RoleManager.isTeacher()) {
            MenuDialog.MenuInfo createChatMenu = new MenuDialog.MenuInfo("创建群聊", R.drawable.chat_plus_chats_icon, 2);
            MenuDialog.MenuInfo createSendMenu = new MenuDialog.MenuInfo("创建群发", R.drawable.chat_plus_send_icon, 3);
            MenuDialog.MenuInfo readAckMenu = new MenuDialog.MenuInfo("一键已读", R.drawable.chat_plus_read_ack_icon, TYPE_BATCH_READ_ACK);
            if (!PermissionUtil.INSTANCE.isHasPermissionNew("DISABLE_CREATE_GROUP")) {
                menuInfoList.add(createChatMenu);
            }
            menuInfoList.add(createSendMenu);
            menuInfoList.add(deleteMenu);
            menuInfoList.add(readAckMenu);
        }
        menuDialog.setMenuInfos(menuInfoList, this);
    }

    @Override
    public void jump2ChatDetailFromAssist(String groupId, String groupName) {
        Intent intent = new Intent(getActivity(), ChatDetailActivity.class);
        intent.putExtra("sessionId", groupId);
        intent.putExtra("sessionType", "GROUP");
        intent.putExtra("name", groupName);
        startActivity(intent);
    }

    @Override
    public boolean onBackPressed() {
        // Always returns false; this tab never claims a back press.
        return false;
    }

    @Override
    public void refreshBottomUnreadCnt() {
        // A null-checked form of the badge update; onMsgEvent casts getActivity() directly.
        if (getActivity() != null && getActivity() instanceof MainActivity)
            ((MainActivity) getActivity()).setChatUnread();
    }

    @Override
    public void reloadList() {
        // Same path as pull-to-refresh.
        onRefresh();
    }

    @Override
    public void showHeadContent(String content) {
        if (searchHeaderView != null) {
            // This local tvChat is the search header's text, not the guide header's field of the
            // same name.
            TextView tvChat = searchHeaderView.findViewById(R.id.tv_chat);
            tvChat.setText(content);
        }
    }
}
