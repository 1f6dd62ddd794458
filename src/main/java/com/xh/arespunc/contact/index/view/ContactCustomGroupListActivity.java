/*
 * Shows the custom groups of one group type as a contact list and sends delete and refresh events
 * to ContactCustomGroupListPresenter. The adapter is chosen once from the groupType extra. The
 * presenter fills it through onContactListBack and the range notifications below. A delete message
 * opens a confirm dialog that leads to presenter.deleteGroup. The success message then hands the
 * adapter's current list to the presenter.
 */
package com.xh.arespunc.contact.index.view;

import android.app.Dialog;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.xh.arespunc.R;
import com.xh.arespunc.contact.friend.model.FriendContactListAdapter;
import com.xh.arespunc.contact.friend.presenter.FriendContactPresenter;
import com.xh.arespunc.contact.index.model.AbstractContactListAdapter;
import com.xh.arespunc.contact.index.model.ContactListMsgConstant;
import com.xh.arespunc.contact.index.presenter.ContactCustomGroupListPresenter;
import com.xh.arespunc.contact.student.model.StudentContactListAdapter;
import com.xh.common.base.BaseActivity;
import com.xh.common.db.BaseContact;
import com.xh.common.util.DialogUtils;
import com.xh.common.widget.ContactRecycleView;
import com.xh.common.widget.RegularTitleBar;
import com.xh.view.XHAlertDialog;

import java.util.List;

/**
 * 自建组列表：一种分组类型下的全部自建组，展开显示成员，可编辑、删除
 */
public class ContactCustomGroupListActivity extends BaseActivity<IContactCustomGroupListView, ContactCustomGroupListPresenter>
        implements IContactCustomGroupListView {
    /**
     * Set in initView and used by the view callbacks, which therefore must not run before it.
     */
    RegularTitleBar titleBar;
    View progressBar;
    AbstractContactListAdapter adapter;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_custom_group_list;
    }

    @Override
    public ContactCustomGroupListPresenter initPresenter() {
        return new ContactCustomGroupListPresenter(this);
    }

    @Override
    public void initView() {
        super.initView();
        titleBar = findViewById(R.id.titleBar);
        progressBar = findViewById(R.id.progress_bar);
        ContactRecycleView list = findViewById(R.id.custom_group_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        // FRIEND_GROUP picks the friend adapter. Any other value, including a missing extra read
        // as 0, picks the student adapter.
        adapter = getIntent().getIntExtra("groupType", 0) == FriendContactPresenter.FRIEND_GROUP
                ? new FriendContactListAdapter() : new StudentContactListAdapter(this);
        list.setAdapter(adapter);
        // Extras go to the presenter only after the adapter exists, since the results land in this
        // adapter.
        presenter.handleExtras(getIntent().getExtras());
    }

    @Override
    public void onMsgEvent(String msg, Object object) {
        super.onMsgEvent(msg, object);
        switch (msg) {
            case ContactListFragment.DELETE_GROUP:
                // The payload is a String array with the group id at index 0 and the name shown in
                // the prompt at index 1.
                String[] group = (String[]) object;
                DialogUtils.showDoubleClickDialog(this, String.format(getString(R.string.confirm_delete_group), group[1]),
                        "确定", "取消", new XHAlertDialog.DialogActionListener() {
                            @Override
                            public void onPositiveAction(Dialog dialog) {
                                // Only the positive button deletes; cancel and report do nothing.
                                presenter.deleteGroup(group[0]);
                            }

                            @Override
                            public void onNegativeAction(Dialog dialog) {
                            }

                            @Override
                            public void onReportAction(Dialog dialog) {
                            }
                        });
                break;
            case ContactListFragment.DELETE_GROUP_SUCCESS:
                // The deleted group's id and the adapter's current list go to the presenter
                // together.
                presenter.deleteGroupSuccess((String) object, adapter.getContactList());
                break;
            case ContactListMsgConstant.CUSTOM_GROUP_REFRESH:
                // The payload is the id of the group to refresh.
                presenter.refreshGroup((String) object);
                break;
        }
    }

    @Override
    public void hideProcess() {
        hideProgressDialog();
    }

    @Override
    public void showProcess(String msg) {
        showProgressDialog(msg);
    }

    @Override
    public void hideProcessView() {
        // Hides the inline progress bar, which is separate from the dialog used by showProcess and
        // hideProcess.
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void showToastMsg(String msg) {
        showToastMessage(msg);
    }

    @Override
    public void setTitle(String title) {
        titleBar.setTitleText(title);
    }

    @Override
    public void notifyItemRangeInserted(int range, int num) {
        // Both range notifications pass a start position and an item count straight to the
        // adapter.
        adapter.notifyItemRangeInserted(range, num);
    }

    @Override
    public void notifyItemRangeRemoved(int range, int num) {
        adapter.notifyItemRangeRemoved(range, num);
    }

    @Override
    public List adapterList() {
        return adapter.getContactList();
    }

    @Override
    public void onContactListBack(List<BaseContact> baseContacts) {
        // The new list replaces the old one, and every row is redrawn.
        adapter.setContactList(baseContacts);
        adapter.notifyDataSetChanged();
    }
}
