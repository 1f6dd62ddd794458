/*
 * Renders the student contact list as rows of four kinds: root sections, groups, contacts inside
 * groups, and custom-group entries. Each row is bound by casting the result of
 * `getContact(position)` from the base adapter. When `type` is 0, each contact row shows which
 * self-created groups the student belongs to. That membership is built from greenDAO queries, and
 * the list of self-created groups is cached in `allSelfCreateGroups`. Edit, delete and shield
 * actions do not change data here; each one sends a named `ContextMessage` once the swipe menu has
 * closed. The choose methods switch `chooseEnable` and the selection, then refresh the visible
 * rows.
 */
package com.xh.arespunc.contact.student.model;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.xh.arespunc.R;
import com.xh.arespunc.contact.index.model.AbstractContactListAdapter;
import com.xh.arespunc.contact.index.model.JudgeFriendsRequestModel;
import com.xh.arespunc.contact.interfaces.IContactIndexCall;
import com.xh.arespunc.entity.GroupContactDaoHelper;
import com.xh.arespunc.entity.RootContactDaoHelper;
import com.xh.arespunc.entity.ServerGroupDaoHelper;
import com.xh.arespunc.greendao.GroupContactDao;
import com.xh.arespunc.greendao.RootContactDao;
import com.xh.arespunc.greendao.ServerContactGroupRelationDao;
import com.xh.arespunc.ui.utils.AvatarUtil;
import com.xh.common.base.XHApplication;
import com.xh.common.constants.UserInfo;
import com.xh.common.db.BaseContact;
import com.xh.common.db.ChildGroupRelation;
import com.xh.common.db.ContactStatusBean;
import com.xh.common.db.GroupContact;
import com.xh.common.db.ItemViewContact;
import com.xh.common.db.RootContact;
import com.xh.common.db.ServerContactGroupRelation;
import com.xh.common.dialog.ShowTextDialog;
import com.xh.common.util.ContextMessage;
import com.xh.common.util.StringUtils;
import com.xh.common.widget.SwipeMenuView;
import com.xh.xhcore.common.http.strategy.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public class StudentContactListAdapter extends AbstractContactListAdapter implements IContactIndexCall  {

    private RootContactDaoHelper rootContactDaoHelper = new RootContactDaoHelper();
    private GroupContactDaoHelper groupContactDaoHelper = new GroupContactDaoHelper();
    private ServerGroupDaoHelper serverGroupDaoHelper = new ServerGroupDaoHelper();
    /**
     * Caches the group contacts under every root of type "2". Null or empty means it is not built
     * yet, so `getStuGroups` rebuilds it on demand; `setType(0)` sets it back to null.
     */
    private List<GroupContact> allSelfCreateGroups = null;
    /**
     * Used only as the context for the `ShowTextDialog` opened from a contact's group tag.
     */
    private Activity activity;

    public StudentContactListAdapter(Activity activity) {
        super(1);
        this.activity = activity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // Inflates the custom-group entry row that `onBindCustomGroupItemViewHolder` fills in.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_contact_custom_group, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    protected RecyclerView.ViewHolder obtainRootViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_section_contact_root, parent, false);
        return new RootViewHolder(view);
    }

    @Override
    protected RecyclerView.ViewHolder obtainParentViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_section_contact_parent, parent, false);
        return new ParentViewHolder(view);
    }

    @Override
    protected RecyclerView.ViewHolder obtainChildViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_section_contact_child, parent, false);
        return new ChildViewHolder(view);
    }

    @Override
    protected void onBindRootViewHolder(RecyclerView.ViewHolder holder, int position) {
        RootViewHolder rootViewHolder = (RootViewHolder) holder;
        RootContact rootContact = (RootContact) getContact(position);
        int type = rootContact.getType();
        String groupName = rootContact.getName();

        // The int root type is compared with the unboxed value of `Integer.valueOf("5")`. Type 5
        // roots get the special-class suffix appended before the name goes through
        // `StringUtils.covertNull`.
        if (type == Integer.valueOf("5")) {
            groupName = groupName + StringUtils.loadStringRes(R.string.special_class);
        }
        groupName = StringUtils.covertNull(groupName);

        // Only type 2 roots (custom groups) get the custom-group icon; this method sets no icon
        // for other types.
        if (rootContact.getType() == Integer.valueOf("2")) {
            rootViewHolder.ivLevelTag.setImageDrawable(XHApplication.getXHApplication().getResources().getDrawable(R.drawable.ic_custom_group));
        }
        rootViewHolder.textRootName.setText(groupName);
    }

    @Override
    protected void onBindParentViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ParentViewHolder parentViewHolder = (ParentViewHolder) holder;
        final SwipeMenuView itemView = (SwipeMenuView) parentViewHolder.itemView;
        final GroupContact groupContact = (GroupContact) getContact(position);
        String groupName = groupContact.getName();
        parentViewHolder.textNodeName.setText(groupName);

        // `GroupContact` holds its type as a String, so it is compared with "2" here, while
        // `RootContact` uses an int.
        boolean isCustomGroup = "2".equals(groupContact.getType());

        // For custom groups the year is made INVISIBLE rather than GONE, so its space stays in the
        // layout.
        parentViewHolder.textEnrollYear.setVisibility(isCustomGroup ? View.INVISIBLE : View.VISIBLE);
        if (!isCustomGroup) {
            String groupSection = groupContact.getEnrollYear();
            // An enroll year of "2019" is shown as "2019级"; an empty year shows an empty label.
            parentViewHolder.textEnrollYear.setText(TextUtils.isEmpty(groupSection) ? "" : String.format("%s级", groupSection));
        }

        int childCount = groupContact.getChildCount();
        parentViewHolder.textChildCount.setText(String.format(Locale.getDefault(), "%d人", childCount));

        onSelectChange(position, groupContact.isOnSelected(), parentViewHolder.checkbox, parentViewHolder.spaceView);

        // One listener is shared by the edit, delete and shield buttons. A click only registers a
        // swipe-menu listener, so the message goes out in `onClose`, after the menu has closed,
        // and the clicked view's id picks the message.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                itemView.setSwipeMenuListener(new SwipeMenuView.SwipeMenuListener() {
                    @Override
                    public void onClose() {
                        switch (view.getId()) {
                            case R.id.text_editor:
                                // 编辑
                                ContextMessage.sendMsg("editGroup", groupContact.getId());
                                break;
                            case R.id.text_delete:
                                // Delete sends both the group id and the group name as a
                                // two-element array.
                                ContextMessage.sendMsg("deleteGroup", new String[]{groupContact.getId(), groupContact.getName()});
                                break;
                            default:
                                break;
                        }

                    }
                });
                // Reports the click to the Sensors Data tracker.
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        };

        parentViewHolder.textEditor.setOnClickListener(onClickListener);
        parentViewHolder.textDelete.setOnClickListener(onClickListener);
        // This shield listener is replaced in `refreshGroupSilentMark`, unless the shield status
        // is -1 and that method returns early.
        parentViewHolder.textShields.setOnClickListener(onClickListener);

        itemView.setSwipeMenuViewEnable(true);
        // Custom groups offer edit and delete; all other groups offer only the shield toggle.
        parentViewHolder.textDelete.setVisibility(isCustomGroup ? View.VISIBLE : View.GONE);
        parentViewHolder.textEditor.setVisibility(isCustomGroup ? View.VISIBLE : View.GONE);
        parentViewHolder.textShields.setVisibility(isCustomGroup ? View.GONE : View.VISIBLE);

        // This runs last so that its shield listener and its visibility settings override the ones
        // set above.
        refreshGroupSilentMark(parentViewHolder, position);
    }

    /**
     * Also called on its own by the payload path of `onBindViewHolder`, to update only the shield
     * state of a group row.
     */
    private void refreshGroupSilentMark(ParentViewHolder parentViewHolder, int position) {
        final SwipeMenuView itemView = (SwipeMenuView) parentViewHolder.itemView;
        final GroupContact groupContact = (GroupContact) getContact(position);
        ContactStatusBean contactStatusBean = groupContact.getContactStatusBean();

        // A status of -1 leaves the shield label, the silent mark and the include icon as they
        // were bound before.
        if (contactStatusBean.getShieldsStatus() == -1) {
            return;
        }

        // Status 0 means shielded. Any other value except -1 means not shielded and selects label
        // index 0.
        final boolean isShielded = contactStatusBean.getShieldsStatus() == 0 ? true : false;

        parentViewHolder.textShields.setOnSelect(isShielded);
        parentViewHolder.textShields.setTextWithEqualsCheck(isShielded ? shieldsStatusNames[1] : shieldsStatusNames[0]);
        parentViewHolder.silentMark.setVisibility(isShielded ? View.VISIBLE : View.GONE);
        // The include icon is hidden while choose mode is on.
        parentViewHolder.ivContactInclude.setVisibility(chooseEnable ? View.GONE : View.VISIBLE);

        List<String> contactIdList = getContactIdList(groupContact.getChildGroupRelationList());
        // A group with no contact ids has nothing to shield, so its shield button is hidden.
        if (contactIdList.isEmpty()) {
            parentViewHolder.textShields.setVisibility(View.GONE);
        }

        parentViewHolder.textShields.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                itemView.setSwipeMenuListener(new SwipeMenuView.SwipeMenuListener() {
                    @Override
                    public void onClose() {
                        // The ids are gathered again at close time, so the message reflects the
                        // group's members at that moment rather than at bind time.
                        List<String> contactIdList = getContactIdList(groupContact.getChildGroupRelationList());
                        // A shielded group sends the unshield action, and an unshielded one sends
                        // the shield action.
                        ContextMessage.sendMsg(
                                isShielded ? "actionUnShieldContactStatus" : "actionShieldContactStatus",
                                contactIdList);
                    }
                });
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    @Override
    protected void onBindChildViewHolder(RecyclerView.ViewHolder holder, int position) {
        ChildViewHolder childViewHolder = (ChildViewHolder) holder;
        final ChildGroupRelation contact = (ChildGroupRelation) getContact(position);
        ViewGroup.LayoutParams params2 = childViewHolder.svMain.getLayoutParams();
        // A missing relation, or a relation without a contact entity, is logged and its row is
        // collapsed to 0×0 so it takes no space.
        if(contact==null|| contact.getContact() == null){
            if (contact == null) {
                LogUtils.d("contact", "ChildGroupRelation 为空， position = " + position);
            }else {
                LogUtils.d("contact", "ChildGroupRelation 不为空，"
                        + " id = " + contact.getId()
                        + ",ContactId:" + contact.getContactId()
                        + ",GroupId:" + contact.getGroupId());
            }
            params2.height = 0;
            params2.width = 0;
            childViewHolder.svMain.setLayoutParams(params2);
            return;
        }else {
            // Restores the normal size, because a recycled holder may still be collapsed from an
            // earlier bind.
            params2.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            params2.width = ViewGroup.LayoutParams.MATCH_PARENT;
            childViewHolder.svMain.setLayoutParams(params2);
        }
        // `type` comes from the base adapter; only type 0 shows the student's self-created groups.
        if(type==0){
            final List<GroupContact> groups = getStuGroups(contact.getContact().getId());
            // The row shows the abbreviated tag text, and a tap opens a dialog with the full names
            // from `getStuGroupStr`.
            String groupsStr = getStuGroupStrAb(groups);
            if(!TextUtils.isEmpty(groupsStr)){
                childViewHolder.txtGroup.setText(groupsStr);
                childViewHolder.txtGroup.setVisibility(View.VISIBLE);
                childViewHolder.txtGroup.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ShowTextDialog showTextDialog = new ShowTextDialog(activity);
                        if(!showTextDialog.isShowing()){
                            showTextDialog.show();
                        }
                        // Title and content are set after `show()` is called.
                        showTextDialog.setTitle(
                                contact.getContact().getName() +"已加入的自建组");
                        showTextDialog.setContent(getStuGroupStr(groups));
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }else {
                childViewHolder.txtGroup.setVisibility(View.GONE);
            }
        }else {
            childViewHolder.txtGroup.setVisibility(View.GONE);
        }

        String contactName = contact.getContact().getName();
        childViewHolder.textNodeName.setText(StringUtils.trimAll(contactName));
        AvatarUtil.setAvatarDrawable(contact.getContactId(), contactName, childViewHolder.imageHeadPortrait);
        //展示备注
        String contactRemarkName=contact.getContact().getRemarkName();
        if(!TextUtils.isEmpty(contactRemarkName)){
            childViewHolder.tvRemarkName.setVisibility(View.VISIBLE);
            childViewHolder.tvRemarkName.setText(contactRemarkName);
        }else {
            childViewHolder.tvRemarkName.setVisibility(View.GONE);
        }

        //是否是好友的标识
        childViewHolder.txtFriendsVerifiedStatus.setVisibility(View.GONE);
        if (chooseEnable) {
            if (type == 1 && !isSelf(contact.getContactId())) {
                // A friend shows "verified". Otherwise a pending request in either direction
                // (contact to user, or user to contact) shows "pending".
                Boolean isVerify = JudgeFriendsRequestModel.getInstance().isFriend(contact.getContactId());
                if (isVerify) {
                    childViewHolder.txtFriendsVerifiedStatus.setVisibility(View.VISIBLE);
                    childViewHolder.txtFriendsVerifiedStatus.setText(R.string.friends_status_verified);
                } else {
                    Boolean isPending = JudgeFriendsRequestModel.getInstance().checkPending(contact.getContactId(), UserInfo.getUserId())||
                            JudgeFriendsRequestModel.getInstance().checkPending(UserInfo.getUserId(),contact.getContactId());
                    if (isPending) {
                        childViewHolder.txtFriendsVerifiedStatus.setVisibility(View.VISIBLE);
                        childViewHolder.txtFriendsVerifiedStatus.setText(R.string.friends_status_pending);
                    } else {
                        childViewHolder.txtFriendsVerifiedStatus.setVisibility(View.GONE);
                    }
                }
            }
            // In choose mode `svMain` is passed to `onSelectChange` as well as the checkbox and
            // spacer.
            onSelectChange(position, contact.isOnSelected(), childViewHolder.checkbox, childViewHolder.svMain, childViewHolder.spaceView);
        } else {
            onSelectChange(position, contact.isOnSelected(), childViewHolder.checkbox, childViewHolder.spaceView);
        }
        // Child rows always end by applying their shield state, so a full bind and a payload bind
        // leave the same shield view.
        refreshSilentMark(childViewHolder, position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        // View type 1 is a group row and view type 2 is a contact row, as the casts below show.
        // The payload "refreshContactShieldStatus" updates only their shield state. Any other case
        // falls back to a full `onBindViewHolder(holder, position)`.
        int itemViewType = getItemViewType(position);
        switch (itemViewType) {
            case 1: {
                if(payloads.contains("refreshContactShieldStatus")){
                    refreshGroupSilentMark((ParentViewHolder) holder, position);
                    return;
                }
                break;
            }
            case 2: {
                if(payloads.contains("refreshContactShieldStatus")){
                    refreshSilentMark((ChildViewHolder) holder, position);
                    return;
                }
                break;
            }
            default:
        }
        onBindViewHolder(holder, position);
    }

    /**
     * Joins the full names in 「」 with no separator, so ["A","B"] gives "「A」「B」". A null or empty
     * list gives "".
     */
    private String getStuGroupStr(List<GroupContact> groups) {
        StringBuffer groupsStr = new StringBuffer();
        if(groups!=null&&groups.size()>0){
            for (int i = 0; i < groups.size(); i++) {
                String groupName = groups.get(i).getName();
                groupsStr.append("「");
                groupsStr.append(groupName);
                groupsStr.append("」");
            }
        }
        return groupsStr.toString();
    }

    /**
     * Up to three groups are listed back to back, each shortened by `getAbbName`. With more than
     * three, the first three are separated by spaces and followed by the count. For example, 5
     * groups give "「n1」 「n2」 「n3」等5个群".
     */
    private String getStuGroupStrAb(List<GroupContact> groups) {
        StringBuffer groupsStr = new StringBuffer();
        if(groups!=null&&groups.size()>0){
            if(groups.size()>3){
                for (int i = 0; i < 3; i++) {
                    String groupName = groups.get(i).getName();
                    groupsStr.append("「");
                    groupsStr.append(getAbbName(groupName));
                    groupsStr.append("」");
                    if(i<2){
                        groupsStr.append(" ");
                    }
                }
                groupsStr.append("等"+groups.size()+"个群");
            }else {
                for (int i = 0; i < groups.size(); i++) {
                    String groupName = groups.get(i).getName();
                    groupsStr.append("「");
                    groupsStr.append(getAbbName(groupName));
                    groupsStr.append("」");
                }
            }
        }
        return groupsStr.toString();
    }

    /**
     * Names longer than 4 characters are cut to the first 4 plus "...", so "ABCDEF" becomes
     * "ABCD...". Null or empty names give "".
     */
    private String getAbbName(String groupName) {
        if(TextUtils.isEmpty(groupName)){
            return "";
        }
        StringBuffer groupsStr = new StringBuffer();
        if(groupName.length()>4){
            groupsStr.append(groupName.substring(0,4));
            groupsStr.append("...");
        }else {
            groupsStr.append(groupName);
        }
        return groupsStr.toString();
    }

    /**
     * Clears and refills the cache. It loads every root whose Type is "2", then appends each
     * root's group contacts through `getContactGroupList`. All matched roots share one Type, so
     * the ascending order by Type leaves their order to the database.
     */
    public void prepareStuGroups() {
        if (allSelfCreateGroups == null) {
            allSelfCreateGroups = new ArrayList<GroupContact>();
        }
        allSelfCreateGroups.clear();

        WhereCondition condition = RootContactDao.Properties.Type.eq("2");
        List<RootContact> groupList = rootContactDaoHelper.queryBuilder()
                .where(condition)
                .orderAsc(RootContactDao.Properties.Type)
                .list();

        for (int i = 0; i < groupList.size(); i++) {
            RootContact group = groupList.get(i);
            getContactGroupList(allSelfCreateGroups, group);
        }
    }

    /**
     * 获取单个学生所在的自建组
     */
    private List<GroupContact> getStuGroups(String stuId){
        if(TextUtils.isEmpty(stuId)){
            return null;
        }
        // If the database has no self-created groups, the cache stays empty, so every call queries
        // it again.
        if (allSelfCreateGroups == null || allSelfCreateGroups.size() == 0) {
            prepareStuGroups();
        }
        // 获取组成员
        List<GroupContact> stuGroups = new ArrayList<GroupContact>();
        if (allSelfCreateGroups != null && allSelfCreateGroups.size() > 0) {
            // Runs one relation query per cached group for each student whose row is bound.
            for (GroupContact groupContact : allSelfCreateGroups) {
                String groupId = groupContact.getId();
                WhereCondition condition = ServerContactGroupRelationDao.Properties.ServerGroupId.eq(groupId);
                List<ServerContactGroupRelation> memberList = serverGroupDaoHelper.queryBuilder()
                        .where(condition)
                        .orderAsc(ServerContactGroupRelationDao.Properties.UserId)
                        .list();
                for (ServerContactGroupRelation member:memberList){
                    if(member!=null){
                        // The user id is turned into a string to match `stuId`. A group is added
                        // once for each matching relation row.
                        if(stuId.equals(member.getUserId()+"")){
                            stuGroups.add(groupContact);
                        }
                    }
                }
            }
        }
        return stuGroups;
    }

    /**
     * Appends to `list`, in descending GroupId order, every group contact whose RootContactId
     * equals the root's id.
     */
    private void getContactGroupList(List<GroupContact> list, RootContact rootContact) {
        String rootId = rootContact.getId();
        QueryBuilder<GroupContact> queryBuilder = groupContactDaoHelper.queryBuilder();
        queryBuilder
                .where(GroupContactDao.Properties.RootContactId.eq(rootId))
                .orderDesc(GroupContactDao.Properties.GroupId);
        List<GroupContact> groupList = queryBuilder.list();
        for (int i = 0; i < groupList.size(); i++) {
            list.add(groupList.get(i));
        }

    }

    private void refreshSilentMark(ChildViewHolder childViewHolder, int position) {
        final SwipeMenuView itemView = (SwipeMenuView) childViewHolder.itemView;
        final ChildGroupRelation childGroupRelation = (ChildGroupRelation) getContact(position);

        ContactStatusBean contactStatusBean = childGroupRelation.getContactStatusBean();
        // Status -1 turns off the swipe menu for the row and skips all the shield UI below.
        final boolean isHidden = contactStatusBean.getShieldsStatus() == -1;
        // 屏蔽侧滑
        itemView.setSwipeMenuViewEnable(!isHidden);
        if (isHidden) {
            return;
        }

        // As with group rows, 0 means shielded.
        final boolean isShielded = contactStatusBean.getShieldsStatus() == 0 ? true : false;

        childViewHolder.silentMark.setVisibility(isShielded ? View.VISIBLE : View.GONE);
        childViewHolder.textShields.setOnSelect(isShielded);
        childViewHolder.textShields.setTextWithEqualsCheck(isShielded ? shieldsStatusNames[1] : shieldsStatusNames[0]);

        childViewHolder.textShields.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                itemView.setSwipeMenuListener(new SwipeMenuView.SwipeMenuListener() {
                    @Override
                    public void onClose() {
                        // Here the ids come from this single relation, not from a whole group.
                        List<String> contactIdList = getContactIdList(childGroupRelation);
                        ContextMessage.sendMsg(
                                isShielded ? "actionUnShieldContactStatus" : "actionShieldContactStatus",
                                contactIdList);
                    }
                });
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    @Override
    protected void onBindCustomGroupItemViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The base binding runs first, then the name and click handling are added.
        super.onBindCustomGroupItemViewHolder(holder, position);
        ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        ItemViewContact itemViewContact = (ItemViewContact) getContact(position);
        itemViewHolder.itemName.setText(itemViewContact.getName());
        final HashMap<String, String> keyMap = new HashMap<>();
        keyMap.put("groupTypeName", itemViewContact.getName());
        // The message carries this adapter's hashCode along with the group type name.
        keyMap.put("adapterHashCode", String.valueOf(this.hashCode()));
        itemViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sent as soon as the row is tapped; no swipe menu is involved.
                ContextMessage.sendMsg("actionForwardCustomGroupList", keyMap);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }
    /**
     * Only root and group rows have an expand-state icon; every other row gives null.
     */
    @Override
    protected ImageView getExpandStateImage(RecyclerView.ViewHolder holder) {
        if (holder instanceof RootViewHolder) {
            return ((RootViewHolder) holder).imageItemState;
        }
        if (holder instanceof ParentViewHolder) {
            return ((ParentViewHolder) holder).imageItemState;
        }
        return null;
    }

    @Override
    public int getItemCount() {
        // Counts every entry in the flat list from `getContactList()`, whatever its kind.
        return getContactList().size();
    }

    @Override
    public int getType() {
        return type;
    }

    @Override
    public void setType(int type) {
        super.setType(type);
        // Switching to type 0 drops the group cache, so the next contact bind reloads it from the
        // database.
        if(type==0){
            allSelfCreateGroups = null;
        }
    }

    @Override
    public void chooseContact(int type) {
        // Turns on choose mode and switches the list type, then redraws the visible rows.
        chooseEnable = true;
        this.type = type;
        notifyVisibleRect();
    }

    @Override
    public void chooseContact() {
        chooseEnable = true;
        notifyVisibleRect();
    }

    /**
     * Preselects the given ids and locks the selection. `checkSelectChild` runs before the visible
     * rows are redrawn.
     */
    @Override
    public void chooseContact(List<String> contacts) {
        chooseEnable = true;
        setLockOnSelect(true);
        setSelectContactIdList(contacts);
        checkSelectChild();
        notifyVisibleRect();
    }

    @Override
    public void unChooseContact(List<String> contacts){
        // Clears the current choice, then keeps choose mode on with the lock off and the given ids
        // selected. This method does not call `notifyVisibleRect`.
        resetChooseStatus();
        chooseEnable = true;
        setLockOnSelect(false);
        setSelectContactIdList(contacts);
    }

    @Override
    public void cancelChooseContact(int type) {
        // Visible rows are redrawn before `resetChooseStatus` runs.
        chooseEnable = false;
        this.type = type;
        setLockOnSelect(false);
        notifyVisibleRect();
        resetChooseStatus();
    }

    /**
     * Scans the flat list and returns the first root whose int type, turned into a string, equals
     * "2". Returns null if no such root exists.
     */
    public RootContact getCustomRootContact() {
        for (int i = 0; i < getContactList().size(); i++) {
            BaseContact contact = getContact(i);
            if (!(contact instanceof RootContact)) {
                continue;
            }
            if ("2".equals(String.valueOf(((RootContact) contact).getType()))) {
                return (RootContact) contact;
            }
        }
        return null;
    }

    @Override
    public List<ChildGroupRelation> confirmChooseContact(int choose) {
        // The `choose` argument is ignored; the result is always the base adapter's selected
        // children.
        return getSelectedChildrenList();
    }

    @Override
    public void setList(List<BaseContact> deleteList) {
        // Despite its name, this stores the list as the base adapter's delete list.
        super.setDeleteContactList(deleteList);
    }
}
