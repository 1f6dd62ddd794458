/*
 * Fragment that shows the student contact tree in a RecyclerView and acts as the presenter's view.
 * Arguments reach the presenter in onViewCreated, then onResume decides whether to reload, and
 * loaded data returns through onContactListBack into the adapter. The adapter's own list is shared
 * with the presenter, which edits it in place for custom-group changes and reports ranges back
 * through the notify methods here. Message events trigger refreshes, open the custom-group list or
 * update shield status.
 */
package com.xh.arespunc.contact.student.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.xh.arespunc.R;
import com.xh.arespunc.contact.BaseContactFragment;
import com.xh.arespunc.contact.interfaces.IContactFragment;
import com.xh.arespunc.contact.interfaces.IContactIndexCall;
import com.xh.arespunc.contact.interfaces.IContactListFragment;
import com.xh.arespunc.contact.student.model.StudentContactListAdapter;
import com.xh.arespunc.contact.student.presenter.StudentContactPresenter;
import com.xh.common.db.BaseContact;
import com.xh.common.db.RootContact;
import com.xh.common.util.ContextMessage;
import com.xh.common.widget.MenuDialog;
import com.xh.common.widget.ObserveScrollStateRecyclerView;

import java.util.HashMap;
import java.util.List;

public class StudentContactFragment
		extends BaseContactFragment<IStudentContactView, StudentContactPresenter>
		implements IStudentContactView, IContactFragment {

	/**
	 * Set by the view binder in onCreateView and set back to null in onDestroyView.
	 */
	RecyclerView recycleContactList;
	FrameLayout progressBarLayout;


	StudentContactListAdapter adapter;

	/**
	 * Stays null unless the parent fragment implements IContactListFragment.
	 */
	IContactListFragment iContactListFragment;

	@Override
	protected int layoutId() { return R.layout.fragment_student_contact; }

	@Override
	protected void initView() {


	}

	@Override
	protected void getBundleData() {

	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// Runs before onResume triggers the first load, so the presenter already knows which group
		// types to request.
		presenter.handleExtras(getArguments());

		recycleContactList.setLayoutManager(new LinearLayoutManager(getContext()));
		adapter = new StudentContactListAdapter(getActivity());
		recycleContactList.setAdapter(adapter);
		recycleContactList.addOnScrollListener(new ObserveScrollStateRecyclerView.OnScrollListener());

		Fragment fragment = getParentFragment();
		if (fragment instanceof IContactListFragment) {
			iContactListFragment = (IContactListFragment) fragment;
		}
	}

	private void checkRefresh() {
		// Without arguments the flag counts as false, so data is loaded.
		boolean noRefresh = (getArguments() == null ? false : getArguments().getBoolean("noRefresh"));
		if (noRefresh) {
			// With noRefresh set, the spinner is hidden and nothing is requested.
			progressBarLayout.setVisibility(View.GONE);
		} else {
			onRefreshData();
		}
	}


	@Override
	public void onResume() {
		super.onResume();
		// 已加载过数据且菜单处于默认状态时不重新加载
		if (isLoadedData()
				&& (iContactListFragment != null && iContactListFragment.getCurrentMenuType() == -1)) {

		} else {
			// Every other case reloads, including each resume when no parent implements
			// IContactListFragment, since a null reference makes the skip condition false.
			ContextMessage.sendMsg("IContactIndexCallRead", this.hashCode());
			checkRefresh();
			// Data is marked as loaded as soon as a request starts, not when it returns.
			setLoadedData(true);

		}
	}


	@Override
	public StudentContactPresenter initPresenter() {
		return new StudentContactPresenter(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		// Binding must follow super.onCreateView, which supplies the inflated view the binder
		// searches.
		ButterKnife.bind(this, view);
		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		ButterKnife.unbind(this);
	}

	@Override
	public void onContactListBack(List<BaseContact> contactList) {
		progressBarLayout.setVisibility(View.GONE);
		adapter.setContactList(contactList);
		// With no item animator, later range inserts and removals from the presenter apply without
		// animation.
		recycleContactList.setItemAnimator(null);
		if (getArguments() != null) {
			String type = getArguments().getString("updateType");
			// Only the updateAdd argument switches the adapter to type 0; other values leave its
			// type unchanged.
			if (!TextUtils.isEmpty(type) && "updateAdd".equals(type)) {
				adapter.setType(0);
			}
		}
		adapter.prepareStuGroups();
		adapter.notifyDataSetChanged();
	}

	@Override
	public boolean destroyed() {
		return isViewDestroyed();
	}

	@Override
	public IContactIndexCall obtainCall() {
		return adapter;
	}


	@Override
	public void onRefreshData() {
		// Returns when the views are not bound, either before onCreateView or after onDestroyView,
		// when progressBarLayout is null.
		if (presenter == null || progressBarLayout == null) {
			return;
		}
		List<BaseContact> contactList = adapterList();
		// The spinner shows only when nothing is displayed yet, so refreshing a filled list keeps
		// its rows on screen.
		if (contactList == null || contactList.isEmpty()) {
			progressBarLayout.setVisibility(View.VISIBLE);
		}
		presenter.getContactTreeList();
	}


	@Override
	public void onCreateCustomGroup(List<BaseContact> groupContactList) {
		RootContact rootContact = adapter.getCustomRootContact();
		// Passes the adapter's live list, which the presenter extends in place before notifying
		// the adapter.
		presenter.addCustomGroup(rootContact, adapter.getContactList(), groupContactList);
	}

	@Override
	public void onCustomGroupAlertShow(TextView tvCustomRootTitle) {
		tvCustomRootTitle.setText("自建组(学生)");
	}

	@Override
	public List<MenuDialog.MenuInfo> onMenuShow() {
		return presenter.initPopMenuItems();
	}

	@Override
	public void deleteGroupSuccess(String id) {
		List<BaseContact> contactList = adapter.getContactList();
		// Reached through the presenter's deleteGroupSuccess and refreshGroup; the presenter then
		// removes the group's rows from the adapter's own list.
		presenter.onDeleteCustomGroup(id, contactList);
	}

	@Override
	public void deleteGroupFailed(String reason) {
		showToastMessage(reason);
	}

	@Override
	public void notifyItemRangeInserted(int positionStart, int itemCount) {
		adapter.notifyItemRangeInserted(positionStart, itemCount);
	}

	@Override
	public void notifyItemChange(int deleteItemIndex) {
		adapter.notifyItemChanged(deleteItemIndex);
	}

	@Override
	public void notifyItemRangeRemoved(int deleteItemIndex, int removeCount) {
		adapter.notifyItemRangeRemoved(deleteItemIndex, removeCount);
	}

	@Override
	public List<BaseContact> adapterList() {
		return adapter.getContactList();
	}

	@Override
	public RootContact getCustomGroupContact() {
		return adapter.getCustomRootContact();
	}

	@Override
	public int getAdapterHashCode() {
		// Lets the presenter tell whether a forwarded event belongs to this fragment.
		return adapter.hashCode();
	}

	@Override
	public void onMsgEvent(String actionName, Object object) {
		super.onMsgEvent(actionName, object);
		switch (actionName) {
			case "contactListRefresh":
				onRefreshData();
				break;
			case "actionForwardCustomGroupList":
				// The payload must be a HashMap<String, String>; the presenter reads
				// adapterHashCode and groupTypeName from it.
				presenter.forwardCustomGroupListActivity(getActivity(), (HashMap<String, String>) object);
				break;
			case "actionContactShieldsUpdate":
				// The payload is handed to the adapter as a raw List.
				adapter.refreshSessionShieldStatus((List) object);
				break;
		}
	}

	@Override
	public void onMsgEvent(String actionName) {
		super.onMsgEvent(actionName);
		switch (actionName) {
			case "restContactListSelect":
				adapter.resetChooseStatus();
				break;
		}
	}
}
