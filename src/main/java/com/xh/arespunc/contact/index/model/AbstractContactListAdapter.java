/*
 * Backs a RecyclerView that shows a contact tree flattened into one list, contactList: root
 * entries, groups (GroupContact), members (ChildGroupRelation), friend requests and custom items,
 * each mapped by getItemViewType to a view type that subclasses create and bind. Expanding a group
 * splices its member objects into contactList right after it, and collapsing removes them. Expand
 * states are cached by id and reapplied whenever the data is replaced. Hidden groups and friend
 * requests stay in the list as empty Space rows. In choose mode, tapping a member or group flips
 * its selected flag and mirrors the change to the same contact in other groups. It then recomputes
 * each affected group's all-selected flag and posts a ContactListOperationBean through
 * ContextMessage under a string key.
 */
package com.xh.arespunc.contact.index.model;

import android.animation.ObjectAnimator;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.legacy.widget.Space;
import androidx.recyclerview.widget.RecyclerView;

import com.xh.arespunc.R;
import com.xh.arespunc.abtract.AbstractAnimatorListener;
import com.xh.arespunc.contact.index.interfaces.ContactListAdapterInterface;
import com.xh.arespunc.entity.ContactShieldsDaoHelper;
import com.xh.arespunc.ui.manager.RoleManager;
import com.xh.common.constants.UserInfo;
import com.xh.common.db.BaseContact;
import com.xh.common.db.ChildGroupRelation;
import com.xh.common.db.Contact;
import com.xh.common.db.ContactShields;
import com.xh.common.db.ContactStatusBean;
import com.xh.common.db.FriendsRequest;
import com.xh.common.db.GroupContact;
import com.xh.common.db.ItemViewContact;
import com.xh.common.db.RootContact;
import com.xh.common.db.SearchLocalContactBean;
import com.xh.common.http.DataCallback;
import com.xh.common.util.ContextMessage;
import com.xh.common.util.NumberUtil;
import com.xh.common.util.StringUtils;
import com.xh.common.util.ToastUtil;
import com.xh.common.widget.CheckView;
import com.xh.common.widget.SwipeMenuView;
import com.xh.lib.camera.util.OnClickHelper;
import com.xh.logutils.LogManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

/**
 * Subclasses supply holders and binders for root, parent and child rows plus the arrow image.
 * Everything else, including click, expand and selection handling, runs here on the shared
 * contactList.
 */
public abstract class AbstractContactListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final static String TAG = "ContactListAdapter";

    /**
     * Id of the school-mate root row. switchExpandState never stores its childrenExpand flag, and
     * onItemClick returns before animating it.
     */
    public static final String SCHOOL_MATE_ROOT = "school_mate_root";

    public static final String SCHOOL_MATE_NAME = "校友录";

    // 联系人列表
    protected List<BaseContact> contactList = new ArrayList<>();

    /**
     * When true, check views are visible, swipe menus are forced off, selection changes are
     * broadcast, and tapping a member row does not open a chat.
     */
    protected boolean chooseEnable;

    /**
     * Contacts already chosen before the list opened. checkChildrenSelect marks them selected, and
     * onChooseParent leaves them alone when a collapsed group is toggled. Never null, because the
     * setter swaps null for an empty list.
     */
    private List<String> selectContactIdList = new ArrayList<>();

    // 是否锁定已选择选项
    private boolean lockOnSelect;

    // 存储展开状态
    private HashMap<String, Boolean> expandStateCache = new HashMap<>();

    // (一级)根目录(以根为父)
    protected final static int TYPE_ROOT_LEVEL = 0;
    // (二级)类型(父分组)
    protected final static int TYPE_PARENT_LEVEL = 1;
    // (三级)类型(子分组)
    protected final static int TYPE_CHILD_LEVEL = 2;
    // 类型为空(不显示view)
    private final static int TYPE_GONE = -1;

    public static final int CONTACT_TYPE_SECTION = 0;

    public static final int CONTACT_TYPE_STUDENT = 1;

    public static final int CONTACT_TYPE_FRIEND = 2;

    /**
     * Starts at -1, outside the CONTACT_TYPE_ values, until setType is called.
     */
    protected int type = -1;

    /**
     * View type for ItemViewContact rows. Their holder comes from onCreateItemViewHolder, which
     * returns null here, and RecyclerView needs a real holder.
     */
    private final static int TYPE_ITEM_VIEW = 3;

    /**
     * Unfiltered members from setDeleteContactList. setSearchKeyword always filters from this
     * copy, so each search starts from the full set rather than from the previous result.
     */
    private List<BaseContact> originalGroupMembers = new ArrayList<>();

    // 选择列表大小记录
    protected int selectSizeOld = 0;

    /**
     * Index 0 is the shield label and index 1 the unshield label. A shieldsStatus of 0 is treated
     * as shielded elsewhere in this class, so the status can index this array directly.
     */
    protected String[] shieldsStatusNames = new String[]{StringUtils.loadStringRes(R.string.shields), StringUtils.loadStringRes(R.string.un_shields)};
    /**
     * Fixed at construction and stamped into every ContactListOperationBean this adapter sends, so
     * receivers can tell which list caused the change.
     */
    private int contactListType;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Keeps the caller's list object itself. resetChooseStatus later clears that same list.
     */
    protected void setSelectContactIdList(List<String> selectContactIdList) {
        if (selectContactIdList == null) {
            selectContactIdList = new ArrayList<>();
        }
        this.selectContactIdList = selectContactIdList;
    }

    public AbstractContactListAdapter(int contactListType) {
        this.contactListType = contactListType;
    }

    public int getContactListType() {
        return contactListType;
    }

    public List<String> getSelectContactIdList() {
        return selectContactIdList;
    }

    /**
     * When true, pre-selected contacts become locked and are not marked for display. It must be
     * set before checkChildrenSelect runs during binding for it to take effect.
     */
    protected void setLockOnSelect(boolean lockOnSelect) {
        this.lockOnSelect = lockOnSelect;
    }

    public boolean isLockOnSelect() {
        return lockOnSelect;
    }

    public List<BaseContact> getContactList() {
        return contactList;
    }

    /**
     * An empty keyword restores every member. Otherwise the method keeps members whose contact
     * name contains the keyword as a case-sensitive substring: with "Li Lei" and "Han Mei" and
     * keyword "Li", only "Li Lei" remains. Every source item is cast to ChildGroupRelation, so
     * setDeleteContactList must have received only members.
     */
    public void setSearchKeyword(String searchKeyword, DataCallback<List<BaseContact>> dataCallback) {
        List<BaseContact> searchContactList = new ArrayList<>();
        if ("".equals(searchKeyword)) {
            searchContactList = originalGroupMembers;
        } else {
            for (int i = 0; i < originalGroupMembers.size(); i++) {
                ChildGroupRelation contact = (ChildGroupRelation) originalGroupMembers.get(i);
                Contact realContact = contact.getContact();
                if (realContact != null) {
                    if (realContact.getName().contains(searchKeyword)) {
                        searchContactList.add(contact);
                    }
                }
            }
        }
        // The callback receives the result before the adapter swaps it in and rebinds.
        dataCallback.onSuccess(searchContactList);
        setContactList(searchContactList);
        notifyDataSetChanged();
    }

    /**
     * 设置数据源
     */
    public void setDeleteContactList(List<BaseContact> contactList) {
        // Fills the search source first, then shows the same items.
        originalGroupMembers.clear();
        originalGroupMembers.addAll(contactList);
        setContactList(contactList);
        notifyDataSetChanged();
    }

    /**
     * 设置数据源
     */
    public void setContactList(List<BaseContact> contactList) {
        // Replaces rows by copying, then reapplies cached expand states, which may insert child
        // rows. It does not notify RecyclerView, so callers must call notifyDataSetChanged
        // afterwards.
        this.contactList.clear();
        this.contactList.addAll(contactList);
        restoreExpandState(contactList);
    }

    public void restoreExpandState(List<BaseContact> contactList) {
        // Loops over the passed list rather than contactList, so the iteration stays stable while
        // switchExpandState inserts or removes rows in contactList. Items with no cached entry
        // keep the flags they arrived with.
        for (BaseContact baseContact : contactList) {
            Boolean expand = expandStateCache.get(baseContact.getId());
            if (expand != null) {
                switchExpandState(baseContact, expand);
            }
        }
    }

    /**
     * TYPE_GONE rows get an empty Space. Hidden groups and friend requests therefore keep their
     * positions without taking visible room.
     */
    private RecyclerView.ViewHolder obtainNoSpaceViewHolder(ViewGroup parent) {
        Space noSpace = new Space(parent.getContext());
        return new ContactInVisibleVieHolder(noSpace);
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int typeInt) {
        RecyclerView.ViewHolder viewHolder = null;
        if (typeInt == TYPE_GONE) {
            viewHolder = obtainNoSpaceViewHolder(parent);
        } else {
            switch (typeInt) {
                case TYPE_ROOT_LEVEL:
                    viewHolder = obtainRootViewHolder(parent);
                    break;
                case TYPE_PARENT_LEVEL:
                    viewHolder = obtainParentViewHolder(parent);
                    break;
                case TYPE_CHILD_LEVEL:
                    viewHolder = obtainChildViewHolder(parent);
                    break;
                case TYPE_ITEM_VIEW:
                    viewHolder = onCreateItemViewHolder(parent, typeInt);
            }
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        switchExpandStateIcon(holder, position);
        final BaseContact baseContact = this.contactList.get(position);

        // 默认点击事件:展开或折叠
        holder.itemView.setOnClickListener(v -> {

            if (OnClickHelper.isFastDoubleClickShowTips()) {
                return;
            }
            if (baseContact != null) {
                boolean onExpand = !baseContact.isChildrenExpand();
                switchExpandState(baseContact, onExpand);
                updateExpandCache(baseContact, onExpand);
                int index = contactList.indexOf(baseContact);
                if (index == -1) {
                    return;
                }
                onItemClick(index, holder, onExpand);
            } else {
                // A null row is only logged with the list size and position. Nothing else happens.
                if (contactList != null) {
                    LogManager.getInstance().uploadLog("contactList size =" + contactList.size() + ", position = " + position);
                }
            }
        });

        if (holder.itemView instanceof SwipeMenuView) {
            SwipeMenuView smv = (SwipeMenuView) holder.itemView;
            // Disabled before the subclass binds, so a binder may turn swiping back on for this
            // row.
            smv.setSwipeMenuViewEnable(false);
        }

        int viewType = getItemViewType(position);
        switch (viewType) {
            case TYPE_ROOT_LEVEL:
                onBindRootViewHolder(holder, position);
                break;
            case TYPE_PARENT_LEVEL:
                // Group rows recompute their members' selection from selectContactIdList on every
                // bind. The checkbox then follows the members: with member A selected and B not,
                // childrenHasAllSelected gives {false, false}.
                final GroupContact groupContact = (GroupContact) baseContact;
                checkChildrenSelect(groupContact);
                boolean[] booleans = childrenHasAllSelected(groupContact);
                // 此处是父选择状态
                groupContact.setOnSelected(booleans[0]);
                // 是否锁定
                groupContact.setSelectLocked(booleans[1]);


                onBindParentViewHolder(holder, position);
                break;
            case TYPE_CHILD_LEVEL:
                onBindChildViewHolder(holder, position);
                break;
            case TYPE_ITEM_VIEW:
                onBindCustomGroupItemViewHolder(holder, position);
                break;
        }

        // Re-checked after the subclass binder so that choose mode always ends with swiping off,
        // even if the binder enabled it.
        if (holder.itemView instanceof SwipeMenuView) {
            SwipeMenuView smv2 = (SwipeMenuView) holder.itemView;
            if (chooseEnable) {
                smv2.setSwipeMenuViewEnable(false);
            }
        }
    }

    /**
     * Binding hook for TYPE_ITEM_VIEW rows. It does nothing unless overridden.
     */
    protected void onBindCustomGroupItemViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

    }

    /**
     * Only member rows can be the current user. Any other row, or a position getContact maps to
     * null, gives false.
     */
    protected boolean isSelf(int position) {
        BaseContact baseContact = getContact(position);
        if (baseContact instanceof ChildGroupRelation) {
            ChildGroupRelation childGroupRelation = (ChildGroupRelation) baseContact;
            return UserInfo.isSelf(childGroupRelation.getContactId());
        }
        return false;
    }

    protected boolean isSelf(String id) {
        return UserInfo.isSelf(id);
    }

    /**
     * 设置选择框状态及选择点击事件
     */
    protected void onSelectChange(final int position, boolean onSelect, CheckView checkView, final View... ctrlObjs) {

        boolean onSelf = isSelf(position);
        checkView.setVisibility(chooseEnable ? (onSelf ? View.INVISIBLE : View.VISIBLE) : View.GONE);

        if (onSelf) {
            // 自己不可被选择
            for (View itemView : ctrlObjs) {
                itemView.setOnClickListener(null);
            }
            return;
        }

        checkView.setOnSelect(onSelect);
        final BaseContact baseContact = getContact(position);
        checkView.setOnSelectLock(selectLocked(baseContact));


        final View.OnClickListener onSelectClick = v -> {
            // Position is looked up when the click happens because rows shift as groups expand or
            // collapse after binding.
            switchChooseItem(contactList.indexOf(baseContact));
        };


        for (final View itemView : ctrlObjs) {
            itemView.setOnClickListener(onSelectClick);
        }
    }

    /**
     * Only members and groups carry a lock. Any other row, including null, counts as unlocked.
     */
    public boolean selectLocked(BaseContact baseContact) {
        if (baseContact instanceof ChildGroupRelation) {
            ChildGroupRelation relation = (ChildGroupRelation) baseContact;
            return relation.isSelectLocked();
        }

        if (baseContact instanceof GroupContact) {
            GroupContact relation = (GroupContact) baseContact;
            return relation.isSelectLocked();
        }

        return false;
    }

    /**
     * 转换展开状态
     */
    public void switchExpandState(BaseContact baseContact, boolean onExpand) {
        String contactKey = baseContact.getId();

        if (contactKey == null) {
            return;
        }

        if (contactKey.equals("requestFriend")) {
            // 针对于新朋友(也就是请求加为好友的列表)
            for (int i = 0; i < contactList.size(); i++) {
                BaseContact baseContact1 = contactList.get(i);
                if (baseContact1 instanceof FriendsRequest) {
                    baseContact1.setExpand(onExpand);
                    // 这里只通知指定的view更新
                    notifyItemChanged(i);
                }
            }
        } else if (baseContact instanceof RootContact) {
            switchGroupItem(baseContact, onExpand);
        } else if (baseContact instanceof GroupContact) {
            GroupContact group = (GroupContact) baseContact;
            List<ChildGroupRelation> childGroupRelations = group.getChildGroupRelationList();
            // A group with no members inserts no rows, but its childrenExpand flag is still
            // updated below.
            if (childGroupRelations != null && !childGroupRelations.isEmpty()) {
                int start = contactList.indexOf(baseContact) + 1;
                // 其包含的子类型
                switchAddRemoveChildList(onExpand, childGroupRelations, start);
            }
        }

        // 请求列表好友 群组无需改变展开状态
        if (!"requestFriend".equals(contactKey)
                && !"session_group_root".equals(contactKey)
                && !SCHOOL_MATE_ROOT.equals(contactKey)) {
            baseContact.setChildrenExpand(onExpand);
        }
    }

    /**
     * 增加或删除子类型
     *
     * @param onExpand            是否展开还是折叠
     * @param childGroupRelations 子分组类型
     * @param start               indexOf集合起始下标
     */
    public void switchAddRemoveChildList(boolean onExpand, List<ChildGroupRelation> childGroupRelations, int start) {
        if (onExpand) {
            contactList.addAll(start, childGroupRelations);
            notifyItemRangeInserted(start, childGroupRelations.size());
        } else {
            int beforeSize = contactList.size();
            contactList.removeAll(childGroupRelations);
            int removeSize = beforeSize - contactList.size();
            if (removeSize <= 0) {
                return;
            }
            notifyItemRangeRemoved(start, removeSize);
        }
    }

    /**
     * 选择出列表选择人的选择状态
     */
    public void checkSelectChild() {
        for (int index = 0; selectContactIdList.size() > 0 && index < contactList.size(); index++) {
            int itemViewType = getItemViewType(index);
            if (itemViewType == TYPE_PARENT_LEVEL) {
                checkChildrenSelect((GroupContact) contactList.get(index));
            }
        }
    }

    /**
     * 选择出列表选择人的选择状态
     */
    private void checkChildrenSelect(GroupContact groupContact) {
        List<ChildGroupRelation> childGroupRelations = groupContact.getChildGroupRelationList();
        checkChildrenSelect(childGroupRelations);
    }

    /**
     * 选择出列表选择人的选择状态
     *
     * @param childGroupRelations
     */
    protected void checkChildrenSelect(List<ChildGroupRelation> childGroupRelations) {
        for (int index2 = 0; index2 < childGroupRelations.size(); index2++) {
            ChildGroupRelation childGroupRelation = childGroupRelations.get(index2);
            if (childGroupRelation != null) {
                String contactId = childGroupRelation.getContactId();
                if (selectContactIdList.contains(contactId)) {
                    // 这里选择状态保持
                    childGroupRelation.setOnSelected(true);
                    // 这里禁止父分组跟着展开(如果是根据id来改变的话)
                    childGroupRelation.setExpand(!lockOnSelect);
                    // 这里禁止选中
                    childGroupRelation.setSelectLocked(lockOnSelect);
                }
            }
        }
    }

    /**
     * 进一步分组的事件转换
     *
     * @param onExpand true为展开
     */
    private void switchGroupItem(BaseContact baseContact, boolean onExpand) {
        String contactKey = baseContact.getId();
        for (int i = 0; i < contactList.size(); i++) {
            BaseContact baseContact1 = contactList.get(i);
            if (baseContact1 instanceof GroupContact) {
                GroupContact groupContact = (GroupContact) baseContact1;
                if (contactKey.equals(groupContact.getRootContactId())) {
                    baseContact1.setExpand(onExpand);
                    // 收起时同时收起其子分组
                    if (!onExpand) {
                        switchExpandState(baseContact1, onExpand);
                    }
                    notifyItemChanged(i);
                }
            }
        }
    }

    /**
     * A root collapse also records false for each of its groups currently in contactList. This
     * matches switchGroupItem, which collapses them, so restoreExpandState does not reopen them
     * later.
     */
    protected void updateExpandCache(BaseContact baseContact, boolean onExpand) {
        // 将展开的缓存到表中(无论收放都得更改其中的状态)
        expandStateCache.put(baseContact.getId(), onExpand);

        if (onExpand) {
            return;
        }

        // 获取进一步的分组
        if (baseContact instanceof RootContact) {
            String keyParent = baseContact.getId();
            for (int i = 0; i < contactList.size(); i++) {
                BaseContact baseContact1 = contactList.get(i);
                if (baseContact1 instanceof GroupContact) {
                    GroupContact gc = (GroupContact) baseContact1;
                    // 将联系分组的展开状态也置为收起
                    if (keyParent.equals(gc.getRootContactId())) {
                        expandStateCache.put(gc.getId(), false);
                    }
                }
            }
        }
    }


    /**
     * 切换指定位置的选择状态
     */
    protected void switchChooseItem(final int position) {
        final BaseContact baseContact = getContact(position);
        if (baseContact instanceof GroupContact) {
            final GroupContact gc = (GroupContact) baseContact;
            gc.setOnSelected(!gc.isOnSelected());
            onChooseParent(position, gc, new ChooseParentCall() {
                @Override
                public void invokeParentResult(List<ChildGroupRelation> list) {
                    // Nothing is sent when no member actually changed.
                    if (list == null || list.size() == 0) {
                        return;
                    }
                    // 过滤掉被删除的会话
                    Iterator<ChildGroupRelation> iterator = list.iterator();
                    while (iterator.hasNext()) {
                        ChildGroupRelation next = iterator.next();
                        Contact contact = next.getContact();

                        if (contact == null) {
                            iterator.remove();
                        }
                    }
                    if (chooseEnable && list.size() > 0) {
                        ContactListOperationBean contactListOperationBean = new ContactListOperationBean(list, gc.isOnSelected() ? ContactListOperationBean.OP_ADD : ContactListOperationBean.OP_DELETE, getContactListType());
                        ContextMessage.sendMsg("CONTACT_SELECTED_TAB_SELECTED_LIST_CHANGE", contactListOperationBean);
                    }
                }
            });
        } else if (baseContact instanceof ChildGroupRelation) {
            final ChildGroupRelation cgr = (ChildGroupRelation) baseContact;
            // 选择锁定不可在处理选择事件
            if (cgr.isSelectLocked()) {
                return;
            }
            // 点击本身反转状态
            cgr.setOnSelected(!cgr.isOnSelected());
            String parentGroupId = cgr.getGroupId();
            if (cgr.isSelectLocked()) {
                ContextMessage.sendMsg("aleardyIn");
            }
            List<ChildGroupRelation> children = new ArrayList<>();
            children.add(cgr);
            if (chooseEnable && children.size() > 0) {
                ContactListOperationBean contactListOperationBean = new ContactListOperationBean(children, cgr.isOnSelected() ? ContactListOperationBean.OP_ADD : ContactListOperationBean.OP_DELETE, getContactListType());
                ContextMessage.sendMsg("CONTACT_SELECTED_TAB_SELECTED_LIST_CHANGE", contactListOperationBean);
            }
            // 根据操作处理父级
            checkChildrenHasAllSelect(parentGroupId);

            checkContactInOtherGroup(cgr);
        }

        notifyItemChanged(position);
    }

    /**
     * One contact can belong to several groups. In other collapsed groups its hidden copy is
     * flipped and that group's aggregate recomputed. Expanded groups are skipped here because
     * their members are rows, and the member-row branch flips and rebinds those. The flip keeps
     * the copies equal only if they were equal before the tap.
     */
    protected void checkContactInOtherGroup(ChildGroupRelation cgr) {
        // 寻找其他群组中相同的联系人
        if (cgr != null) {
            for (int index = 0; index < contactList.size(); index++) {
                BaseContact baseObj = contactList.get(index);
                if (baseObj instanceof GroupContact) {
                    GroupContact gc = (GroupContact) baseObj;
                    // 不是同一个群分组
                    if (!gc.getId().equals(cgr.getGroupId())) {
                        // 在分组中是折叠状态才需要处理
                        boolean isChildExpand = gc.isChildrenExpand();
                        if (!isChildExpand) {
                            // 寻找分组中的成员是否存在改变为的状态
                            List<ChildGroupRelation> childGroupRelationList = gc.getChildGroupRelationList();
                            for (int index2 = 0; index2 < childGroupRelationList.size(); index2++) {
                                ChildGroupRelation child = childGroupRelationList.get(index2);
                                // 如果是同一个成员(由于同一个联系人在其分组中是唯一的)
                                if (child.getContactId().equals(cgr.getContactId())) {
                                    child.setOnSelected(!child.isOnSelected());
                                    // 根据操作处理父级
                                    checkChildrenHasAllSelect(child.getGroupId());
                                    break;
                                }
                            }
                        }
                    }
                } else if (baseObj instanceof ChildGroupRelation) {
                    ChildGroupRelation child = (ChildGroupRelation) baseObj;
                    if (!child.getGroupId().equals(cgr.getGroupId())) {
                        // 与分组中的联系人状态相同
                        if (child.getContactId().equals(cgr.getContactId())) {
                            child.setOnSelected(!child.isOnSelected());
                            notifyItemChanged(index);
                            checkChildrenHasAllSelect(child.getGroupId());
                        }
                    }
                }
            }
        }
    }


    /**
     * 根据操作处理父级
     **/
    protected void checkChildrenHasAllSelect(String parentGroupId) {
        BaseContact tempObj = getBaseContactById(parentGroupId);
        if (tempObj instanceof GroupContact) {
            boolean[] booleans = childrenHasAllSelected((GroupContact) tempObj);
            updateParentSelect(booleans[0], tempObj);
        }
    }


    /**
     * 更新父级选择状态
     **/
    private void updateParentSelect(boolean select, BaseContact tempObj) {
        if (tempObj instanceof GroupContact) {
            GroupContact parent = (GroupContact) tempObj;
            parent.setOnSelected(select);
            notifyItemChanged(contactList.indexOf(parent));
        }
    }

    /**
     * 根据分组类型找到子联系人判断是否都被选则或锁定
     *
     * @return boolean[0]:选择 boolean[1]:锁定
     */
    private boolean[] childrenHasAllSelected(GroupContact groupContact) {
        if (groupContact == null) {
            return new boolean[]{false, false};
        }
        List<ChildGroupRelation> childGroupRelationList = groupContact.getChildGroupRelationList();

        // 当群组人数为0时
        if (childGroupRelationList.size() == 0) {
            return new boolean[]{false, false};
        }

        boolean onSelect = true;
        boolean onLock = true;
        for (int childIndex = 0; childIndex < childGroupRelationList.size(); childIndex++) {
            ChildGroupRelation childGroupRelation = childGroupRelationList.get(childIndex);
            // 跳过自己判断
            if (UserInfo.isSelf(childGroupRelation.getContactId())) {
                continue;
            }
            // 选择状态
            onSelect = childGroupRelation.isOnSelected();
            if (!onSelect) {
                onSelect = onLock = false;
                break;
            }
            // 锁定状态
            if (onLock) {
                onLock = childGroupRelation.isSelectLocked();
            }
        }
        return new boolean[]{onSelect, onLock};
    }

    /**
     * True only when every member has status 0, and for a group with no members. Each member must
     * have a status bean.
     */
    protected boolean checkChildrenAllShields(GroupContact groupContact) {
        boolean onAllShields = true;
        List<ChildGroupRelation> childGroupRelationList = groupContact.getChildGroupRelationList();
        for (int index2 = 0; index2 < childGroupRelationList.size(); index2++) {
            ChildGroupRelation child = childGroupRelationList.get(index2);
            ContactStatusBean shields = child.getContactStatusBean();
            boolean isShields = shields.getShieldsStatus() == 0;
            if (!isShields) {
                onAllShields = false;
                break;
            }
        }
        return onAllShields;
    }

    /**
     * Returns the first row whose id matches. An empty or null id returns null without scanning.
     */
    private BaseContact getBaseContactById(String parentGroupId) {
        if (TextUtils.isEmpty(parentGroupId)) {
            return null;
        }
        for (int index = 0; index < contactList.size(); index++) {
            BaseContact tempObj = contactList.get(index);
            if (tempObj != null) {
                if (parentGroupId.equals(tempObj.getId())) {
                    return contactList.get(index);
                }
            }
        }
        return null;
    }

    /**
     * 父分组点击时改变所有子类型
     *
     * @param position
     * @param gc
     * @param callback
     */
    private void onChooseParent(final int position, GroupContact gc, ChooseParentCall callback) {
        boolean onSelect = gc.isOnSelected();
        // 是否是展开状态
        boolean isChildExpand = gc.getChildrenExpand();
        // 分组内的成员
        List<ChildGroupRelation> childGroupRelationList = gc.getChildGroupRelationList();
        // 代表改变选择状态的列表(集合处理后一次回调)
        List<ChildGroupRelation> choiceChangeList = null;

        if (chooseEnable) {
            choiceChangeList = new ArrayList<>();
        }
        if (isChildExpand == false) {
            for (int index2 = 0; index2 < childGroupRelationList.size(); index2++) {
                ChildGroupRelation child = childGroupRelationList.get(index2);
                String contactId = child.getContactId();
                // 已在选择人列表中的联系人不改变状态
                if (selectContactIdList.contains(contactId)) {
                    continue;
                }
                if (child.isOnSelected() != onSelect) {
                    child.setOnSelected(onSelect);
                    if (chooseEnable && !isSelf(contactId)) {
                        choiceChangeList.add(child);
                    }
                    // 处理在其他分组里是否有同样的联系人
                    checkContactInOtherGroup(child);
                }
            }
            if (chooseEnable && callback != null) {
                callback.invokeParentResult(choiceChangeList);
            }
        } else {
            final List<ChildGroupRelation> finalChoiceChangeList = choiceChangeList;
            loopChildren(gc, position, (child, childPosition) -> {
                // 当遍历完毕时
                if (childPosition == -1) {
                    if (chooseEnable && callback != null) {
                        callback.invokeParentResult(finalChoiceChangeList);
                    }
                    return;
                }

                if (child instanceof ChildGroupRelation) {
                    ChildGroupRelation childGroupRelation = (ChildGroupRelation) child;
                    // 已锁定的联系人不改变状态
                    if (childGroupRelation.isSelectLocked()) {
                        return;
                    }
                    // The target state is read from the group on every row, after the caller
                    // flipped it.
                    boolean onSelected = gc.isOnSelected();
                    // 代表没有改变前的初始状态和现行状态
                    if (childGroupRelation.isOnSelected() != onSelected) {
                        childGroupRelation.setOnSelected(onSelected);
                        notifyItemChanged(childPosition);
                        if (chooseEnable && !isSelf(childGroupRelation.getContactId())) {
                            finalChoiceChangeList.add(childGroupRelation);
                        }
                        // 处理在其他分组里是否有同样的联系人
                        checkContactInOtherGroup(childGroupRelation);
                    }
                }
            });
        }
    }

    /**
     * 重置选择状态
     */
    public void resetChooseStatus() {
        originalGroupMembers.clear();
        // 重置选择人列表
        selectContactIdList.clear();
        for (int index = 0; index < contactList.size(); index++) {
            BaseContact baseObj = contactList.get(index);
            if (baseObj instanceof GroupContact) {
                GroupContact gc = (GroupContact) baseObj;
                gc.setSelectLocked(false);
                gc.setOnSelected(false);
                // 处理当前页折叠时的所有选择项
                boolean isChildExpand = gc.getChildrenExpand();
                if (!isChildExpand) {
                    List<ChildGroupRelation> childGroupRelations = gc.getChildGroupRelationList();
                    if (childGroupRelations != null && childGroupRelations.size() > 0) {
                        for (int size = 0; size < childGroupRelations.size(); size++) {
                            ChildGroupRelation childGroupRelation = childGroupRelations.get(size);
                            childGroupRelation.setSelectLocked(false);
                            childGroupRelation.setOnSelected(false);
                        }
                    }
                }
            } else if (baseObj instanceof ChildGroupRelation) {
                ChildGroupRelation child = (ChildGroupRelation) baseObj;
                child.setSelectLocked(false);
                child.setOnSelected(false);
            }
        }
    }

    /**
     * 转换展开状态图标
     */
    private void switchExpandStateIcon(RecyclerView.ViewHolder holder, int position) {
        BaseContact baseContact = getContact(position);
        if (baseContact != null) {
            boolean onExpand = baseContact.isChildrenExpand();
            ImageView expandStateImage = getExpandStateImage(holder);
            if (expandStateImage != null) {
                expandStateImage.setRotation(onExpand ? 90 : 0);
            }
        }
    }

    /**
     * 列表点击事件
     *
     * @param position
     * @param holder
     * @param onExpand 是否展开还是折叠
     */
    protected void onItemClick(int position, RecyclerView.ViewHolder holder, boolean onExpand) {
        if (position == -1) {
            return;
        }
        BaseContact baseContact = getContact(position);

        if ("requestFriend".equals(baseContact.getId())) {
            return;
        }

        if ("session_group_root".equals(baseContact.getId())) {
            return;
        }

        if (SCHOOL_MATE_ROOT.equals(baseContact.getId())) {
            return;
        }

        ImageView expandStateImage = getExpandStateImage(holder);
        // 处理展开动画
        toggleRotateAnim(onExpand, expandStateImage);
        if (getItemViewType(position) == TYPE_CHILD_LEVEL) {
            if (chooseEnable) {
                return;
            }
            if (!(baseContact instanceof ChildGroupRelation)) {
                return;
            }
            ChildGroupRelation cgr = (ChildGroupRelation) getContact(position);
            if (isSelf(position)) {
                return;
            }
            if (RoleManager.isStudent() && !cgr.isEnableTalk()) {
                ToastUtil.showToastMessage("暂时无法聊天");
                return;
            }
            ContextMessage.sendMsg("intentChatDetail", cgr);
        }
    }

    /**
     * Animates over 200 ms from the current rotation to 90 - cur when expanding or cur - 90 when
     * collapsing: 0 goes to 90, and 90 goes back to 0. The end listener snaps the arrow to exactly
     * 90 or 0.
     */
    protected void toggleRotateAnim(final boolean onExpand, final View expandStateImage) {
        if (expandStateImage == null) {
            return;
        }
        float cur = expandStateImage.getRotation();
        float dst = onExpand ? 90 - cur : cur - 90;
        ObjectAnimator oa = ObjectAnimator.ofFloat(expandStateImage, "rotation", cur, dst);
        oa.setFloatValues(cur, dst);
        oa.setDuration(200).start();
        oa.addListener(new AbstractAnimatorListener() {
            @Override
            protected void onAnimationEnd() {
                expandStateImage.setRotation(onExpand ? 90 : 0);
            }
        });
    }

    /**
     * May return null for rows without an arrow. Every caller here checks for null.
     */
    protected abstract ImageView getExpandStateImage(RecyclerView.ViewHolder holder);

    /**
     * 刷新整个列表
     */
    protected void notifyVisibleRect() {
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return this.contactList.size();
    }

    // 获取类型
    @Override
    public int getItemViewType(int position) {
        int titleType = TYPE_GONE;
        int endPoint = this.contactList.size() - 1;
        if (position <= endPoint) {
            BaseContact baseObj = this.contactList.get(position);
            if (baseObj instanceof RootContact) {
                // 根目录
                titleType = TYPE_ROOT_LEVEL;
            }
            if (baseObj instanceof GroupContact) {
                // 父级类型
                titleType = !baseObj.isExpand() ? (TYPE_GONE) : (TYPE_PARENT_LEVEL);
            }
            if (baseObj instanceof ChildGroupRelation) {
                // 子级类型
                titleType = TYPE_CHILD_LEVEL;
                return titleType;
            }
            if (baseObj instanceof FriendsRequest) {
                titleType = baseObj.isExpand() ? (TYPE_CHILD_LEVEL) : (TYPE_GONE);
            }
            if (baseObj instanceof ItemViewContact) {
                titleType = TYPE_ITEM_VIEW;
            }
        }
        return titleType != TYPE_GONE ? titleType : TYPE_GONE;
    }


    /**
     * Only -1 and indices past the end become null. Any other negative index reaches List.get.
     */
    protected BaseContact getContact(int position) {
        if (position == -1 || position > contactList.size() - 1) {
            return null;
        }
        return contactList.get(position);
    }

    // 回收器刷新帮助
    ContactListAdapterInterface.AdapterRecycleHelper adapterRecycleHelper;

    public void setAdapterRecycleHelper(ContactListAdapterInterface.AdapterRecycleHelper adapterRecycleHelper) {
        this.adapterRecycleHelper = adapterRecycleHelper;
    }


    /**
     * Holder for the empty Space used by TYPE_GONE rows.
     */
    class ContactInVisibleVieHolder extends RecyclerView.ViewHolder {

        public ContactInVisibleVieHolder(View itemView) {
            super(itemView);
        }
    }


    /**
     * Default factory for TYPE_ITEM_VIEW rows, returning null.
     */
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int typeInt) {
        return null;
    }

    /**
     * Factories for view types 2, 1 and 0. The binders below receive positions into contactList.
     */
    protected abstract RecyclerView.ViewHolder obtainChildViewHolder(ViewGroup parent);

    protected abstract RecyclerView.ViewHolder obtainParentViewHolder(ViewGroup parent);

    protected abstract RecyclerView.ViewHolder obtainRootViewHolder(ViewGroup parent);

    protected abstract void onBindChildViewHolder(RecyclerView.ViewHolder holder, int position);

    protected abstract void onBindParentViewHolder(RecyclerView.ViewHolder holder, int position);

    protected abstract void onBindRootViewHolder(RecyclerView.ViewHolder holder, int position);


    /**
     * Scans every row after fromPosition to the end of the list, not just up to the next group. It
     * calls back for each member of the given group, then sends the end marker (null, -1) when the
     * loop reaches the last row.
     */
    private void loopChildren(GroupContact baseContact, int fromPosition, final ContactListAdapterInterface.ILooperChildCall call) {
        for (int i = fromPosition + 1; i < contactList.size(); i++) {
            BaseContact baseObj = contactList.get(i);
            if (baseObj instanceof ChildGroupRelation) {
                ChildGroupRelation child = (ChildGroupRelation) baseObj;
                String parentId = baseContact.getId();
                // 只处理指定分组类型
                if (parentId.equals(child.getGroupId())) {
                    call.eachChild(baseObj, i);
                }
            }
            if (i == contactList.size() - 1) {
                call.eachChild(null, -1);
            }
        }
    }


    /**
     * Calls back for each group under the given root, starting at index idType.
     */
    private void loopParent(RootContact group, int idType, final ContactListAdapterInterface.ILooperParentCall call) {
        String parentId = group.getId();
        for (int i = idType; i < contactList.size(); i++) {
            BaseContact baseId = contactList.get(i);
            if (baseId instanceof GroupContact) {
                GroupContact tempOBj = (GroupContact) baseId;
                if (parentId.equals(tempOBj.getRootContactId())) {
                    call.eachParent(baseId, i);
                }
            }
        }
    }


    public static class ContactViewHolder extends RecyclerView.ViewHolder {

        public ContactViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Broadcast payload holding the changed members, OP_DELETE (1) or OP_ADD (2), and the
     * contactListType of the list that produced it.
     */
    public static class ContactListOperationBean {
        // 当前操作事件 1：删除  2：增加
        public final static int OP_DELETE = 1;
        public final static int OP_ADD = 2;
        private List<ChildGroupRelation> list;
        private int operation;
        private int contactListType;

        public ContactListOperationBean(List<ChildGroupRelation> list, int operation, int contactListType) {
            this.list = list;
            this.operation = operation;
            this.contactListType = contactListType;
        }

        /**
         * Arrays.asList gives a fixed-size view, so it is copied into an ArrayList that receivers
         * can add to or remove from.
         */
        public ContactListOperationBean(int operation, int contactListType, ChildGroupRelation... list) {
            this.list = new ArrayList<>(Arrays.asList(list));
            this.operation = operation;
            this.contactListType = contactListType;
        }

        /**
         * Copies only the list. The same ChildGroupRelation objects are shared with the original.
         */
        public ContactListOperationBean copy() {
            List<ChildGroupRelation> _list = new ArrayList<>(list);
            return new ContactListOperationBean(_list, operation, contactListType);
        }

        public List<ChildGroupRelation> getList() {
            return list;
        }

        public int getOperation() {
            return operation;
        }

        public int getContactListType() {
            return contactListType;
        }
    }

    /**
     * 选择事件回调
     */
    interface ChooseParentCall {
        /**
         * Called at most once per group tap, only in choose mode, with the non-self members whose
         * selection actually changed.
         */
        void invokeParentResult(List<ChildGroupRelation> list);
    }

    /**
     * 只刷新自身的数据
     *
     * @param bean
     */
    public void notifyCurrentListFromOtherList(ContactListOperationBean bean) {
        List<ChildGroupRelation> tempList = checkCurrentChangedList(bean);
        if (tempList == null || tempList.size() == 0) {
            return;
        }
        ContextMessage.sendMsg("CONTACT_SELECTED_TAB_CHANGE_ONLY", new ContactListOperationBean(tempList, bean.getOperation(), getContactListType()));
    }

    /**
     * Flips, rather than sets from the operation, every matching hidden member of collapsed groups
     * and every matching visible member row, rebinding those rows and recomputing group
     * aggregates. Contact X hidden in collapsed G1 and visible under G2 is flipped in both places,
     * then reduced to one entry. The scan stops early only if changedList is empty.
     */
    protected List<ChildGroupRelation> checkCurrentChangedList(ContactListOperationBean bean) {
        if (bean.getList() == null || bean.getList().size() == 0) {
            return null;
        }

        List<ChildGroupRelation> changedList = bean.getList();

        List<ChildGroupRelation> tempList = new ArrayList<>();

        List<BaseContact> _contactList = getContactList();
        for (int index = 0; index < _contactList.size() && changedList.size() > 0; index++) {
            BaseContact baseContact = _contactList.get(index);
            if (baseContact instanceof GroupContact) {
                GroupContact gc = (GroupContact) baseContact;
                boolean isExpand = gc.getChildrenExpand();
                if (isExpand == false) {
                    List<ChildGroupRelation> childGroupRelations = gc.getChildGroupRelationList();
                    for (int size = 0; size < childGroupRelations.size(); size++) {
                        ChildGroupRelation child = childGroupRelations.get(size);
                        for (int index2 = 0; index2 < changedList.size(); index2++) {
                            ChildGroupRelation child2 = changedList.get(index2);
                            if (child.getContactId().equals(child2.getContactId())) {
                                // 交给其他页面本身处理(前提是bean原列表不做改变，顺序相对移动)
                                child.setOnSelected(!child.isOnSelected());
                                tempList.add(child);
                                break;
                            }
                        }
                    }
                    checkChildrenHasAllSelect(gc.getId());
                }
            } else if (baseContact instanceof ChildGroupRelation) {
                for (int index2 = 0; index2 < changedList.size(); index2++) {
                    ChildGroupRelation child3 = (ChildGroupRelation) baseContact;
                    ChildGroupRelation child4 = changedList.get(index2);
                    if (child3.getContactId().equals(child4.getContactId())) {
                        child3.setOnSelected(!child3.isOnSelected());
                        notifyItemChanged(index);
                        tempList.add(child3);
                        break;
                    }
                }
                // Recomputes the member's group on every member row, whether or not it matched.
                checkChildrenHasAllSelect(((ChildGroupRelation) baseContact).getGroupId());
            }
        }
        //过滤出重复会话
        HashMap<String, ChildGroupRelation> onlySession = new HashMap<>();
        Iterator<ChildGroupRelation> iterator = tempList.iterator();
        while (iterator.hasNext()) {
            ChildGroupRelation next = iterator.next();
            if (!onlySession.containsKey(next.getContactId())) {
                onlySession.put(next.getContactId(), next);
                continue;
            }
            iterator.remove();
        }
        return tempList;
    }


    /**
     * 处理针对于当前列表或打开下一级联系人列表时的列表变动时的数据正确性
     */
    public void mockSelect(ContactListOperationBean bean) {
        List<ChildGroupRelation> tempList = checkCurrentChangedList(bean);
        if (tempList == null || tempList.size() == 0) {
            return;
        }
        ContextMessage.sendMsg("CONTACT_SELECTED_TAB_SELECTED_LIST_CHANGE", new ContactListOperationBean(tempList, bean.getOperation(), getContactListType()));
    }


    /**
     * 获取处于可选状态的选择列表
     *
     * @return
     */
    protected ArrayList<ChildGroupRelation> getSelectedChildrenList() {
        ArrayList<ChildGroupRelation> selectedChildrenList = new ArrayList<>();
        for (int index = 0; index < contactList.size(); index++) {
            BaseContact baseObj = getContact(index);
            if (baseObj instanceof ChildGroupRelation) {
                ChildGroupRelation childGroupRelation = (ChildGroupRelation) baseObj;
                if (childGroupRelation.isOnSelected() && !childGroupRelation.isSelectLocked()) {
                    selectedChildrenList.add(childGroupRelation);
                }
            }
            if (baseObj instanceof GroupContact) {
                GroupContact gc = (GroupContact) baseObj;
                List<ChildGroupRelation> tempList = gc.getChildGroupRelationList();
                for (int size = 0; gc.getChildrenExpand() == false && size < tempList.size(); size++) {
                    ChildGroupRelation childGroupRelation = tempList.get(size);
                    if (childGroupRelation.isOnSelected() && !childGroupRelation.isSelectLocked()) {
                        selectedChildrenList.add(childGroupRelation);
                    }
                }
            }
        }

        // 去重选择
        HashMap<String, ChildGroupRelation> sessionMap = new HashMap<>();
        for (int index = 0; index < selectedChildrenList.size(); index++) {
            if (sessionMap.get(selectedChildrenList.get(index).getContactId()) == null) {
                sessionMap.put(selectedChildrenList.get(index).getContactId(), selectedChildrenList.get(index));
            }
        }

        // 过滤
        selectedChildrenList.clear();
        selectedChildrenList.addAll(sessionMap.values());
        return selectedChildrenList;
    }

    /**
     * 获取处于锁定状态的选择列表
     *
     * @return
     */
    public ArrayList<ChildGroupRelation> getSelectLockedList() {
        ArrayList<ChildGroupRelation> selectedChildrenList = new ArrayList<>();
        for (int index = 0; index < contactList.size(); index++) {
            BaseContact baseObj = getContact(index);
            if (baseObj instanceof ChildGroupRelation) {
                ChildGroupRelation childGroupRelation = (ChildGroupRelation) baseObj;
                if (childGroupRelation.isSelectLocked()) {
                    selectedChildrenList.add(childGroupRelation);
                }
            }
            if (baseObj instanceof GroupContact) {
                GroupContact gc = (GroupContact) baseObj;
                List<ChildGroupRelation> tempList = gc.getChildGroupRelationList();
                for (int size = 0; gc.getChildrenExpand() == false && size < tempList.size(); size++) {
                    ChildGroupRelation childGroupRelation = tempList.get(size);
                    if (childGroupRelation.isSelectLocked()) {
                        selectedChildrenList.add(childGroupRelation);
                    }
                }
            }
        }

        // 去重选择
        HashMap<String, ChildGroupRelation> sessionMap = new HashMap<>();
        for (int index = 0; index < selectedChildrenList.size(); index++) {
            if (sessionMap.get(selectedChildrenList.get(index).getContactId()) == null) {
                sessionMap.put(selectedChildrenList.get(index).getContactId(), selectedChildrenList.get(index));
            }
        }

        // 过滤
        selectedChildrenList.clear();
        selectedChildrenList.addAll(sessionMap.values());
        return selectedChildrenList;
    }


    /**
     * 获取已选择中的所有联系人
     *
     * @return
     */
    public int getSelectAll() {
        ArrayList<ChildGroupRelation> list = getSelectedChildrenList();
        if (list != null && list.size() > 0) {
            HashSet<String> ssetSize = new HashSet<>();
            for (int index = 0; index < list.size(); index++) {
                ssetSize.add(list.get(index).getContactId());
            }
            return ssetSize.size();
        }
        return 0;
    }


    /**
     * shields更新
     */
    public void refreshSessionShieldStatus(List<ContactShields> cacheShields) {

        List<Integer> updateIndexArr = new ArrayList<>();
        ContactShieldsDaoHelper contactShieldsDaoHelper = new ContactShieldsDaoHelper();
        SparseArray<Integer> contactShieldsMap = contactShieldsDaoHelper.getContactShieldsMap(cacheShields);

        for (int i = 0; i < contactList.size(); i++) {
            BaseContact baseContact = contactList.get(i);
            if (baseContact instanceof GroupContact) {
                GroupContact groupContact = (GroupContact) baseContact;
                List<ChildGroupRelation> childGroupRelationList = groupContact.getChildGroupRelationList();
                for (int j = 0; childGroupRelationList != null && j < childGroupRelationList.size(); j++) {
                    ChildGroupRelation childGroupRelation = childGroupRelationList.get(j);
                    String contactId = childGroupRelation.getContactId();
                    Integer shieldsStatus = contactShieldsMap.get(NumberUtil.INSTANCE.toInt(contactId));
                    if (shieldsStatus != null) {
                        updateIndexArr.add(i);
                        childGroupRelation.getContactStatusBean().setShieldsStatus(shieldsStatus);
                        if (groupContact.isChildrenExpand()) {
                            // The payload reaches the three-argument onBindViewHolder. Unless a
                            // subclass overrides it, RecyclerView's default falls back to a full
                            // bind.
                            notifyItemChanged(i + 1 + j, "refreshContactShieldStatus");
                        }
                    }
                }
            }
        }
        for (int k = 0; k < updateIndexArr.size(); k++) {
            int updateIndex = updateIndexArr.get(k);
            GroupContact groupContact = (GroupContact) contactList.get(updateIndex);
            boolean onAllShields = checkChildrenAllShields(groupContact);
            groupContact.getContactStatusBean().setShieldsStatus(onAllShields ? 0 : 1);
            notifyItemChanged(updateIndex, "refreshContactShieldStatus");
        }
    }

    /**
     * Ids in the same order as the members.
     */
    protected List<String> getContactIdList(List<ChildGroupRelation> childGroupRelationList) {
        List<String> contactIdList = new ArrayList<>();
        for (int i = 0; i < childGroupRelationList.size(); i++) {
            ChildGroupRelation childGroupRelation = childGroupRelationList.get(i);
            contactIdList.add(childGroupRelation.getContactId());
        }
        return contactIdList;
    }

    protected List<String> getContactIdList(ChildGroupRelation childGroupRelation) {
        List<String> contactIdList = new ArrayList<>();
        contactIdList.add(childGroupRelation.getContactId());
        return contactIdList;
    }

    /**
     * 本地搜索选择联系人之后，通知列表进行刷新
     *
     * @param event
     */
    public void notifySearchLocal(SearchLocalContactBean event) {
        boolean hasNotify = false;
        for (int position = 0; position < contactList.size(); position++) {
            BaseContact contact = contactList.get(position);
            if (contact instanceof GroupContact) {
                GroupContact childGroupRelation = (GroupContact) contact;
                List<ChildGroupRelation> childGroupRelationList = childGroupRelation.getChildGroupRelationList();
                for (int child = 0; child < childGroupRelationList.size(); child++) {
                    ChildGroupRelation relation = childGroupRelationList.get(child);
                    if (relation.getContactId().equals(event.getContactId())) {
                        relation.setOnSelected(!relation.isOnSelected());
                        if (childGroupRelation.isChildrenExpand()) {
                            notifyItemChanged(contactList.indexOf(relation));
                        }
                        if (!hasNotify) {
                            ContextMessage.sendMsg("CONTACT_SELECTED_TAB_SELECTED_LIST_CHANGE", new ContactListOperationBean(relation.isOnSelected() ? ContactListOperationBean.OP_ADD : ContactListOperationBean.OP_DELETE, getContactListType(), relation));
                            hasNotify = true;
                        }
                        break;
                    }
                }
            }
        }
    }
}
