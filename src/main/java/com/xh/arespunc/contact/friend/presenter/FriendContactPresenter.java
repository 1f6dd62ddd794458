package com.xh.arespunc.contact.friend.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.xh.arespunc.R;
import com.xh.arespunc.bean.FriendRequestListResBean;
import com.xh.arespunc.bean.event.FriendsRequestPendingCnt;
import com.xh.arespunc.contact.friend.model.FriendContactModel;
import com.xh.arespunc.contact.friend.model.IFriendContactModel;
import com.xh.arespunc.contact.friend.view.IFriendContactView;
import com.xh.arespunc.contact.index.model.ContactListModel;
import com.xh.arespunc.contact.index.model.ContactListUtil;
import com.xh.arespunc.contact.index.view.ContactCustomGroupListActivity;
import com.xh.arespunc.entity.ChildGroupRelationDaoHelper;
import com.xh.arespunc.entity.ContactDaoHelper;
import com.xh.arespunc.entity.FriendsRequestDaoHelper;
import com.xh.arespunc.entity.GroupContactDaoHelper;
import com.xh.arespunc.entity.RootContactDaoHelper;
import com.xh.arespunc.entity.VersionConfigHelper;
import com.xh.arespunc.launcher.model.ILauncherModel;
import com.xh.arespunc.launcher.model.LauncherModel;
import com.xh.arespunc.ui.global.AppExecutors;
import com.xh.arespunc.ui.manager.RoleManager;
import com.xh.common.constants.UserInfo;
import com.xh.common.db.BaseContact;
import com.xh.common.db.ChildGroupRelation;
import com.xh.common.db.Contact;
import com.xh.common.db.FriendsRequest;
import com.xh.common.db.FriendsRequestPending;
import com.xh.common.db.GroupContact;
import com.xh.common.db.ItemViewContact;
import com.xh.common.db.RootContact;
import com.xh.common.http.DataCallback;
import com.xh.common.util.ContextMessage;
import com.xh.common.util.NumberUtil;
import com.xh.common.util.StringUtils;
import com.xh.common.util.ViewUtils;
import com.xh.common.widget.MenuDialog;
import com.xh.xhcore.common.base.XhBasePresenter;
import com.xh.xhcore.common.http.strategy.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class FriendContactPresenter extends XhBasePresenter<IFriendContactView>
        implements IFriendContactPresenter {

    public static final int FRIEND_GROUP=3;

    ContactDaoHelper contactDaoHelper = new ContactDaoHelper();
    RootContactDaoHelper rootContactDaoHelper = new RootContactDaoHelper();
    GroupContactDaoHelper groupContactDaoHelper = new GroupContactDaoHelper();
    FriendsRequestDaoHelper friendsRequestDaoHelper = new FriendsRequestDaoHelper();
    ChildGroupRelationDaoHelper childGroupRelationDaoHelper = new ChildGroupRelationDaoHelper();
    VersionConfigHelper versionConfigHelper = new VersionConfigHelper();
    IFriendContactModel friendContactModel;
    boolean showCustomGroup = true;

    RootContact friendListRootContact = new RootContact();
    FriendsRequestPending friendsRequestPendingRootContact =new FriendsRequestPending(0);

    private LauncherModel launcherModel = new LauncherModel();

    public RootContact initFriendListRootContact(){
        friendListRootContact.setId("friendList");
        friendListRootContact.setName("私友名单");
        friendListRootContact.setChildrenExpand(false);
        return friendListRootContact;
    }

    public RootContact initFriendRequestRoot() {
        friendsRequestPendingRootContact.setId("requestFriend");
        friendsRequestPendingRootContact.setName("待处理");
        friendsRequestPendingRootContact.setChildrenExpand(true);
        return friendsRequestPendingRootContact;
    }

    public FriendsRequestPending getPendingRequest(){
        return friendsRequestPendingRootContact;
    }

    public FriendContactPresenter(IFriendContactView mView) {
        this.mView = mView;
        friendContactModel = new FriendContactModel(FriendContactPresenter.this);
        EventBus.getDefault().register(this);
    }

    @Override
    public void getContactTreeList() {
        // The value 3 (FRIEND_GROUP) is the custom group type that is requested. When custom
        // groups are hidden, an empty array is passed instead.
        int[] groupType=showCustomGroup?new int[]{FRIEND_GROUP}:new int[0];
        friendContactModel.getContactTreeList(groupType);
    }

    @Override
    public void onContactListBack(List<BaseContact> list) {
        if (mView == null) {
            return;
        }
        mView.onContactListBack(list);
    }

    @Override
    public void getContactFriendList() {
        UserInfo.getUserId();
        friendContactModel.loadFriendRelations(list -> {
                // This is the same group type as FRIEND_GROUP, passed as a parsed string. The tree
                // list is built synchronously inside the relation callback, so this lambda runs
                // off the main thread, and only the UI work is posted to the main thread.
                int[] groupType=showCustomGroup?new int[]{Integer.parseInt("3")}:new int[0];
                List<BaseContact> contacTreeList = ((ContactListModel)friendContactModel).getContactTreeListSyn(groupType);

                // Shield status is loaded into the relation list before it reaches the view, so
                // the view never shows the list without it.
                childGroupRelationDaoHelper.loadContactShieldsStatus(list);
                ViewUtils.runOnMain(()->{
                    if (mView == null) {
                        return;
                    }
                    // The roots have to be initialised before either list callback, because both
                    // callbacks fill children under the roots.
                    mView.initFriendRoots();
                    onContactFriendBack(list);
                    onContactListBack(contacTreeList);
                });
        });
    }

    private void addCustomGroupItem() {
      if(! showCustomGroup && UserInfo.isTeacher())  {
          ItemViewContact itemViewContact = new ItemViewContact();
          itemViewContact.setName("私友自建组");
          mView.adapterList().add(0, itemViewContact);
      }

    }



    private ChildGroupRelation createChildGroupRelation(Contact contact) {
        ChildGroupRelation childGroupRelation = new ChildGroupRelation();

        childGroupRelation.setGroupId("friendList");
        childGroupRelation.setContact(contact);
        childGroupRelation.setExpand(friendListRootContact.getChildrenExpand());
        childGroupRelation.setContactId(contact.getId());

        return childGroupRelation;
    }

    @Override
    public void onContactFriendBack(List<ChildGroupRelation> list) {
        if (mView == null) {
            return;
        }
        mView.onContactFriendBack(list);
    }

    @Override
    public void addCustomGroup(RootContact rootContact, List<BaseContact> friendList, List<BaseContact> children) {
        // With no root supplied, a type "3" root is created and put at index 0, so the groups that
        // follow it inherit its expand state.
        if (rootContact == null) {
            rootContact = rootContactDaoHelper.createRootContact("3");
            int index = 0;
            children.add(index, rootContact);
        }
        for (int i = 0; i < children.size(); i++) {
            Object item = children.get(i);
            if (item instanceof GroupContact) {
                ((BaseContact) item).setExpand(rootContact.getChildrenExpand());
            }
        }
        addCustomCroup(children);
    }

    @Override
    public void refreshFriendsReq(boolean isPull) {
        if (mView == null) {
            return;
        }
        long version = versionConfigHelper.getVersion("FriendsRequest");
        if (isPull) {
            friendContactModel.getFriendsRequestList(version, new DataCallback<List<FriendsRequest>>() {
                @Override
                public void onSuccess(List<FriendsRequest> friends) {
                    // A null response counts as zero pending requests. The count is still posted
                    // on the event bus even when the view is gone.
                    int result=0;
                    if(friends==null){
                        result=0;
                    }else{
                         result = friendsRequestDaoHelper.getReviewedRequestList(friends).size();
                    }
                    if (mView != null) {
                        mView.refreshFriendsReqSuccess();
                        friendsRequestPendingRootContact.setCount(result);
                        // Position 0 is taken to hold the pending-request root, whose count label
                        // has just changed.
                        mView.notifyItemChange(0);
                    }
                    EventBus.getDefault().post(new FriendsRequestPendingCnt(result));
                }
            });
        } else {
            // A non-pull refresh only hides the swipe spinner, and the contact data update below
            // still runs in both cases.
            mView.hideSwipeRefresh();
        }
        launcherModel.updateContactData(new ILauncherModel.UpdateDataCallBack() {
            @Override
            public void updateSuccess(boolean isDataChanged) {
                LogUtils.d("updateContactData", "isChanged = " + isDataChanged);
                if (isDataChanged) {
                    ContextMessage.sendMsg("refreshContactList");
                }
                // Update callbacks may arrive off the main thread, so hiding the progress UI is
                // posted to the main thread.
                AppExecutors.mMainThread.execute(() -> {
                    if (mView != null) {
                        mView.hideProcess();
                        ContextMessage.sendMsg("MSG_HIDE_WAIT_MOMENT");
                    }
                });
            }

            @Override
            public void updateFailed(int code, String errorInfo) {
                AppExecutors.mMainThread.execute(() -> {
                    if (mView != null) {
                        mView.hideProcess();
                        ContextMessage.sendMsg("MSG_HIDE_WAIT_MOMENT");
                    }
                });
            }
        }, false);


    }

    @Override
    public void refreshFriendsReqSuccess(FriendRequestListResBean friendRequestListResBean) {
        if (mView == null) {
        }
    }

    @Override
    public void refreshFriendsReqFailed(String errorInfo) {
        if (mView == null) {
            return;
        }
        mView.refreshFriendsReqFailed(errorInfo);
    }


    @Override
    public void agreeFriendRequest(String userId, Activity context) {
        if (mView == null) {
            return;
        }
        mView.showProcess("");
        friendContactModel.agreeFriendRequest(userId, context);
    }

    @Override
    public void refuseFriendRequest(String userId, Activity context) {
        if (mView == null) {
            return;
        }
        mView.showProcess("");
        friendContactModel.refuseFriendRequest(userId, context);
    }

    @Override
    @Subscribe
    public void onAgreeSuccess(FriendsRequest baseContact) {
        if (mView == null) {
            return;
        }
        mView.hideProcess();
        String sourceId = String.valueOf(baseContact.getId());
        mView.onAgreeFriendSuccess(sourceId);

    }

    public ChildGroupRelation createChildGroupRelation(String sourceId, String nickName, int addType) {
        Contact contact = contactDaoHelper.addNewFriend(sourceId, nickName);
        return createChildGroupRelation(contact);
    }

    @Override
    public void onAgreeFailed(String errorInfo) {
        if (mView == null) {
            return;
        }
        mView.hideProcess();
        mView.onAgreeFriendFailed(errorInfo);
    }

    @Override
    public void onRefuseSuccess(String userId) {
        if (mView == null) {
            return;
        }
        mView.hideProcess();
        mView.onRefuseFriendSuccess(userId);
    }

    @Override
    public void onRefuseFailed(String errorInfo) {
        if (mView == null) {
            return;
        }
        mView.onRefuseFailed(errorInfo);
        mView.hideProcess();
    }

    @Override
    public void removeByFriendId(String userId, List children) {
        if (mView == null) {
            return;
        }
        for (int i = 0; i < children.size(); i++) {
            Object item = children.get(i);
            if (item instanceof FriendsRequest) {
                FriendsRequest friend = (FriendsRequest) item;
                if (userId.equals(friend.getId())) {
                    children.remove(item);
                    mView.notifyDataRemove(i);
                }
            }

        }
    }

    @Override
    public void addFriendReq(FriendsRequest newFriendRequest, List children) {
        long sourceId = newFriendRequest.getSourceId();
        boolean isContains = false;
        // Only items that are FriendRequestListResBean take part in the duplicate check.
        // addFriendReqList then removes duplicates by sourceId anyway.
        for (int i = 0; i < children.size(); i++) {
            BaseContact item = (BaseContact) children.get(i);
            if (item instanceof FriendRequestListResBean) {
                if (sourceId == ((FriendsRequest) item).getSourceId()) {
                    isContains = true;
                } else {
                    isContains = false;
                }
                if (isContains) {
                    break;
                }
            }
        }

        if (isContains) {
            return;
        }

        List<FriendsRequest> friendsReqList = new ArrayList<>();
        friendsReqList.add(newFriendRequest);
        addFriendReqList(friendsReqList, children);

    }

    @Override
    public void addFriendReqList(List<FriendsRequest> reqList, List children) {
        // Both an empty children list and an empty request list are no-ops. An empty children list
        // is expected to hold at least the pending root at index 0.
        if (children == null || children.size()==0) {
            return;
        }
        if (reqList == null || reqList.size() == 0) {
            return;
        }
        try {
            List<Integer> tempList = new ArrayList<>();
            for (int i = 0; i < children.size(); i++) {
                BaseContact baseContact = (BaseContact) children.get(i);
                if (baseContact instanceof FriendsRequest) {
                    tempList.add(((FriendsRequest) baseContact).getSourceId());
                }
            }
            Iterator<FriendsRequest> iterator = reqList.iterator();
            while (iterator.hasNext()) {
                FriendsRequest item = iterator.next();
                // reqList is filtered in place, so the caller's list loses any requests that are
                // already shown.
                if (tempList.contains(item.getSourceId())) {
                    iterator.remove();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        updateExpand(reqList, friendsRequestPendingRootContact.getChildrenExpand());
        // New requests go in at index 1, directly after the pending root. Each one takes that
        // root's expand state first.
        children.addAll(1,reqList);
    }

    public void addNewFriend(List children, ChildGroupRelation childGroupRelation) {
        // 更新friendList
        if (mView == null) {
            return;
        }
        if (containsFriend(children, childGroupRelation))
            return;
        children.add(childGroupRelation);
        // The friend is always added to the model list. The visible adapter list only changes
        // while the friend root is expanded.
        if (!friendListRootContact.isChildrenExpand()) {
            return;
        }
        List<BaseContact> list = mView.adapterList();
        int lastContactIndex = -1;
        // The insert point is the friend root's index. The isSelf branch can only fire after
        // lastContactIndex is set. If no root is found, the insert goes at 0.
        for (int i = 0; i < list.size(); i++) {
            BaseContact baseContact = (BaseContact) list.get(i);
            if (lastContactIndex != -1 && isSelf(baseContact)) {
                lastContactIndex = i;
                continue;
            }
            if (isSelfFriendGroup(baseContact)) {
                lastContactIndex = i;
                continue;
            }
        }
        list.add(lastContactIndex + 1, childGroupRelation);

        mView.notifyAddPosition(list.indexOf(childGroupRelation));
    }

    private boolean isSelfCreateGroup(Object baseContact) {
        if (baseContact instanceof RootContact) {
            String name = StringUtils.covertNull(((RootContact) baseContact).getName());
            return name.length() == 0;
        }
        return false;
    }

    private boolean isSelfFriendGroup(Object baseContact) {
        if (baseContact instanceof RootContact) {
            String name = StringUtils.covertNull(((RootContact) baseContact).getName());
            return "私友名单".equals(name);
        }
        return false;
    }

    private boolean isSelf(Object baseContact) {
        if (baseContact instanceof ChildGroupRelation) {
            ChildGroupRelation childGroupRelation = (ChildGroupRelation) baseContact;
            return UserInfo.isSelf(childGroupRelation.getContactId());
        }
        return false;
    }

    @Override
    public void onDeleteFriendById(String friendId) {
        if (mView == null) {
            return;
        }
        mView.hideProcess();
        List children = mView.getFriendList();
        // Only the first match is removed from the friend model list.
        for (int i = 0; i < children.size(); i++) {
            Object item = children.get(i);
            if (item instanceof ChildGroupRelation) {
                ChildGroupRelation childGroupRelation = (ChildGroupRelation) item;
                if (friendId.equals(childGroupRelation.getContactId())) {
                    children.remove(item);
                    break;
                }
            }
        }
        List<BaseContact> children1 = mView.adapterList();
        // The loop walks backwards, so removing item i leaves the indexes still to be visited
        // unchanged. A friend nested in a group changes that group row instead of removing it.
        for (int i = children1.size() - 1; i >= 0; i--) {
            Object baseContact = children1.get(i);
            if (baseContact instanceof ChildGroupRelation) {
                ChildGroupRelation childGroupRelation = (ChildGroupRelation) baseContact;
                if (friendId.equals(childGroupRelation.getContactId())) {
                    children1.remove(i);
                    mView.notifyDataRemove(i);
                }
            } else if (baseContact instanceof GroupContact) {

                List<ChildGroupRelation> childGroupRelations = ((GroupContact) baseContact).getChildGroupRelationList();
                for (int j = 0; j < childGroupRelations.size(); j++) {
                    ChildGroupRelation item = childGroupRelations.get(j);
                    if (friendId.equals(item.getContactId())) {
                        childGroupRelations.remove(j);
                        mView.notifyItemChange(i);
                        break;
                    }
                }

            }
        }
        // The friend section is redrawn with its current expand state, so visible rows match the
        // edited model.
        mView.expandFriendList(friendListRootContact, friendListRootContact.isChildrenExpand());
    }

    @Override
    public void deleteFriendFromServer(String friendId) {

        if (mView == null) {
            return;
        }
        mView.showProcess("");
        friendContactModel.deleteFriend(friendId);
    }

    @Override
    public void onDeleteFriendFailed(String errorInfo) {
        if (mView == null) return;
        mView.deleteFriendFailed(errorInfo);
        mView.hideProcess();
    }

    /**
     * Inserts the given items into the adapter list at the position, or at the end when it is -1.
     */
    @Override
    public void addCustomCroup(List children, int position) {
        if (mView == null) {
            return;
        }
        List list = mView.adapterList();
        // When the friend root is not in the adapter list nothing is inserted, whatever position
        // is given.
        int location = list.indexOf(friendListRootContact);
        if (location == -1) {
            return;
        }

        if (position == -1) {
            //add last position
            position = list.size();
        }
        list.addAll(position, children);
        mView.notifyAdapterRange(position, children.size());
    }

    @Override
    public void addCustomCroup(List children) {
        addCustomCroup(children, -1);
    }


    private int findLastReqIndex(List children) {
        int index = 0;
        for (int i = 0; i < children.size(); i++) {
            Object item = children.get(i);
            if ((item instanceof RootContact) && "requestFriend".equals(((RootContact) item).getId())) {
                index = i;
            }
            if (item instanceof FriendsRequest) {
                index = i;
            }
        }
        return index;
    }

    private boolean containsFriend(List children, ChildGroupRelation childGroupRelation) {
        String contactId = childGroupRelation.getContactId();
        for (int i = 0; i < children.size(); i++) {
            Object item = children.get(i);
            if (!(item instanceof ChildGroupRelation)) {
                continue;
            }
            ChildGroupRelation group = (ChildGroupRelation) item;
            String groupContactId = group.getContactId();
            if (groupContactId.equals(contactId)) {
                return true;
            }
        }
        return false;
    }

    public void updateExpand(List list, boolean isExpand) {
        for (int i = 0; i < list.size(); i++) {
            Object o = list.get(i);
            if (o instanceof BaseContact) {
                ((BaseContact) o).setExpand(isExpand);
            }
        }

    }


    @Override
    public void onDeleteCustomGroupSuccess(String groupId) {
        if (mView == null) {
            return;
        }
        mView.hideProcess();
        List<BaseContact> list = mView.adapterList();
        // The removal notice assumes the group row and its children are contiguous and start at
        // the group row. If no group matches, position stays 0.
        int position = 0;
        List childList = new ArrayList();
        for (int i = 0; i < list.size(); i++) {
            Object item = list.get(i);
            if (item instanceof GroupContact) {
                GroupContact root = ((GroupContact) item);
                if (groupId.equals(root.getId())) {
                    childList.add(item);
                    position = i;
                }
            } else if (item instanceof ChildGroupRelation) {
                if (groupId.equals(((ChildGroupRelation) item).getGroupId())) {
                    childList.add(item);
                }
            }
        }
        list.removeAll(childList);
        mView.notifyItemRangeRemoved(position, childList.size());

    }

    @Override
    public void onDeleteCustomGroupFailed(String errorInfo) {
        if (mView == null) {
            return;
        }
        mView.hideProcess();
        mView.onDeleteCustomGroupFailed(errorInfo);
    }


    @Override
    public void refreshGroup(List<String> groupIds) {
        if (groupIds == null) return;
        for (int i = 0; i < groupIds.size(); i++) {
            refreshGroup(groupIds.get(i));
        }
    }

    @Override
    public void refreshGroup(String groupId) {
        if (mView == null) return;
        List<BaseContact> list = mView.adapterList();
        // The index and the refreshed group are both read before the old rows are removed, so the
        // group is put back where it was.
        int index = ContactListUtil.findGroupContactIndexById(groupId, list);
        List groupList = ContactListUtil.getRefreshedGroupContact(groupId, list, groupContactDaoHelper);
        onDeleteCustomGroupSuccess(groupId);
        addCustomCroup(groupList, index);
    }

    @Override
    public void interceptStudentContactList(Bundle arguments, List<BaseContact> contacts) {

        if (arguments != null && arguments.getBoolean("noStudent")) {
            if (mView == null) return;
            mView.setSwipeRefreshEnable(false);
            removeStudent(contacts);
            // Students are filtered from both the shown contacts and the friend model list.
            removeStudent(mView.getFriendList());
        }
    }

    public boolean noStudent(Bundle arguments){
        return arguments != null && arguments.getBoolean("noStudent");
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        friendContactModel.onDestroy();
    }

    private void removeStudent(List list) {
        if (list == null) return;
        List removeList = new ArrayList();
        for (int i = 0; i < list.size(); i++) {
            Object item = list.get(i);
            if (item instanceof GroupContact) {
                GroupContact groupContact = (GroupContact) item;
                List<ChildGroupRelation> groupList = groupContact.getChildGroupRelationList();
                removeStudent(groupList);
            } else if (item instanceof ChildGroupRelation) {
                ChildGroupRelation groupContact = (ChildGroupRelation) item;
                Contact contact = groupContact.getContact();
                // Entries with no contact or no role are kept. Everything else whose role does not
                // contain "teacher" is removed.
                if(contact != null && contact.getRole()!=null ) {
                    String role = contact.getRole();
                    if (!role.contains("teacher")) {
                        removeList.add(groupContact);
                    }
                }
            }
        }
        list.removeAll(removeList);
    }

    @Override
    public void handleExtras(Bundle arguments) {
        if (arguments == null) {
            return;
        }
        showCustomGroup = arguments.getBoolean("showCustomGroup");
        // This overrides the bundle value, so custom groups always show.
        showCustomGroup=true;
    }

    @Override
    public void forwardCustomGroupListActivity(Activity activity, HashMap<String, String> data) {
        if (mView == null) {
            return;
        }
        // The request is ignored unless it came from this view's own adapter, checked by hash
        // code.
        if (NumberUtil.INSTANCE.toInt(data.get("adapterHashCode")) != mView.getAdapterHashCode())
            return;
        Intent intent = new Intent(activity, ContactCustomGroupListActivity.class);
        intent.putExtra("groupType", FRIEND_GROUP);
        intent.putExtra("groupTypeName", data.get("groupTypeName"));
        activity.startActivity(intent);
    }

    @Override
    public String getTag() {

        return mView != null ? mView.getClass().getName() : null;
    }

    @Override
    public List<MenuDialog.MenuInfo> initPopMenuItems() {
        List<MenuDialog.MenuInfo> list = new ArrayList<>();
        list.add(new MenuDialog.MenuInfo("更新通讯录", R.drawable.chat_add_list_icon, Integer.valueOf(4)));
        // Students only get the refresh-contacts entry.
        if (RoleManager.isStudent()) return list;
        MenuDialog.MenuInfo separator = new MenuDialog.MenuInfo("创建自建组",  R.drawable.chat_plus_group_icon, 0);
        list.add(new MenuDialog.MenuInfo("创建群聊",  R.drawable.chat_plus_chats_icon, Integer.valueOf(2)));
        // The "create custom group" item is added last, after group chat.
        list.add(separator);

        return list;
    }
}
