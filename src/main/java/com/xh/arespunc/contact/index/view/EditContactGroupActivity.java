/*
 * Screen for editing a custom contact group. It shows the members in a grid, opens a chooser
 * screen to add or remove members, and on confirm passes the edit to the presenter. initView sizes
 * the grid from a measured add-member item, wires up the adapter and asks the presenter to load
 * the group from the launch intent. The chooser's result comes back through onNewIntent, which
 * copies the update type onto the activity's own intent. The presenter then returns members
 * through onChatGroupMemberListBack, and they are inserted in front of the add-action entry.
 * Dialog buttons reach onClick with their AlertDialog stored in the view tag.
 */
package com.xh.arespunc.contact.index.view;

import android.content.Intent;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.xh.arespunc.R;
import com.xh.arespunc.bean.ChatGroupMemberBean;
import com.xh.arespunc.chat.presenter.ChatGroupMemberAdapter;
import com.xh.arespunc.contact.index.presenter.EditContactGroupPresenter;
import com.xh.common.base.BaseActivity;
import com.xh.common.callback.Callback;
import com.xh.common.util.Util;
import com.xh.common.widget.WidthDensityTextView;
import com.xh.xhcore.common.util.XHLog;

import java.util.List;

public class EditContactGroupActivity extends BaseActivity<IEditContactGroupView, EditContactGroupPresenter> implements IEditContactGroupView, ChatGroupMemberAdapter.EditGroupCall, View.OnClickListener {
    @Bind(R.id.btn_back)
    ImageView btnBack;
    @Bind(R.id.text_title)
    TextView textTitle;
    @Bind(R.id.text_confirm)
    TextView textConfirm;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.recycle_group_member_list)
    RecyclerView recycleGroupMemberList;
    public static final String TAG_GROUP_ID = "groupId";
    /**
     * Created in initView. Every callback that touches it assumes initView has already run.
     */
    ChatGroupMemberAdapter chatGroupMemberAdapter;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_edit_contact_group;
    }

    @Override
    public void initView() {
        // Inflated with no parent only to measure its natural size. The view is never added to the
        // screen.
        View view = LayoutInflater.from(this).inflate(R.layout.item_edit_chat_group_add_member, null);
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int width = Util.getScreenWidth(this);
        // Columns are the screen width, less padding counted on both sides, divided by one item's
        // width. For example, (1080 - 2*30) / 150 = 6.
        int spanSize = (width - recycleGroupMemberList.getPaddingLeft() * 2) / view.getMeasuredWidth();
        chatGroupMemberAdapter = new ChatGroupMemberAdapter(spanSize);
        int height = Util.getScreenHeight(this);
        // rowCount is roughly how many item rows fit in the full screen height, for example
        // 1920/200 = 9 rows, giving 54 items. The cache then keeps 108 item views, about two
        // screens, without rebinding.
        int rowCount = height / view.getMeasuredHeight();
        int maxCount =spanSize * rowCount;
        recycleGroupMemberList.setItemViewCacheSize(maxCount*2);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, spanSize);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Items of view type -4 or -1 fill a whole row. Every other item takes one cell.
                int itemViewType = chatGroupMemberAdapter.getItemViewType(position);
                if(itemViewType == -4 || itemViewType == -1){
                    return spanSize;
                }
                return 1;
            }
        });
        recycleGroupMemberList.setLayoutManager(gridLayoutManager);
        recycleGroupMemberList.setAdapter(chatGroupMemberAdapter);
        chatGroupMemberAdapter.setEditGroupCall(this);
        Intent intent = getIntent();
        presenter.initGroupInfo(intent);
    }

    @Override
    public EditContactGroupPresenter initPresenter() {
        return new EditContactGroupPresenter(this);
    }

    @Override
    public void onAddClick() {
        // The current member contact ids go into the chooser intent. The updateType extra is how
        // onNewIntent later tells which edit was made.
        Intent intent = presenter.initChooseIntent(this,chatGroupMemberAdapter.getContactIdList());
        intent.putExtra("updateType", "updateAdd");
        startActivity(intent);
    }

    @Override
    public void onRemoveMember() {
        Intent intent = presenter.initChooseIntent(this,chatGroupMemberAdapter.getContactIdList());
        intent.putExtra("updateType", "updateDelete");
        startActivity(intent);
    }

    @Override
    public void onBindExitGroupText(TextView exitGroupText) {

    }

    @Override
    public void setAdapterData(List<ChatGroupMemberBean> chatGroupMemberBeanList) {
        if(chatGroupMemberBeanList != null){
            chatGroupMemberAdapter.setChatGroupMemberBeanList(chatGroupMemberBeanList);
            chatGroupMemberAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onExitGroupClick() {
        // The dialog is stored in both buttons' tags so that the shared onClick can find it and
        // dismiss it through disMissDialog.
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_view_exit_group,null);
        AlertDialog alertDialog = showDialog(view);
        WidthDensityTextView cancel = (WidthDensityTextView)view.findViewById(R.id.cancel);
        cancel.setTag(alertDialog);
        WidthDensityTextView wdConfirm = (WidthDensityTextView)view.findViewById(R.id.confirm);
        wdConfirm.setTag(alertDialog);
        cancel.setOnClickListener(this);
        wdConfirm.setOnClickListener(this);
    }

    @Override
    public void onChatGroupNameChange(String title) {
        // The new title is kept in the confirm view's tag, and onClick reads it back as the group
        // name. It stays null until this method is called.
        textConfirm.setTag(title);

    }

    @Override
    public void setChatUp(boolean b, Callback callback) {
        XHLog.d("hyj", "setChatUp:" + b);
    }

    @Override
    public void setChatNoDisturbing(boolean b, Callback callback) {
    }

    @Override
    public void showMoreMembers() {
    }

    /**
     * An intent with no updateType is ignored. Otherwise its extras are merged into getIntent(),
     * so that a later confirm tap reads the same updateType. The presenter receives the current
     * members before the delete case clears the adapter's member list, so this order must be kept.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String updateType = intent.getStringExtra("updateType");
        if (updateType == null) {
            return;
        }
        getIntent().putExtra("updateType",updateType);
        getIntent().putExtras(intent);
        presenter.loadMemberContactList(intent,chatGroupMemberAdapter.getMembers());
        switch (updateType) {
            case "updateDelete":
                chatGroupMemberAdapter.clearMemberList();
                break;
            case "updateAdd":
                break;
        }
    }

    @Override
    public void onChatGroupMemberListBack(List<ChatGroupMemberBean> memberList) {
        if(null != chatGroupMemberAdapter){
            List<ChatGroupMemberBean> currList = chatGroupMemberAdapter.getChatGroupMemberBeanList();
            if(currList != null){
                // The add-action bean must be in the current list. The new members go right in
                // front of it, so [A, B, add] plus [C] becomes [A, B, C, add].
                int addIndex = currList.indexOf(presenter.getMemberAddActionBean());
                currList.addAll(addIndex,memberList);
                chatGroupMemberAdapter.setChatGroupMemberBeanList(currList);
                chatGroupMemberAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Only the back and confirm views are bound through the annotation. The cancel and confirm
     * cases arrive from the listeners set in onExitGroupClick, and both only close the dialog.
     */
    @OnClick({R.id.btn_back,R.id.text_confirm})
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.cancel:
                disMissDialog(v);
                break;
            case R.id.confirm:
                disMissDialog(v);
                break;
            case R.id.text_confirm:
                // The group name is null if the title never changed, and updateType is null if no
                // chooser result has arrived. Both are passed on unchanged.
                String groupName = (String)textConfirm.getTag();
                String updateType = getIntent().getStringExtra("updateType");
                presenter.updateCustomGroup(updateType,groupName,chatGroupMemberAdapter.getMembers());
                break;
        }
    }

    /**
     * Does nothing when the tag holds no dialog.
     */
    private void disMissDialog(View view){
        AlertDialog alertDialog = (AlertDialog)view.getTag();
        if(alertDialog != null){
            alertDialog.dismiss();
        }
    }
    @Override
    public void updateGroupSuccess() {
        onBackPressed();
    }

    @Override
    public void showProcess(String msg) {
        showProgressDialog(msg);
    }

    @Override
    public void hideProcess() {
        hideProgressDialog();
    }

    @Override
    public void showToast(int msgId) {
        showToastMessage(msgId);
    }

    @Override
    public void deleteGroupSuccess(String addressName) {

    }

}
