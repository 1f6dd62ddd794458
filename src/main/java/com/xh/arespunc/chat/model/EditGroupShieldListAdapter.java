/*
 * Shows group members in a RecyclerView with an avatar, a name and a checkbox. Tapping a row flips
 * the member bean's own selected flag, redraws the row and tells an optional listener. Selection
 * therefore lives on the beans shared with the caller's list, not in the adapter. Members whose
 * userId matches the locked list get no click handler and a locked checkbox.
 */
package com.xh.arespunc.chat.model;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.xh.arespunc.R;
import com.xh.arespunc.bean.ChatGroupMemberBean;
import com.xh.arespunc.ui.utils.AvatarUtil;
import com.xh.common.widget.CheckView;
import com.xh.common.widget.WidthDensityTextView;

import java.util.ArrayList;
import java.util.List;

public class EditGroupShieldListAdapter extends RecyclerView.Adapter {


    /**
     * Assigned by reference in both constructors, so the caller's list and this adapter share the
     * same beans and their selected flags.
     */
    private List<ChatGroupMemberBean> chatGroupMemberBeanList = new ArrayList<>();
    /**
     * Copied with addAll, so later changes to the caller's locked list do not reach the adapter.
     */
    private List<ChatGroupMemberBean> lockedChatGroupMemberBeanList = new ArrayList<>();
    private List<ChatGroupMemberBean> selectChatGroupMemberBeanList = new ArrayList<>();
    private boolean lockOnSelect;
    /**
     * No locked members, so every row can be toggled.
     */
    public EditGroupShieldListAdapter(List<ChatGroupMemberBean> list) {
        this.chatGroupMemberBeanList = list;
    }


    public EditGroupShieldListAdapter(List<ChatGroupMemberBean> list,
                                      List<ChatGroupMemberBean> lockedChatGroupMemberBeanList,
                                      boolean lockOnSelect) {
        this.chatGroupMemberBeanList = list;
        this.lockedChatGroupMemberBeanList.addAll(lockedChatGroupMemberBeanList);
        this.lockOnSelect = lockOnSelect;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_edit_group_shield, parent, false);
        return new EditGroupShieldItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        ChatGroupMemberBean bean = chatGroupMemberBeanList.get(position);
        EditGroupShieldItemViewHolder myHolder = (EditGroupShieldItemViewHolder) holder;
        String name = bean.getName();
        // The checkbox is updated at once, and notifyItemChanged then rebinds the row from the
        // bean. The listener receives the position captured at bind time.
        View.OnClickListener onClickListener = v -> {
            bean.setSelected(!bean.isSelected());
            myHolder.checkbox.setOnSelect(bean.isSelected());

            notifyItemChanged(position);
            if (itemClickListener != null) {
                itemClickListener.onClick(v, bean, position);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        };

        AvatarUtil.setAvatarDrawable(String.valueOf(bean.getUserId()), name, myHolder.imageHeadPortrait);
        myHolder.textNodeName.setText(name);
        myHolder.checkbox.setOnSelect(bean.isSelected() ? true : false);

        // Passing null for locked rows also clears any listener left on a recycled view holder.
        holder.itemView.setOnClickListener(isLocked(bean)?null:onClickListener);

        myHolder.checkbox.setOnSelectLock(isLocked(bean));

    }

    /**
     * Linear scan by userId, so each bind costs one pass over the locked list. A null bean is
     * never locked.
     */
    private boolean isLocked(ChatGroupMemberBean bean) {
        if (bean != null) {
            for (int i = 0; i < lockedChatGroupMemberBeanList.size(); i++) {
                if (lockedChatGroupMemberBeanList.get(i).getUserId() == bean.getUserId()) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean isLockOnSelect() {
        return lockOnSelect;
    }

    public void setLockOnSelect(boolean lockOnSelect) {
        this.lockOnSelect = lockOnSelect;
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of throwing.
        return chatGroupMemberBeanList == null ? 0 : chatGroupMemberBeanList.size();
    }

    public interface OnItemClickListener {
        void onClick(View view, ChatGroupMemberBean bean, int position);
    }


    private OnItemClickListener itemClickListener;

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Views are looked up once per holder. The checkbox id comes from the com.xh.view module's
     * resources, the other ids from this app's.
     */
    class EditGroupShieldItemViewHolder extends RecyclerView.ViewHolder {

        final WidthDensityTextView imageHeadPortrait;
        final WidthDensityTextView textNodeName;
        final CheckView checkbox;

        public EditGroupShieldItemViewHolder(View itemView) {
            super(itemView);

            checkbox = (CheckView) itemView.findViewById(com.xh.view.R.id.checkbox);

                         imageHeadPortrait = (WidthDensityTextView) itemView.findViewById(R.id.image_head_portrait);

                         textNodeName = (WidthDensityTextView) itemView.findViewById(R.id.text_node_name);
        }
    }


}
