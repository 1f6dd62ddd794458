/*
 * Binds a three-level expandable contact list: root entries, groups and group members, with item
 * view types 0, 1 and 2 as used in the payload switch and in onItemClick. The base adapter owns
 * contactList, chooseEnable and type, chooses the row kind and calls the obtain and onBind hooks
 * that follow. Students get a different member layout, filtered lists, composed display names and
 * subject tags. Shield (silence) toggles are offered through each row's swipe menu and reported by
 * broadcasting ContextMessage actions.
 */
package com.xh.arespunc.contact.section.model;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.xh.arespunc.R;
import com.xh.arespunc.contact.index.model.AbstractContactListAdapter;
import com.xh.arespunc.contact.index.model.JudgeFriendsRequestModel;
import com.xh.arespunc.contact.interfaces.IContactIndexCall;
import com.xh.arespunc.entity.ChildGroupRelationDaoHelper;
import com.xh.arespunc.entity.GroupContactDaoHelper;
import com.xh.arespunc.ui.manager.RoleManager;
import com.xh.arespunc.ui.utils.AvatarUtil;
import com.xh.arespunc.ui.utils.XyMmkvUtil;
import com.xh.common.base.XHApplication;
import com.xh.common.constants.UserInfo;
import com.xh.common.db.BaseContact;
import com.xh.common.db.ChildGroupRelation;
import com.xh.common.db.Contact;
import com.xh.common.db.ContactStatusBean;
import com.xh.common.db.FriendsRequestPending;
import com.xh.common.db.GroupContact;
import com.xh.common.db.RelationBean;
import com.xh.common.db.RootContact;
import com.xh.common.db.SessionGroupRootContact;
import com.xh.common.db.SubjectEntity;
import com.xh.common.util.ContextMessage;
import com.xh.common.util.GsonUtil;
import com.xh.common.util.StringUtils;
import com.xh.common.widget.CheckView;
import com.xh.common.widget.DrawableStateTextView;
import com.xh.common.widget.SwipeMenuView;
import com.xh.xhcore.common.http.strategy.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import me.next.tagview.TagCloudView;

public class SectionContactListAdapter extends AbstractContactListAdapter implements IContactIndexCall {

    public static String TAG = "SectionContactAdapter";
    /**
     * Set to true after the first student list seeds the expand cache, so later list updates keep
     * whatever the user has expanded or collapsed.
     */
    public boolean isInitContactList = false;
    /**
     * Both DAO helpers are used only by the two role checks in getHideName, which query the
     * database on each bind.
     */
    private GroupContactDaoHelper groupContactDaoHelper = new GroupContactDaoHelper();
    private ChildGroupRelationDaoHelper childGroupRelationDaoHelper = new ChildGroupRelationDaoHelper();

    public SectionContactListAdapter() {
        super(0);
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
        // tag() runs only for students and looks up R.id.tagView and R.id.iv_friend, so only the
        // student member layout needs those two views.
        View view = LayoutInflater.from(parent.getContext()).inflate(RoleManager.isStudent() ? R.layout.item_section_contact_child_stu : R.layout.item_section_contact_child, parent, false);
        return new ChildViewHolder(view);
    }

    @Override
    protected void onBindRootViewHolder(RecyclerView.ViewHolder holder, int position) {
        RootViewHolder vh = ((RootViewHolder) holder);
        RootContact contact = (RootContact) getContact(position);
        final String name = StringUtils.covertNull(contact.getName());
        vh.textRootName.setText(name);
        extend(vh, contact);
    }

    /**
     * Ids are checked before the type, so a root whose id matches wins even if its type is 12. The
     * type is compared through String.valueOf, which works whether getType returns a number or a
     * string. The requestFriend root must be a FriendsRequestPending, because it is cast to that
     * class here.
     */
    private void extend(RootViewHolder vh, RootContact contact) {
        if ("requestFriend".equals(contact.getId())) {
            FriendsRequestPending requestPending = (FriendsRequestPending) contact;
            int count = requestPending.getCount();
            // The marker is shown only for a positive count; notifyFriendRequest updates this
            // count and rebinds the row.
            vh.pendingCount.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
            setDrawable(vh.tv_level_tag, R.drawable.ic_add_friend_pending);
        } else if ("session_group_root".equals(contact.getId())) {
            setDrawable(vh.tv_level_tag, R.drawable.icon_56_qunliao);
        } else if ("contactList".equals(contact.getId())) {
            setDrawable(vh.tv_level_tag, R.drawable.ic_friend_list);
        } else if ("school_mate_root".equals(contact.getId())) {
            setDrawable(vh.tv_level_tag, R.drawable.ic_school_mate);
        } else if ("12".equals(String.valueOf(contact.getType()))) {
            setDrawable(vh.tv_level_tag, R.drawable.ic_school_yanxiu);
        } else {
            setDrawable(vh.tv_level_tag, R.drawable.ic_school);
        }
    }

    private void setDrawable(ImageView iv_level_tag, int resId) {
        iv_level_tag.setImageDrawable(XHApplication.getXHApplication().getResources().getDrawable(resId));
    }

    @Override
    protected void onBindParentViewHolder(RecyclerView.ViewHolder holder, int position) {
        ParentViewHolder vh = ((ParentViewHolder) holder);
        GroupContact contact = (GroupContact) getContact(position);
        final String name = contact.getName();
        vh.textNodeName.setText(name);
        // For type "9" groups the count covers only members who can talk; for example, five
        // relations with two talk-enabled members shows "2人". The loop reads the relation list up
        // to getChildCount, so that list must hold at least that many entries.
        int childCount = contact.getChildCount();
        if ("9".equals(contact.getType())) {
            childCount = 0;
            for (int i = 0; i < contact.getChildCount(); i++) {
                ChildGroupRelation childGroupRelation = contact.getChildGroupRelationList().get(i);
                if (childGroupRelation.isEnableTalk()) {
                    childCount++;
                }
            }
        }
        vh.textChildCount.setText(String.format("%s人", String.valueOf(childCount)));
        // A group with no countable members gets a locked checkbox and skips onSelectChange, so it
        // cannot be selected in choose mode.
        if (childCount <= 0) {
            vh.checkbox.setOnSelectLock(true);
        } else {
            onSelectChange(position, contact.isOnSelected(), vh.checkbox, vh.spaceView);
        }
        vh.ivContactInclude.setVisibility(chooseEnable ? View.GONE : View.VISIBLE);
        // The parent row's root view must be a SwipeMenuView. The edit and delete actions are
        // always hidden, and swiping is turned on here so that refreshGroupSilentMark alone
        // decides whether it stays enabled.
        SwipeMenuView swipeMenuView = (SwipeMenuView) vh.itemView;
        vh.deleteGroup.setVisibility(View.GONE);
        vh.editorGroup.setVisibility(View.GONE);
        swipeMenuView.setSwipeMenuViewEnable(true);
        refreshGroupSilentMark(vh, position);
    }

    @Override
    protected void onBindChildViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ChildViewHolder holder = ((ChildViewHolder) viewHolder);
        ChildGroupRelation contact = (ChildGroupRelation) getContact(position);
        ViewGroup.LayoutParams layoutParams = holder.svMain.getLayoutParams();
        // A row with no relation or no underlying contact is shrunk to 0x0 instead of being
        // removed, which keeps adapter positions unchanged. Returning early skips the rest of the
        // binding.
        if (null == contact || null == contact.getContact()) {
            if (null == contact) {
                LogUtils.d("contact", "ChildGroupRelation 为空， position = " + position);
            } else {
                LogUtils.d("contact", "contact 为空， id = " + contact.getGroupContactId() + ",ContactId:" + contact.getContactId() + ",GroupId:" + contact.getGroupId());
            }
            layoutParams.height = 0;
            layoutParams.width = 0;
            holder.svMain.setLayoutParams(layoutParams);
            return;
        }
        // Students also collapse members who cannot talk. The else branch restores the size
        // because holders are recycled, and a holder collapsed earlier would otherwise stay
        // invisible.
        if (RoleManager.isStudent() && !contact.isEnableTalk()) {
            layoutParams.height = 0;
            layoutParams.width = 0;
            holder.svMain.setLayoutParams(layoutParams);
            return;
        } else {
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            holder.svMain.setLayoutParams(layoutParams);
        }
        String hideName = getHideName(contact);
        holder.textNodeName.setText(StringUtils.trimAll(hideName));
        AvatarUtil.setAvatarDrawable(contact.getContactId(), hideName, holder.imageHeadPortrait);
        holder.txtFriendsVerifiedStatus.setVisibility(View.GONE);
        // In choose mode with type 1, every member other than the user gets a label: verified if
        // already a friend, pending if a request exists in either direction, and hidden otherwise.
        // The label was hidden just above, so other choose types show nothing.
        if (chooseEnable) {
            if (type == 1 && !isSelf(contact.getContactId())) {
                if (JudgeFriendsRequestModel.getInstance().isFriend(contact.getContactId())) {
                    holder.txtFriendsVerifiedStatus.setVisibility(View.VISIBLE);
                    holder.txtFriendsVerifiedStatus.setText(R.string.friends_status_verified);
                } else if (JudgeFriendsRequestModel.getInstance().checkPending(contact.getContactId(), UserInfo.getUserId())
                        || JudgeFriendsRequestModel.getInstance().checkPending(UserInfo.getUserId(), contact.getContactId())) {
                    holder.txtFriendsVerifiedStatus.setVisibility(View.VISIBLE);
                    holder.txtFriendsVerifiedStatus.setText(R.string.friends_status_pending);
                } else {
                    holder.txtFriendsVerifiedStatus.setVisibility(View.GONE);
                }
            }
            onSelectChange(position, contact.isOnSelected(), holder.checkbox, holder.svMain, holder.spaceView);
        } else {
            holder.svMain.setAlpha(RoleManager.isStudent() && !contact.isEnableTalk() ? 0.3f : 1.0f);
            onSelectChange(position, contact.isOnSelected(), holder.checkbox, holder.spaceView);
        }
        refreshSilentMark(holder, position);
        tag(viewHolder, holder, contact);
    }

    /**
     * The base class handles the click first. Only root rows with these three ids also broadcast a
     * navigation message; other roots get the base behaviour alone.
     */
    @Override
    protected void onItemClick(int position, RecyclerView.ViewHolder viewHolder, boolean isHead) {
        super.onItemClick(position, viewHolder, isHead);
        if (getItemViewType(position) == 0) {
            BaseContact contact = getContact(position);
            if ("requestFriend".equals(contact.getId())) {
                ContextMessage.sendMsg("INTENT_INTO_FRIENDS_REQUEST");
            } else if ("session_group_root".equals(contact.getId())) {
                ContextMessage.sendMsg("INTENT_INTO_SESSION_GROUP_REQUEST");
            } else if ("school_mate_root".equals(contact.getId())) {
                ContextMessage.sendMsg("INTENT_INTO_SCHOOL_MATE");
            }
        }
    }

    /**
     * Cache of subject code to subject name, filled by tag() from the stored SUBJECT_LIST JSON the
     * first time it is needed. It is never reloaded once non-empty; while it stays empty it is
     * re-read on every teacher row.
     */
    private Map<String, String> mSubjectMap = new HashMap<>();

    /**
     * For students, teachers get the name with "老师" added. For parents, the text of the first
     * relation whose relative user is the current user is added, giving "Name老师/R" or "R(Name)"
     * for a relation R. For example, a teacher who is also a parent, sits in the type 9 group but
     * not in the type 4 group, and has relation R gives "R(Name)". A parent with no matching
     * relation who is not shown as a teacher yields an empty string. Non-students always see the
     * plain name.
     */
    private String getHideName(ChildGroupRelation childGroupRelation) {
        if (RoleManager.isStudent()) {
            Contact contact = childGroupRelation.getContact();
            boolean isTs = contact.getRole().contains("teacher");
            boolean isParents = contact.getRole().contains("parents");
            String contactName = contact.getName();
            StringBuffer sb = new StringBuffer();
            if (isTs && !TextUtils.isEmpty(contactName) && contactName.length() > 0) {
                // A teacher who is also a parent is shown as a teacher unless they sit in the type
                // 9 group without also sitting in the type 4 group.
                if (isParents) {
                    boolean hasFamilyRelation = hasFamilyRelation(contact.getId());
                    boolean hasTsRelation = hasTsRelation(contact.getId());
                    if (hasFamilyRelation) {
                        if (hasTsRelation) {
                            sb.append(contactName + "老师");
                        }
                    } else {
                        sb.append(contactName + "老师");
                    }
                } else {
                    sb.append(contactName + "老师");
                }

            }
            if (isParents) {
                List<RelationBean> relations = childGroupRelation.getRelations();
                if (null != relations && relations.size() > 0) {
                    for (RelationBean relationBean : relations) {
                        if (relationBean.getRelativeUserId() == UserInfo.intUserId()) {
                            boolean isEmpty = TextUtils.isEmpty(sb);
                            if (isEmpty) {
                                sb.append(relationBean.getRelation() + "(" + contact.getName() + ")");
                            } else {
                                sb.append("/" + relationBean.getRelation());
                            }
                            // Only the first relation that points at the current user is used.
                            break;
                        }
                    }
                }
            }
            // A contact who is neither teacher nor parent (a classmate) keeps the plain name.
            return isTs || isParents ? sb.toString() : contactName;
        }
        return childGroupRelation.getContact().getName();
    }

    /**
     * Loads the groups of type 4 and scans only the first one returned for the contact id; it
     * returns false when no such group or no members are found.
     */
    private boolean hasTsRelation(String contactId) {
        boolean hasTs = false;
        List<Integer> list = new ArrayList<>();
        list.add(Integer.parseInt("4"));
        List<GroupContact> load = groupContactDaoHelper.load(list);
        if (null != load && load.size() > 0) {
            GroupContact groupContact = load.get(0);
            List<ChildGroupRelation> childGroupRelationList = childGroupRelationDaoHelper.getChildGroupRelationsByGroupId(groupContact.getGroupId(), groupContact.getType());
            if (childGroupRelationList != null && childGroupRelationList.size() > 0) {
                for (ChildGroupRelation relation : childGroupRelationList) {
                    if (TextUtils.equals(relation.getContactId(), contactId)) {
                        hasTs = true;
                        break;
                    }
                }
            }
        }
        return hasTs;
    }

    /**
     * Same lookup as hasTsRelation, but over the first group of type 9.
     */
    private boolean hasFamilyRelation(String contactId) {
        boolean hasFamily = false;
        List<Integer> list = new ArrayList<>();
        list.add(Integer.parseInt("9"));
        List<GroupContact> load = groupContactDaoHelper.load(list);
        if (null != load && load.size() > 0) {
            GroupContact groupContact = load.get(0);
            List<ChildGroupRelation> childGroupRelationList = childGroupRelationDaoHelper.getChildGroupRelationsByGroupId(groupContact.getGroupId(), groupContact.getType());
            if (childGroupRelationList != null && childGroupRelationList.size() > 0) {
                for (ChildGroupRelation relation : childGroupRelationList) {
                    if (TextUtils.equals(relation.getContactId(), contactId)) {
                        hasFamily = true;
                        break;
                    }
                }
            }
        }
        return hasFamily;
    }

    /**
     * Runs for students only. Members of type "4" groups get tags for their subject codes, and
     * codes missing from the cache are dropped. An empty tag list clears the TagCloudView, so a
     * recycled row does not keep the tags of another contact. The friend icon follows the
     * underlying contact's isFriend flag.
     */
    private void tag(RecyclerView.ViewHolder viewHolder, ChildViewHolder holder, ChildGroupRelation contact) {
        if (!RoleManager.isStudent()) return;
        List<String> list = new ArrayList<>();
        if ("4".equals(String.valueOf(contact.getGroupType()))) {
            // 教师的标签，科目
            List<String> subjects = contact.getSubjects();
            if (mSubjectMap.isEmpty()) {
                String subList = XyMmkvUtil.get("SUBJECT_LIST", "");
                if (!TextUtils.isEmpty(subList)) {
                    List<SubjectEntity> entityList = GsonUtil.toObjectList(subList, SubjectEntity.class);
                    if (null != entityList && !entityList.isEmpty()) {
                        for (SubjectEntity subjectEntity : entityList) {
                            mSubjectMap.put(subjectEntity.getSubjectCode(), subjectEntity.getSubjectName());
                        }
                    }
                }
            }

            if (null != subjects && !subjects.isEmpty()) {
                for (String subject : subjects) {
                    String mark = mSubjectMap.get(subject);
                    if (!TextUtils.isEmpty(mark)) {
                        list.add(mark);
                    }
                }
            }
        }
        TagCloudView tagView = (TagCloudView) holder.itemView.findViewById(R.id.tagView);
        if (!list.isEmpty()) {
            tagView.setTags(list);
        } else {
            tagView.removeAllViews();
        }

        View v = holder.itemView.findViewById(R.id.iv_friend);
        if (null != contact.getContact() && contact.getContact().isFriend()) {
            v.setVisibility(View.VISIBLE);
        } else {
            v.setVisibility(View.GONE);
        }
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // The refreshContactShieldStatus payload updates only the shield state of group and member
        // rows, and root rows ignore it. Any other payload set, including an empty one, falls back
        // to a full bind through the two-argument overload.
        if (payloads.contains("refreshContactShieldStatus")) {
            switch (getItemViewType(position)) {
                case 1:
                    if (payloads.contains("refreshContactShieldStatus")) {
                        refreshGroupSilentMark((ParentViewHolder) holder, position);
                    }
                    break;
                case 2:
                    if (payloads.contains("refreshContactShieldStatus")) {
                        refreshSilentMark((ChildViewHolder) holder, position);
                    }
                    break;
            }
        } else {
            onBindViewHolder(holder, position);
        }
    }

    /**
     * A status of -1 disables swiping and leaves the controls untouched. A status of 0 means
     * shielded: the mark is shown, the label uses shieldsStatusNames[1], and a tap asks to
     * unshield every member of the group. Any other value offers shielding instead. The click only
     * installs a listener on the swipe menu, and that listener broadcasts the contact ids. Because
     * isOnSelect is captured here, the action sent matches the state at the last bind, which a
     * payload refresh keeps current.
     */
    private void refreshGroupSilentMark(ParentViewHolder holder, int position) {
        SwipeMenuView swipeMenuView = (SwipeMenuView) holder.itemView;
        GroupContact contact = (GroupContact) getContact(position);
        ContactStatusBean contactStatusBean = contact.getContactStatusBean();

        boolean disableShields = contactStatusBean.getShieldsStatus() == -1;
        swipeMenuView.setSwipeMenuViewEnable(!disableShields);
        if (disableShields) {
            return;
        }

        final boolean isOnSelect = contactStatusBean.getShieldsStatus() == 0;
        holder.textShields.setOnSelect(isOnSelect);
        // An empty group keeps swiping enabled but shows "不可操作", hides the mark and removes the
        // click listener, so nothing is sent.
        if (contact.getChildCount() == 0) {
            holder.silentMark.setVisibility(View.GONE);
            holder.textShields.setTextWithEqualsCheck("不可操作");
            holder.textShields.setOnClickListener(null);
        } else {
            holder.silentMark.setVisibility(isOnSelect ? View.VISIBLE : View.GONE);
            holder.textShields.setTextWithEqualsCheck(isOnSelect ? shieldsStatusNames[1] : shieldsStatusNames[0]);
            holder.textShields.setOnClickListener(v -> {
                swipeMenuView.setSwipeMenuListener(() -> {
                    List<String> list = getContactIdList(contact.getChildGroupRelationList());
                    ContextMessage.sendMsg(isOnSelect ? "actionUnShieldContactStatus" : "actionShieldContactStatus", list);
                });
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }
    }

    /**
     * The mark is hidden first, so both early-return cases, an unknown status or the user's own
     * row, leave it hidden with swiping disabled. Otherwise it follows the same 0 means shielded
     * rule as group rows, sending this member's id.
     */
    private void refreshSilentMark(ChildViewHolder holder, int position) {
        SwipeMenuView swipeMenuView = (SwipeMenuView) holder.itemView;
        ChildGroupRelation contact = (ChildGroupRelation) getContact(position);
        ContactStatusBean contactStatusBean = contact.getContactStatusBean();

        boolean disableShields = contactStatusBean.getShieldsStatus() == -1;
        holder.silentMark.setVisibility(View.GONE);
        if (isSelf(position)) {
            disableShields = true;
        }
        swipeMenuView.setSwipeMenuViewEnable(!disableShields);
        if (disableShields) {
            return;
        }

        final boolean isOnSelect = contactStatusBean.getShieldsStatus() == 0;
        holder.silentMark.setVisibility(isOnSelect ? View.VISIBLE : View.GONE);
        holder.textShields.setOnSelect(isOnSelect);
        holder.textShields.setTextWithEqualsCheck(isOnSelect ? shieldsStatusNames[1] : shieldsStatusNames[0]);
        holder.textShields.setOnClickListener(v -> {
            swipeMenuView.setSwipeMenuListener(() -> {
                List<String> list = getContactIdList(contact);
                ContextMessage.sendMsg(isOnSelect ? "actionUnShieldContactStatus" : "actionShieldContactStatus", list);
            });
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * Only root and group rows have an expand arrow; member rows return null.
     */
    @Nullable
    @Override
    protected ImageView getExpandStateImage(@NonNull RecyclerView.ViewHolder holder) {
        if (holder instanceof RootViewHolder) {
            return ((RootViewHolder) holder).imageItemState;
        } else if (holder instanceof ParentViewHolder) {
            return ((ParentViewHolder) holder).imageItemState;
        } else {
            return null;
        }
    }

    /**
     * The type stored here gates the friend-status labels, which appear only for type 1.
     */
    @Override
    public void chooseContact(int type) {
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
     * Enters choose mode with selection locked, preselects the given ids, runs checkSelectChild
     * and then redraws the visible rows.
     */
    @Override
    public void chooseContact(List<String> list) {
        chooseEnable = true;
        setLockOnSelect(true);
        setSelectContactIdList(list);
        checkSelectChild();
        notifyVisibleRect();
    }

    /**
     * Clears any earlier choice, then stays in choose mode with selection unlocked and the given
     * ids selected.
     */
    @Override
    public void unChooseContact(List<String> list) {
        resetChooseStatus();
        chooseEnable = true;
        setLockOnSelect(false);
        setSelectContactIdList(list);
    }

    @Override
    public void cancelChooseContact(int mode) {
        chooseEnable = false;
        setLockOnSelect(false);
        notifyVisibleRect();
        resetChooseStatus();
    }

    /**
     * The mode is ignored; the result is always the currently selected members.
     */
    @Override
    public List confirmChooseContact(int mode) {
        return getSelectedChildrenList();
    }

    /**
     * This list goes to the base class's delete list, not to the displayed contacts.
     */
    @Override
    public void setList(List<BaseContact> list) {
        setDeleteContactList(list);
    }

    /**
     * Only for students, the given list is changed in place before it reaches the base class.
     * Unless isOpenAllRecord is set, it drops the friend-request root, the session-group root and
     * the root named "校友录". On the first call it seeds every entry as expanded. It then removes
     * non-talking members from each type "9" group and from the flat list. Non-students pass the
     * list through unchanged.
     */
    public void setContactList(List<BaseContact> contactList, boolean isOpenAllRecord) {
        if (RoleManager.isStudent()) {
            if (!isOpenAllRecord && null != contactList) {
                Iterator<BaseContact> iterator = contactList.iterator();
                while (iterator.hasNext()) {
                    BaseContact baseContact = iterator.next();
                    if (baseContact instanceof FriendsRequestPending ||
                            baseContact instanceof SessionGroupRootContact ||
                            (baseContact instanceof RootContact && TextUtils.equals(((RootContact) baseContact).getName(), "校友录"))) {
                        iterator.remove();
                    }
                }
            }
            if (!isInitContactList) {
                for (BaseContact baseContact : contactList) {
                    updateExpandCache(baseContact, true);
                }
                isInitContactList = true;
            }
            // 过滤不可对话的联系人
            for (BaseContact baseContact : new ArrayList<>(contactList)) {
                if (baseContact instanceof GroupContact && "9".equals(((GroupContact) baseContact).getType())) {
                    List<ChildGroupRelation> childGroupRelationList = ((GroupContact) baseContact).getChildGroupRelationList();
                    Iterator<ChildGroupRelation> iterator = childGroupRelationList.iterator();
                    if (null != childGroupRelationList && childGroupRelationList.size() > 0) {
                        while (iterator.hasNext()) {
                            ChildGroupRelation childGroupRelation = iterator.next();
                            if (!childGroupRelation.isEnableTalk()) {
                                iterator.remove();
                                // Every member row with the same contact id is removed from the
                                // flat list, in whichever group it appears.
                                Iterator<BaseContact> contactIterator = contactList.iterator();
                                while (contactIterator.hasNext()) {
                                    BaseContact contact = contactIterator.next();
                                    if (contact instanceof ChildGroupRelation) {
                                        if (TextUtils.equals(((ChildGroupRelation) contact).getContactId(), childGroupRelation.getContactId())) {
                                            contactIterator.remove();
                                        }
                                    }
                                }
                            }

                        }
                    }
                }
            }
        }
        setContactList(contactList);
    }

    /**
     * Updates the count on the first FriendsRequestPending entry and rebinds only that row. It
     * does nothing when that root is absent, for example after the student filter has dropped it.
     */
    public void notifyFriendRequest(int count) {
        if (null != contactList && !contactList.isEmpty()) {
            for (int i = 0; i < contactList.size(); i++) {
                BaseContact contact = contactList.get(i);
                if (contact instanceof FriendsRequestPending) {
                    ((FriendsRequestPending) contact).setCount(count);
                    notifyItemChanged(i);
                    return;
                }
            }
        }
    }

    /**
     * Fields are package-private so that the binder class in the same package can assign them;
     * ButterKnife.bind fills them through that binder when the holder is created.
     */
    class RootViewHolder extends AbstractContactListAdapter.ContactViewHolder {

        ImageView tv_level_tag;
        ImageView imageItemState;
        TextView textRootName;
        View pendingCount;

        public RootViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Group row holder; its fields are filled by its binder class in this package when the holder
     * is created.
     */
    class ParentViewHolder extends AbstractContactListAdapter.ContactViewHolder {
        TextView textNodeName;
        TextView textChildCount;
        ImageView imageItemState;
        ImageView ivContactInclude;
        CheckView checkbox;
        FrameLayout spaceView;
        TextView editorGroup;
        TextView deleteGroup;
        DrawableStateTextView textShields;
        ImageView silentMark;

        public ParentViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Member row holder; svMain is resized to collapse rows that should not show and, in choose
     * mode, is passed to onSelectChange.
     */
    class ChildViewHolder extends AbstractContactListAdapter.ContactViewHolder {
        ImageView imageHeadPortrait;
        TextView textNodeName;
        CheckView checkbox;
        FrameLayout spaceView;
        ImageView silentMark;
        DrawableStateTextView textShields;
        TextView txtFriendsVerifiedStatus;
        SwipeMenuView svMain;

        public ChildViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
