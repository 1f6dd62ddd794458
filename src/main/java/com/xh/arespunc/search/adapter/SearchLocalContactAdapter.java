/*
 * Binds local-contact search hits as rows with an avatar, a name and a subtitle chosen by
 * groupType, each hit being a SearchLocalContactBean from the inherited result list. In selectable
 * mode a tap toggles the row's check and copies the new state to every other row with the same
 * contact id. An outside listener both reports those taps and supplies the selected and locked
 * flags at bind time. Outside selectable mode a tap opens ChatDetailActivity for the contact, and
 * student users must first pass a talk permission check and an asynchronous session-control check.
 */
package com.xh.arespunc.search.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.xh.arespunc.R;
import com.xh.arespunc.chat.helper.ControlStatusModel;
import com.xh.arespunc.chat.helper.SessionControlHelper;
import com.xh.arespunc.chat.view.ChatDetailActivity;
import com.xh.arespunc.launcher.model.AssociatedParentRepository;
import com.xh.arespunc.search.model.SearchContentModel;
import com.xh.arespunc.search.viewholder.SearchLocalContactViewHolder;
import com.xh.arespunc.ui.manager.RoleManager;
import com.xh.arespunc.ui.utils.AvatarUtil;
import com.xh.common.base.BaseActivity;
import com.xh.common.base.XHApplication;
import com.xh.common.db.SearchLocalContactBean;
import com.xh.common.util.DialogUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class SearchLocalContactAdapter extends SearchBaseAdapter {
    /**
     * Looks up the session name, then the contact name, to title the chat opened by chatDetail.
     */
    private SearchContentModel searchContentModel = new SearchContentModel();
    /**
     * Chooses the subtitle: "3" shows the role, "9" shows nothing, and any other value shows the
     * group and school name.
     */
    private String groupType;

    public SearchLocalContactAdapter(Context context, String groupType) {
        super(context);
        this.groupType = groupType;
    }

    private boolean selectable;
    public OnSelectListener listener;
    public SelectedStatusListener statusListener;

    /**
     * Both values are read at bind and click time, so a change shows once rows are rebound.
     */
    public void setSelectable(boolean selectable, OnSelectListener listener) {
        this.selectable = selectable;
        this.listener = listener;
    }

    /**
     * Optional; when set, it replaces each bean's selected and locked flags on every bind in
     * selectable mode.
     */
    public void setSelectedStatusListener(SelectedStatusListener listener) {
        this.statusListener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_search_local_contact, parent, false);
        return new SearchLocalContactViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        SearchLocalContactBean localContactBean = (SearchLocalContactBean) getResultList().get(position);
        SearchLocalContactViewHolder searchLocalContactViewHolder = (SearchLocalContactViewHolder) holder;

        AvatarUtil.setAvatarDrawable(localContactBean.getContactId(), localContactBean.getContactName(), searchLocalContactViewHolder.tvHead);
        searchLocalContactViewHolder.tvName.setText(localContactBean.getContactName());

        if ("3".equals(groupType)) {
            // If the role contains neither word, the subtitle text is not set here and keeps its
            // earlier value.
            if (localContactBean.getRole().contains("student")) {
                searchLocalContactViewHolder.tvClassAndSchoolName.setText("学生");
            } else if (localContactBean.getRole().contains("teacher")) {
                searchLocalContactViewHolder.tvClassAndSchoolName.setText("老师");
            }
        } else if ("9".equals(groupType)) {
            searchLocalContactViewHolder.tvClassAndSchoolName.setText("");
        } else {
            String schoolName;
            //类型为 12 时显示配对学校名称
            if ("12".equals(String.valueOf(localContactBean.getType()))) {
                schoolName = localContactBean.getPairSchoolName();
            } else {
                schoolName = localContactBean.getSchoolName();
            }
            // With group name "A" and school name "B" the subtitle reads "A-B"; a null school name
            // prints as "null".
            searchLocalContactViewHolder.tvClassAndSchoolName.setText(localContactBean.getGroupName() + "-" + schoolName);
        }

        if (selectable) {
            searchLocalContactViewHolder.spaceView.setVisibility(View.VISIBLE);

            if (statusListener != null) {
                // The listener must return at least two flags: index 0 is selected, index 1 is
                // locked.
                boolean[] check = statusListener.isSelected(localContactBean);
                localContactBean.setSelected(check[0]);
                localContactBean.setSelectLocked(check[1]);
            }

            searchLocalContactViewHolder.checkView.setOnSelect(localContactBean.isSelected());
            searchLocalContactViewHolder.checkView.setOnSelectLock(localContactBean.isSelectLocked());
        }

        // A locked bean gets no click listener at all, even outside selectable mode, so its row
        // ignores taps.
        searchLocalContactViewHolder.itemView.setOnClickListener(localContactBean.isSelectLocked() ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectable) {
                    // The tapped row's check view is updated in place; only the other matching
                    // rows go through notifyItemChanged.
                    localContactBean.setSelected(!localContactBean.isSelected());
                    boolean isSelected = localContactBean.isSelected();
                    searchLocalContactViewHolder.checkView.setOnSelect(localContactBean.isSelected());
                    if (listener != null) {
                        listener.onSelect(isSelected, position, localContactBean);
                    }

                    // 同一联系人的其他条目同步选中状态
                    for (int i = 0; i < resultList.size(); i++) {
                        SearchLocalContactBean temp = (SearchLocalContactBean) resultList.get(i);
                        if (temp.getContactId().equals(localContactBean.getContactId()) && i != position) {
                            temp.setSelected(isSelected);
                            notifyItemChanged(i);
                        }
                    }
                } else {
                    // The contact id doubles as the session id for the permission checks and the
                    // chat screen.
                    String sessionId = localContactBean.getContactId();
                    //学生角色需先校验会话权限
                    if (RoleManager.isStudent() && mContext != null && mContext instanceof BaseActivity) {
                        BaseActivity baseActivity = (BaseActivity) mContext;
                        //不允许对话时给出提示
                        if (!AssociatedParentRepository.Companion.getInstance().enableTalk(Long.parseLong(sessionId))){
                            AssociatedParentRepository.Companion.getInstance().disableTalkTip();
                        } else {
                            baseActivity.showProgressDialog("");

                            // Asynchronous check: the callback hides the progress dialog shown
                            // above, then opens the chat or shows the returned message in a
                            // dialog.
                            SessionControlHelper.INSTANCE.sessionControl(baseActivity, sessionId, new Function1<ControlStatusModel, Unit>() {
                                @Override
                                public Unit invoke(ControlStatusModel controlStatusModel) {
                                    baseActivity.hideProgressDialog();

                                    if (controlStatusModel.isPass()) {
                                        chatDetail(sessionId, localContactBean);
                                    } else {
                                        DialogUtils.sessionControlDialog(mContext, controlStatusModel.getMsg());
                                    }
                                    return null;
                                }
                            });
                        }

                    } else {
                        chatDetail(sessionId, localContactBean);
                    }
                }

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Titles the chat with the session name, falling back to the contact name; if both are empty
     * no "name" extra is added. The new-task flag is set because the start comes from the
     * application context.
     */
    private void chatDetail(String sessionId, SearchLocalContactBean localContactBean) {
        Intent intent = new Intent(XHApplication.getXHApplication(), ChatDetailActivity.class);
        intent.putExtra("sessionId", sessionId);
        String chatName = searchContentModel.getSessionName(localContactBean.getContactId());
        if (!TextUtils.isEmpty(chatName)) {
            intent.putExtra("name", chatName);
        } else {
            chatName = searchContentModel.getContactName(localContactBean.getContactId());
            if (!TextUtils.isEmpty(chatName)) {
                intent.putExtra("name", chatName);
            }
        }
        if (XHApplication.getXHApplication() != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            XHApplication.getXHApplication().startActivity(intent);
        }
    }

    /**
     * Reports a tapped row's new selected state, its bound position and the bean.
     */
    public interface OnSelectListener {
        void onSelect(boolean selected, int position, Object selectedItem);
    }

    /**
     * Returns the selected and locked flags for a bean, in that order.
     */
    public interface SelectedStatusListener {
        boolean[] isSelected(SearchLocalContactBean tempContact);
    }
}
