/*
 * Binds the grouped sections of the search result page. Each item in the base adapter's result
 * list is a wrapper that holds one contact type and its matches, and onBindViewHolder turns it
 * into a titled card with a nested RecyclerView. Local contact wrappers get a
 * SearchLocalContactAdapter, and session group wrappers get a MultiTypeAdapter whose rows open
 * that group's chat. Each card shows at most MAX_SHOW_COUNT rows. When more matched, a more link
 * starts NewSearchResultActivity with the search text, the wrapper's contact type and the card
 * title.
 */
package com.xh.arespunc.search.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drakeet.multitype.MultiTypeAdapter;
import com.xh.arespunc.R;
import com.xh.arespunc.contact.group.db.SessionGroup;
import com.xh.arespunc.contact.group.db.SessionGroupHelper;
import com.xh.arespunc.contact.group.itembinder.SessionGroupItemViewBinder;
import com.xh.arespunc.quiz.util.UtilKtKt;
import com.xh.arespunc.search.view.NewSearchResultActivity;
import com.xh.arespunc.search.viewholder.SearchResultViewHolder;
import com.xh.arespunc.ui.manager.RoleManager;
import com.xh.common.base.XHApplication;
import com.xh.common.db.SearchLocalContactBean;
import com.xh.common.widget.RecycleViewLineDecoration;

import java.util.List;

public class SearchResultAdapter extends SearchBaseAdapter<List<SearchLocalContactBean>> {

	/**
	 * Contact type codes are compared with a wrapper's getContactType() to pick the card title,
	 * and the matching code is also sent on as the groupType extra.
	 */
	public static final String GROUP_TYPE_SECTION = "0";
	public static final String GROUP_TYPE_CLASS = "1";
	public static final String GROUP_TYPE_FRIEND = "3";
	public static final String GROUP_TYPE_FAMILY = "9";
	public static final String GROUP_TYPE_SESSION = "20";
	/**
	 * Sets the rows shown per card: a wrapper with 5 matches shows its first 3 plus the more link
	 * and divider, while one with exactly 3 shows all 3 and neither.
	 */
	public static final int MAX_SHOW_COUNT = 3;

	public SearchResultAdapter(Context context) {
		super(context);
	}

	/**
	 * Every card uses the same layout whatever its contact type, so viewType is not read.
	 */
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(mContext)
				.inflate(R.layout.item_search_result_list, parent, false);
		return new SearchResultViewHolder(view);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// Focus is turned off on the nested list so that it cannot take focus from the outer list
		// when it is bound.
		SearchResultViewHolder searchResultViewHolder = (SearchResultViewHolder) holder;
		searchResultViewHolder.recItem.setFocusable(false);
		searchResultViewHolder.recItem.setFocusableInTouchMode(false);

		Object beanListWrapperObject = getResultList().get(position);
		if(beanListWrapperObject instanceof SearchLocalContactBean.Wrapper) {
			//本地联系人处理
			SearchLocalContactBean.Wrapper beanListWrapper = (SearchLocalContactBean.Wrapper) beanListWrapperObject;
			// Stays empty for a contact type not listed below, so such a card shows a blank title;
			// the section code's label depends on whether the current role is teacher.
			String title = "";
			if(GROUP_TYPE_SECTION.equals(beanListWrapper.getContactType())){
				title = RoleManager.isTeacher() ? "部门" : "教师";
			}else if(GROUP_TYPE_CLASS.equals(beanListWrapper.getContactType())){
				title = "学生";
			}else if(GROUP_TYPE_FRIEND.equals(beanListWrapper.getContactType())){
				title = "私友";
			}else if(GROUP_TYPE_FAMILY.equals(beanListWrapper.getContactType())){
				title = "家长";
			}

			searchResultViewHolder.txtTitle.setText(title);
			List<SearchLocalContactBean> resultList = beanListWrapper.getSearchLocalContactBeanList();
			if(resultList.size() > MAX_SHOW_COUNT){
				searchResultViewHolder.txtMore.setVisibility(View.VISIBLE);
				searchResultViewHolder.divider.setVisibility(View.VISIBLE);
			}else{
				searchResultViewHolder.txtMore.setVisibility(View.GONE);
				searchResultViewHolder.divider.setVisibility(View.GONE);
			}

			// A new layout manager and adapter are made on every bind, so a recycled holder never
			// keeps rows from the wrapper it showed before.
			LinearLayoutManager layoutManager = new LinearLayoutManager(XHApplication.getXHApplication());
			searchResultViewHolder.recItem.setLayoutManager(layoutManager);
			SearchLocalContactAdapter adapter = new SearchLocalContactAdapter(mContext, beanListWrapper.getContactType());
			int dividerColor = UtilKtKt.getDividerColor();
			RecycleViewLineDecoration dividerItemDecoration = new RecycleViewLineDecoration(dividerColor, 1);
			// Decorations from an earlier bind are removed before the new one is added, so a recycled
			// holder keeps a single decoration.
			while (searchResultViewHolder.recItem.getItemDecorationCount() > 0) {
				searchResultViewHolder.recItem.removeItemDecorationAt(0);
			}
			searchResultViewHolder.recItem.addItemDecoration(dividerItemDecoration);
			searchResultViewHolder.recItem.setAdapter(adapter);
			// subList gives a view of the first three entries of the wrapper's list, not a copy.
			adapter.setResultList(resultList.size() > MAX_SHOW_COUNT ? resultList.subList(0, MAX_SHOW_COUNT) : resultList);
			adapter.notifyDataSetChanged();

			// The type is captured for the click listener, which runs long after this bind
			// returns.
			final String finalGroupType = beanListWrapper.getContactType();
			searchResultViewHolder.txtMore.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext, NewSearchResultActivity.class);
					intent.putExtra("searchContent", getSearchContent());
					intent.putExtra("groupType", finalGroupType);
					// The type extra is read from the title when clicked; because this listener is
					// replaced on every bind, it matches the title set above.
					intent.putExtra("type", searchResultViewHolder.txtTitle.getText().toString());
					mContext.startActivity(intent);
				}
			});
		}else if(beanListWrapperObject instanceof SessionGroup.Wrapper) {
			//群聊、群组处理
			SessionGroup.Wrapper sessionWrapper = (SessionGroup.Wrapper) beanListWrapperObject;
			// Only the session code gets a title; any other code leaves it blank.
			String title = "";
			if(GROUP_TYPE_SESSION.equals(sessionWrapper.getContactType())){
				title = "群聊";
			}
			searchResultViewHolder.txtTitle.setText(title);
			List<SessionGroup> resultList = sessionWrapper.getSessionGroups();
			if(resultList.size() > MAX_SHOW_COUNT){
				searchResultViewHolder.txtMore.setVisibility(View.VISIBLE);
				searchResultViewHolder.divider.setVisibility(View.VISIBLE);
			}else{
				searchResultViewHolder.txtMore.setVisibility(View.GONE);
				searchResultViewHolder.divider.setVisibility(View.GONE);
			}

			LinearLayoutManager layoutManager = new LinearLayoutManager(XHApplication.getXHApplication());
			searchResultViewHolder.recItem.setLayoutManager(layoutManager);
			// Rows are SessionGroup items drawn by SessionGroupItemViewBinder, and tapping one
			// passes the group to SessionGroupHelper to open its chat detail.
			MultiTypeAdapter adapter = new MultiTypeAdapter();
			adapter.register(SessionGroup.class, new SessionGroupItemViewBinder(
					(position1, item, view) -> {
						SessionGroupHelper.Companion.getSInstance().launchChatDetail(mContext, item);
					}, false, false));
			int dividerColor = UtilKtKt.getDividerColor();
			RecycleViewLineDecoration dividerItemDecoration = new RecycleViewLineDecoration(dividerColor, 1);
			// Cleared as in the contact branch, since a recycled holder can move between the two
			// branches.
			while (searchResultViewHolder.recItem.getItemDecorationCount() > 0) {
				searchResultViewHolder.recItem.removeItemDecorationAt(0);
			}
			searchResultViewHolder.recItem.addItemDecoration(dividerItemDecoration);
			searchResultViewHolder.recItem.setAdapter(adapter);
			adapter.setItems(resultList.size() > MAX_SHOW_COUNT ? resultList.subList(0, MAX_SHOW_COUNT) : resultList);
			adapter.notifyDataSetChanged();

			searchResultViewHolder.txtMore.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext, NewSearchResultActivity.class);
					intent.putExtra("searchContent", getSearchContent());
					intent.putExtra("groupType", sessionWrapper.getContactType());
					intent.putExtra("type", searchResultViewHolder.txtTitle.getText().toString());
					mContext.startActivity(intent);
				}
			});
		}
	}

}
