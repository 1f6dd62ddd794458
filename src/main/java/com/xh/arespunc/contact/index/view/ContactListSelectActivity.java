/*
 * Hosts a ContactListFragment for picking contacts and configures it from the launching intent's
 * extras. initView reads "updateType"; in "updateDelete" mode the fragment gets "noRefresh" set
 * and its tab layout hidden. The extras become the fragment's arguments, and this activity
 * registers as the fragment's list-change listener. Once the fragment reports the list ready, the
 * "contactIds" extra (minus the current user) is either pre-chosen or, in delete mode, passed to
 * the presenter and unchosen. Confirmed selections go to the presenter, whose results come back
 * through the IContactListSelectView methods.
 */
package com.xh.arespunc.contact.index.view;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.xh.arespunc.R;
import com.xh.arespunc.chat.view.ChatEditGroupActivity;
import com.xh.arespunc.contact.index.presenter.ContactListSelectPresenter;
import com.xh.arespunc.contact.interfaces.IContactIndexCall;
import com.xh.arespunc.contact.interfaces.IContactListChangeListener;
import com.xh.common.base.BaseActivity;
import com.xh.common.constants.UserInfo;
import com.xh.common.db.BaseContact;
import com.xh.common.db.ChildGroupRelation;
import com.xh.common.db.Session;
import com.xh.common.util.ToastUtil;
import com.xh.common.util.Util;

import java.util.List;

/**
 * 联系人选择列表
 *
 */
public class ContactListSelectActivity extends BaseActivity<IContactListSelectView, ContactListSelectPresenter> implements IContactListSelectView, IContactListChangeListener {

    /**
     * Held through the interface but always created as a ContactListFragment; initView and
     * createSendGroup cast it back to reach the Fragment and view-pager APIs.
     */
    IContactIndexView contactListFragment;
    /**
     * Ids from the intent with the current user removed; onAdapterChange reapplies them, so it
     * depends on onContactListReady having set them.
     */
    private List<String> contactIds;
    String updateType;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_contact_list_select;
    }

    @Override
    public void initView() {
        super.initView();
        contactListFragment = new ContactListFragment();

        Bundle bundle = getIntent().getExtras();

        if (bundle != null) {
            updateType = bundle.getString("updateType");
            // Delete mode tells the fragment not to call its refresh interface, and the same flag
            // decides tab visibility below.
            bundle.putBoolean("noRefresh", updateType.equals("updateDelete"));//不用刷新接口
        }

        Fragment fragment = (Fragment) contactListFragment;
        fragment.setArguments(bundle);

        // Registered before the fragment is added, so its readiness and confirm callbacks reach
        // this activity.
        contactListFragment.setContactListChangeListener(this);

        switchFragment(fragment);

        ((ContactListFragment) contactListFragment).setTabLayoutVisible(!"updateDelete".equals(updateType));

    }

    @Override
    public void showProcess(String content) {
        showProgressDialog(content);
    }

    @Override
    public void hideProcess() {
        hideProgressDialog();
    }

    /**
     * Hands the contacts to the fragment's selection call and opens its menu, which is the
     * delete-mode path started from onContactListReady.
     */
    @Override
    public void chooseDeleteContact(List<BaseContact> list) {
        if (contactListFragment != null) {
            IContactIndexCall contactIndexCall = contactListFragment.getContactIndexCall();
            if (contactIndexCall != null) {
                contactIndexCall.setList(list);
            }
            contactListFragment.toggleMenu(true);
        }
    }

    @Override
    public void startIntent(Intent intent) {
        startActivity(intent);
    }

    @Override
    public void onMsgEvent(String msg) {
        super.onMsgEvent(msg);
        switch (msg) {
            // Closes the picker once the send-group creation event is broadcast.
            case "SEND_GROUP_CRATE_SUCCESS":
                finish();
                break;
        }
    }

    @Override
    public void updateGroupInfoSuccess(Session session) {
        // RESULT_OK tells the caller that the group was changed.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void updateCustomGroupSuccess(String groupName) {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void createSendGroup(List<ChildGroupRelation> childGroupRelations) {
        Intent intent = new Intent(ContactListSelectActivity.this, ChatEditGroupActivity.class);
        intent.putExtra("intentType", "create");
        // The view pager's current page index is sent as the group chat type, so the tab the user
        // is on decides it; menuType is fixed at 3.
        int groupChatType = ((ContactListFragment) contactListFragment).getContactViewPager().getCurrentItem();
        intent.putExtra("groupChatType", groupChatType);
        intent.putExtra("menuType", 3);
        // The intent is passed to the presenter with the relations, and this method does not start
        // it.
        presenter.createSerializableContactList(intent, childGroupRelations);
    }

    /**
     * 切換fragment
     */
    private void switchFragment(Fragment fragment) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // Adding only when not yet added avoids adding the same fragment twice if this runs again.
        if (!fragment.isAdded()) {
            ft.add(R.id.fragment_container, fragment);
        }
        ft.show(fragment);
        // Commits even after state has been saved, at the cost of the transaction possibly not
        // being restored.
        ft.commitAllowingStateLoss();
    }

    @Override
    public ContactListSelectPresenter initPresenter() {
        return new ContactListSelectPresenter(this);
    }

    @Override
    public void onContactListReady() {
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            return;
        }
        IContactIndexCall contactIndexCall = contactListFragment.getContactIndexCall();
        int menuType = bundle.getInt("menuType", -1);
        contactListFragment.setCurrentMenuType(menuType);
        contactIds = bundle.getStringArrayList("contactIds");
        // The current user is removed so they are never pre-chosen or unchosen.
        contactIds.remove(UserInfo.getUserId());
        // Delete mode asks the presenter for the children's relations and unchooses the ids;
        // otherwise the ids are pre-chosen and the menu opened.
        if (updateType.equals("updateDelete")) {
            presenter.getChildContactRelationList(contactIds);
            contactIndexCall.unChooseContact(contactIds);
        } else {
            contactIndexCall.chooseContact(contactIds);
            contactListFragment.toggleMenu(true);
        }
    }

    @Override
    public void doChooseData(List<ChildGroupRelation> list, int menuType) {

    }

    @Override
    public void onConfirmForWard(List list, int menuType) {
    }

    @Override
    public void onAdapterChange(IContactIndexCall contactIndexCall, int menuType) {
        // Whenever the fragment swaps adapters, the same ids are chosen again so the pre-selection
        // is kept.
        contactIndexCall.chooseContact(contactIds);
    }

    @Override
    public void onCancel() {
        onBackPressed();
    }

    @Override
    public void onConfirm(List<ChildGroupRelation> childGroupRelations, int menuType) {
        // An empty or missing selection shows a toast and stops before the presenter is called.
        if (Util.isListEmpty(childGroupRelations)) {
            ToastUtil.showToastMessage(getString(R.string.select_linkman));
            return;
        }

        Bundle bundle = getIntent().getExtras();
        presenter.onConfirmSelectContact(bundle, this, childGroupRelations);
    }

    @Override
    public int[] interceptInitFragmentArray() {
        return null;
    }

    @Override
    public int[] interceptInitFragmentTitle() {
        return null;
    }
}
