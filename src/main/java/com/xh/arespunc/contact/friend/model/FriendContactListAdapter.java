/*
 * Drives the friend tab of the contact list as a RecyclerView adapter built on
 * AbstractContactListAdapter. A flat contactList holds root sections, groups, member relations,
 * friend requests and custom-group items, and each row kind has its own holder and bind method.
 * The full friend list is kept apart in friendContactList and is handed to
 * switchAddRemoveChildList when the "friendList" root expands or collapses. Choose mode
 * (chooseEnable plus select locks) flips selection on ChildGroupRelation objects, and several
 * methods mirror a flip onto every copy of the same contact id. Row actions leave through
 * ContextMessage messages or the FriendAdapterCall callback.
 */
package com.xh.arespunc.contact.friend.model;

import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.xh.arespunc.R;
import com.xh.arespunc.app.constant.BaseRoles;
import com.xh.arespunc.contact.index.model.AbstractContactListAdapter;
import com.xh.arespunc.contact.interfaces.IContactIndexCall;
import com.xh.arespunc.entity.ContactShieldsDaoHelper;
import com.xh.arespunc.ui.utils.AvatarUtil;
import com.xh.common.base.XHApplication;
import com.xh.common.constants.UserInfo;
import com.xh.common.db.BaseContact;
import com.xh.common.db.ChildGroupRelation;
import com.xh.common.db.Contact;
import com.xh.common.db.ContactShields;
import com.xh.common.db.ContactStatusBean;
import com.xh.common.db.FriendsRequest;
import com.xh.common.db.FriendsRequestPending;
import com.xh.common.db.GroupContact;
import com.xh.common.db.ItemViewContact;
import com.xh.common.db.RootContact;
import com.xh.common.db.SearchLocalContactBean;
import com.xh.common.util.ContextMessage;
import com.xh.common.util.NumberUtil;
import com.xh.common.util.StringUtils;
import com.xh.common.widget.CheckView;
import com.xh.common.widget.DrawableStateTextView;
import com.xh.common.widget.SwipeMenuView;
import com.xh.common.widget.WidthDensityTextView;
import com.xh.xhcore.common.http.strategy.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class FriendContactListAdapter extends AbstractContactListAdapter implements IContactIndexCall {
    /**
     * View type for a relation whose contact is the signed-in user (UserInfo.isSelf).
     * getItemViewType returns it in place of the base type, and onCreateViewHolder and
     * onBindViewHolder handle it in this class.
     */
    private static final int TYPE_SELF = -11;
    /**
     * Receives delete, agree and refuse clicks. The click listeners call it without a null check,
     * so it has to be set through setFriendAdapterCall before those rows are clicked.
     */
    FriendAdapterCall friendAdapterCall;
    /**
     * Every friend relation, kept outside contactList, so its selection can still be read and
     * changed while the friend root is collapsed.
     */
    private List<ChildGroupRelation> friendContactList = new ArrayList<>();

    public FriendContactListAdapter() {
        super(2);
    }

    public List<ChildGroupRelation> getFriendContactList() {
        return friendContactList;
    }

    /**
     * Stores the caller's list itself rather than a copy, so later changes to that list show
     * through here.
     */
    public void setFriendContactList(List<ChildGroupRelation> friendContactList) {
        this.friendContactList = friendContactList;
    }

    /**
     * Custom-group item rows ignore viewType and always inflate item_contact_custom_group.
     */
    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_contact_custom_group, parent, false);
        return new ItemViewHolder(itemView);
    }

    @Override
    protected RecyclerView.ViewHolder obtainRootViewHolder(ViewGroup parent) {
        View rootView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_section_contact_root, parent, false);
        return new RootViewHolder(rootView);
    }

    @Override
    protected RecyclerView.ViewHolder obtainParentViewHolder(ViewGroup parent) {
        View nodeView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_section_contact_parent, parent, false);
        return new ParentViewHolder(nodeView);
    }

    @Override
    protected RecyclerView.ViewHolder obtainChildViewHolder(ViewGroup parent) {
        View child = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_friend_contact_child, parent, false);
        return new ChildViewHolder(child);
    }

    /**
     * Only TYPE_SELF is created here, from item_friend_contact_self; every other view type goes to
     * the base class.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_SELF: {
                View child = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_friend_contact_self, parent, false);
                return new SelfViewHolder(child);
            }
            default:
                return super.onCreateViewHolder(parent, viewType);
        }
    }

    @Override
    public List<BaseContact> getContactList() {
        return contactList;
    }


    /**
     * Chooses the icon, pending badge and label from the root's name. An empty name (after
     * covertNull) gets the custom-group icon and a fixed label. The pending root, which needs both
     * the name "待处理" and a FriendsRequestPending instance, hides the expand arrow and shows the
     * badge only for a count above zero. Any other root gets the friend-list icon.
     */
    @Override
    protected void onBindRootViewHolder(RecyclerView.ViewHolder holder, int position) {
        RootViewHolder viewHolder = (RootViewHolder) holder;
        RootContact rootContact = (RootContact) getContact(position);
        // Reset to visible first because a recycled holder may have had the arrow hidden by the
        // pending branch.
        viewHolder.imageItemState.setVisibility(View.VISIBLE);

        if (rootContact != null) {
            String rootName = StringUtils.covertNull(rootContact.getName());
            if (rootName.length() == 0) {
                viewHolder.ivLevelTag
                        .setImageDrawable(XHApplication.getXHApplication().getResources().getDrawable(R.drawable.ic_custom_group));
                viewHolder.pendingCount.setVisibility(View.GONE);
                // Empty names get this fixed label instead of a blank title.
                rootName = "自建组";
            } else if ("待处理".equals(rootName) && rootContact instanceof FriendsRequestPending) {
                viewHolder.imageItemState.setVisibility(View.GONE);
                // 收集待处理的好友请求（结果暂未使用）
                List<BaseContact> contacts = getContactList();
                List<FriendsRequest> requests = new ArrayList<>();
                for (BaseContact contact : contacts) {
                    if (contact instanceof FriendsRequest) {
                        requests.add((FriendsRequest) contact);
                    }
                }

                // Example: a count of 3 shows the badge, and a count of 0 hides it.
                if (((FriendsRequestPending) rootContact).getCount() > 0) {
                    viewHolder.pendingCount.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.pendingCount.setVisibility(View.GONE);
                }

                viewHolder.ivLevelTag
                        .setImageDrawable(XHApplication.getXHApplication().getResources()
                                .getDrawable(R.drawable.ic_add_friend_pending));
            } else {
                viewHolder.pendingCount.setVisibility(View.GONE);
                viewHolder.ivLevelTag.setImageDrawable(XHApplication.getXHApplication().getResources()
                        .getDrawable(R.drawable.ic_friend_list));
            }
            // With a null contact at this position, every view keeps what it showed from its last
            // bind.
            viewHolder.textRootName.setText(rootName);
        }
    }

    /**
     * Runs the base binding first and then fills the self row. Its swipe menu is turned off, and
     * its selection state is always passed to onSelectChange as false.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        int itemViewType = getItemViewType(position);
        switch (itemViewType) {
            case TYPE_SELF: {
                SelfViewHolder selfViewHolder = (SelfViewHolder) holder;
                ChildGroupRelation contactRelation = (ChildGroupRelation) getContact(position);
                Contact contact = contactRelation.getContact();
                ((SwipeMenuView) selfViewHolder.itemView).setSwipeMenuViewEnable(false);
                // Integer.valueOf needs a numeric contact id; a non-numeric one throws
                // NumberFormatException.
                bindContactInfo(Integer.valueOf(contact.getId()), contact.getName(), contact.getRole()
                        , selfViewHolder.textNodeName, selfViewHolder.imageHeadPortrait, selfViewHolder.roleName);
                onSelectChange(position, false, selfViewHolder.checkbox, selfViewHolder.spaceView);
                break;
            }
        }
    }

    /**
     * Sets the item's title and makes a click send "actionForwardCustomGroupList" with the item
     * name and this adapter's hashCode as strings. The map is built once per bind and captured by
     * the listener, so it holds the name as it was at bind time.
     */
    @Override
    protected void onBindCustomGroupItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindCustomGroupItemViewHolder(holder, position);
        ItemViewHolder viewHolder = (ItemViewHolder) holder;
        ItemViewContact itemViewContact = (ItemViewContact) getContact(position);
        viewHolder.itemName.setText(itemViewContact.getName());
        HashMap<String, String> groupMap = new HashMap<>();
        groupMap.put("groupTypeName", itemViewContact.getName());
        groupMap.put("adapterHashCode", String.valueOf(hashCode()));
        viewHolder.itemView.setOnClickListener(v -> {
            ContextMessage.sendMsg("actionForwardCustomGroupList", groupMap);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * After the base class switches state, the root with id "friendList" passes friendContactList
     * to switchAddRemoveChildList at the row after itself, then rechecks the children's selection.
     * Example: a root at index 2 in a 10-row list gives updateIndex 3.
     */
    @Override
    public void switchExpandState(BaseContact baseContact, boolean expand) {
        super.switchExpandState(baseContact, expand);
        String id = baseContact.getId();
        // Roots without an id get only the base class's handling.
        if (id == null) {
            return;
        }
        if (id.equals("friendList")) {
            List<BaseContact> baseContactList = getContactList();
            if (baseContactList != null) {
                int baseRootIndex = baseContactList.indexOf(baseContact);
                int updateIndex = baseRootIndex;
                if (updateIndex < baseContactList.size()) {
                    updateIndex += 1;
                }
                switchAddRemoveChildList(expand, friendContactList, updateIndex);
                checkChildrenSelect(friendContactList);
            }
        }
    }

    /**
     * Scans contactList for the first RootContact whose type, turned into a string, equals "3";
     * returns null when none matches.
     */
    public RootContact getCustomRootContact() {
        for (int i = 0; i < getContactList().size(); i++) {
            BaseContact contact = getContact(i);
            if (contact instanceof RootContact) {
                RootContact rootContact = (RootContact) contact;
                if ("3"
                        .equals(String.valueOf(rootContact.getType()))) {
                    return rootContact;
                }
            }
        }
        return null;
    }

    /**
     * Binds a group row: its name, formatted member count, edit and delete swipe actions and
     * selection state, plus the include icon, which shows only outside choose mode.
     */
    @Override
    protected void onBindParentViewHolder(RecyclerView.ViewHolder holder, int position) {
        ParentViewHolder viewHolder = (ParentViewHolder) holder;
        final GroupContact contact = (GroupContact) getContact(position);
        String groupName = contact.getName();
        viewHolder.textNodeName.setText(groupName);
        int childCount = contact.getChildCount();
        String countStr = holder.itemView.getResources().getString(R.string.group_count);
        // group_count is used as a format string; with childCount 5, String.format puts 5 into it.
        viewHolder.textChildCount.setText(String.format(countStr, childCount));
        // One listener serves both swipe buttons and tells them apart by view id: editGroup
        // carries the group id, and deleteGroup carries an array of id and name.
        View.OnClickListener onClickListener = v -> {
            switch (v.getId()) {
                case R.id.text_editor:
                    ContextMessage.sendMsg("editGroup", contact.getId());
                    break;
                case R.id.text_delete:
                    ContextMessage.sendMsg("deleteGroup", new String[]{contact.getId(), contact.getName()});
                    break;
                default:
                    break;
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        };
        viewHolder.textEditor.setOnClickListener(onClickListener);
        viewHolder.textDelete.setOnClickListener(onClickListener);
        ((SwipeMenuView) viewHolder.itemView).setSwipeMenuViewEnable(true);
        boolean onSelect = contact.isOnSelected();
        onSelectChange(position, onSelect, viewHolder.checkbox, viewHolder.spaceView);
        viewHolder.ivContactInclude.setVisibility(chooseEnable ? View.GONE : View.VISIBLE);
    }

    /**
     * Picks the binding by the exact runtime class name. A ChildGroupRelation is bound as a friend
     * or group member, and any other class is cast to FriendsRequest, so child rows must hold
     * exactly one of those two classes.
     */
    @Override
    protected void onBindChildViewHolder(RecyclerView.ViewHolder holder, int position) {
        ChildViewHolder viewHolder = (ChildViewHolder) holder;
        BaseContact toBindBaseContact = getContact(position);
        SwipeMenuView swipeMenuView = (SwipeMenuView) holder.itemView;
        switch (toBindBaseContact.getClass().getName()) {
            case "com.xh.common.db.ChildGroupRelation":
                viewHolder.textShields.setVisibility(View.VISIBLE);
                viewHolder.spaceView.setVisibility(View.VISIBLE);
                viewHolder.checkbox.setVisibility(View.VISIBLE);
                final ChildGroupRelation relation = (ChildGroupRelation) toBindBaseContact;
                // Swipe is turned on only when this relation, compared by equals, is held in
                // friendContactList.
                swipeMenuView
                        .setSwipeMenuViewEnable(friendContactList != null && friendContactList.contains(toBindBaseContact));
                Contact contact = relation.getContact();
                ViewGroup.LayoutParams layoutParams = viewHolder.svMain.getLayoutParams();
                // A relation without a contact shrinks svMain to 0 by 0 and stops, so the row
                // takes no space. The next bind of a valid relation restores the size below, which
                // a recycled holder needs.
                if (contact == null) {
                    LogUtils.d("contact", "ChildGroupRelation 为空， position = " + position);
                    layoutParams.height = 0;
                    layoutParams.width = 0;
                    viewHolder.svMain.setLayoutParams(layoutParams);
                    return;
                }
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                viewHolder.svMain.setLayoutParams(layoutParams);
                bindContactInfo(Integer.valueOf(contact.getId()), contact.getName(), contact.getRole()
                        , viewHolder.textNodeName, viewHolder.imageHeadPortrait, viewHolder.roleName);
                // 好友独有相关功能
                onBindFriend(position, viewHolder, relation);

                // The remark line shows only for a non-empty remark name and is hidden otherwise,
                // so a recycled holder does not keep an old remark.
                String layoutRemarkName = contact.getRemarkName();
                if (!TextUtils.isEmpty(layoutRemarkName)) {
                    viewHolder.tvRemarkName.setVisibility(View.VISIBLE);
                    viewHolder.tvRemarkName.setText(layoutRemarkName);
                } else {
                    viewHolder.tvRemarkName.setVisibility(View.GONE);
                }
                break;
            default:
                // Friend request rows hide the shields button and checkbox, set spaceView
                // INVISIBLE so it still takes up space, and always allow swipe.
                viewHolder.textShields.setVisibility(View.GONE);
                viewHolder.spaceView.setVisibility(View.INVISIBLE);
                viewHolder.checkbox.setVisibility(View.GONE);
                swipeMenuView.setSwipeMenuViewEnable(true);

                FriendsRequest friendsRequest = (FriendsRequest) toBindBaseContact;
                // Requests are bound by the sender's id and name, with an empty role string.
                bindContactInfo(friendsRequest.getSourceId(), friendsRequest.getSourceName(), "",
                        viewHolder.textNodeName, viewHolder.imageHeadPortrait, viewHolder.roleName);
                onBindFriendRequestHolder(viewHolder, friendsRequest);
                break;
        }
    }

    /**
     * A partial update carrying "refreshContactShieldStatus" on a ChildViewHolder only refreshes
     * the shields button and silent mark. Any other payload, or a self row (a SelfViewHolder),
     * gets a full bind.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        if (payloads.contains("refreshContactShieldStatus") && holder instanceof ChildViewHolder) {
            ChildViewHolder childViewHolder = (ChildViewHolder) holder;
            refreshSilentMark(childViewHolder, position);
            return;
        }
        onBindViewHolder(holder, position);
    }

    /**
     * Expects a ChildGroupRelation at position and reads its shield status. -1 hides the shields
     * button and returns. 0 marks the button selected with shieldsStatusNames[1] and shows
     * silentMark. Any other value shows shieldsStatusNames[0] and hides silentMark.
     */
    private void refreshSilentMark(ChildViewHolder viewHolder, int position) {
        SwipeMenuView swipeMenuView = (SwipeMenuView) viewHolder.itemView;

        final ChildGroupRelation relation = (ChildGroupRelation) getContact(position);

        //免打扰状态同步
        ContactStatusBean statusBean = relation.getContactStatusBean();

        boolean gone = statusBean.getShieldsStatus() == -1;
        viewHolder.textShields.setVisibility(gone ? View.GONE : View.VISIBLE);
        if (gone) {
            return;
        }
        final boolean onSelect = statusBean.getShieldsStatus() == 0;
        viewHolder.textShields.setOnSelect(onSelect);
        viewHolder.textShields.setTextWithEqualsCheck(onSelect ? shieldsStatusNames[1] : shieldsStatusNames[0]);
        viewHolder.silentMark.setVisibility(onSelect ? View.VISIBLE : View.GONE);

        // A click sends nothing at once: it registers a swipe-menu listener, and the shield or
        // unshield message with getContactIdList(relation) goes out only when SwipeMenuView calls
        // it. onSelect is fixed at bind time, so the status has to be rebound, as
        // refreshSessionShieldStatus does, before a click can send the opposite message.
        viewHolder.textShields.setOnClickListener(v -> {
            swipeMenuView.setSwipeMenuListener(() -> {
                List<String> sessionIdList = getContactIdList(relation);
                ContextMessage.sendMsg(onSelect ? "actionUnShieldContactStatus" : "actionShieldContactStatus", sessionIdList);
            });
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * Shared by self, friend and request rows. The shown name goes through StringUtils.trimAll,
     * the avatar gets the id as a string plus the untrimmed name, and the role text comes from
     * BaseRoles.getRoleName.
     */
    private void bindContactInfo(int id, String contactName, String role, TextView textNodeName, ImageView imageHeadPortrait
            , TextView roleName) {
        textNodeName.setText(StringUtils.trimAll(contactName));
        AvatarUtil.setAvatarDrawable(String.valueOf(id), contactName, imageHeadPortrait);
        roleName.setText(BaseRoles.getRoleName(role));
    }

    /**
     * 好友独有相关功能
     */
    private void onBindFriend(int position, ChildViewHolder viewHolder, final ChildGroupRelation relation) {
        // Reuses the refuse button as delete: agree is hidden, the label becomes R.string.delete,
        // and a click calls deleteFriend with the relation's contact id.
        viewHolder.agreeRequest.setVisibility(View.GONE);
        viewHolder.textRefuse.setText(R.string.delete);
        viewHolder.textRefuse.setOnClickListener(v -> {
            friendAdapterCall.deleteFriend(relation.getContactId());
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // In choose mode svMain is also passed to onSelectChange, besides checkbox and spaceView.
        if (chooseEnable) {
            onSelectChange(position, relation.isOnSelected(), viewHolder.checkbox, viewHolder.svMain, viewHolder.spaceView);
        } else {
            onSelectChange(position, relation.isOnSelected(), viewHolder.checkbox, viewHolder.spaceView);
        }

        //免打扰状态同步
        refreshSilentMark(viewHolder, position);
    }

    /**
     * Request rows show both agree and refuse. They share one listener, which switches on the
     * clicked view's id and passes the request's id to the callback. Agree is made visible and the
     * label reset to R.string.refuse because the holder may last have been bound as a friend row.
     */
    private void onBindFriendRequestHolder(ChildViewHolder viewHolder, final FriendsRequest request) {
        View.OnClickListener clickListener = v -> {
            final String friendRequestId = request.getId();
            switch (v.getId()) {
                case R.id.text_agree: {
                    friendAdapterCall.agreeFriendRequest(friendRequestId);
                    break;
                }
                case R.id.text_refuse: {
                    friendAdapterCall.refuseFriendRequest(friendRequestId);
                    break;
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        };

        viewHolder.agreeRequest.setVisibility(View.VISIBLE);
        viewHolder.agreeRequest.setOnClickListener(clickListener);

        viewHolder.textRefuse.setText(R.string.refuse);
        viewHolder.textRefuse.setOnClickListener(clickListener);
    }

    /**
     * Returns the expand arrow for root and parent rows and null for every other holder.
     */
    @Override
    protected ImageView getExpandStateImage(RecyclerView.ViewHolder holder) {
        if (holder instanceof RootViewHolder) {
            return ((RootViewHolder) holder).imageItemState;
        } else if (holder instanceof ParentViewHolder) {
            return ((ParentViewHolder) holder).imageItemState;
        }
        return null;
    }

    /**
     * After the base click handling, a view-type-0 row whose contact id is "requestFriend" also
     * sends INTENT_INTO_FRIENDS_REQUEST.
     */
    @Override
    protected void onItemClick(int position, RecyclerView.ViewHolder holder, boolean isForceClick) {
        super.onItemClick(position, holder, isForceClick);
        int itemViewType = getItemViewType(position);
        switch (itemViewType) {
            case 0: {
                BaseContact contact = getContact(position);
                if ("requestFriend".equals(contact.getId())) {
                    ContextMessage.sendMsg("INTENT_INTO_FRIENDS_REQUEST");
                }
                break;
            }
        }
    }

    /**
     * Relations of the signed-in user replace the base type with TYPE_SELF; every other row keeps
     * the base type.
     */
    @Override
    public int getItemViewType(int position) {
        int itemViewType = super.getItemViewType(position);
        final BaseContact baseContact = getContact(position);
        if (baseContact instanceof ChildGroupRelation) {
            ChildGroupRelation relation = (ChildGroupRelation) baseContact;
            if (UserInfo.isSelf(relation.getContactId())) {
                return TYPE_SELF;
            }
        }
        return itemViewType;
    }

    /**
     * Turns on choose mode and rebinds group and relation rows; maxCount is not read.
     */
    @Override
    public void chooseContact(int maxCount) {
        chooseEnable = true;
        notifyVisibleRect();
    }

    /**
     * Notifies every row in contactList that is a ChildGroupRelation or GroupContact, whether on
     * screen or not.
     */
    @Override
    protected void notifyVisibleRect() {
        for (int i = 0; i < getContactList().size(); i++) {
            BaseContact baseContact = getContact(i);
            if (baseContact instanceof ChildGroupRelation || baseContact instanceof GroupContact) {
                notifyItemChanged(i);
            }
        }
    }

    @Override
    public void chooseContact() {
        this.chooseEnable = true;
        notifyVisibleRect();

    }

    /**
     * Enters choose mode with selection locked, loads the given ids as the selection, and lets
     * checkSelectChild mark the matching children.
     */
    @Override
    public void chooseContact(List<String> selectedList) {
        this.chooseEnable = true;
        setLockOnSelect(true);
        setSelectContactIdList(selectedList);
        checkSelectChild();
    }

    /**
     * Stays in choose mode but unlocks selection and replaces the selected ids. Unlike
     * chooseContact(List), it neither runs checkSelectChild nor notifies rows.
     */
    @Override
    public void unChooseContact(List<String> selectedList) {
        this.chooseEnable = true;
        setLockOnSelect(false);
        setSelectContactIdList(selectedList);
    }

    /**
     * Leaves choose mode: the flag and lock are cleared and rows are rebound before
     * resetChooseStatus clears each relation.
     */
    @Override
    public void cancelChooseContact(int maxCount) {
        this.chooseEnable = false;
        setLockOnSelect(false);
        notifyVisibleRect();
        resetChooseStatus();
    }

    /**
     * Clears the lock and selection on friendContactList entries, including those absent from
     * contactList while the friend root is collapsed. It then does the same for every relation row
     * and notifies each one. Null friend entries are skipped.
     */
    @Override
    public void resetChooseStatus() {
        super.resetChooseStatus();
        for (int j = 0; j < getFriendContactList().size(); j++) {
            ChildGroupRelation friendContact = getFriendContactList().get(j);
            if (friendContact == null) {
                continue;
            }
            friendContact.setSelectLocked(false);
            friendContact.setOnSelected(false);
        }

        for (int i = 0; i < getContactList().size(); i++) {
            BaseContact contact = getContact(i);
            if (contact instanceof ChildGroupRelation) {
                ChildGroupRelation relation = ((ChildGroupRelation) contact);
                relation.setSelectLocked(false);
                relation.setOnSelected(false);
                notifyItemChanged(i);
            }
        }
    }

    /**
     * position is ignored; the result is the base class's getSelectedChildrenList.
     */
    @Override
    public List<ChildGroupRelation> confirmChooseContact(int position) {
        return getSelectedChildrenList();
    }

    /**
     * Hands the list to setDeleteContactList instead of replacing contactList.
     */
    @Override
    public void setList(List<BaseContact> contactList) {
        setDeleteContactList(contactList);
    }

    /**
     * Mirrors a selection flip of relation onto the same contact id elsewhere: children of
     * collapsed groups, relation rows of other groups (notified), and entries of the collapsed
     * friend list. Each match is flipped rather than copied from relation, so the copies only stay
     * in step if they started in step. Groups and rows with relation's own group id are skipped.
     */
    @Override
    protected void checkContactInOtherGroup(ChildGroupRelation relation) {
        if (relation == null) {
            return;
        }
        for (int i = 0; i < contactList.size(); i++) {
            BaseContact contact = contactList.get(i);
            if (contact instanceof GroupContact) {
                GroupContact group = (GroupContact) contact;
                if (group.getId().equals(relation.getGroupId())) {
                    continue;
                }
                // An expanded group's children are separate rows, handled by the
                // ChildGroupRelation branch below, so only collapsed groups are searched here.
                if (!group.isChildrenExpand()) {
                    List<ChildGroupRelation> cgrList = group.getChildGroupRelationList();
                    for (int j = 0; j < cgrList.size(); j++) {
                        ChildGroupRelation rg = cgrList.get(j);
                        // Only the first matching child in a group is flipped, and then that
                        // group's all-selected state is rechecked.
                        if (rg.getContactId().equals(relation.getContactId())) {
                            rg.setOnSelected(!rg.isOnSelected());
                            checkChildrenHasAllSelect(rg.getGroupId());
                            break;
                        }
                    }
                }
                continue;
            }
            if (contact instanceof ChildGroupRelation) {
                ChildGroupRelation cgr = (ChildGroupRelation) contact;
                if (cgr.getGroupId().equals(relation.getGroupId())) {
                    continue;
                }
                if (cgr.getContactId().equals(relation.getContactId())) {
                    cgr.setOnSelected(!cgr.isOnSelected());
                    notifyItemChanged(i);
                    checkChildrenHasAllSelect(cgr.getGroupId());
                    continue;
                }
            }
            if (contact instanceof RootContact) {
                RootContact rootContact = (RootContact) contact;
                // The friend list is searched only while its root is collapsed.
                if ("friendList".equals(rootContact.getId()) && !rootContact.getChildrenExpand()) {
                    for (int j = 0; j < getFriendContactList().size(); j++) {
                        ChildGroupRelation friendContact = getFriendContactList().get(j);
                        if (friendContact != null && friendContact.getContactId().equals(relation.getContactId())) {
                            friendContact.setOnSelected(!friendContact.isOnSelected());
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Applies another tab's changed relations to this tab by flipping every matching contact id in
     * the collapsed friend list, in collapsed groups and in relation rows. It returns the flipped
     * objects with duplicate contact ids removed, or null for a null or empty input list. Example:
     * if contact 42 sits in the collapsed friend list and in a collapsed group, both copies are
     * flipped, but only the one reached first in contactList order stays in the result.
     */
    @Override
    protected List<ChildGroupRelation> checkCurrentChangedList(ContactListOperationBean bean) {
        if (bean.getList() == null || bean.getList().size() == 0) {
            return null;
        }
        List<ChildGroupRelation> relationList = bean.getList();
        List<ChildGroupRelation> friendCurrentChangeList = new ArrayList<>();
        List<BaseContact> contactList = getContactList();
        for (int i = 0; i < contactList.size(); i++) {
            BaseContact contact = contactList.get(i);
            if (contact instanceof RootContact && "friendList".equals(contact.getId())
                    && !((RootContact) contact).getChildrenExpand()) {
                List<ChildGroupRelation> friendContactList = getFriendContactList();
                for (int j = 0; j < friendContactList.size(); j++) {
                    ChildGroupRelation friendContact = friendContactList.get(j);
                    if (friendContact != null) {
                        for (int k = 0; k < relationList.size(); k++) {
                            ChildGroupRelation childGroupRelation = relationList.get(k);
                            if (friendContact.getContactId().equals(childGroupRelation.getContactId())) {
                                friendContact.setOnSelected(!friendContact.isOnSelected());
                                friendCurrentChangeList.add(friendContact);
                                break;
                            }
                        }
                    }
                }
                continue;
            }
            if (contact instanceof GroupContact && !((GroupContact) contact).getChildrenExpand()) {
                GroupContact parent = ((GroupContact) contact);
                List<ChildGroupRelation> cgrList = parent.getChildGroupRelationList();
                for (int j = 0; j < cgrList.size(); j++) {
                    ChildGroupRelation child = cgrList.get(j);
                    for (int k = 0; k < relationList.size(); k++) {
                        ChildGroupRelation childCache = relationList.get(k);
                        if (child.getContactId().equals(childCache.getContactId())) {
                            child.setOnSelected(!child.isOnSelected());
                            friendCurrentChangeList.add(child);
                            break;
                        }
                    }
                }
                checkChildrenHasAllSelect(parent.getId());
                continue;
            }
            // Every relation row rechecks its group's all-selected state, whether or not it
            // matched.
            if (contact instanceof ChildGroupRelation) {
                for (int j = 0; j < relationList.size(); j++) {
                    ChildGroupRelation relation = ((ChildGroupRelation) contact);
                    if (relation.getContactId().equals(relationList.get(j).getContactId())) {
                        relation.setOnSelected(!relation.isOnSelected());
                        notifyItemChanged(i);
                        friendCurrentChangeList.add(relation);
                        break;
                    }
                }
                checkChildrenHasAllSelect(((ChildGroupRelation) contact).getGroupId());
            }
        }
        // Keeps the first object for each contact id and drops later ones through the iterator,
        // which allows removal during the walk.
        HashMap<String, ChildGroupRelation> valuesMap = new HashMap<>();
        Iterator<ChildGroupRelation> contactsIterator = friendCurrentChangeList.iterator();
        while (contactsIterator.hasNext()) {
            ChildGroupRelation contact = contactsIterator.next();
            if (!valuesMap.containsKey(contact.getContactId())) {
                valuesMap.put(contact.getContactId(), contact);
            } else {
                contactsIterator.remove();
            }
        }
        return friendCurrentChangeList;
    }

    /**
     * Sends CONTACT_SELECTED_TAB_CHANGE_ONLY with the flipped relations, the bean's operation and
     * this list's type; nothing is sent when nothing matched.
     */
    @Override
    public void notifyCurrentListFromOtherList(ContactListOperationBean bean) {
        List<ChildGroupRelation> friendCurrentChangeList = checkCurrentChangedList(bean);
        if (friendCurrentChangeList == null || friendCurrentChangeList.size() == 0) {
            return;
        }
        ContextMessage.sendMsg("CONTACT_SELECTED_TAB_CHANGE_ONLY", new ContactListOperationBean(
                friendCurrentChangeList, bean.getOperation(), getContactListType()));
    }

    /**
     * Flips the selection of the contact picked in local search. This covers each group holding it
     * (first match per group) and the collapsed friend list. Each flip is followed by a
     * CONTACT_SELECTED_TAB_SELECTED_LIST_CHANGE message whose first argument is 2 when the
     * relation is now selected and 1 otherwise. A relation row with group type 6, 7 or 8 is
     * instead handed to switchChooseItem.
     */
    @Override
    public void notifySearchLocal(SearchLocalContactBean searchLocalContactBean) {
        for (int i = 0; i < contactList.size(); i++) {
            BaseContact contact = contactList.get(i);
            if (contact instanceof GroupContact) {
                GroupContact group = (GroupContact) contact;
                List<ChildGroupRelation> cgrList = group.getChildGroupRelationList();
                for (int j = 0; j < cgrList.size(); j++) {
                    ChildGroupRelation rg = cgrList.get(j);
                    if (rg.getContactId().equals(searchLocalContactBean.getContactId())) {
                        rg.setOnSelected(!rg.isOnSelected());
                        // Only an expanded group has this child as a row to rebind; indexOf finds
                        // that row by equals.
                        if (group.isChildrenExpand()) {
                            notifyItemChanged(contactList.indexOf(rg));
                        }

                        ContextMessage.sendMsg("CONTACT_SELECTED_TAB_SELECTED_LIST_CHANGE", new ContactListOperationBean(
                                rg.isOnSelected() ? 2 : 1,
                                getContactListType(), new ChildGroupRelation[]{rg}));
                        break;
                    }
                }
            } else if (contact instanceof RootContact) {
                RootContact rootContact = (RootContact) contact;
                if ("friendList".equals(rootContact.getId()) && !rootContact.isChildrenExpand()) {
                    for (int j = 0; j < getFriendContactList().size(); j++) {
                        ChildGroupRelation f = getFriendContactList().get(j);
                        if (f != null && f.getContactId().equals(searchLocalContactBean.getContactId())) {
                            f.setOnSelected(!f.isOnSelected());
                            ContextMessage.sendMsg("CONTACT_SELECTED_TAB_SELECTED_LIST_CHANGE", new ContactListOperationBean(
                                    f.isOnSelected() ? 2 : 1,
                                    getContactListType(), new ChildGroupRelation[]{f}));
                            break;
                        }
                    }
                }
            } else if (contact instanceof ChildGroupRelation) {
                ChildGroupRelation f = (ChildGroupRelation) contact;
                // This branch returns at once, so later rows are not scanned.
                if ((Integer.parseInt("6") == f.getGroupType()
                        || Integer.parseInt("7") == f.getGroupType()
                        || Integer.parseInt("8") == f.getGroupType())
                        && f.getContactId().equals(searchLocalContactBean.getContactId())) {
                    switchChooseItem(contactList.indexOf(contact));
                    return;
                }
            }
        }
    }


    /**
     * Collects selected, unlocked relations from relation rows, from children of collapsed groups,
     * and from friendContactList entries. A friend joins the search only when no relation row in
     * contactList has its contact id, so a friend already shown as a row under any group is
     * counted once, through that row.
     */
    public ArrayList<ChildGroupRelation> getSelectedList() {
        List<BaseContact> contactListTemp = getContactList();
        List<BaseContact> toSearchContactList = new ArrayList<>(contactListTemp);
        if (friendContactList != null && friendContactList.size() > 0) {
            for (ChildGroupRelation friend : friendContactList) {
                if (friend == null) {
                    continue;
                }
                boolean has = false;
                for (BaseContact contact : contactListTemp) {
                    if (contact instanceof ChildGroupRelation) {
                        ChildGroupRelation child = ((ChildGroupRelation) contact);
                        if (friend.getContactId().equals(child.getContactId())) {
                            has = true;
                            break;
                        }
                    }
                }
                if (!has) {
                    toSearchContactList.add(friend);
                }
            }
        }
        ArrayList<ChildGroupRelation> selectedList = new ArrayList<>();
        for (int i = 0; i < toSearchContactList.size(); i++) {
            BaseContact baseContact = toSearchContactList.get(i);
            if (baseContact instanceof ChildGroupRelation) {
                ChildGroupRelation relation = (ChildGroupRelation) baseContact;
                if (relation.isOnSelected() && !relation.isSelectLocked()) {
                    selectedList.add(relation);
                }
            }
            if (baseContact instanceof GroupContact) {
                GroupContact group = (GroupContact) baseContact;
                List<ChildGroupRelation> cgrList = group.getChildGroupRelationList();
                // The loop condition ends at once for an expanded group, whose children are
                // already rows in the list.
                for (int j = 0; !group.getChildrenExpand() && j < cgrList.size(); j++) {
                    ChildGroupRelation relation = cgrList.get(j);
                    if (relation.isOnSelected() && !relation.isSelectLocked()) {
                        selectedList.add(relation);
                    }
                }
            }
        }
        return selectedList;
    }

    /**
     * Same search as getSelectedList, but collects every locked relation whether or not it is
     * selected.
     */
    @Override
    public ArrayList<ChildGroupRelation> getSelectLockedList() {
        List<BaseContact> contactListTemp = getContactList();
        List<BaseContact> toSearchContactList = new ArrayList<>(contactListTemp);
        if (friendContactList != null && friendContactList.size() > 0) {
            for (ChildGroupRelation friend : friendContactList) {
                if (friend == null) {
                    continue;
                }
                boolean has = false;
                for (BaseContact contact : contactListTemp) {
                    if (contact instanceof ChildGroupRelation) {
                        ChildGroupRelation child = ((ChildGroupRelation) contact);
                        if (friend.getContactId().equals(child.getContactId())) {
                            has = true;
                            break;
                        }
                    }
                }
                if (!has) {
                    toSearchContactList.add(friend);
                }
            }
        }
        ArrayList<ChildGroupRelation> selectedList = new ArrayList<>();
        for (int i = 0; i < toSearchContactList.size(); i++) {
            BaseContact baseContact = toSearchContactList.get(i);
            if (baseContact instanceof ChildGroupRelation) {
                ChildGroupRelation relation = (ChildGroupRelation) baseContact;
                if (relation.isSelectLocked()) {
                    selectedList.add(relation);
                }
            }
            if (baseContact instanceof GroupContact) {
                GroupContact group = (GroupContact) baseContact;
                List<ChildGroupRelation> cgrList = group.getChildGroupRelationList();
                for (int j = 0; !group.getChildrenExpand() && j < cgrList.size(); j++) {
                    ChildGroupRelation relation = cgrList.get(j);
                    if (relation.isSelectLocked()) {
                        selectedList.add(relation);
                    }
                }
            }
        }
        return selectedList;
    }

    /**
     * Counts only selected relations that are not locked.
     */
    @Override
    public int getSelectAll() {
        List<ChildGroupRelation> selectedList = getSelectedList();
        return selectedList.size();
    }

    /**
     * Removes every FriendsRequest from contactList in place. Matches are gathered first and
     * removed together, so the list is not changed while it is being walked. This method makes no
     * notify call.
     */
    public void clearReqList() {
        List<BaseContact> contacts = getContactList();
        ArrayList<BaseContact> requestFriendList = new ArrayList<>();
        for (int i = 0; i < contacts.size(); i++) {
            if (!(contacts.get(i) instanceof FriendsRequest)) {
                continue;
            }

            BaseContact baseContact = contacts.get(i);
            requestFriendList.add(baseContact);
        }
        contacts.removeAll(requestFriendList);
    }

    /**
     * Builds a contact-id to shield-status map from the given shields and writes each status found
     * into the friend's ContactStatusBean; friends without an entry keep their status.
     * notifyDataSetChanged then rebinds rows, so refreshSilentMark shows the new state and clicks
     * send the matching message.
     */
    @Override
    public void refreshSessionShieldStatus(List<ContactShields> contactShields) {
        // 同步 sessionShields 的免打扰状态
        ContactShieldsDaoHelper contactShieldsDaoHelper = new ContactShieldsDaoHelper();
        SparseArray<Integer> map = contactShieldsDaoHelper.getContactShieldsMap(contactShields);
        for (int i = 0; friendContactList != null && i < friendContactList.size(); i++) {
            ChildGroupRelation relation = friendContactList.get(i);
            if (relation == null) {
                return;
            }
            if (i == 0) {
                getContactList().indexOf(relation);
            }
            String contactId = relation.getContactId();
            // The map is keyed by int, so the string contact id is converted with NumberUtil
            // before the lookup.
            Integer shieldStatus = map.get(NumberUtil.INSTANCE.toInt(contactId));
            if (shieldStatus != null) {
                ContactStatusBean statusBean = relation.getContactStatusBean();
                statusBean.setShieldsStatus(shieldStatus);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Holder for section headers; ButterKnife.bind fills its fields through its ViewBinder.
     */
    class RootViewHolder extends ContactViewHolder {
        ImageView ivLevelTag;
        ImageView imageItemState;
        TextView textRootName;
        /**
         * Kept as a plain View because it is only shown or hidden.
         */
        View pendingCount;

        public RootViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    class ParentViewHolder extends ContactViewHolder {
        TextView textNodeName;
        TextView textChildCount;
        ImageView imageItemState;
        ImageView ivContactInclude;
        CheckView checkbox;
        FrameLayout spaceView;
        TextView textEditor;
        TextView textDelete;
        TextView textShields;

        public ParentViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Group rows start with the shields button hidden; this line must follow
            // ButterKnife.bind, which fills the field.
            textShields.setVisibility(View.GONE);
        }
    }

    /**
     * Holder shared by friend relations and friend requests. onBindChildViewHolder resets each
     * view that differs between them, because holders are recycled across both kinds.
     */
    class ChildViewHolder extends ContactViewHolder {
        ImageView imageHeadPortrait;
        TextView textNodeName;
        TextView agreeRequest;
        TextView textRefuse;

        CheckView checkbox;
        FrameLayout spaceView;
        TextView roleName;
        // 静音图标
        ImageView silentMark;
        DrawableStateTextView textShields;
        /**
         * Row container that is shrunk to zero size for relations without a contact.
         */
        SwipeMenuView svMain;
        TextView tvRemarkName;

        public ChildViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Extends RecyclerView.ViewHolder directly, unlike the root, parent and child holders, which
     * extend ContactViewHolder.
     */
    class SelfViewHolder extends RecyclerView.ViewHolder {
        ImageView imageHeadPortrait;
        TextView textNodeName;
        CheckView checkbox;
        FrameLayout spaceView;
        TextView roleName;

        public SelfViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holder for custom-group item rows, with only the name view.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        WidthDensityTextView itemName;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Callback to the hosting screen for row actions; deleteFriend, agreeFriendRequest and
     * refuseFriendRequest are called from click listeners in this adapter.
     */
    public interface FriendAdapterCall {
        /**
         * 同步待处理数量
         */
        void setUnDealCount(int toDealCount);

        /**
         * Receives the friend relation's contact id.
         */
        void deleteFriend(String friendId);

        /**
         * Receives the friend request's id, as refuseFriendRequest does.
         */
        void agreeFriendRequest(String friendRequestId);

        void refuseFriendRequest(String friendRequestId);
    }

    /**
     * Must be called before any friend or request row is clicked, because the listeners use the
     * field directly.
     */
    public void setFriendAdapterCall(FriendAdapterCall friendAdapterCall) {
        this.friendAdapterCall = friendAdapterCall;
    }
}
