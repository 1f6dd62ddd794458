/*
 * Shows friend contacts in a swipe-refreshable RecyclerView and acts as the view for
 * FriendContactPresenter, which loads data and calls back through the IFriendContactView methods.
 * The adapter's contact list is the shared state: the presenter and these callbacks add, remove or
 * reorder rows in it, and the fragment then notifies the adapter. Loading starts in onResume
 * through checkRefresh and onRefreshData. Results arrive in onContactListBack or
 * onContactFriendBack, and the first of these ends by refreshing friend requests. Broadcast
 * messages in onMsgEvent and delete-confirm clicks feed further changes back to the presenter.
 * Views are bound in onCreateView and nulled in onDestroyView, so late callbacks must cope with
 * null views.
 */
package com.xh.arespunc.contact.friend.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.xh.arespunc.R;
import com.xh.arespunc.bean.event.FriendsRequestPendingCnt;
import com.xh.arespunc.contact.BaseContactFragment;
import com.xh.arespunc.contact.friend.model.FriendContactListAdapter;
import com.xh.arespunc.contact.friend.presenter.FriendContactPresenter;
import com.xh.arespunc.contact.interfaces.IContactFragment;
import com.xh.arespunc.contact.interfaces.IContactIndexCall;
import com.xh.arespunc.contact.interfaces.IContactListFragment;
import com.xh.arespunc.main.view.MainActivity;
import com.xh.common.constants.UserInfo;
import com.xh.common.db.BaseContact;
import com.xh.common.db.ChildGroupRelation;
import com.xh.common.db.FriendsRequest;
import com.xh.common.db.FriendsRequestPending;
import com.xh.common.db.RootContact;
import com.xh.common.util.ContextMessage;
import com.xh.common.widget.MenuDialog;
import com.xh.common.widget.ObserveScrollStateRecyclerView;
import com.xh.common.widget.ProcessView;
import com.xh.xhcore.common.util.XHLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FriendContactFragment extends BaseContactFragment<IFriendContactView, FriendContactPresenter> implements IFriendContactView, IContactFragment, FriendContactListAdapter.FriendAdapterCall,SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {

    private static final String TAG = "FriendContactFragment";

    public static final String FRIEND_LIST = "friendList";

    public static final String SESSION_GROUP_ROOT = "session_group_root";

    public static final String REQUEST_FRIEND = "requestFriend";

    /**
     * Message key posted with value 0 at the end of every onRefreshData call.
     */
    public static final String ACTION_ADD_FRIEND_SUCCESS = "addFriendSuccess";

    /**
     * Message key that onMsgEvent handles exactly like "deleteFriend": the message is a friend id,
     * which is deleted through the presenter before friend requests are refreshed.
     */
    public static final String ACTION_DELETE_FRIEND_SUCCESS = "deleteFriendSuccess";


    /**
     * These three views are set by the generated binder and reset to null on unbind.
     */
    RecyclerView recycleContactList;

    ProcessView progressBar;

    SwipeRefreshLayout refreshView;

    /**
     * Created in onViewCreated; its contact list is the list of rows on screen, which the
     * presenter edits directly through adapterList.
     */
    FriendContactListAdapter adapter;

    /**
     * Set only when the parent fragment implements IContactListFragment; onResume reads its menu
     * type.
     */
    IContactListFragment iContactListFragment;

    /**
     * Controls whether initFriendRoots adds the friend-request root row, and is passed to every
     * refreshFriendsReq call.
     */
    private boolean fromMain = false;

    @Override
    protected void getBundleData() {
        presenter.handleExtras(getArguments());
    }

    @Override
    protected void initView() {
        refreshView.setOnRefreshListener(this);
        refreshView.setColorSchemeColors(ContextCompat.getColor(getContext(), R.color.color_59d1a3));
        refreshView.setProgressViewOffset(false, 0, 50);
        // The indicator starts spinning at once; refreshFriendsReqSuccess,
        // refreshFriendsReqFailed, hideSwipeRefresh or a no-refresh checkRefresh stop it.
        refreshView.setRefreshing(true);

        Bundle args = getArguments();

        // A missing FROM_PAGE value gives null, which does not equal the literal, so fromMain
        // stays false.
        fromMain = "FROM_PAGE_MAIN".equals(args.getString("FROM_PAGE")) ;
        XHLog.d(TAG,fromMain+"");

    }

    public void setFromMain(boolean fromMain){
        this.fromMain = fromMain;
    }

    /**
     * Returns without change when the list has at most one row or its head is not a RootContact.
     * Example: with rows [request root, friend root], false removes row 0; with rows [friend root,
     * friend], true inserts the presenter's pending-request root at index 0.
     */
    public void setRequestFriendVisible(boolean visible) {
        List<BaseContact> contactList = adapter.getContactList();
        if (contactList.size() <= 1 || !(contactList.get(0) instanceof RootContact)) {
            return;
        }

        RootContact requestRoot = (RootContact)contactList.get(0);

        // Removal only happens when the head row's name matches the pending-request root; showing
        // inserts a head row only when that root is not already at the head.
        if (requestRoot != null && requestRoot.getName().equals(presenter.getPendingRequest().getName()) && !visible) {
            contactList.remove(requestRoot);
            adapter.notifyItemRemoved(0);
        } else if (visible && !requestRoot.getName().equals(presenter.getPendingRequest().getName())) {
            contactList.add(0, presenter.getPendingRequest());
            adapter.notifyItemInserted(0);
        }
    }

    @Override
    public FriendContactPresenter initPresenter() {
        return new FriendContactPresenter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Must follow super.onCreateView, which returns the inflated layout that the binder
        // searches.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_friend_contact;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        adapter = new FriendContactListAdapter();
        adapter.setFriendAdapterCall(this);
        recycleContactList.setLayoutManager(new LinearLayoutManager(getContext()));
        // With no item animator, the many single-item notifications below take effect without
        // animation.
        recycleContactList.setItemAnimator(null);
        recycleContactList.setAdapter(adapter);
        recycleContactList.addOnScrollListener(new ObserveScrollStateRecyclerView.OnScrollListener());
        if (getParentFragment() instanceof IContactListFragment) {
            iContactListFragment = (IContactListFragment) getParentFragment();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The data loads on the first resume. On later resumes it skips, unless a parent list
        // fragment exists and reports menu type -1; in that case it reloads each time.
        if (isLoadedData() && (iContactListFragment == null || iContactListFragment.getCurrentMenuType() != -1)) {
            return;
        } else {
            ContextMessage.sendMsg("IContactIndexCallRead", this.hashCode());
            checkRefresh();
            setLoadedData(true);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.onDestroy();
        // Unbinding nulls the three view fields, so callbacks that arrive later must test them
        // before use.
        ButterKnife.unbind(this);
    }

    @Override
    public void onContactListBack(List<BaseContact> contactList) {
        // Order matters: custom groups are added first, then the presenter filters adapterList in
        // place, and only then is the expand state restored and the adapter redrawn.
        presenter.addCustomCroup(contactList);
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
        presenter.interceptStudentContactList(getArguments(),adapterList());
        if (adapter != null) {
            // A copy is passed so that restoring the expand state reads a stable snapshot of the
            // rows.
            ArrayList<BaseContact> localList = new ArrayList<>(adapterList());
            adapter.restoreExpandState(localList);
            adapter.notifyDataSetChanged();
        }

        // Every contact-list result leads to a friend-request refresh, which in turn stops the
        // swipe indicator.
        presenter.refreshFriendsReq(fromMain);
    }

    @Override
    public boolean destroyed() {
        return isViewDestroyed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.onDestroy();
    }

    @Override
    public IContactIndexCall obtainCall() {
        // The adapter itself serves as the index callback.
        return adapter;
    }

    public void checkRefresh() {
        boolean noRefresh;
        if (getArguments() != null) {
            // Bundle.getBoolean returns false for an absent key, so only an explicit true skips
            // loading.
            noRefresh = getArguments().getBoolean("noRefresh");
        } else {
            noRefresh = false;
        }

        if (noRefresh) {
            progressBar.setVisibility(View.GONE);
            refreshView.setRefreshing(false);
        } else {
            onRefreshData();
        }
    }

    @Override
    public void onRefreshData() {
        if(presenter == null || adapter == null)
            return;

        List<BaseContact> adapterList = adapterList();
        // The full-screen progress view appears only when there are no rows yet; otherwise the
        // existing rows stay visible during the reload.
        if (progressBar != null && (adapterList == null || adapterList.isEmpty())) {
            progressBar.setVisibility(View.VISIBLE);
        }
        presenter.getContactFriendList();
        // Posts "selectChange" with 0 only when the arguments name MainActivity's canonical class
        // as the calling activity.
        if(getBundle().containsKey("fromActivity")){
            String fromAct = getBundle().getString("fromActivity");
            String mainActCls = MainActivity.class.getCanonicalName();
            if(mainActCls != null && mainActCls.equals(fromAct)){
                ContextMessage.sendMsg("selectChange",0);
            }
        }

        ContextMessage.sendMsg(ACTION_ADD_FRIEND_SUCCESS, 0);
    }

    @Override
    public void initFriendRoots() {
        List<BaseContact> list = adapter.getContactList();
        list.clear();
        if(fromMain) {
            list.add(presenter.initFriendRequestRoot()); //好友邀请
        }
        list.add(presenter.initFriendListRootContact());
    }

    @Override
    public void onContactFriendBack(List<ChildGroupRelation> childGroupRelationList) {
        progressBar.setVisibility(View.GONE);
        // The friend rows replace the adapter's friend list before the presenter filters the rows,
        // and one full redraw then covers both steps.
        adapter.setFriendContactList(childGroupRelationList);
        presenter.interceptStudentContactList(getArguments(),adapterList());
        adapter.notifyDataSetChanged();
    }


    @Override
    public void onCustomGroupAlertShow(TextView textView) {
        // Fixed title literal for the custom-group alert.
        textView.setText("\u81ea\u5efa\u7ec4(\u79c1\u53cb)");
    }

    @Override
    public List<MenuDialog.MenuInfo> onMenuShow() {
        return ((FriendContactPresenter) presenter).initPopMenuItems();
    }

    @Override
    public void onCreateCustomGroup(List unSelectList) {
        RootContact selectContact = adapter.getCustomRootContact();
        ((FriendContactPresenter) presenter).addCustomGroup(selectContact, adapter.getContactList(), unSelectList);
    }

    @Override
    public List<BaseContact> adapterList() {
        return adapter.getContactList();
    }

    @Override
    public void onMyselfContactBack(ChildGroupRelation childGroupRelation) {
        // The row is inserted at the head of the list without any notification here.
        adapter.getContactList().add(0, childGroupRelation);

    }

    @Override
    public void refreshFriendsReqSuccess() {

        // refreshView is null after unbind, so late callbacks must return here;
        // refreshFriendsReqFailed checks it too.
        if(refreshView == null)
            return;
        refreshView.setRefreshing(false);
    }

    @Override
    public void refreshFriendsReqFailed(String msg) {
        if (refreshView != null)
            refreshView.setRefreshing(false);
        // Unlike the success path, a failure also has the adapter recheck its selected child rows.
        adapter.checkSelectChild();
    }

    @Override
    public void onAgreeFriendSuccess(String msg) {
        // hideProcess also redraws the adapter, and checkRefresh then reloads the list unless the
        // arguments say noRefresh.
        hideProcess();
        checkRefresh();
    }

    @Override
    public void onAgreeFriendFailed(String msg) {
        showToastMessage(msg);
    }

    @Override
    public void onRefuseFriendSuccess(String friendId) {

        // The presenter removes the refused request's row from the adapter's list, passed in by
        // reference.
        presenter.removeByFriendId(friendId, adapter.getContactList());
    }

    @Override
    public void onRefuseFailed(String msg) {
        showToastMessage(msg);
    }

    @Override
    public void notifyDataRemove(int removeId) {
        adapter.notifyItemRemoved(removeId);
    }

    @Override
    public void notifyAdapterRange(int start, int end) {
        // The second argument is forwarded as the item count.
        adapter.notifyItemRangeInserted(start, end);
    }

    @Override
    public void deleteFriendFailed(String msg) {
        showToastMessage(msg);
    }

    @Override
    public void agreeFriendRequest(String targetId) {
        presenter.agreeFriendRequest(targetId, getActivity());
    }

    @Override
    public void refuseFriendRequest(String targetId) {
        presenter.refuseFriendRequest(targetId, getActivity());
    }

    @Override
    public void deleteFriend(String friendId) {
        alertDeleteFriendConfirm(friendId);
    }

    @Override
    public void setUnDealCount(int size) {
        FragmentActivity activity = getActivity();
        // The unread badge is set only when the host is MainActivity, with 0 as the second
        // argument.
        if (activity instanceof MainActivity) {
            ((MainActivity) activity).setUnReadContact(size, 0);
        }
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads only friend requests, not the whole contact list.
        if(presenter != null)
            presenter.refreshFriendsReq(fromMain);
    }

    @Override
    public void onMsgEvent(String key, Object msg) {
        super.onMsgEvent(key, msg);
        // When the presenter's noStudent check on the arguments is true, every keyed message is
        // ignored after the base class has seen it.
        if (presenter.noStudent(getArguments())) {
            return;
        }
        int type = -1;
        // The first switch maps a message key to a type code, and the second switch acts on that
        // code. An unknown key leaves -1 and does nothing.
        switch (key) {
            case "deleteFriend":
                type = 2;
                break;
            case "actionForwardCustomGroupList":
                type = 4;
                break;
            case "agreeMakeFriendRequest":
                type = 1;
                break;
            case "newMakeFriendRequest":
                type = 0;
                break;
            case "actionContactShieldsUpdate":
                type = 5;
                break;
            case ACTION_DELETE_FRIEND_SUCCESS:
                type = 3;
                break;
            default:
                break;
        }
        switch (type) {
            case 0:
                FriendsRequest friendsRequest = (FriendsRequest) msg;

                // Applies only to requests aimed at the current user with status 0. For example, a
                // request with target id 42 counts only when the user id is "42", because the id
                // is compared as a string.
                if(UserInfo.getUserId().equals(friendsRequest.getTargetId()+"") && friendsRequest.getStatus() != null && friendsRequest.getStatus() == 0) {
                    EventBus.getDefault().post(new FriendsRequestPendingCnt(1));

                    //更新好友请求提示数量
                    FriendsRequestPending requestPending = presenter.getPendingRequest();
                    // The presenter's pending root counts up first, and its new count is then
                    // copied into the first matching row of the list.
                    requestPending.setCount(requestPending.getCount() + 1);

                    List<BaseContact> contacts = adapter.getContactList();
                    for(int i=0; i<contacts.size(); i++){
                        BaseContact baseContact = contacts.get(i);
                        // Only a FriendsRequestPending row with this exact name is updated and
                        // redrawn; the loop stops at the first match.
                        if(baseContact instanceof FriendsRequestPending && "待处理".equals(baseContact.getName())){
                            ((FriendsRequestPending)baseContact).setCount(requestPending.getCount());
                            adapter.notifyItemChanged(i);
                            break;
                        }
                    }
                }

                break;
            case 1:
                FriendsRequest friendsRequest1 = (FriendsRequest) msg;
                // The new friend becomes a relation built from the request's target id and name,
                // with 0 as the last argument, and is added to the adapter's friend list.
                ChildGroupRelation contact = presenter.createChildGroupRelation(String.valueOf(friendsRequest1.getTargetId()), friendsRequest1.getTargetName(), 0);
                ContextMessage.sendMsg("student_refresh_edit", null);
                presenter.addNewFriend(adapter.getFriendContactList(), contact);

                break;
            case 2:
                // Cases 2 and 3 share the same handling: delete locally by id, then refresh friend
                // requests.
                String friendId = (String) msg;
                presenter.onDeleteFriendById(friendId);
                onRefresh();
                break;
            case 3:
                String friendId3 = (String) msg;
                presenter.onDeleteFriendById(friendId3);
                onRefresh();
                break;
            case 4:
                // The message must be a HashMap, which is handed to the presenter together with
                // the host activity.
                HashMap hashMap = (HashMap) msg;
                ((FriendContactPresenter) presenter).forwardCustomGroupListActivity(getActivity(), hashMap);
                break;
            case 5:
                // The list of session ids is passed to the adapter to update each row's shield
                // state.
                List sessionIds = (List) msg;
                adapter.refreshSessionShieldStatus(sessionIds);
                break;
            default:
                break;
        }
    }

    @Override
    public void onMsgEvent(String key) {
        super.onMsgEvent(key);
        switch (key) {
            // Message without a payload that clears every selection in the adapter.
            case "restContactListSelect":
                adapter.resetChooseStatus();
                break;
            default:
                break;
        }
    }



    @Override
    public void notifyItemRangeInserted(int position, int itemCount) {
        adapter.notifyItemRangeInserted(position, itemCount);
    }

    @Override
    public void notifyItemChange(int changeId) {
        adapter.notifyItemChanged(changeId);
    }

    @Override
    public void notifyItemRangeRemoved(int position, int itemCount) {
        adapter.notifyItemRangeRemoved(position, itemCount);
    }


    @Override
    public void onDeleteCustomGroupFailed(String msg) {
        showToastMessage(msg);
    }



    @Override
    public void notifyAddPosition(int position) {
        adapter.notifyItemInserted(position);
    }



    @Override
    public void expandFriendList(RootContact root, boolean isExpanded) {
        // The root is switched to false before the requested state is set, so a request for true
        // always follows a collapse step.
        adapter.switchExpandState(root, false);
        adapter.switchExpandState(root, isExpanded);
    }

    @Override
    public List getFriendList() {
        return adapter.getFriendContactList();
    }

    @Override
    public void showProcess(String process) {
        // The dialog shows empty text whatever string is passed in.
        showProgressDialog("");
    }

    @Override
    public void hideProcess() {
        // Also redraws the whole list, which is why onAgreeFriendSuccess needs no separate
        // notification.
        hideProgressDialog();
        adapter.notifyDataSetChanged();
    }

    private void alertDeleteFriendConfirm(String friendId) {
        showDeleteConfirmAlert(getString(R.string.delete_friend_msg), this, friendId);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.confirm_delete:
                // The confirm view carries the friend id under the tag keyed by its own id, and
                // the dialog under its plain tag.
                String id = (String) v.getTag(v.getId());
                presenter.deleteFriendFromServer(id);
                AlertDialog alertDialog = (AlertDialog) v.getTag();
                alertDialog.dismiss();
                break;
            case R.id.cancel_delete:
                alertDialog = (AlertDialog) v.getTag();
                alertDialog.dismiss();
                break;
            default:
                break;

        }
        // Runs for every click, including ids the switch ignores.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void showMsg(String msg) {
        showToastMessage(msg);
    }

    @Override
    public void setSwipeRefreshEnable(boolean isEnable) {

        // Tolerates calls after the views have been unbound.
        if(refreshView == null)
            return;

        refreshView.setEnabled(isEnable);
    }

    @Override
    public void hideSwipeRefresh() {
        if(refreshView == null)
            return;
        refreshView.setRefreshing(false);
    }

    @Override
    public Bundle getBundle() {
        // Same bundle as the fragment arguments, which may be null if none were set.
        return getArguments();
    }

    @Override
    public int getAdapterHashCode() {
        // The adapter's identity hash lets the presenter tell this fragment's adapter apart from
        // others.
        return adapter.hashCode();
    }
}
