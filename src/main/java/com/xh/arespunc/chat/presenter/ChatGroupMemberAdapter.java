/*
 * Drives a grid of group-chat rows in a RecyclerView, where each row is a ChatGroupMemberBean. A
 * negative userId marks an action row, and that value doubles as its view type: group-name header,
 * add, remove or expand. setChatGroupMemberBeanList keeps the full list and builds the visible
 * list from it, trimming members to four grid rows until the expand row is clicked.
 * onBindViewHolder wires every clickable view to one listener that either updates this adapter or
 * calls the EditGroupCall. That callback comes from setEditGroupCall and must be set before lists
 * are trimmed, names edited or header rows bound, or those paths throw NullPointerException.
 */
package com.xh.arespunc.chat.presenter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.xh.arespunc.R;
import com.xh.arespunc.abtract.AbstractTextChangeListener;
import com.xh.arespunc.bean.ChatGroupMemberBean;
import com.xh.arespunc.chat.view.ChatEditSingleActivity;
import com.xh.arespunc.ui.manager.RoleManager;
import com.xh.arespunc.ui.utils.AvatarUtil;
import com.xh.common.callback.Callback;
import com.xh.common.util.InputMethodUtils;
import com.xh.common.util.StringUtils;
import com.xh.xhcore.common.util.XHLog;

import java.util.ArrayList;
import java.util.List;

public class ChatGroupMemberAdapter extends RecyclerView.Adapter {

    private static final String TAG = "ChatGroupMemberAdapter";
    private EditGroupCall editGroupCall;

    /**
     * getItemViewType returns an action bean's negative userId unchanged, and member rows get
     * RecyclerView's default type 0, so these constants must stay negative and distinct.
     */
    public static final int TYPE_GROUP_INFO_VIEW = -1;// 群名称 退出群聊
    public static final int TYPE_GROUP__CHAT_INFO_VIEW = -2;// 群名称
    public static final int TYPE_ADD_MEMBER = -3;// 加号
    public static final int TYPE_SWITCH_STATUS = -4;//展开列表
    public static final int TYPE_REMOVE_MEMBER = -5;//减号

    /**
     * Only the expand click sets this, and nothing in this class sets it back to false. While it
     * is true, setChatGroupMemberBeanList skips trimming and the expand row is drawn with height
     * 0.
     */
    private boolean expandMode = false;
    /**
     * Held by reference, not copied: setChatGroupMemberBeanList stores the caller's list and
     * clearMemberList removes from it in place, so the caller sees those removals.
     */
    private List<ChatGroupMemberBean> chatGroupMemberBeanList = new ArrayList<>();//人员
    /**
     * The list the adapter actually shows; positions, item count and view types all come from it,
     * and it is rebuilt from the full list on every setChatGroupMemberBeanList call.
     */
    private List<ChatGroupMemberBean> visibleMemberBeanList = new ArrayList<>();//页面显示的人员
    private ChatGroupMemberBean expandBean;

    /**
     * Overwritten with spanSize * 4 at the start of every setChatGroupMemberBeanList call, so the
     * initial 20 is never used for trimming.
     */
    private int visibleSize = 20;    //默认显示个数
    /**
     * Grid column count from the constructor; it drives visibleSize and the column math in
     * setMargins, where a value of zero would make the modulo throw ArithmeticException.
     */
    private int spanSize = 8;   //展示总列数

    /**
     * One instance is shared by every group-name EditText this adapter binds, and each change it
     * reports is passed on to onChatGroupNameChange.
     */
    private AbstractTextChangeListener textChangeListener = new AbstractTextChangeListener() {
        @Override
        public void afterChange(String text) {
            editGroupCall.onChatGroupNameChange(text);
        }
    };

    /**
     * With spanSize 8 the collapsed grid keeps at most 8 * 4 = 32 rows when action rows sit at the
     * end of the list.
     */
    public ChatGroupMemberAdapter(int spanSize) {
        super();
        this.spanSize = spanSize;
        this.expandBean = new ChatGroupMemberBean();
        expandBean.setUserId(TYPE_SWITCH_STATUS);
    }

    /**
     * When true, trimming the list no longer calls showMoreMembers, so that path does not need
     * editGroupCall.
     */
    public void setCreate(boolean create) {
        isCreate = create;
    }

    /**
     * Four grid rows: spanSize 8 gives 32.
     */
    private void calculateVisibleSize() {
        visibleSize = spanSize * 4;
    }

    /**
     * Loops over the visible list's size but tests each index against the full list, so the count
     * is only correct right after the two lists are made equal, as setChatGroupMemberBeanList
     * does.
     */
    private int getActionMembers() {
        int count = 0; //操作项个数
        for (int i = 0; i < visibleMemberBeanList.size(); i++) {
            if (isActionBean(i)) {
                count++;
            }
        }
        return count;
    }

    /**
     * Returns the live list, not a copy; changing it does not rebuild the visible list or refresh
     * the view.
     */
    public List<ChatGroupMemberBean> getChatGroupMemberBeanList() {
        return chatGroupMemberBeanList;
    }

    /**
     * Rebuilds the visible list. When collapsed and longer than visibleSize, it drops every member
     * whose index is at or past visibleSize minus the number of action rows, while action rows are
     * always kept. It does not notify the RecyclerView, so callers must call notifyDataSetChanged
     * themselves.
     */
    public void setChatGroupMemberBeanList(List<ChatGroupMemberBean> chatGroupMemberBeanList) {
        this.chatGroupMemberBeanList = chatGroupMemberBeanList;
        visibleMemberBeanList.clear();
        this.visibleMemberBeanList.addAll(chatGroupMemberBeanList);
        calculateVisibleSize();
        if (!expandMode) {
            if (chatGroupMemberBeanList.size() > visibleSize) {
                // Example: spanSize 8 and 40 rows with 3 action rows at the end gives visibleSize
                // 32 and temp 29; members at indices 29 to 36 are removed, leaving 29 members plus
                // 3 action rows, 32 in all.
                int temp = visibleSize - getActionMembers();
                List<ChatGroupMemberBean> removeList = new ArrayList<>();
                for (int i = 0; i < chatGroupMemberBeanList.size(); i++) {
                    if (!isActionBean(i) && i >= temp) {
                        removeList.add(chatGroupMemberBeanList.get(i));
                    }
                }
                visibleMemberBeanList.removeAll(removeList);
                // Reports that the list was cut down, except in the create flow.
                if (!isCreate)
                    editGroupCall.showMoreMembers();
            }

        }
    }

    /**
     * Tests the full list, so i must index chatGroupMemberBeanList, not the visible list.
     */
    private boolean isActionBean(int i) {
        return chatGroupMemberBeanList.get(i).getUserId() < 0;
    }

    //点击事件的接口
    public interface EditGroupCall {
        void onExitGroupClick();

        /**
         * Called each time a collapsed list is trimmed.
         */
        void showMoreMembers();//展开list

        void onAddClick();

        /**
         * Called when the remove icon is clicked.
         */
        void onRemoveMember();

        void setChatUp(boolean isChecked, Callback callback);

        void setChatNoDisturbing(boolean isChecked, Callback callback);

        /**
         * Receives the group-name field's text through the shared textChangeListener.
         */
        void onChatGroupNameChange(String text);

        /**
         * Called on every bind of a group-name row that has an exit view, so the implementer can
         * set that view's text.
         */
        void onBindExitGroupText(TextView chatGroupName);
    }


    private boolean isChatTop = false;

    /**
     * Member cell; ButterKnife.bind fills memberHeadPortrait and tvName through the matching
     * ViewBinder, which throws if either id is missing from the layout.
     */
    class MemberViewHolder extends RecyclerView.ViewHolder {
        ImageView memberHeadPortrait;
        TextView tvName;


        public MemberViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }

    class AddMemberViewHolder extends RecyclerView.ViewHolder {
        ImageView addMember;

        AddMemberViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    class RemoveMemberViewHolder extends RecyclerView.ViewHolder {
        ImageView removeMember;

        public RemoveMemberViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    class ExpandListViewHolder extends RecyclerView.ViewHolder {
        TextView expandList;

        ExpandListViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

    }


    /**
     * Holder for the type -1 header; its ViewBinder also sends imgClearEdit clicks to clearEdit.
     */
    class EditContentGroupViewHolder extends RecyclerView.ViewHolder {


        TextView chatGroupName;

        EditText etGroupName;
        ImageView imgClearEdit;

        public EditContentGroupViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        /**
         * Clears the existing Editable in place; the null check covers a call before the field is
         * bound.
         */
        public void clearEdit(View view) {
            if (etGroupName != null) {
                etGroupName.getText().clear();
            }
        }
    }

    /**
     * Holder for the type -2 header: the same name fields as the type -1 holder but without a
     * clear button.
     */
    class EditContentViewHolder extends RecyclerView.ViewHolder {

        TextView chatGroupName;
        EditText etGroupName;

        public EditContentViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

    }

    private boolean isCreate = false;

    /**
     * Picks a layout per view type; every non-negative type, which covers all member rows, falls
     * through to the member cell.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_GROUP_INFO_VIEW: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_edit_custom_group_content, parent, false);
                return new EditContentGroupViewHolder(view);
            }
            case TYPE_GROUP__CHAT_INFO_VIEW: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_edit_chat_group_content, parent, false);
                return new EditContentViewHolder(view);
            }
            case TYPE_ADD_MEMBER: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_edit_chat_group_add_member, parent, false);
                return new AddMemberViewHolder(view);
            }
            case TYPE_SWITCH_STATUS: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_edit_chat_group_expand_list, parent, false);
                return new ExpandListViewHolder(view);
            }
            case TYPE_REMOVE_MEMBER: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_edit_chat_group_remove_member, parent, false);
                return new RemoveMemberViewHolder(view);
            }
            default: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_group_member_list, parent, false);
                return new MemberViewHolder(view);
            }
        }

    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // The type is read from the visible list, so position must be valid in
        // visibleMemberBeanList.
        int type = getItemViewType(position);

        // A new listener is made on each bind and captures this bind's holder and position; it
        // dispatches on the clicked view's id.
        View.OnClickListener onClickListener = view -> {
            switch (view.getId()) {

                case R.id.remove_member: {
                    editGroupCall.onRemoveMember();
                    break;
                }
                case R.id.add_member: {
                    editGroupCall.onAddClick();
                    break;
                }
                // Re-running setChatGroupMemberBeanList on the same list with expandMode now true
                // makes every member visible; notifyDataSetChanged is required because that method
                // does not notify.
                case R.id.expand_list: {
                    expandMode = true;
                    InputMethodUtils.hideKeyBoard(holder.itemView.getContext());
                    setChatGroupMemberBeanList(chatGroupMemberBeanList);
                    notifyDataSetChanged();
                    break;
                }
                case R.id.exit_chat_group: {//退出群聊
                    editGroupCall.onExitGroupClick();
                    break;
                }
                case R.id.member_head_portrait: {//进入单人聊天页面
                    // Uses the position captured when this cell was bound; only non-students open
                    // the single chat, with the member's userId passed as sessionId.
                    int position1 = position;
                    ChatGroupMemberBean groupMemberBean = visibleMemberBeanList.get(position1);
                    if (groupMemberBean != null && RoleManager.isNotStudent()) {
                        Intent intent = new Intent(holder.itemView.getContext(), ChatEditSingleActivity.class);
                        intent.putExtra("intentType", "restore");
                        intent.putExtra("sessionId", "" + groupMemberBean.getUserId());

                        holder.itemView.getContext().startActivity(intent);
                    }
                    break;
                }
                case R.id.img_clear_edit:
                    ((EditText) view.getTag()).setText("");
                    break;
                default:
                    break;
            }
            // Runs after every branch, including ids with no action, so each click through this
            // listener is reported to the Sensors Data SDK.
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        };

        switch (type) {
            //群名称
            case TYPE_GROUP_INFO_VIEW: {
                String content = visibleMemberBeanList.get(position).getName();
                Integer role = visibleMemberBeanList.get(position).getClassId();
                // Exit is shown when classId is null or 1; otherwise it is INVISIBLE and still
                // takes its space in the row.
                boolean isShow = role == null || role == 1;

                EditContentGroupViewHolder viewHolder = (EditContentGroupViewHolder) holder;
                // The exit view is found by id rather than bound, so a layout without it simply
                // skips this block.
                View exitGroupView = viewHolder.itemView.findViewById(R.id.exit_chat_group);
                if (exitGroupView != null) {
                    editGroupCall.onBindExitGroupText((TextView) exitGroupView);
                    exitGroupView.setOnClickListener(onClickListener);
                    exitGroupView.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
                }
                viewHolder.etGroupName.addTextChangedListener(textChangeListener);
                StringUtils.setBlankFilter(viewHolder.etGroupName);
                viewHolder.etGroupName.setText(content);
                break;
            }
            //群名称
            case TYPE_GROUP__CHAT_INFO_VIEW: {
                String content = visibleMemberBeanList.get(position).getName();
                Integer role = visibleMemberBeanList.get(position).getClassId();
                // Unlike type -1, students never see exit, and the hidden view is GONE so it takes
                // no space.
                boolean isShow = (role == null || role == 1) && !RoleManager.isStudent();

                EditContentViewHolder viewHolder = (EditContentViewHolder) holder;

                View exitGroupView = viewHolder.itemView.findViewById(R.id.exit_chat_group);
                if (exitGroupView != null) {
                    editGroupCall.onBindExitGroupText((TextView) exitGroupView);
                    exitGroupView.setOnClickListener(onClickListener);
                    exitGroupView.setVisibility(isShow ? View.VISIBLE : View.GONE);
                }

                // For students the name field is disabled, and no listener or blank filter is
                // added on this bind.
                if (RoleManager.isStudent()) {
                    viewHolder.etGroupName.setEnabled(false);
                } else {
                    viewHolder.etGroupName.setEnabled(true);
                    viewHolder.etGroupName.addTextChangedListener(textChangeListener);
                    StringUtils.setBlankFilter(viewHolder.etGroupName);
                }

                viewHolder.etGroupName.setText(content);
                break;
            }

            //加号
            case TYPE_ADD_MEMBER: {
                AddMemberViewHolder viewHolder = (AddMemberViewHolder) holder;
                viewHolder.addMember.setOnClickListener(onClickListener);
                break;
            }
            //减号
            case TYPE_REMOVE_MEMBER: {
                RemoveMemberViewHolder viewHolder = (RemoveMemberViewHolder) holder;
                viewHolder.removeMember.setOnClickListener(onClickListener);
                break;
            }
            case TYPE_SWITCH_STATUS: {
                ExpandListViewHolder viewHolder = (ExpandListViewHolder) holder;
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) viewHolder.itemView.getLayoutParams();
                // Expanded mode keeps the expand row in the list but gives it height 0, so it
                // vanishes from the grid.
                layoutParams.height = expandMode ? 0 : RecyclerView.LayoutParams.WRAP_CONTENT;
                viewHolder.itemView.setLayoutParams(layoutParams);

                viewHolder.expandList.setOnClickListener(onClickListener);
                break;
            }
            default: {
                ChatGroupMemberBean data = visibleMemberBeanList.get(position);
                MemberViewHolder viewHolder = (MemberViewHolder) holder;

                // The member's name is passed to AvatarUtil together with its userId as a string,
                // and is also shown in tvName.
                String headPortrait = data.getName();
                AvatarUtil.setAvatarDrawable(String.valueOf(data.getUserId()), headPortrait, viewHolder.memberHeadPortrait);
                viewHolder.memberHeadPortrait.setOnClickListener(onClickListener);
                viewHolder.tvName.setText(headPortrait);
                break;
            }
        }
    }

    /**
     * 设置item间距
     */
    private void setMargins(View view, int position) {
        try {
            // First column gets a left margin of 30 and last column a right margin of 30; with
            // spanSize 1 both ifs match and the second assignment wins.
            if (position % spanSize == 0 || position % spanSize == spanSize - 1) {//首尾间隔30
                if (position % spanSize == 0) {
                    ((LinearLayout.LayoutParams) view.getLayoutParams()).setMargins(30, 30, 0, 30);
                }
                if (position % spanSize == spanSize - 1) {
                    ((LinearLayout.LayoutParams) view.getLayoutParams()).setMargins(0, 30, 30, 30);
                }
            } else {

                // Spreads the gaps over middle columns: spanSize 8 gives paddingD = 180 / 7 = 25
                // and paddingE = 5, so columns 1, 2 and 3 get left/right margins of 25/5, 20/10
                // and 15/15.
                int paddingD = (spanSize - 2) * 30 / (spanSize - 1);
                int paddingE = 30 - paddingD;
                int i = position % spanSize;
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
                if (i > 1) {
                    layoutParams.setMargins(paddingD + (paddingD - 30) * (i - 1), 30, paddingE + paddingE * (i - 1), 30);
                } else {

                    layoutParams.setMargins(paddingD, 30, paddingE, 30);
                }
            }
        } catch (ClassCastException ex) {
            // If the view's layout params are not LinearLayout's, its margins stay unchanged and
            // the failure is only logged.
            XHLog.d(TAG, "转化失败");
        }
    }

    @Override
    public int getItemViewType(int position) {
        // An action bean's negative userId is its view type; member rows fall back to
        // RecyclerView's default type 0.
        int viewType = visibleMemberBeanList.get(position).getUserId();
        if (viewType < 0) {
            return viewType;
        }
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        // Counts visible rows, action rows included, not the full member list.
        return visibleMemberBeanList.size();
    }

    /**
     * Reads the full list, so members hidden while collapsed are still included; action rows are
     * skipped.
     */
    public ArrayList<String> getContactIdList() {
        ArrayList<String> data = new ArrayList<>();
        for (int i = 0; i < chatGroupMemberBeanList.size(); i++) {
            ChatGroupMemberBean bean = chatGroupMemberBeanList.get(i);
            if (!isActionBean(i))
                data.add(String.valueOf(bean.getUserId()));
        }
        return data;
    }

    /**
     * Same filter as getContactIdList, but returns the beans themselves.
     */
    public ArrayList<ChatGroupMemberBean> getMembers() {
        ArrayList<ChatGroupMemberBean> data = new ArrayList<>();
        for (int i = 0; i < chatGroupMemberBeanList.size(); i++) {
            ChatGroupMemberBean bean = chatGroupMemberBeanList.get(i);
            if (!isActionBean(i))
                data.add(bean);
        }
        return data;
    }

    /**
     * Removes every member from the shared full list in place, so only action rows remain; for
     * example, 3 action rows and 10 members leave the 3 action rows. It then rebuilds the visible
     * list and refreshes.
     */
    public void clearMemberList() {
        List<ChatGroupMemberBean> temp = new ArrayList<>();
        for (int i = 0; i < chatGroupMemberBeanList.size(); i++) {
            if (!isActionBean(i)) {
                temp.add(chatGroupMemberBeanList.get(i));
            }
        }
        chatGroupMemberBeanList.removeAll(temp);
        setChatGroupMemberBeanList(chatGroupMemberBeanList);
        notifyDataSetChanged();
    }

    public void setEditGroupCall(EditGroupCall editGroupCall) {
        this.editGroupCall = editGroupCall;
    }

}
