/*
 * Hosts the contact book's tabbed pages and switches them between browsing and several
 * multi-select modes: custom group, group chat, group send, add friends, message forward and app
 * share. Teachers get three pages and everyone else gets one. A select mode is entered from the
 * plus menu (performMenuAction), from launch arguments, or from createType (dealChooseable). Each
 * path fetches the current page's IContactIndexCall, tells it to start choosing, then lets
 * toggleMenu reshape the title bar, entry rows and tab enablement. Selection events from the pages
 * are folded into per-tab maps and one shared list that feeds the avatar strip, tab counts and
 * confirm label, and they are echoed to the other enabled tabs. Contact refreshes run through the
 * launcher model, and the pending friend-request count arrives over EventBus to drive a tab red
 * dot.
 */
package com.xh.arespunc.contact.index.view;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.xh.arespunc.R;
import com.xh.arespunc.abtract.AbstractPageChangeCall;
import com.xh.arespunc.abtract.AbstractTextChangeListener;
import com.xh.arespunc.bean.FriendRequestListResBean;
import com.xh.arespunc.bean.event.FriendsRequestPendingCnt;
import com.xh.arespunc.chat.helper.SessionControlHelper;
import com.xh.arespunc.chat.model.viewholder.HeadViewHolder;
import com.xh.arespunc.chat.view.ChatDetailActivity;
import com.xh.arespunc.chat.view.ChatEditGroupActivity;
import com.xh.arespunc.chat.view.GroupSendChatListActivity;
import com.xh.arespunc.chat.view.HorizontalSelectDecoration;
import com.xh.arespunc.contact.friend.view.FriendContactFragment;
import com.xh.arespunc.contact.group.GroupListActivity;
import com.xh.arespunc.contact.index.model.AbstractContactListAdapter;
import com.xh.arespunc.contact.index.model.ContactViewPagerAdapter;
import com.xh.arespunc.contact.index.model.FriendsRequestModel;
import com.xh.arespunc.contact.index.model.JudgeFriendsRequestModel;
import com.xh.arespunc.contact.index.presenter.ContactListPresenter;
import com.xh.arespunc.contact.interfaces.IContactFragment;
import com.xh.arespunc.contact.interfaces.IContactIndexCall;
import com.xh.arespunc.contact.interfaces.IContactListChangeListener;
import com.xh.arespunc.contact.interfaces.IContactListFragment;
import com.xh.arespunc.contact.schoolmate.SchoolMateActivity;
import com.xh.arespunc.contact.section.view.SectionContactFragment;
import com.xh.arespunc.contact.student.view.StudentContactFragment;
import com.xh.arespunc.entity.ContactDaoHelper;
import com.xh.arespunc.entity.SessionDaoHelper;
import com.xh.arespunc.launcher.model.ILauncherModel;
import com.xh.arespunc.launcher.model.LauncherModel;
import com.xh.arespunc.main.view.MainActivity;
import com.xh.arespunc.search.adapter.SearchLocalContactAdapter;
import com.xh.arespunc.search.view.SearchContactActivity;
import com.xh.arespunc.search.view.SearchLocalContactActivity;
import com.xh.arespunc.search.view.SearchResultFragment;
import com.xh.arespunc.share.model.ShareConstant;
import com.xh.arespunc.ui.global.AppExecutors;
import com.xh.arespunc.ui.manager.RoleManager;
import com.xh.arespunc.ui.utils.AvatarUtil;
import com.xh.common.base.BaseFragment;
import com.xh.common.constants.UserInfo;
import com.xh.common.db.BaseContact;
import com.xh.common.db.ChildGroupRelation;
import com.xh.common.db.Contact;
import com.xh.common.db.FriendsRequest;
import com.xh.common.db.SearchLocalContactBean;
import com.xh.common.http.DataCallback;
import com.xh.common.util.ContextMessage;
import com.xh.common.util.DialogUtils;
import com.xh.common.util.InputMethodUtils;
import com.xh.common.util.StringUtils;
import com.xh.common.util.ToastUtil;
import com.xh.common.util.ViewUtils;
import com.xh.common.widget.ClearEditText;
import com.xh.common.widget.MenuDialog;
import com.xh.common.widget.RegularTitleBar;
import com.xh.common.widget.WidthDensityEditText;
import com.xh.common.widget.WidthDensityTextView;
import com.xh.sockethelper.util.Utils;
import com.xh.view.XHAlertDialog;
import com.xh.xhcore.common.http.strategy.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 通讯录顶层容器Fragment，管理各tab页、右上角菜单、选择模式以及标题栏状态。
 * 教师模式下展示三个tab，其余模式只展示一个tab。
 */
public class ContactListFragment extends BaseFragment<IContactIndexView, ContactListPresenter>
        implements IContactIndexView, View.OnKeyListener, MainActivity.IMainFragment, View.OnClickListener,
        SearchLocalContactAdapter.SelectedStatusListener, IContactListFragment {

    public static final String TAG = "ContactListFragment";


    /**
     * Values copied into customGroupType by initCallBack(int) when the shown page is the student
     * or friend page; presenter.createGroup later receives that value.
     */
    final String GROUP_TYPE_STUDENT = "STUDENT";
    final String GROUP_TYPE_FRIEND = "FRIEND";

    /**
     * Event key whose payload is a String[] holding the group id at index 0 and the group name at
     * index 1; alertConfirmDeleteGroup reads both, and the event is ignored while the fragment is
     * paused.
     */
    public static final String DELETE_GROUP = "deleteGroup";

    /**
     * Broadcast with a Boolean payload whenever selection mode changes: from toggleMenu, from a
     * listener-handled cancel, and as false from onDestroy.
     */
    public static final String CHOOSE_ITEM = "CHOOSE_ITEM";
    /**
     * 普通模式
     */
    public static final int TYPE_NONE = -1;

    /**
     * 新建群组
     */
    public static final int TYPE_CREATE_GROUP = 0;

    /**
     * 添加好友
     */
    public static final int TYPE_ADD_FRIENDS = 1;

    /**
     * 新建群聊
     */
    public static final int TYPE_CHAT_GROUP = 2;

    /**
     * 新建群发
     */
    public static final int TYPE_SEND_GROUP = 3;

    /**
     * 更新联系人
     */
    public static final int TYPE_UPDATE_CONTACT = 4;

    /**
     * Set by onViewCreated when the MSG_FORWARD argument is true; toggleMenu then disables the
     * student page when ShareConstant.isMsgContentForWard reports true for the msgContent
     * argument.
     */
    public static final int TYPE_MSG_FORWARD = 5;

    /**
     * Set by onViewCreated when the arguments contain a "shareType" key; toggleMenu disables the
     * student page when ShareConstant.isHomeWork(bundle) is true.
     */
    public static final int TYPE_SHARE_APP_MSG = 6;

    // 置顶群发消息
    public static final int TYPE_SESSION_TOP = 7;

    // 删除群发消息
    public static final int TYPE_GROUP_SEND_DELETE = 8;

    /**
     * Status codes for setTabCustomViewStatus and setTabEnable. DISABLE also makes the tab
     * unclickable, and getTabEnable(TabLayout, int) later reads that clickability back to decide
     * which tabs take part in echoing and cancelling.
     */
    private static final int TAB_STATUS_TYPE_NORMAL = 0;
    private static final int TAB_STATUS_TYPE_SELECTED = 1;
    private static final int TAB_STATUS_TYPE_DISABLE = 2;

    /**
     * 传递选择的数据
     */
    public static final String CONTACT_SELECTED_TAB_SELECTED_LIST_CHANGE = "CONTACT_SELECTED_TAB_SELECTED_LIST_CHANGE";

    /**
     * 传递选择的数据
     */
    public static final String CONTACT_SELECTED_TAB_SELECTED_LIST_CHANGE_ALL = "CONTACT_SELECTED_TAB_SELECTED_LIST_CHANGE_ALL";

    /**
     * Like CONTACT_SELECTED_TAB_SELECTED_LIST_CHANGE, this updates the per-tab map, the shared
     * list and the tab count. It does not echo to other tabs, redraw the avatar strip or broadcast
     * a new count.
     */
    public static final String CONTACT_SELECTED_TAB_CHANGE_ONLY = "CONTACT_SELECTED_TAB_CHANGE_ONLY";

    /**
     * 已选数量变化
     */
    public static final String CONTACT_SELECT_LIST_CHANGE = "selectChange";

    /**
     * 刷新各tab联系人数据
     */
    public static final String REFRESH_CONTACT_LIST = "refreshContactList";

    /**
     * Handled in onMsgEvent(String, Object) by re-running updateContact.
     */
    public static final String CREATE_GROUP_SUCCESS = "CREATE_GROUP_SUCCESS";


    /**
     * 刷新班级和学生tab数据
     */
    public static final String REFRESH_SECTION_STUDENT = "refreshSectionStudent";

    /**
     * Argument keys read by getBundleData; MSG_FORWARD is also checked by onViewCreated to choose
     * the forward menu type.
     */
    public static final String MSG_FORWARD = "msgForWard";

    public static final String MSG_TYPE = "msgType";

    public static final String MSG_SEND = "msgSend";


    /**
     * 隐藏加载遮罩
     */
    public static final String MSG_HIDE_WAIT_MOMENT = "MSG_HIDE_WAIT_MOMENT";

    /**
     * 好友申请数变更标志
     */
    public static final String REFRESH_UNREAD_CONTACT = "refreshUnreadContact";

    public static final String CONTACTIDS = "contactIds";
    public static final String DELETE_CONTACT_ALL_FRIEND_GROUP = "deleteAllFriendGroupRelation";
    public static final String DELETE_GROUP_SUCCESS = "deleteGroupSuccess";
    public static final String EDIT_GROUP = "editGroup";
    public static final String FILE_SHARE = "fileShare";
    public static final String FROM_CONTACT_LIST = "FROM_CONTACT_LIST";
    /**
     * FROM_PAGE carries one of the FROM_PAGE_* values or FROM_CONTACT_LIST. It picks the initial
     * tab, decides whether cancel finishes the activity, and decides whether startIntent waits for
     * a result.
     */
    public static final String FROM_PAGE = "FROM_PAGE";
    public static final String FROM_PAGE_EDIT_GROUP = "FROM_PAGE_EDIT_GROUP";
    public static final String FROM_PAGE_GROUP_SEND_LIST = "FROM_PAGE_GROUP_SEND_LIST";
    public static final String FROM_PAGE_MAIN = "FROM_PAGE_MAIN";
    public static final String FROM_PAGE_MSG_FORWARD = "FROM_PAGE_MSG_FORWARD";
    public static final String GROUP_ALL = "groupAll";
    public static final String GROUP_SHARE = "groupShare";
    public static final String GROUP_TRANSFER_COUNT = "groupTransferCount";
    public static final String INTENT_INTO_FRIENDS_REQUEST = "INTENT_INTO_FRIENDS_REQUEST";
    public static final String INTENT_INTO_SCHOOL_MATE = "INTENT_INTO_SCHOOL_MATE";
    public static final String INTENT_INTO_SESSION_GROUP_REQUEST = "INTENT_INTO_SESSION_GROUP_REQUEST";
    public static final String TAG_GROUP_CHAT_TYPE = "groupChatType";
    public static final String TAG_MENU_TYPE = "menuType";
    public static final String UPDATE_CHAT_GROUP_SUCCESS = "updateChatGroupSuccess";

    /**
     * The ButterKnife-bound views are valid only between onCreateView and onDestroyView, where
     * they are bound and unbound.
     */
    @Bind(R.id.tab_layout_contact)
    TabLayout tabLayoutContact;

    @Bind(R.id.contact_view_pager)
    ViewPager contactViewPager;

    /**
     * plusMenu, cancelChoose and confirmChoose are not bound by ButterKnife; initView takes them
     * from the title bar, so onClick compares ids against them only after initView has run.
     */
    ImageView plusMenu;

    TextView cancelChoose;

    TextView confirmChoose;

    @Bind(R.id.title_bar)
    RegularTitleBar titleBar;

    @Bind(R.id.search_bar)
    ViewGroup searchBar;

    FrameLayout flSearchLayout;

    /**
     * Title text view inside the custom title view. setCurrentMenuType only changes the title
     * while this is non-null, so a mode set before initView is stored but not displayed until set
     * again.
     */
    private WidthDensityTextView tvTitle;

    private TextView tv_loading_points;

    /**
     * Created lazily by setCurrentMenuType or showWeakenedLoading. It animates tv_loading_points
     * beside the title and restores the loaded title text when finished.
     */
    private LoadingAnimText loadingAnimText;

    /**
     * Overlay made visible in onViewCreated that swallows taps with a toast. It is hidden by
     * hideWeakenedLoading (only once loadingAnimText exists) or by MSG_HIDE_WAIT_MOMENT.
     */
    private FrameLayout fl_cover;

    /**
     * Built once on the first plus tap and reused afterwards; performMenuAction dismisses it
     * before acting on the chosen item.
     */
    MenuDialog menuDialog;

    /**
     * 自建组对话框
     */
    AlertDialog createGroupDialog;

    /**
     * Every path that reaches a page fragment goes through getItem on this adapter, by pager
     * position, with positions mapped to page types through indexArray.
     */
    ContactViewPagerAdapter contactViewPagerAdapter;

    /**
     * 包含名称的标题
     */
    WidthDensityTextView groupTitle;

    /**
     * 群组名称
     */
    WidthDensityEditText groupNameEdit;

    /**
     * 确认创建群组
     */
    TextView confirm;

    /**
     * 当前tab内嵌的Fragment，与ContactListFragment进行交互
     */
    IContactFragment iContactFragment;

    /**
     * 具体的操作调用类
     * 某些情况下，并非直接操作，采用回调的方式
     * 例如数据重新load，完成后的刷新回调等
     */
    IContactIndexCall contactIndexCall;

    /**
     * 联系人项变化监听
     * 用于在选中项变化后观察后续操作
     */
    IContactListChangeListener contactListChangeListener;
    /**
     * Entry mode set from outside via setCreateType, kept apart from currentMenuType. Group-send
     * and group-chat values make dealChooseable enter selection automatically and make cancel or
     * back ask the host to switch main fragment.
     */
    private int createType = TYPE_NONE;
    /**
     * 搜索输入框
     */
    private ClearEditText etSearch;


    /**
     * The menu type is also set here so the title follows the entry mode. cancelPlusMenu and
     * onHiddenChanged reset both by passing TYPE_NONE.
     */
    public void setCreateType(int createType) {
        this.createType = createType;
        setCurrentMenuType(createType);
    }

    /**
     * 自建组类型
     */
    String customGroupType = "";


    /**
     * 页面参数
     */
    private Bundle bundle;

    /**
     * 是否进入选择模式
     */
    boolean onChooseMode = false;

    /**
     * 当前展示的tab类型数组
     */
    private int[] indexArray;


    @Override
    protected int layoutId() {
        // Layout the base class inflates; onCreateView then binds ButterKnife onto it.
        return R.layout.fragment_contact_list;
    }

    @Override
    public ContactListPresenter initPresenter() {
        return new ContactListPresenter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding must follow super.onCreateView because the base class inflates the root view
        // that ButterKnife scans.
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Mode driving title text, tab styling, confirm dispatch and search behaviour. TYPE_NONE means
     * browsing; any other value makes tab counts visible in setTabCustomViewStatus.
     */
    private int currentMenuType = TYPE_NONE;

    @Override
    public void setCurrentMenuType(int currentMenuType) {
        // The field is stored before the title check, so getCurrentMenuType reflects the new mode
        // even when no title view exists yet.
        this.currentMenuType = currentMenuType;
        if (tvTitle != null) {
            // For the three group modes, an "updateType" argument of "updateAdd" or "updateDelete"
            // replaces the creation title with add-members or remove-members wording. Any other
            // value keeps the creation title.
            if (currentMenuType == TYPE_CREATE_GROUP) {
                tvTitle.setText("自建组");
                if (getArguments() != null) {
                    String updateType = bundle.getString("updateType");
                    if ("updateAdd".equals(updateType)) {
                        tvTitle.setText(R.string.contact_list_title_custom_group_add_members);
                    } else if ("updateDelete".equals(updateType)) {
                        tvTitle.setText(R.string.contact_list_title_custom_group_remove_members);
                    }
                }
            } else if (currentMenuType == TYPE_ADD_FRIENDS) {
                tvTitle.setText("添加私友");
            } else if (currentMenuType == TYPE_CHAT_GROUP) {
                tvTitle.setText("创建群聊");
                if (getArguments() != null) {
                    String updateType = bundle.getString("updateType");
                    if ("updateAdd".equals(updateType)) {
                        tvTitle.setText(R.string.contact_list_title_group_add_members);
                    } else if ("updateDelete".equals(updateType)) {
                        tvTitle.setText(R.string.contact_list_title_group_remove_members);
                    }
                }
            } else if (currentMenuType == TYPE_SEND_GROUP) {
                tvTitle.setText("创建群发");
                if (getArguments() != null) {
                    String updateType = bundle.getString("updateType");
                    if ("updateAdd".equals(updateType)) {
                        tvTitle.setText(R.string.contact_list_title_group_add_members);
                    } else if ("updateDelete".equals(updateType)) {
                        tvTitle.setText(R.string.contact_list_title_group_remove_members);
                    }
                }
            } else {
                tvTitle.setText("通讯录");
            }
            // Whatever title was just chosen becomes the text shown after loading. Any running
            // animation is finished first so it cannot overwrite the new title.
            if (loadingAnimText != null) {
                loadingAnimText.finishLoading();
                loadingAnimText.setLoadedText(tvTitle.getText().toString());
            } else {
                loadingAnimText = new LoadingAnimText(tvTitle, tv_loading_points, "加载中", tvTitle.getText().toString());
            }
        }
    }

    @Override
    public int getCurrentMenuType() {
        return currentMenuType;
    }

    @Override
    public void setContactListChangeListener(IContactListChangeListener contactListChangeListener) {
        this.contactListChangeListener = contactListChangeListener;
    }

    /**
     * Filled by getBundleData. msgType defaults to an empty string, so the equals calls in
     * initView need no null check.
     */
    private boolean msgForWard = false;
    private String msgType = "";

    @Override
    protected void getBundleData() {
        if (getArguments() != null) {
            msgForWard = getArguments().getBoolean(MSG_FORWARD, false);
            if (getArguments().getString(MSG_TYPE) != null) {
                msgType = getArguments().getString(MSG_TYPE);
            }
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * launcherModel refreshes the stored contacts, and friendsRequestModel fetches friend requests
     * to count pending ones; both are called from updateContact.
     */
    private LauncherModel launcherModel = new LauncherModel();
    private FriendsRequestModel friendsRequestModel = new FriendsRequestModel();

    /**
     * fromMain becomes true only when FROM_PAGE is FROM_PAGE_MAIN, and only then can
     * setTabRedPointFromMain show the dot. isShowed becomes true after the first un-hide, so later
     * hides reset the entry mode.
     */
    private boolean fromMain;
    private boolean isShowed = false;
    private boolean isFirstShowProgress = false;

    /**
     * Entry rows for groups, group send and group transfer, shown only to non-students while
     * browsing. groupTransferCount is a badge toggled by GROUP_TRANSFER_COUNT.
     */
    private FrameLayout fl_no_data, flGroupEntry, flGroupSend, flGroupTransfer;
    private View groupTransferCount;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Order matters here: views and adapters are set up, the starting tab is computed from the
        // arguments, custom tab views are inflated against that tab, and only then are the
        // selection listener and the initial page callbacks attached.
        super.onViewCreated(view, savedInstanceState);
        if (RoleManager.isStudent()) {
            // Students hide the tab strip; this must happen before the visibility is applied at
            // setupWithViewPager time below.
            tabLayoutVisible = false;
        }
        cslSelectedList = mRootView.findViewById(R.id.csl_selected_list);
        rvSelectedList = mRootView.findViewById(R.id.rv_selected_list);
        fl_no_data = mRootView.findViewById(R.id.fl_no_data);
        flGroupEntry = mRootView.findViewById(R.id.fl_group_entry);
        flGroupSend = mRootView.findViewById(R.id.fl_group_send);
        flGroupTransfer = mRootView.findViewById(R.id.fl_group_transfer);
        groupTransferCount = mRootView.findViewById(R.id.group_transfer_count);
        llGroup = mRootView.findViewById(R.id.ll_group);
        judgeGroupEntryVisible();
        judgeGroupVisible();
        LinearLayoutManager lm = new LinearLayoutManager(getContext());
        lm.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvSelectedList.addItemDecoration(new HorizontalSelectDecoration());
        rvSelectedList.setLayoutManager(lm);
        selectedHorizontalAdapter = new SelectedHorizontalAdapter();
        rvSelectedList.setAdapter(selectedHorizontalAdapter);
        contactViewPagerAdapter = new ContactViewPagerAdapter(getChildFragmentManager());
        contactViewPagerAdapter.setBundle(getArguments());
        // Teachers get page types {0,1,2} and others {0}. The offscreen limit equals the page
        // count, so every page fragment stays alive for cross-tab echoing and cancelling.
        indexArray = initFragmentsIndexArray();
        contactViewPagerAdapter.setCount(indexArray);
        contactViewPager.setAdapter(contactViewPagerAdapter);
        contactViewPager.setOffscreenPageLimit(indexArray.length);
        tabLayoutContact.setupWithViewPager(contactViewPager);
        tabLayoutContact.setVisibility(tabLayoutVisible ? View.VISIBLE : View.GONE);
        // Registers the page-change listener. Its callback only fires on later page changes, so
        // the starting page is wired separately by initCallBack(currentIndex) at the end.
        initCallBack();
        int currentIndex = presenter.getCurrentItemIndexFromIntent(getArguments());
        // Group-chat mode always starts on the first tab, whatever the presenter read from the
        // arguments.
        if (currentMenuType == TYPE_CHAT_GROUP) {
            currentIndex = 0;
        }
        Bundle argumentData = getArguments();
        if (argumentData != null) {
            String fromPage = argumentData.getString(FROM_PAGE);
            boolean msgForWardStatus = argumentData.containsKey(MSG_FORWARD);
            boolean hasShareStatus = argumentData.containsKey("shareType");
            // From the main screen the start tab is the friend page (type 2) when MainActivity
            // reports pending friend requests, else the student page (type 1). With indexArray
            // {0}, both lookups return 0.
            if (FROM_PAGE_MAIN.equals(fromPage)) {
                fromMain = true;
                setTabRedPointFromMain(fromMain);
                if (getActivity() instanceof MainActivity) {
                    if (((MainActivity) getActivity()).getFriendCounts() > 0) {
                        currentIndex = getPosFromIndexArray(2);
                    } else {
                        currentIndex = getPosFromIndexArray(1);
                    }
                }
            } else if (FROM_PAGE_EDIT_GROUP.equals(fromPage) || FROM_PAGE_GROUP_SEND_LIST.equals(fromPage)) {
                ContextMessage.sendMsg(CONTACT_SELECT_LIST_CHANGE, 0);
                plusMenu.setVisibility(View.GONE);
            } else {
                // Forwarding takes precedence over sharing. Both reset the count and set a menu
                // type without entering selection here, and a plain FROM_CONTACT_LIST launch just
                // opens the student page.
                if (msgForWardStatus && argumentData.getBoolean(MSG_FORWARD)) {
                    ContextMessage.sendMsg(ContactListFragment.CONTACT_SELECT_LIST_CHANGE, 0);
                    setCurrentMenuType(ContactListFragment.TYPE_MSG_FORWARD);
                } else if (hasShareStatus) {
                    ContextMessage.sendMsg(ContactListFragment.CONTACT_SELECT_LIST_CHANGE, 0);
                    setCurrentMenuType(ContactListFragment.TYPE_SHARE_APP_MSG);
                } else if (FROM_CONTACT_LIST.equals(fromPage)) {
                    currentIndex = getPosFromIndexArray(1);
                }
            }
        }
        // The cover blocks interaction until the first load finishes; taps only show a loading
        // toast.
        fl_cover = mRootView.findViewById(R.id.fl_cover);
        fl_cover.setVisibility(View.VISIBLE);
        fl_cover.setOnClickListener(view1 -> {
            ToastUtil.showToastMessage("加载中，请稍后");
            SensorsDataAutoTrackHelper.trackViewOnClick(view1);
        });
        flGroupEntry.setOnClickListener(view1 -> {
            Intent intent = new Intent(getActivity(), GroupListActivity.class);
            startActivity(intent);
            SensorsDataAutoTrackHelper.trackViewOnClick(view1);
        });
        flGroupSend.setOnClickListener(view1 -> {
            GroupSendChatListActivity.gotoGroupSendChatListActivity(view1.getContext(), SessionDaoHelper.Companion.getInstance().sessionGroupSendIsTop(), true);
            SensorsDataAutoTrackHelper.trackViewOnClick(view1);
        });
        flGroupTransfer.setOnClickListener(view1 -> {
            startActivity(new Intent(getContext(), GroupTransferActivity.class));
            SensorsDataAutoTrackHelper.trackViewOnClick(view1);
        });
        // currentIndex must be a valid tab position, because getTabAt returns null for
        // out-of-range values and select would then fail.
        tabLayoutContact.getTabAt(currentIndex).select();
        // Each tab gets an item_tab custom view titled from tabRes, which initView filled. The
        // starting tab is styled as selected by hand, because the listener below is added after
        // the selection.
        for (int i = 0; i < indexArray.length; i++) {
            TabLayout.Tab tab = tabLayoutContact.getTabAt(i);
            View view1 = View.inflate(getContext(), R.layout.item_tab, null);
            TextView textView = view1.findViewById(R.id.tv_title);
            textView.setText(tabRes[i]);
            if (i == currentIndex) {
                setTabCustomViewStatus(view1, TAB_STATUS_TYPE_SELECTED);
            } else {
                setTabCustomViewStatus(view1, TAB_STATUS_TYPE_NORMAL);
            }
            tab.setCustomView(view1);
        }
        // Swaps custom-view colours on selection changes and drives the pager; the pager listener
        // from initCallBack() then rewires the page callbacks.
        tabLayoutContact.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                View customView = tab.getCustomView();
                setTabCustomViewStatus(customView, TAB_STATUS_TYPE_SELECTED);
                contactViewPager.setCurrentItem(tab.getPosition());
                SensorsDataAutoTrackHelper.trackTabLayoutSelected(this, tab);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View customView = tab.getCustomView();
                setTabCustomViewStatus(customView, TAB_STATUS_TYPE_NORMAL);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // An external listener or a group-creation entry forces an immediate data refresh.
        // updateContact ends with dealChooseable, which enters the matching selection mode.
        if (contactListChangeListener != null) {
            updateContact(true, false);
        }
        if (createType == TYPE_SEND_GROUP || createType == TYPE_CHAT_GROUP) {
            updateContact(true, false);
        }
        // Wires iContactFragment, contactIndexCall and customGroupType to the starting page, and
        // notifies the listener of it.
        initCallBack(currentIndex);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each time the fragment becomes visible the contacts are refreshed. A hide that follows a
        // show drops back to browse mode, which also resets the title.
        LogUtils.e("tab", "hidden = " + hidden);
        if (!hidden) {
            updateContact(true, false);
            isShowed = true;
        }
        if (hidden && isShowed) {
            setCreateType(TYPE_NONE);
        }
    }


    /**
     * 获取初始化的tab数组
     */
    private int[] initFragmentsIndexArray() {
        // Teachers see section, student and friend pages (types 0, 1, 2); every other role sees
        // only type 0.
        int[] initIndex = {0, 1, 2};
        int[] studentIndex = {0};
        if (!UserInfo.isTeacher()) {
            initIndex = studentIndex;
        }
        return initIndex;
    }


    private SelectedHorizontalAdapter selectedHorizontalAdapter;

    /**
     * 控制tabLayout的可见性
     */
    private boolean tabLayoutVisible = true;

    /**
     * Only effective before onViewCreated applies the visibility; later calls change nothing on
     * screen.
     */
    public void setTabLayoutVisible(boolean visible) {
        tabLayoutVisible = visible;
    }

    /**
     * Relies on the TabLayout's first child being the strip of tab views. The count goes into the
     * tv_extra view of the tab's custom view, e.g. cnt 3 shows "(3)"; positions beyond the strip
     * are ignored.
     */
    private void setTabSelectedCnt(TabLayout tabLayout, int tabPos, int cnt) {
        if (null != tabLayout) {
            LinearLayout slidingTabStrip = (LinearLayout) tabLayout.getChildAt(0);
            if (slidingTabStrip.getChildCount() >= tabPos + 1) {
                View tabStripChildAt = slidingTabStrip.getChildAt(tabPos);
                TextView tvExtra = tabStripChildAt.findViewById(R.id.tv_extra);
                if (tvExtra != null) {
                    tvExtra.setText("(" + cnt + ")");
                }
            }
        }
    }

    /**
     * Maps a page type to its tab position, or to 0 when the type is not shown. For example, with
     * indexArray {0} a lookup of type 2 returns 0.
     */
    private int getPosFromIndexArray(int typeCreateGroup) {
        for (int i = 0; i < indexArray.length; i++) {
            int type = indexArray[i];
            if (typeCreateGroup == type) {
                return i;
            }
        }
        return 0;
    }


    /**
     * @param view
     * @param type 0 未选中，1 选中，2 不可用
     */
    private void setTabCustomViewStatus(View view, int type) {
        // The extra count view shows only while a menu type is active. Disabled tabs hide it
        // regardless and grey both texts; selected and normal differ only in colour.
        if (null == view) {
            return;
        }
        TextView tvExtra = view.findViewById(R.id.tv_extra);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        int visible = getCurrentMenuType() != TYPE_NONE ? View.VISIBLE : View.GONE;
        tvExtra.setVisibility(visible);
        switch (type) {
            case TAB_STATUS_TYPE_SELECTED:
                tvExtra.setTextColor(getResources().getColor(R.color.contact_tab_indicator_color));
                tvTitle.setTextColor(getResources().getColor(R.color.contact_tab_indicator_color));
                break;
            case TAB_STATUS_TYPE_DISABLE:
                tvExtra.setTextColor(getResources().getColor(R.color.cotact_tab_disable_text_color));
                tvTitle.setTextColor(getResources().getColor(R.color.cotact_tab_disable_text_color));
                tvExtra.setVisibility(View.GONE);
                break;
            case TAB_STATUS_TYPE_NORMAL:
            default:
                tvExtra.setTextColor(getResources().getColor(R.color.contact_tab_text_color));
                tvTitle.setTextColor(getResources().getColor(R.color.contact_tab_text_color));
                break;

        }
    }

    /**
     * visible is tested first, so the MainActivity cast is only reached when fromMain is true. The
     * dot also stays hidden in any select mode.
     */
    private void setTabRedPointFromMain(boolean visible) {
        // 是否需要显示好友申请红点
        if (visible && ((MainActivity) getActivity()).getFriendCounts() > 0 && getCurrentMenuType() == TYPE_NONE) {
            setTabRedPoint(tabLayoutContact, getPosFromIndexArray(2), true);
        } else {
            setTabRedPoint(tabLayoutContact, getPosFromIndexArray(2), false);
        }
    }

    /**
     * 设置tab红点
     *
     * @param tabPos
     * @param isVisible
     */
    private void setTabRedPoint(TabLayout tabLayout, int tabPos, boolean isVisible) {

        // Walks the children of the tab view at tabPos and toggles red_point inside each ViewGroup
        // child, which is where the custom view sits; out-of-range positions are ignored.
        if (null != tabLayout) {
            LinearLayout slidingTabStrip = (LinearLayout) tabLayout.getChildAt(0);
            if (slidingTabStrip.getChildCount() >= tabPos + 1) {
                View tabStripChildAt = slidingTabStrip.getChildAt(tabPos);
                if (tabStripChildAt instanceof ViewGroup) {
                    ViewGroup tabStripChildAtViewGroup = (ViewGroup) tabStripChildAt;
                    for (int i = 0; i < tabStripChildAtViewGroup.getChildCount(); i++) {
                        View tabTextView = tabStripChildAtViewGroup.getChildAt(i);
                        if (tabTextView instanceof ViewGroup) {
                            View viewById = tabTextView.findViewById(R.id.red_point);
                            viewById.setVisibility(isVisible ? View.VISIBLE : View.GONE);
                        }
                    }
                }
            }
        }

    }

    /**
     * Restyles the custom view and sets the tab view's clickability. That clickability is the
     * enabled flag read by getTabEnable, so a disabled tab is skipped by cancelPlusMenu, by
     * echoing and by avatar removal.
     */
    private void setTabEnable(TabLayout tabLayout, int tabPos, int type) {
        if (null != tabLayout) {
            LinearLayout slidingTabStrip = (LinearLayout) tabLayout.getChildAt(0);
            if (slidingTabStrip.getChildCount() >= tabPos + 1) {
                View tabStripChildAt = slidingTabStrip.getChildAt(tabPos);
                if (tabStripChildAt instanceof ViewGroup) {
                    ViewGroup tabStripChildAtViewGroup = (ViewGroup) tabStripChildAt;
                    for (int i = 0; i < tabStripChildAtViewGroup.getChildCount(); i++) {
                        View tabTextView = tabStripChildAtViewGroup.getChildAt(i);
                        if (tabTextView instanceof ViewGroup) {
                            setTabCustomViewStatus(tabTextView, type);
                        }
                    }
                }
                tabStripChildAt = slidingTabStrip.getChildAt(tabPos);
                // The tab view is read again from the strip before its clickability is set; only
                // TAB_STATUS_TYPE_DISABLE makes it unclickable.
                tabStripChildAt.setClickable(type == TAB_STATUS_TYPE_DISABLE ? false : true);
            }
        }
    }


    /**
     * Reads the enabled flag as the tab view's clickability. tabPos must exist in the strip
     * because there is no bounds check here.
     */
    private boolean getTabEnable(TabLayout tabLayout, int tabPos) {
        if (null != tabLayout) {
            LinearLayout slidingTabStrip = (LinearLayout) tabLayout.getChildAt(0);
            View tabStripChildAt = slidingTabStrip.getChildAt(tabPos);
            return tabStripChildAt.isClickable();
        }
        return false;
    }

    /**
     * 切换当前ContactListFragment的展示方式
     * 包括底部入口、顶部标题栏按钮以及tab状态
     */

    @Override
    public void toggleMenu(boolean mode) {
        // Entering selection shows cancel and confirm and hides plus and the entry rows; leaving
        // reverses this. Students never see the entry rows.
        onChooseMode = mode;

        plusMenu.setVisibility(mode ? View.GONE : View.VISIBLE);
        cancelChoose.setVisibility(mode ? View.VISIBLE : View.GONE);
        confirmChoose.setVisibility(mode ? View.VISIBLE : View.GONE);
        if (RoleManager.isStudent()) {
            flGroupEntry.setVisibility(View.GONE);
            flGroupSend.setVisibility(View.GONE);
            flGroupTransfer.setVisibility(View.GONE);
        } else {
            flGroupEntry.setVisibility(mode ? View.GONE : View.VISIBLE);
            flGroupSend.setVisibility(mode ? View.GONE : View.VISIBLE);
            flGroupTransfer.setVisibility(mode ? View.GONE : View.VISIBLE);
        }

        if (mode) {
            // The friend-request dot is hidden during selection. The branches below then decide
            // which tabs stay usable for the current menu type.
            setTabRedPoint(tabLayoutContact, getPosFromIndexArray(2), false);
            // Custom groups are built from one page only: the selected tab stays enabled and every
            // other tab is disabled.
            if (getCurrentMenuType() == TYPE_CREATE_GROUP) {
                int currentIndex = tabLayoutContact.getSelectedTabPosition();
                int tabCount = tabLayoutContact.getTabCount();
                for (int i = 0; i < tabCount; i++) {
                    if (i == currentIndex) {
                        setTabEnable(tabLayoutContact, i, TAB_STATUS_TYPE_SELECTED);
                    } else {
                        setTabEnable(tabLayoutContact, i, TAB_STATUS_TYPE_DISABLE);
                    }
                }
            } else if (getCurrentMenuType() == ContactListFragment.TYPE_ADD_FRIENDS) {
                setTabEnable(tabLayoutContact, getPosFromIndexArray(2), TAB_STATUS_TYPE_DISABLE);
                View sectionTabView = tabLayoutContact.getTabAt(getPosFromIndexArray(0)).getCustomView();
                setTabCustomViewStatus(sectionTabView, getPosFromIndexArray(0) == tabLayoutContact.getSelectedTabPosition() ? TAB_STATUS_TYPE_SELECTED : TAB_STATUS_TYPE_NORMAL);
                View studentTabView = tabLayoutContact.getTabAt(getPosFromIndexArray(1)).getCustomView();
                setTabCustomViewStatus(studentTabView, getPosFromIndexArray(1) == tabLayoutContact.getSelectedTabPosition() ? TAB_STATUS_TYPE_SELECTED : TAB_STATUS_TYPE_NORMAL);
            } else if (getCurrentMenuType() == ContactListFragment.TYPE_CHAT_GROUP) {
                View studentTabView = tabLayoutContact.getTabAt(getPosFromIndexArray(1)).getCustomView();
                setTabCustomViewStatus(studentTabView, getPosFromIndexArray(1) == tabLayoutContact.getSelectedTabPosition() ? TAB_STATUS_TYPE_SELECTED : TAB_STATUS_TYPE_NORMAL);
                View sectionTabView = tabLayoutContact.getTabAt(getPosFromIndexArray(0)).getCustomView();
                setTabCustomViewStatus(sectionTabView, getPosFromIndexArray(0) == tabLayoutContact.getSelectedTabPosition() ? TAB_STATUS_TYPE_SELECTED : TAB_STATUS_TYPE_NORMAL);
                View friendTabView = tabLayoutContact.getTabAt(getPosFromIndexArray(2)).getCustomView();
                setTabCustomViewStatus(friendTabView, getPosFromIndexArray(2) == tabLayoutContact.getSelectedTabPosition() ? TAB_STATUS_TYPE_SELECTED : TAB_STATUS_TYPE_NORMAL);
            } else if (getCurrentMenuType() == ContactListFragment.TYPE_SEND_GROUP) {
                int type = bundle.getInt(TAG_GROUP_CHAT_TYPE, getPosFromIndexArray(1));
                if (type == 3) {
                    setTabEnable(tabLayoutContact, 1, TAB_STATUS_TYPE_DISABLE);
                    View friendTabView = tabLayoutContact.getTabAt(getPosFromIndexArray(2)).getCustomView();
                    setTabCustomViewStatus(friendTabView, getPosFromIndexArray(2) == tabLayoutContact.getSelectedTabPosition() ? TAB_STATUS_TYPE_SELECTED : TAB_STATUS_TYPE_NORMAL);
                    View sectionTabView = tabLayoutContact.getTabAt(getPosFromIndexArray(0)).getCustomView();
                    setTabCustomViewStatus(sectionTabView, getPosFromIndexArray(0) == tabLayoutContact.getSelectedTabPosition() ? TAB_STATUS_TYPE_SELECTED : TAB_STATUS_TYPE_NORMAL);

                } else if (type == 4) {
                    View sectionTabView = tabLayoutContact.getTabAt(getPosFromIndexArray(0)).getCustomView();
                    setTabCustomViewStatus(sectionTabView, getPosFromIndexArray(0) == tabLayoutContact.getSelectedTabPosition() ? TAB_STATUS_TYPE_SELECTED : TAB_STATUS_TYPE_NORMAL);
                    View studentTabView = tabLayoutContact.getTabAt(getPosFromIndexArray(1)).getCustomView();
                    setTabCustomViewStatus(studentTabView, getPosFromIndexArray(1) == tabLayoutContact.getSelectedTabPosition() ? TAB_STATUS_TYPE_SELECTED : TAB_STATUS_TYPE_NORMAL);
                    View friendTabView = tabLayoutContact.getTabAt(getPosFromIndexArray(2)).getCustomView();
                    setTabCustomViewStatus(friendTabView, getPosFromIndexArray(2) == tabLayoutContact.getSelectedTabPosition() ? TAB_STATUS_TYPE_SELECTED : TAB_STATUS_TYPE_NORMAL);
                } else if (type == 2) {
                    setTabEnable(tabLayoutContact, getPosFromIndexArray(0), TAB_STATUS_TYPE_DISABLE);
                    setTabEnable(tabLayoutContact, getPosFromIndexArray(1), TAB_STATUS_TYPE_DISABLE);
                    View friendTabView = tabLayoutContact.getTabAt(getPosFromIndexArray(2)).getCustomView();
                    setTabCustomViewStatus(friendTabView, getPosFromIndexArray(2) == tabLayoutContact.getSelectedTabPosition() ? TAB_STATUS_TYPE_SELECTED : TAB_STATUS_TYPE_NORMAL);
                } else if (type == 0) {
                    setTabEnable(tabLayoutContact, getPosFromIndexArray(2), TAB_STATUS_TYPE_DISABLE);
                    setTabEnable(tabLayoutContact, getPosFromIndexArray(1), TAB_STATUS_TYPE_DISABLE);
                    View sectionTabView = tabLayoutContact.getTabAt(getPosFromIndexArray(0)).getCustomView();
                    setTabCustomViewStatus(sectionTabView, getPosFromIndexArray(0) == tabLayoutContact.getSelectedTabPosition() ? TAB_STATUS_TYPE_SELECTED : TAB_STATUS_TYPE_NORMAL);

                } else {
                    setTabEnable(tabLayoutContact, getPosFromIndexArray(0), TAB_STATUS_TYPE_DISABLE);
                    setTabEnable(tabLayoutContact, getPosFromIndexArray(2), TAB_STATUS_TYPE_DISABLE);
                    View studentTabView = tabLayoutContact.getTabAt(getPosFromIndexArray(1)).getCustomView();
                    setTabCustomViewStatus(studentTabView, getPosFromIndexArray(1) == tabLayoutContact.getSelectedTabPosition() ? TAB_STATUS_TYPE_SELECTED : TAB_STATUS_TYPE_NORMAL);
                }
            } else if (getCurrentMenuType() == TYPE_MSG_FORWARD) {
                View sectionTabView = tabLayoutContact.getTabAt(getPosFromIndexArray(0)).getCustomView();
                setTabCustomViewStatus(sectionTabView, getPosFromIndexArray(0) == tabLayoutContact.getSelectedTabPosition() ? TAB_STATUS_TYPE_SELECTED : TAB_STATUS_TYPE_NORMAL);
                View friendTabView = tabLayoutContact.getTabAt(getPosFromIndexArray(2)).getCustomView();
                setTabCustomViewStatus(friendTabView, getPosFromIndexArray(2) == tabLayoutContact.getSelectedTabPosition() ? TAB_STATUS_TYPE_SELECTED : TAB_STATUS_TYPE_NORMAL);
                boolean isForwardWord = ShareConstant.isMsgContentForWard(bundle.getString("msgContent"));
                if (isForwardWord) {
                    setTabEnable(tabLayoutContact, getPosFromIndexArray(1), TAB_STATUS_TYPE_DISABLE);
                } else {
                    View studentTabView = tabLayoutContact.getTabAt(getPosFromIndexArray(1)).getCustomView();
                    setTabCustomViewStatus(studentTabView, getPosFromIndexArray(1) == tabLayoutContact.getSelectedTabPosition() ? TAB_STATUS_TYPE_SELECTED : TAB_STATUS_TYPE_NORMAL);
                }
            } else if (getCurrentMenuType() == ContactListFragment.TYPE_SHARE_APP_MSG) {
                View sectionTabView = tabLayoutContact.getTabAt(getPosFromIndexArray(0)).getCustomView();
                setTabCustomViewStatus(sectionTabView, getPosFromIndexArray(0) == tabLayoutContact.getSelectedTabPosition() ? TAB_STATUS_TYPE_SELECTED : TAB_STATUS_TYPE_NORMAL);
                View friendTabView = tabLayoutContact.getTabAt(getPosFromIndexArray(2)).getCustomView();
                setTabCustomViewStatus(friendTabView, getPosFromIndexArray(2) == tabLayoutContact.getSelectedTabPosition() ? TAB_STATUS_TYPE_SELECTED : TAB_STATUS_TYPE_NORMAL);
                if (ShareConstant.isHomeWork(bundle)) {
                    setTabEnable(tabLayoutContact, getPosFromIndexArray(1), TAB_STATUS_TYPE_DISABLE);
                } else {
                    View studentTabView = tabLayoutContact.getTabAt(getPosFromIndexArray(1)).getCustomView();
                    setTabCustomViewStatus(studentTabView, getPosFromIndexArray(1) == tabLayoutContact.getSelectedTabPosition() ? TAB_STATUS_TYPE_SELECTED : TAB_STATUS_TYPE_NORMAL);
                }
            }
        } else {

            // Leaving selection hides the avatar strip, makes every tab clickable again and zeroes
            // every tab count. The friend-request dot returns only in browse mode under
            // MainActivity.
            cslSelectedList.setVisibility(View.GONE);
            int currentIndex = tabLayoutContact.getSelectedTabPosition();
            int tabCount = tabLayoutContact.getTabCount();
            for (int i = 0; i < tabCount; i++) {
                if (i == currentIndex) {
                    setTabEnable(tabLayoutContact, i, TAB_STATUS_TYPE_SELECTED);
                } else {
                    setTabEnable(tabLayoutContact, i, TAB_STATUS_TYPE_NORMAL);
                }
                // 退出该模式时，把导航tab上的选中数量全部清除
                setTabSelectedCnt(tabLayoutContact, i, 0);
            }
            if (getCurrentMenuType() == TYPE_NONE && getActivity() instanceof MainActivity) {
                setTabRedPoint(tabLayoutContact, getPosFromIndexArray(2), ((MainActivity) getActivity()).getFriendCounts() > 0 ? true : false);
            }
        }
        // 通知选择模式变化
        ContextMessage.sendMsg(CHOOSE_ITEM, mode);

    }

    private void initCallBack() {
        // fragmentIndex tracks the shown position for echo filtering. In browse mode the friend
        // page refreshes itself when shown; in a select mode the newly shown page enters the same
        // selection.
        contactViewPager.addOnPageChangeListener(new AbstractPageChangeCall() {
            @Override
            public void onPageSelected(int position) {
                fragmentIndex = position;
                initCallBack(position);
                if (iContactFragment instanceof FriendContactFragment && getCurrentMenuType() == TYPE_NONE) {
                    ((FriendContactFragment) iContactFragment).onRefresh();
                }
                if (getCurrentMenuType() != TYPE_NONE && contactIndexCall != null) {
                    // In add-friend mode the page is switched to adapter type 1 and then receives
                    // the ids from JudgeFriendsRequestModel asynchronously. Until that callback
                    // arrives the page is not told to choose.
                    if (getCurrentMenuType() == TYPE_ADD_FRIENDS) {
                        if (contactIndexCall instanceof AbstractContactListAdapter) {
                            ((AbstractContactListAdapter) contactIndexCall).setType(1);
                        }
                        JudgeFriendsRequestModel.getInstance().getFriendsRequestList(new DataCallback<List<String>>() {
                            @Override
                            public void onSuccess(List<String> ids) {
                                contactIndexCall.chooseContact(ids);
                            }
                        });
                    } else {
                        contactIndexCall.chooseContact(getCurrentMenuType());
                    }
                    // Hides the friend page's request entry when the mode is custom group or group
                    // chat.
                    configFriendFragmentShow(currentMenuType);
                }

            }
        });
    }

    @Override
    public IContactIndexCall getContactIndexCall() {
        // Re-reads the page at the pager's current position. If that page is not an
        // IContactFragment, the previously stored call is returned unchanged.
        Fragment contactPagerFragment = contactViewPagerAdapter.getItem(contactViewPager.getCurrentItem());
        if (contactPagerFragment instanceof IContactFragment) {
            iContactFragment = ((IContactFragment) contactPagerFragment);
            contactIndexCall = iContactFragment.obtainCall();
        }
        return contactIndexCall;
    }

    public ViewPager getContactViewPager() {
        return contactViewPager;
    }

    /**
     * 初始化回调到ContactList中，后续便于操作IContactFragment就不用一直判断空得了
     */
    private void initCallBack(int position) {
        // contactIndexCall is taken from the page's obtainCall and can still be null if the page
        // is not ready; dealChooseable retries in that case.
        Fragment contactPagerFragment = contactViewPagerAdapter.getItem(position);
        if (contactPagerFragment instanceof IContactFragment) {
            iContactFragment = ((IContactFragment) contactPagerFragment);
            contactIndexCall = iContactFragment.obtainCall();
        }
        // Pages other than student and friend leave customGroupType at its previous value, or ""
        // if none was seen.
        if (contactPagerFragment instanceof StudentContactFragment) {
            customGroupType = GROUP_TYPE_STUDENT;
        } else if (contactPagerFragment instanceof FriendContactFragment) {
            customGroupType = GROUP_TYPE_FRIEND;
        }
        if (contactIndexCall != null && contactListChangeListener != null) {
            contactListChangeListener.onAdapterChange(contactIndexCall, position);
        }
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        // Plus toggles the menu dialog; cancel and confirm run the branches below.
        if (viewId == plusMenu.getId()) {
            createPopMenu();
        } else if (viewId == cancelChoose.getId()) {
            InputMethodUtils.hideKeyBoard(getView());
            // While the in-place search is open in selection mode, the first cancel only closes
            // the search and keeps the selection.
            if (onChooseMode && isVisibleEnable() && flSearchLayout.getVisibility() == View.VISIBLE) {
                hideSearchAndReset();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            // With an external listener the cancel is handed to it; local state is not reset here.
            if (contactListChangeListener != null) {
                ContextMessage.sendMsg(CHOOSE_ITEM, false);
                contactListChangeListener.onCancel();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            // Group creation opened from ContactListActivity with FROM_CONTACT_LIST finishes that
            // activity. Any other group-creation entry asks the host to switch main fragment and
            // then resets.
            if (createType == TYPE_SEND_GROUP || createType == TYPE_CHAT_GROUP) {
                if (!TextUtils.equals(bundle.getString(FROM_PAGE), FROM_CONTACT_LIST) || !(getActivity() instanceof ContactListActivity)) {
                    ContextMessage.sendMsg("switchMainFragment", 0);
                } else {
                    getActivity().finish();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
            }
            cancelPlusMenu();
        } else if (viewId == confirmChoose.getId()) {
            // The search is closed before confirming so its results cannot linger over the next
            // screen.
            hideSearchAndReset();
            List totalSelectedList = this.totalSelectedList;
            // Forwarding passes 3 or 4 depending on isMsgContentForWard. Without a listener, a
            // forward confirm goes no further than click tracking.
            if (msgForWard) {
                if (contactListChangeListener != null) {
                    boolean isForwardWord = ShareConstant.isMsgContentForWard(bundle.getString("msgContent"));
                    contactListChangeListener.onConfirmForWard(totalSelectedList, isForwardWord ? 3 : 4);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
            } else {
                onConfirmSelect(totalSelectedList);
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void forwardSearch() {
        Intent intent = new Intent(getContext(), SearchContactActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(intent);
    }

    /**
     * An external listener receives the selection with the current pager position. Otherwise the
     * presenter's empty check can stop the flow, and only chat, send, add-friend and custom-group
     * modes act; forward and share do nothing here.
     */
    private void onConfirmSelect(List results) {
        if (contactListChangeListener != null) {
            contactListChangeListener.onConfirm(results, contactViewPager.getCurrentItem());
            return;
        }
        if (presenter.checkContactListEmpty(results)) {
            return;
        }

        switch (currentMenuType) {
            case TYPE_CHAT_GROUP:
            case TYPE_SEND_GROUP:
                chatGroupAction(results);
                break;
            case TYPE_ADD_FRIENDS:
                presenter.addFriends(results);
                break;
            case TYPE_CREATE_GROUP:
                initCreateGroupDialog(results);
                break;
            default:
                break;
        }
    }


    @Override
    public void dismissCreateGroupDialog() {
        // Only valid after initCreateGroupDialog has created the dialog.
        createGroupDialog.dismiss();
    }

    /**
     * 跳转到新建群聊/群发编辑页面
     */
    private void chatGroupAction(List results) {
        // intentType is "create_share" when launched with FROM_CONTACT_LIST, else "create". The
        // group chat type extra is the current pager position, the same value toggleMenu reads
        // back for group sends.
        Intent chatIntent = new Intent(getActivity(), ChatEditGroupActivity.class);
        chatIntent.putExtra("intentType",
                TextUtils.equals(bundle.getString(FROM_PAGE), FROM_CONTACT_LIST) ? "create_share" : "create");
        chatIntent.putExtra(TAG_GROUP_CHAT_TYPE, contactViewPager.getCurrentItem());
        chatIntent.putExtra(ContactListFragment.TAG_MENU_TYPE, currentMenuType);
        presenter.createSerializableContactList(chatIntent, results);

    }

    /**
     * 启动Intent，来自通讯录列表页时需要回传结果
     */
    @Override
    public void startIntent(Intent chatIntent) {
        // Both launches are posted to the UI thread. A FROM_CONTACT_LIST launch uses request code
        // 1 so the result returns to this fragment.
        if (TextUtils.equals(bundle.getString(FROM_PAGE), FROM_CONTACT_LIST)) {
            getActivity().runOnUiThread(() -> startActivityForResult(chatIntent, 1));
        } else {
            getActivity().runOnUiThread(() -> startActivity(chatIntent));
        }
    }


    public List<Contact> getContactList(List results) {
        return presenter.getContactList(results);
    }

    /**
     * Set between onPause and onResume; DELETE_GROUP confirmations are skipped while it is true.
     */
    private boolean isPause = false;

    @Override
    public void onPause() {
        super.onPause();
        isPause = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        isPause = false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoadFriendsRequestPendingCnt(FriendsRequestPendingCnt evt) {

        // Runs on the main thread. The count is relayed as REFRESH_UNREAD_CONTACT only when hosted
        // by a live MainActivity, while the tab dot is updated in every case.
        final FragmentActivity activity = getActivity();
        if (!activity.isFinishing() && activity instanceof MainActivity) {
            ContextMessage.sendMsg(REFRESH_UNREAD_CONTACT, evt.getCount());
        }
        setTabRedPointFromMain(fromMain);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here pairs with unregister in onDestroy; without it, pending friend-request
        // counts never reach this fragment.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Announces that selection mode is off before the fragment goes away, so receivers of
        // CHOOSE_ITEM do not stay in selection.
        ContextMessage.sendMsg(CHOOSE_ITEM, false);
        EventBus.getDefault().unregister(this);
    }

    private LinearLayout llGroup;

    /**
     * 执行菜单项对应的操作
     */
    public void performMenuAction(int menuType) {
        // Each menu item carries its type as the view tag set in bindPopViews. TYPE_UPDATE_CONTACT
        // forces a menu-driven refresh and does not enter selection.
        if (null != menuDialog) {
            menuDialog.dismiss();
        }

        if (menuType == TYPE_UPDATE_CONTACT) {
            updateContact(true, true);
            return;
        }
        // The call is refreshed before use because the current page may have changed since the
        // last lookup. The type is set before toggleMenu, since toggleMenu branches on it.
        getContactIndexCall();
        ContextMessage.sendMsg(CONTACT_SELECT_LIST_CHANGE, 0);
        setCurrentMenuType(menuType);
        if (getCurrentMenuType() == ContactListFragment.TYPE_ADD_FRIENDS) {
            if (contactIndexCall instanceof AbstractContactListAdapter) {
                ((AbstractContactListAdapter) contactIndexCall).setType(1);
            }
            JudgeFriendsRequestModel.getInstance().getFriendsRequestList(new DataCallback<List<String>>() {
                @Override
                public void onSuccess(List<String> ids) {
                    contactIndexCall.chooseContact(ids);
                }
            });
        } else {
            contactIndexCall.chooseContact(menuType);
        }
        toggleMenu(true);
        configFriendFragmentShow(menuType);
    }

    /**
     * 新建群组和新建群聊时隐藏好友申请入口
     *
     * @param menuType
     */
    private void configFriendFragmentShow(int menuType) {
        // Only custom-group and group-chat modes hide the friend page's request entry;
        // cancelPlusMenu shows it again.
        if (menuType == TYPE_CREATE_GROUP || menuType == TYPE_CHAT_GROUP) {
            Fragment contactPagerFragment = contactViewPagerAdapter.getItem(contactViewPager.getCurrentItem());
            if (contactPagerFragment instanceof FriendContactFragment) {
                ((FriendContactFragment) contactPagerFragment).setRequestFriendVisible(false);
            }
        }
    }

    private void createPopMenu() {
        // The dialog is anchored top-left: x sits at the horizontal centre of the plus icon, y
        // near its drawable's bottom. For example, bottom 120, height 48, drawable 24 gives
        // 120-((48-24)/2-8)=116.
        if (menuDialog == null) {
            menuDialog = new MenuDialog(getActivity());
            Window window = menuDialog.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            window.setGravity(Gravity.LEFT | Gravity.TOP);
            lp.x = plusMenu.getLeft() + plusMenu.getWidth() / 2;
            Drawable drawable = plusMenu.getDrawable();
            int height = drawable.getIntrinsicHeight();
            lp.y = plusMenu.getBottom() - ((plusMenu.getHeight() - height) / 2 - 8);
            window.setAttributes(lp);
            menuDialog.setCanceledOnTouchOutside(true);
            menuDialog.show();
            // The dim amount is cleared after show, so the screen behind the menu is not darkened.
            menuDialog.getWindow().setDimAmount(0f);
            bindPopViews(menuDialog);
        } else {
            // A second tap hides an open menu. Otherwise the items are re-bound on each show, so
            // they follow the current page's onMenuShow.
            if (menuDialog.isShowing()) {
                menuDialog.hide();
            } else {
                menuDialog.setCanceledOnTouchOutside(true);
                menuDialog.show();
                menuDialog.getWindow().setDimAmount(0f);
                bindPopViews(menuDialog);
            }
        }

    }

    private void bindPopViews(MenuDialog menuDialog) {
        if (menuDialog == null) {
            return;
        }
        // Refreshes iContactFragment first, because onMenuShow is asked of the page that is shown
        // now.
        getContactIndexCall();
        menuDialog.setMenuInfos(iContactFragment.onMenuShow(), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ContactListFragment.this.performMenuAction((int) view.getTag());
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    private void cancelChoose() {
        if (contactViewPagerAdapter != null) {
            int count = contactViewPagerAdapter.getCount();
            for (int i = 0; i < count; i++) {
                Fragment contactPagerFragment = contactViewPagerAdapter.getItem(i);
                if (contactPagerFragment instanceof IContactFragment) {
                    IContactIndexCall call = ((IContactFragment) contactPagerFragment).obtainCall();
                    if (call != null) {
                        call.cancelChooseContact(0);
                    }
                }
            }
        }
    }

    /**
     * 取消选择模式
     * 当某项操作完成后（例如创建群聊完成后），回到该Fragment下，
     * 需要还原当前状态，通知各可用tab的列表取消选择。
     */
    @Override
    public void cancelPlusMenu() {
        // Only enabled tabs entered selection, so only they are told to cancel. This check must
        // run before toggleMenu(false), which re-enables every tab.
        LogUtils.d(TAG, "cancelPlusMenu");
        for (int i = 0; i < contactViewPagerAdapter.getCount(); i++) {
            if (getTabEnable(tabLayoutContact, i)) {
                Fragment contactPagerFragment = contactViewPagerAdapter.getItem(i);
                if (contactPagerFragment instanceof IContactFragment) {
                    IContactFragment iContactFragment = ((IContactFragment) contactPagerFragment);
                    if (iContactFragment.obtainCall() != null) {
                        iContactFragment.obtainCall().cancelChooseContact(-1);
                        if (contactPagerFragment instanceof FriendContactFragment) {
                            ((FriendContactFragment) contactPagerFragment).setRequestFriendVisible(true);
                        }
                    }
                }
            }
        }

        // Both mode fields are cleared before toggleMenu(false), so the red-dot check there sees
        // TYPE_NONE. The shared list and per-tab maps are then emptied.
        setCreateType(TYPE_NONE);
        setCurrentMenuType(TYPE_NONE);
        toggleMenu(false);
        totalSelectedList.clear();
        tabSelectedList.clear();
    }

    @Override
    public void onCreateCroupSuccess(List results) {
        // Resets selection before handing the results to the current page for the new custom
        // group.
        cancelPlusMenu();
        iContactFragment.onCreateCustomGroup(results);

    }

    /**
     * 弱化的Loading，在标题栏展示加载动画
     */
    public void showWeakenedLoading() {
        // Needs tvTitle from initView when the animation is created here for the first time.
        if (null == loadingAnimText) {
            loadingAnimText = new LoadingAnimText(tvTitle, tv_loading_points, "加载中", tvTitle.getText().toString());
        }
        loadingAnimText.startLoading();
    }


    /**
     * 隐藏弱化loading，同时隐藏加载遮罩
     */
    public void hideWeakenedLoading() {
        // The cover is hidden only when an animation exists, so without one the cover stays up
        // until MSG_HIDE_WAIT_MOMENT.
        if (null != loadingAnimText) {
            loadingAnimText.finishLoading();
            fl_cover.setVisibility(View.GONE);
        }
    }

    @Override
    public void showProcess(String msg) {
        showProgressDialog(msg);
    }

    @Override
    public void hideProcess() {
        // Also finishes the title animation and drops the cover, so any presenter-driven hide ends
        // both loading indicators.
        hideProgressDialog();
        hideWeakenedLoading();
    }

    @Override
    public void onAddFriendsSuccess() {
        showToastMessage("已经申请加好友。");
    }

    @Override
    public void onAddFriendsFailed(String message) {
        showToastMessage(message);
    }

    /**
     * Each call inflates fresh dialog views. The selection is kept as the confirm button's tag and
     * read back on click, so createGroup receives the results this dialog was opened with.
     */
    private void initCreateGroupDialog(List results) {
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.alert_create_group, null);
        groupTitle = rootView.findViewById(R.id.text_title);
        groupNameEdit = rootView.findViewById(R.id.et_group_name);
        WidthDensityTextView cancel = rootView.findViewById(R.id.cancel_create_group);
        confirm = rootView.findViewById(R.id.confirm_create_group);
        ImageView imgClearEdit = rootView.findViewById(R.id.img_clear_edit);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createGroupDialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List results = (List) v.getTag();
                // Passes the typed name and customGroupType along with fixed values; the presenter
                // closes the dialog via dismissCreateGroupDialog.
                presenter.createGroup("", "0", "自建组", groupNameEdit.getText().toString(), customGroupType, results);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        imgClearEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                groupNameEdit.setText("");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        createGroupDialog = showFillDialog(rootView);
        // Not cancelable, so only the cancel button or the presenter can close it. The blank
        // filter and the page's title customisation run after show.
        createGroupDialog.setCancelable(false);
        createGroupDialog.show();
        groupNameEdit.setText("");
        StringUtils.setBlankFilter(groupNameEdit);
        iContactFragment.onCustomGroupAlertShow(groupTitle);
        confirm.setTag(results);
    }

    /**
     * 处理不带参数的消息，主要两个功能：
     * 1. 退出选择模式与刷新列表。
     * 2. 页面跳转
     */
    @Override
    public void onMsgEvent(String event) {
        // i is shared by both refresh loops; each case starts from 0 because only one case runs
        // per call.
        super.onMsgEvent(event);
        int i = 0;
        switch (event) {
            case "SEND_GROUP_CRATE_SUCCESS":
                // Group-send creation also asks the host to switch main fragment when this
                // fragment was entered for group creation, then resets selection.
                if (createType == TYPE_SEND_GROUP || createType == TYPE_CHAT_GROUP) {
                    ContextMessage.sendMsg("switchMainFragment", 0);
                }
                cancelPlusMenu();
                break;
            case UPDATE_CHAT_GROUP_SUCCESS:
                cancelPlusMenu();
                break;
            // Refreshes every page, while REFRESH_SECTION_STUDENT reaches only section and student
            // pages.
            case REFRESH_CONTACT_LIST:
                for (; i < contactViewPagerAdapter.getCount(); i++) {
                    Fragment contactPagerFragment = contactViewPagerAdapter.getItem(i);
                    if (contactPagerFragment instanceof IContactFragment) {
                        ((IContactFragment) contactPagerFragment).onRefreshData();
                    }
                }
                break;
            case REFRESH_SECTION_STUDENT:
                for (; i < contactViewPagerAdapter.getCount(); i++) {
                    Fragment contactPagerFragment = contactViewPagerAdapter.getItem(i);
                    if (contactPagerFragment instanceof SectionContactFragment || contactPagerFragment instanceof StudentContactFragment) {
                        ((IContactFragment) contactPagerFragment).onRefreshData();
                    }
                }
                break;
            case INTENT_INTO_FRIENDS_REQUEST:
                startActivity(new Intent(getContext(), FriendsRequestListActivity.class));
                break;
            case INTENT_INTO_SESSION_GROUP_REQUEST:
                startActivity(new Intent(getActivity(), GroupListActivity.class));
                break;
            case INTENT_INTO_SCHOOL_MATE:
                startActivity(new Intent(getActivity(), SchoolMateActivity.class));
                break;
            case MSG_HIDE_WAIT_MOMENT:
                fl_cover.setVisibility(View.GONE);
                break;
            default:
                break;

        }
    }


    /**
     * 处理带参数的消息：进入聊天、选中变化、编辑与删除分组等
     */
    @Override
    public void onMsgEvent(String event, Object msg) {
        // Payload types depend on the event: ChildGroupRelation, Integer, operation bean, String,
        // or String[].
        super.onMsgEvent(event, msg);
        switch (event) {
            case "intentChatDetail":
                ChildGroupRelation childGroupRelation = (ChildGroupRelation) msg;
                Contact contact = childGroupRelation.getContact();
                if (contact != null) {
                    String sessionId = childGroupRelation.getContactId();
                    // Students must pass a session-control check before chatting; a failed check
                    // shows its message in a dialog. The callback expects a return value, so it
                    // returns null.
                    if (RoleManager.isStudent()) {
                        showProcess("");
                        SessionControlHelper.INSTANCE.sessionControl(this, sessionId, controlStatusModel -> {
                            hideProcess();
                            if (controlStatusModel.isPass()) {
                                chatDetail(sessionId, contact);
                            } else {
                                DialogUtils.sessionControlDialog(getContext(), controlStatusModel.getMsg());
                            }
                            return null;
                        });
                    } else {
                        chatDetail(sessionId, contact);
                    }
                }
                break;
            case CONTACT_SELECT_LIST_CHANGE:
                // Counts above 999 use the capped string with 999, so 1500 reads as the 999
                // variant.
                int count = (int) msg;
                confirmChoose.setText(String.format(getString(count > 999 ?
                        R.string.confirm_select_count_999 : R.string.confirm_select_count), count > 999 ? 999 : count));
                break;
            case CONTACT_SELECTED_TAB_SELECTED_LIST_CHANGE:
                // 只有在进入多选模式时，才允许
                if (getCurrentMenuType() == ContactListFragment.TYPE_NONE) {
                    return;
                }
                AbstractContactListAdapter.ContactListOperationBean operation = (AbstractContactListAdapter.ContactListOperationBean) msg;
                updateTabSelectedCnt(operation);
                for (int i = 0; i < contactViewPagerAdapter.getCount(); i++) {
                    // The source page (fragmentIndex) and disabled tabs are skipped. Each other
                    // page gets its own copy of the operation, so pages cannot share one mutable
                    // bean.
                    if (i != fragmentIndex && getTabEnable(tabLayoutContact, i)) {
                        Fragment contactPagerFragment = contactViewPagerAdapter.getItem(i);
                        if (contactPagerFragment instanceof IContactFragment) {
                            IContactFragment iContactFragment = ((IContactFragment) contactPagerFragment);
                            if (iContactFragment.obtainCall() != null) {
                                IContactIndexCall contactCall = iContactFragment.obtainCall();
                                if (contactCall instanceof AbstractContactListAdapter) {
                                    ((AbstractContactListAdapter) contactCall).notifyCurrentListFromOtherList(operation.copy());
                                }
                            }
                        }
                    }
                }
                // After merging, the strip is shown only when non-empty. The new size is
                // broadcast, and this same method turns it into the confirm label; the strip
                // scrolls to the newest avatar.
                int selectedListSize = totalSelectedList.size();
                cslSelectedList.setVisibility(selectedListSize > 0 ? View.VISIBLE : View.GONE);
                ContextMessage.sendMsg(CONTACT_SELECT_LIST_CHANGE, selectedListSize);
                selectedHorizontalAdapter.notifyDataSetChanged();
                rvSelectedList.scrollToPosition(selectedListSize - 1);
                break;
            case CONTACT_SELECTED_TAB_CHANGE_ONLY:
                if (getCurrentMenuType() == ContactListFragment.TYPE_NONE) {
                    return;
                }
                AbstractContactListAdapter.ContactListOperationBean operation2 = (AbstractContactListAdapter.ContactListOperationBean) msg;
                updateTabSelectedCnt(operation2);
                break;
            case EDIT_GROUP:
                Intent chatIntent = new Intent(getActivity(), ChatEditGroupActivity.class);
                chatIntent.putExtra("intentType", "restore");
                chatIntent.putExtra("groupId", (String) msg);
                chatIntent.putExtra("editType", "edit_type_custom_group");
                getActivity().startActivity(chatIntent);
                break;
            case "IContactIndexCallRead":
                // The payload is the readiness signal's page hashCode, and only the current page
                // counts. Without a listener the call is simply re-fetched.
                if ((int) msg == iContactFragment.hashCode()) {
                    if (contactListChangeListener != null) {
                        contactListChangeListener.onContactListReady();
                    } else {
                        getContactIndexCall();
                    }
                }
                break;
            case DELETE_GROUP_SUCCESS:
                // After deleting a group every page reloads, and stored contacts are refreshed
                // from the server.
                ContextMessage.sendMsg(REFRESH_CONTACT_LIST);
                updateContact(true, false);
                break;
            case ContactListFragment.DELETE_GROUP:
                if (isPause) return;
                alertConfirmDeleteGroup((String[]) msg);
                break;
            case ContactListFragment.CREATE_GROUP_SUCCESS:
                updateContact(true, false);
                break;
            case GROUP_TRANSFER_COUNT:
                // The transfer badge appears for any positive count.
                if ((int) msg > 0) {
                    groupTransferCount.setVisibility(View.VISIBLE);
                } else {
                    groupTransferCount.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
    }


    private void chatDetail(String sessionId, Contact contact) {
        ChatDetailActivity.launch(getActivity(), sessionId, "SINGLE", contact.getName(), false);
    }

    private void updateContact(boolean isRefresh, boolean isFromMenu) {
        // Both result callbacks hop to the main thread before touching views. A changed data set
        // (isDiff) triggers a refresh of every page.
        if (isRefresh) {
            showWeakenedLoading();
        }
        launcherModel.updateContactData(new ILauncherModel.UpdateDataCallBack() {
            @Override
            public void updateSuccess(boolean isDiff) {
                AppExecutors.mMainThread.execute(() -> {
                    hideWeakenedLoading();
                    if (isDiff) {
                        ContextMessage.sendMsg(REFRESH_CONTACT_LIST);
                    }
                });
            }

            @Override
            public void updateFailed(int errorCode, String errorMessage) {
                AppExecutors.mMainThread.execute(() -> {
                    hideWeakenedLoading();
                    LogUtils.d(TAG, "code = " + errorCode + ", msg = " + errorMessage);
                });
            }
        }, isFromMenu);
        friendsRequestModel.getFriendsRequest(new DataCallback<FriendRequestListResBean>() {
            @Override
            public void onSuccess(FriendRequestListResBean data) {
                if (null == data) {
                    return;
                }
                List<FriendsRequest> requests = data.getRequests();
                // A null or empty request list posts nothing, so the previous red-dot state
                // remains.
                if (null == requests || requests.size() <= 0) {
                    return;
                }
                // Counts requests with status 0 whose target is the current user. For example, [0
                // to me, 0 to someone else, 1 to me, null] gives 1.
                int count = 0;
                for (FriendsRequest request : requests) {
                    if (null == request.getStatus()) {
                        continue;
                    }
                    if (0 == request.getStatus()) {
                        if (UserInfo.isSelf(String.valueOf(request.getTargetId()))) {
                            count++;
                        }
                    }
                }
                EventBus.getDefault().post(new FriendsRequestPendingCnt(count));
            }
        });
        // Runs right after the requests are issued, without waiting for either result.
        dealChooseable();
    }

    /**
     * Group-send mode retries every 100 ms until the current tab's call exists, then selects
     * position 1 and enters selection. The chat-group path also retries every 100 ms until the
     * call exists.
     */
    private void dealChooseable() {
        if (this.createType == ContactListFragment.TYPE_SEND_GROUP) {
            getContactIndexCall();
            if (contactIndexCall != null) {
                setCurrentMenuType(ContactListFragment.TYPE_SEND_GROUP);
                ContextMessage.sendMsg(ContactListFragment.CONTACT_SELECT_LIST_CHANGE, 0);
                // Group send always selects tab position 1, whichever page type sits there.
                tabLayoutContact.getTabAt(1).select();
                if (contactIndexCall != null) {
                    contactIndexCall.chooseContact(currentMenuType);
                }
                toggleMenu(true);
                configFriendFragmentShow(createType);
            } else {
                Utils.sHandler.postDelayed(() -> {
                    dealChooseable();
                }, 100);
            }
        } else if (this.createType == ContactListFragment.TYPE_CHAT_GROUP || currentMenuType == ContactListFragment.TYPE_CHAT_GROUP) {
            getContactIndexCall();
            if (contactIndexCall == null) {
                Utils.sHandler.postDelayed(() -> {
                    dealChooseable();
                }, 100);
                return;
            }
            ContextMessage.sendMsg(CONTACT_SELECT_LIST_CHANGE, 0);
            setCurrentMenuType(TYPE_CHAT_GROUP);
            // Group chat always opens on the first tab, matching the start-tab override in
            // onViewCreated.
            tabLayoutContact.getTabAt(0).select();
            contactIndexCall.chooseContact(currentMenuType);
            toggleMenu(true);
            configFriendFragmentShow(createType);
        }
    }

    private void alertConfirmDeleteGroup(String[] s) {
        // Index 0 is the group id and index 1 its display name; the presenter deletes only when
        // the positive button is pressed.
        String groupId = s[0];
        String groupName = s[1];
        DialogUtils.showDoubleClickDialog(getActivity(),
                String.format(getString(R.string.confirm_delete_group), groupName),
                "确定",
                "取消",
                new XHAlertDialog.DialogActionListener() {
                    @Override
                    public void onPositiveAction(Dialog dialog) {
                        presenter.deleteGroup(groupId);
                    }

                    @Override
                    public void onNegativeAction(Dialog dialog) {

                    }

                    @Override
                    public void onReportAction(Dialog dialog) {

                    }
                });
    }

    /**
     * 其实是动态切换tab状态的逻辑
     *
     * @param enable
     */
    @Override
    public void setSwitchTabEnable(boolean enable) {
        // Unselected tabs take the greyed colour when disabled and the normal colour when enabled,
        // while the selected colour stays fixed. Every strip child's clickability follows enable.
        int toStudentTabColor = ContextCompat.getColor(getContext(), R.color.cotact_tab_disable_text_color);
        int toTeacherTabColor = ContextCompat.getColor(getContext(), R.color.contact_tab_text_color);
        int selectedTabColor = ContextCompat.getColor(getContext(), R.color.contact_tab_indicator_color);

        tabLayoutContact.setTabTextColors(enable ? toTeacherTabColor : toStudentTabColor, selectedTabColor);

        LinearLayout slidingTabStrip = (LinearLayout) tabLayoutContact.getChildAt(0);
        for (int index = 0; index < slidingTabStrip.getChildCount(); ++index) {
            View tabTextView = slidingTabStrip.getChildAt(index);
            if (tabTextView instanceof ViewGroup) {
                ViewGroup tabStripChildAtViewGroup = (ViewGroup) tabTextView;
            }
            if (tabTextView != null) {
                tabTextView.setClickable(enable);
            }

        }
    }

    /**
     * Passed to SearchResultFragment. When true, isSelected reports nothing as selected or locked.
     */
    private boolean switchTableEnable = false;

    public Map<Integer, Boolean> getTabEnable() {
        // Only the current position is marked true. For students, position 1 is reported under key
        // 2, so the search sees the friend page.
        LinearLayout slidingTabStrip = (LinearLayout) tabLayoutContact.getChildAt(0);
        Map<Integer, Boolean> tabEnable = new HashMap<>(slidingTabStrip.getChildCount());
        if (RoleManager.isStudent()) {
            int currentItem = contactViewPager.getCurrentItem();
            if (currentItem == 1) {
                tabEnable.put(2, true);
            } else {
                tabEnable.put(contactViewPager.getCurrentItem(), true);
            }
        } else {
            tabEnable.put(contactViewPager.getCurrentItem(), true);
        }
        return tabEnable;
    }

    /**
     * Greys the text views directly under tab position 1 and makes it unclickable; it needs at
     * least two tabs.
     */
    public void setSwitchTabEnable() {
        if (null != tabLayoutContact) {
            LinearLayout slidingTabStrip = (LinearLayout) tabLayoutContact.getChildAt(0);
            if (slidingTabStrip.getChildCount() > 1) {
                View tabStripChildAt = slidingTabStrip.getChildAt(1);
                if (tabStripChildAt instanceof ViewGroup) {
                    ViewGroup tabStripChildAtViewGroup = (ViewGroup) tabStripChildAt;
                    for (int i = 0; i < tabStripChildAtViewGroup.getChildCount(); i++) {
                        View tabTextView = tabStripChildAtViewGroup.getChildAt(i);
                        if (tabTextView instanceof TextView) {
                            ((TextView) tabTextView).setTextColor(getResources().getColor(R.color.cotact_tab_disable_text_color));
                        }
                    }
                }
                tabStripChildAt = slidingTabStrip.getChildAt(1);
                tabStripChildAt.setClickable(false);
            }
        }

    }

    @Override
    public void showToast(String msg) {
        super.showToast(msg);
        showToastMessage(msg);
    }

    @Override
    public void showToast(int msg) {
        showToastMessage(msg);
    }

    @Override
    public boolean onBackPressed() {
        // Group-creation entry always asks the host to switch main fragment, even when back is not
        // consumed here.
        if (createType == TYPE_SEND_GROUP || createType == TYPE_CHAT_GROUP) {
            ContextMessage.sendMsg("switchMainFragment", 0);
        }
        // In selection mode back closes any open search and resets selection, and the press is
        // consumed; otherwise the host handles it.
        if (onChooseMode && this.isVisibleEnable()) {
            if (flSearchLayout.getVisibility() == View.VISIBLE) {
                hideSearchAndReset();
            }
            cancelPlusMenu();
            return true;
        }
        return false;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Enter hides the keyboard and pushes the keyword at once. Returning false lets the key
        // event continue.
        if (keyCode == KeyEvent.KEYCODE_ENTER) {
            ViewUtils.hideIme((EditText) v);
            Fragment searchFragment = getChildFragmentManager().findFragmentByTag("search");
            if (null != searchFragment) {
                ((SearchResultFragment) searchFragment).setKeyword(etSearch.getText().toString());
            }
        }
        return false;
    }


    Runnable keyWordSearchRunnable = new Runnable() {
        @Override
        public void run() {
            // Runs 100 ms after the last text change. In "updateDelete" mode the current list
            // filters itself and dataCallback swaps in the empty view; otherwise the keyword goes
            // to the search fragment.
            if (etSearch == null || etSearch.getText() == null) {
                return;
            }
            String key = etSearch.getText().toString();
            if ("updateDelete".equals(bundle.getString("updateType"))) {
                if (contactIndexCall instanceof AbstractContactListAdapter) {
                    ((AbstractContactListAdapter) contactIndexCall).setSearchKeyword(key, dataCallback);
                }
            } else {
                Fragment searchFragment = getChildFragmentManager().findFragmentByTag("search");
                if (null != searchFragment) {
                    ((SearchResultFragment) searchFragment).setKeyword(key);
                }
            }
        }
    };


    @Override
    public void setSearchBarEnable(boolean enable) {
    }

    /**
     * The collapsed search row; a tap replaces it with etSearch or opens a search screen.
     */
    LinearLayout ll_search;


    /**
     * Container of the horizontal avatar strip, visible only while the shared selection is
     * non-empty.
     */
    private ConstraintLayout cslSelectedList;
    private RecyclerView rvSelectedList;

    /**
     * Every selected contact across all tabs, in selection order, with at most one entry per
     * contact id. It backs the avatar strip and confirm.
     */
    private List<ChildGroupRelation> totalSelectedList = new ArrayList<>();
    /**
     * Per page type, the selected relations keyed by contact id; the map sizes become the tab
     * counts.
     */
    private HashMap<Integer, HashMap<String, ChildGroupRelation>> tabSelectedList = new HashMap<>();
    /**
     * Shows the empty view and hides the pager when an in-place filter returns nothing, and
     * reverses this otherwise.
     */
    private DataCallback<List<BaseContact>> dataCallback;

    @Override
    protected void initView() {
        // The arguments are cached first; bundle is dereferenced later by titles, search, cancel
        // and toggleMenu, so those run only after this.
        bundle = getArguments();
        View titleView = LayoutInflater.from(getContext()).inflate(R.layout.layout_custom_title_contact_list, (ViewGroup) mRootView, false);
        titleBar.setCenterCustomView(titleView);
        plusMenu = titleBar.getRightImage();
        titleBar.setLeftText("取消");
        cancelChoose = titleBar.getLeftText();
        confirmChoose = titleBar.getRightText();
        plusMenu.setOnClickListener(this);
        cancelChoose.setOnClickListener(this);
        confirmChoose.setOnClickListener(this);
        tvTitle = titleView.findViewById(com.xh.player.R.id.tv_title);
        tv_loading_points = titleView.findViewById(R.id.tv_loading_points);
        flSearchLayout = mRootView.findViewById(R.id.fl_search_contact);
        ll_search = mRootView.findViewById(R.id.ll_search);

        etSearch = mRootView.findViewById(R.id.et_search);
        dataCallback = new DataCallback<List<BaseContact>>() {
            @Override
            public void onSuccess(List<BaseContact> results) {
                boolean isNull = results.size() == 0;
                fl_no_data.setVisibility(isNull ? View.VISIBLE : View.GONE);
                contactViewPager.setVisibility(isNull ? View.GONE : View.VISIBLE);
            }
        };

        etSearch.addTextChangedListener(new AbstractTextChangeListener() {
            @Override
            public void afterChange(String s) {
                // No handler means the view is detached. Empty text is ignored, so clearing the
                // field does not re-run a search.
                if (etSearch.getHandler() == null) {
                    return;
                }
                if (TextUtils.isEmpty(s)) {
                    return;
                }
                // Cancels the pending search before re-posting it, so only the last keystroke
                // within 100 ms triggers one.
                etSearch.getHandler().removeCallbacks(keyWordSearchRunnable);
                etSearch.getHandler().postDelayed(keyWordSearchRunnable, 100);
            }
        });
        ll_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Add-friend mode opens the global search, select modes search in place, and
                // browse mode with no entry mode opens the local contact search.
                if (TYPE_ADD_FRIENDS == ContactListFragment.this.currentMenuType) {// 添加好友模式跳转到搜索页
                    forwardSearch();
                } else if (TYPE_CREATE_GROUP == ContactListFragment.this.currentMenuType
                        || TYPE_CHAT_GROUP == ContactListFragment.this.currentMenuType
                        || TYPE_SEND_GROUP == ContactListFragment.this.currentMenuType
                        || TYPE_MSG_FORWARD == getCurrentMenuType()
                        || TYPE_SHARE_APP_MSG == getCurrentMenuType()) {// 选择模式下在当前页内搜索
                    etSearch.setOnKeyListener(ContactListFragment.this);
                    etSearch.setClearListener(() -> hideSearchAndReset());
                    ll_search.setVisibility(View.GONE);
                    etSearch.setVisibility(View.VISIBLE);
                    // In "updateDelete" mode the field only needs to be shown; the current list
                    // filters itself through keyWordSearchRunnable.
                    if ("updateDelete".equals(bundle.getString("updateType"))) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }

                    // The flags become a tab string, with the third tab written as "3". For
                    // example, a teacher on the student page gives "1", and on the friend page
                    // gives "3".
                    Map<Integer, Boolean> tabEnable = getTabEnable();
                    String tabStr = "";
                    //第一个tab
                    if (tabEnable.get(0) != null && tabEnable.get(0)) {
                        tabStr += "0";
                    }
                    //第二个tab
                    if (tabEnable.get(1) != null && tabEnable.get(1)) {
                        tabStr += "1";
                    }
                    //第三个tab
                    if (tabEnable.get(2) != null && tabEnable.get(2)) {
                        tabStr += "3";
                    }
                    SearchResultFragment searchResultFragment =
                            SearchResultFragment.newInstance(switchTableEnable, tabStr);
                    searchResultFragment.setOnSelectListener(new SearchLocalContactAdapter.OnSelectListener() {
                        @Override
                        public void onSelect(boolean checked, int position, Object obj) {
                            // A search tap becomes an add (2) or remove (1) operation built from
                            // the database contact. It is replayed on the current list via
                            // mockSelect, which sends the usual selection events.
                            SearchLocalContactBean bean = (SearchLocalContactBean) obj;
                            ChildGroupRelation relation = new ChildGroupRelation();
                            relation.setContactId(bean.getContactId());
                            relation.setGroupId(bean.getGroupId());
                            relation.setOnSelected(bean.isSelected());
                            relation.setContact(new ContactDaoHelper().getContact(relation.getContactId()));
                            AbstractContactListAdapter.ContactListOperationBean operationBean =
                                    new AbstractContactListAdapter.ContactListOperationBean(bean.isSelected() ? 2 : 1,
                                            fragmentIndex, new ChildGroupRelation[]{relation});
                            if (null != contactIndexCall) {
                                ((AbstractContactListAdapter) contactIndexCall).mockSelect(operationBean);
                            }
                        }
                    });
                    searchResultFragment.setSelectedStatusListener(ContactListFragment.this);
                    flSearchLayout.setVisibility(View.VISIBLE);
                    // The fragment is added under tag "search", which onKey, the runnable and
                    // hideSearchAndReset look up by name.
                    FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
                    if (!searchResultFragment.isAdded()) {
                        transaction.add(R.id.fl_search_contact, searchResultFragment, "search");
                    }
                    transaction.show(searchResultFragment);
                    transaction.commitAllowingStateLoss();
                } else if (createType == TYPE_NONE) {
                    startActivity(new Intent(getContext(), SearchLocalContactActivity.class));
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // The plus button is visible for teachers and students and invisible for everyone else,
        // though it still keeps its space.
        plusMenu.setVisibility(UserInfo.isTeacher() || RoleManager.isStudent() ? View.VISIBLE : View.INVISIBLE);
        int[] tabRes = new int[]{R.string.contact_section, R.string.contact_student,
                R.string.contact_friend};
        // Non-teachers get the teacher and friend labels, but only the first is used, because they
        // have a single tab.
        int[] studentTabRes = new int[]{R.string.contact_teacher, R.string.contact_friend};
        this.tabRes = tabRes;
        if (!UserInfo.isTeacher()) {
            this.tabRes = studentTabRes;
        }

        // Forwarding an image hides the search bar entirely.
        if (msgForWard && (msgType.equals("SINGLE_IMAGE") || msgType.equals("GROUP_IMAGE"))) {
            searchBar.setVisibility(View.GONE);
        }
    }

    private void hideSearchAndReset() {
        // The search fragment is removed rather than hidden, so the next open creates a new one.
        if (flSearchLayout.getVisibility() == View.VISIBLE) {
            flSearchLayout.setVisibility(View.GONE);
            Fragment searchFragment = getChildFragmentManager().findFragmentByTag("search");
            if (null != searchFragment) {
                getChildFragmentManager().beginTransaction().remove(searchFragment).commitAllowingStateLoss();
            }
            etSearch.setVisibility(View.GONE);
            etSearch.setText("");
            ll_search.setVisibility(View.VISIBLE);
        }
        // Clears the in-place filter in "updateDelete" mode; contactIndexCall must already be set.
        if ("updateDelete".equals(bundle.getString("updateType"))) {
            contactIndexCall.setSearchKeyword("", dataCallback);
        }
    }

    /**
     * Tab labels chosen in initView and indexed by tab position in onViewCreated.
     */
    int tabRes[];
    /**
     * Position of the shown page, updated on page change; echoes skip this page because it already
     * applied the change.
     */
    private int fragmentIndex = 0;


    @Override
    public boolean[] isSelected(SearchLocalContactBean localContact) {
        // Index 0 tells whether the contact is in the shared selection, and index 1 whether the
        // current list treats it as locked. Both stay false for null input or when
        // switchTableEnable is set.
        boolean[] selected = new boolean[]{false, false};
        if (null == localContact) {
            return selected;
        }
        if (switchTableEnable) {
            return selected;
        } else {
            for (int i = 0; i < totalSelectedList.size(); i++) {
                if (totalSelectedList.get(i).getContactId().equals(localContact.getContactId())) {
                    selected[0] = true;
                    break;
                }
            }
            // The lock check uses the selected id list when the adapter locks on select, and the
            // locked relation list otherwise.
            if (contactIndexCall instanceof AbstractContactListAdapter) {
                if (((AbstractContactListAdapter) contactIndexCall).isLockOnSelect()) {
                    List<String> localSelected = ((AbstractContactListAdapter) contactIndexCall).getSelectContactIdList();
                    if (null != localSelected && localSelected.size() > 0) {
                        for (int i = 0; i < localSelected.size(); i++) {
                            if (localSelected.get(i).equals(localContact.getContactId())) {
                                selected[1] = true;
                            }
                        }
                    }
                } else {
                    List<ChildGroupRelation> localSelected = ((AbstractContactListAdapter) contactIndexCall).getSelectLockedList();
                    if (null != localSelected && localSelected.size() > 0) {
                        for (int i = 0; i < localSelected.size(); i++) {
                            if (localSelected.get(i).getContactId().equals(localContact.getContactId())) {
                                selected[1] = true;
                                return selected;
                            }
                        }
                    }
                }
                return selected;
            }
        }
        return selected;
    }

    private void judgeGroupEntryVisible() {
        // Run once from onViewCreated; toggleMenu later controls this row. Students never see it,
        // and others see it only when browsing without forwarding.
        if (flGroupEntry != null) {
            if (RoleManager.isStudent()) {
                flGroupEntry.setVisibility(View.GONE);
                return;
            }
            if (createType == TYPE_NONE && !msgForWard) {
                flGroupEntry.setVisibility(View.VISIBLE);
            } else {
                flGroupEntry.setVisibility(View.GONE);
            }
        }
    }

    private void judgeGroupVisible() {
        // Same rule as judgeGroupEntryVisible, but toggleMenu never changes this container
        // afterwards.
        if (llGroup != null) {
            if (RoleManager.isStudent()) {
                llGroup.setVisibility(View.GONE);
                return;
            }
            if (createType == TYPE_NONE && !msgForWard) {
                llGroup.setVisibility(View.VISIBLE);
            } else {
                llGroup.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Renders the shared selection as avatars. Tapping one removes it and sends a removal
     * (operation 1) to every enabled page, the current one included, so each list can unselect it.
     */
    public class SelectedHorizontalAdapter extends RecyclerView.Adapter {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View root = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_horizontal_selected, viewGroup, false);
            return new HeadViewHolder(root);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
            HeadViewHolder holder = (HeadViewHolder) viewHolder;
            ChildGroupRelation relation = totalSelectedList.get(i);
            Contact contact = relation.getContact();
            AvatarUtil.setAvatarDrawable(contact.getId(), contact.getName(), holder.image_head_portrait);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ContactListFragment.this.totalSelectedList.remove(i);
                    notifyDataSetChanged();
                    int selectedListSize = ContactListFragment.this.totalSelectedList.size();
                    if (selectedListSize == 0) {
                        cslSelectedList.setVisibility(View.GONE);
                    }
                    AbstractContactListAdapter.ContactListOperationBean operationBean =
                            new AbstractContactListAdapter.ContactListOperationBean(1, fragmentIndex, new ChildGroupRelation[]{relation});
                    // Each enabled page gets its own copy of the removal, as in the echo path of
                    // onMsgEvent.
                    for (int i = 0; i < contactViewPagerAdapter.getCount(); i++) {
                        if (getTabEnable(tabLayoutContact, i)) {
                            Fragment contactPagerFragment = contactViewPagerAdapter.getItem(i);
                            if (contactPagerFragment instanceof IContactFragment) {
                                IContactFragment iContactFragment = ((IContactFragment) contactPagerFragment);
                                if (iContactFragment.obtainCall() != null) {
                                    IContactIndexCall contactCall = iContactFragment.obtainCall();
                                    if (contactCall instanceof AbstractContactListAdapter) {
                                        ((AbstractContactListAdapter) contactCall).notifyCurrentListFromOtherList(operationBean.copy());
                                    }
                                }
                            }
                        }
                    }
                    int selectedListSizeNow = totalSelectedList.size();
                    cslSelectedList.setVisibility(selectedListSizeNow > 0 ? View.VISIBLE : View.GONE);
                    ContextMessage.sendMsg(CONTACT_SELECT_LIST_CHANGE, selectedListSizeNow);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        }

        @Override
        public int getItemCount() {
            return totalSelectedList.size();
        }
    }

    private void updateTabSelectedCnt(AbstractContactListAdapter.ContactListOperationBean operation) {
        // The map is created on first use for each page type. Operation 2 adds and any other value
        // removes; the tab count becomes the map size.
        HashMap<String, ChildGroupRelation> map = tabSelectedList.get(operation.getContactListType());
        if (null == map) {
            map = new HashMap<>();
            tabSelectedList.put(operation.getContactListType(), map);
        }
        switch (operation.getOperation()) {
            case 2:
                // 需要增加
                addChildGroupRelationJustByContactId(map, operation.getList());
                break;
            default:
                // 需要减少
                removeChildGroupRelationJustByContactId(map, operation.getList());
                break;
        }
        // For example, selecting two contacts on the student page shows "(2)" on its tab, and
        // removing one shows "(1)".
        setTabSelectedCnt(tabLayoutContact, getPosFromIndexArray(operation.getContactListType()), map.size());
    }

    private void addChildGroupRelationJustByContactId(Map<String, ChildGroupRelation> beans,
                                                     List<ChildGroupRelation> list) {
        // A contact already in this page's map is ignored. A new one is added to the map, and to
        // the shared list only if no entry there has the same id.
        if (null == list || list.size() == 0) {
            return;
        }
        ChildGroupRelation target;
        for (int i = 0; i < list.size(); i++) {
            target = list.get(i);
            if (!beans.containsKey(target.getContactId())) {
                beans.put(target.getContactId(), target);
                if (totalSelectedList.size() == 0) {
                    totalSelectedList.add(target);
                    continue;
                } else {
                    // The loop appends when it reaches the last index without a match. For
                    // example, shared [A,B] plus C compares A, then B (the last), appends, and
                    // becomes [A,B,C].
                    for (int j = 0; j < totalSelectedList.size(); j++) {
                        if (totalSelectedList.get(j).getContactId().equals(target.getContactId())) {
                            break;
                        }
                        if (j == totalSelectedList.size() - 1) {
                            totalSelectedList.add(target);
                        }
                    }
                }
            }
        }
    }

    private void removeChildGroupRelationJustByContactId(Map<String, ChildGroupRelation> beans,
                                                        List<ChildGroupRelation> list) {
        if (null == list || list.size() == 0) {
            return;
        }
        // An empty page map removes nothing, even from the shared list.
        if (beans.size() == 0) {
            return;
        }
        ChildGroupRelation target;
        for (int i = 0; i < list.size(); i++) {
            target = list.get(i);
            // The shared list keeps one entry per contact, so removing it here also drops it from
            // the shared list even if another page's map still holds it.
            if (beans.containsKey(target.getContactId())) {
                beans.remove(target.getContactId());
                Iterator<ChildGroupRelation> iterator = totalSelectedList.iterator();
                while (iterator.hasNext()) {
                    if (iterator.next().getContactId().equals(target.getContactId())) {
                        iterator.remove();
                        break;
                    }
                }
            }
        }
    }

}
