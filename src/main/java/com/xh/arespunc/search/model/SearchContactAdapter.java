/*
 * Binds online contact search results for a paged list. Each row shows the name with the current
 * keyword highlighted and three info columns, plus one of the following depending on role and
 * friend state: a chat button, an add button, a status label, or confirm and refuse buttons.
 * Friend state is read from JudgeFriendsRequestModel against the signed-in user id at bind time.
 * Clicks go to the SearchContactAdapterListener given to the constructor, except chat, which is
 * sent as a JUMP_2_CHAT message through ContextMessage.
 */
package com.xh.arespunc.search.model;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.xh.arespunc.R;
import com.xh.arespunc.bean.SearchContactResponseBean;
import com.xh.arespunc.contact.index.model.JudgeFriendsRequestModel;
import com.xh.arespunc.ui.manager.RoleManager;
import com.xh.common.adapter.BaseQuickAdapter;
import com.xh.common.adapter.module.LoadMoreModule;
import com.xh.common.adapter.viewholder.BaseViewHolder;
import com.xh.common.constants.UserInfo;
import com.xh.common.db.FriendsRequest;
import com.xh.common.util.ContextMessage;
import com.xh.common.util.SpannableStringBuilderUtil;
import com.xh.common.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchContactAdapter extends BaseQuickAdapter<SearchContactResponseBean.ContentBean, SearchContactAdapter.ContactViewHolder> implements LoadMoreModule {

	List<SearchContactResponseBean.ContentBean> contentBeanList = new ArrayList<>();
	/**
	 * Keyword used for highlighting; set it before rows are bound, since convert reads it on each
	 * bind.
	 */
	String currentKeyWords;

	public void setCurrentKeyWords(String currentKeyWords) {
		this.currentKeyWords = currentKeyWords;
	}

	public void setContentBeanList(List<SearchContactResponseBean.ContentBean> contentBeanList) {
		this.contentBeanList = contentBeanList;
	}

	/**
	 * May be null, and each click checks it before calling.
	 */
	SearchContactAdapterListener contactAdapterListener;

	public SearchContactAdapter(SearchContactAdapterListener contactAdapterListener) {
		super(R.layout.item_search_contact);
		this.contactAdapterListener = contactAdapterListener;
	}

	private void jump2Chat(SearchContactResponseBean.ContentBean bean) {
		ContextMessage.sendMsg("JUMP_2_CHAT", bean);
	}

	@Override
	protected void convert(ContactViewHolder holder, SearchContactResponseBean.ContentBean contentBean) {
		String contact = contentBean.getName();
		// Highlights only when a keyword is set and the name contains it, e.g. keyword "Li" in "Li
		// Ming"; a null name falls to the else branch and shows an empty string.
		if (!TextUtils.isEmpty(currentKeyWords) && contact != null && contact.indexOf(currentKeyWords) != -1) {
			SpannableStringBuilder contactStr = SpannableStringBuilderUtil.create(currentKeyWords
					, contact, new ForegroundColorSpan(Color.parseColor("#47c399")));
			holder.textContact.setText(contactStr);
		} else {
			holder.textContact.setText(TextUtils.isEmpty(contact) ? "" : contact);
		}


		String leftColumn = contentBean.getColumn1();
		String midColumn = contentBean.getColumn2();
		String rightColumn = contentBean.getColumn3();

		holder.textSchool.setText(StringUtils.covertNull(leftColumn));
		holder.midColumn.setText(StringUtils.covertNull(midColumn));
		holder.rightColumn.setText(StringUtils.covertNull(rightColumn));

		// Customer service and helper roles get only the chat button, and the friend views are not
		// updated for them.
		if (RoleManager.isCustomerService() || RoleManager.isLittleHelper()) {
			//客服或小助手，直接进入聊天
			holder.chat.setVisibility(View.VISIBLE);
			holder.chat.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					jump2Chat(contentBean);
				}
			});
		} else {
			// The checks run in this order, so an existing friend wins over any pending request:
			// friend first, then a request sent by the current user, then a request sent to the
			// current user, and otherwise the add button.
			if (JudgeFriendsRequestModel.getInstance().isFriend(String.valueOf(contentBean.getId()))) {
				holder.addFriend.setVisibility(View.GONE);
				holder.tvFriendRequestStatus.setVisibility(View.VISIBLE);
				holder.tvFriendRequestStatus.setText(R.string.friends_status_verified);
				holder.clOperation.setVisibility(View.GONE);
			} else if (JudgeFriendsRequestModel.getInstance().checkPending(UserInfo.getUserId(), String.valueOf(contentBean.getId()))) {
				holder.addFriend.setVisibility(View.GONE);
				holder.tvFriendRequestStatus.setVisibility(View.VISIBLE);
				holder.tvFriendRequestStatus.setText(R.string.friends_status_pending);
				holder.clOperation.setVisibility(View.GONE);
			} else if (JudgeFriendsRequestModel.getInstance().checkPending(String.valueOf(contentBean.getId()), UserInfo.getUserId())) {//对方申请加自己为好友
				holder.addFriend.setVisibility(View.GONE);
				// INVISIBLE rather than GONE keeps the status label's space while the confirm and
				// refuse buttons are shown.
				holder.tvFriendRequestStatus.setVisibility(View.INVISIBLE);
				holder.clOperation.setVisibility(View.VISIBLE);
			} else {//没有申请的，显示+号
				holder.addFriend.setVisibility(View.VISIBLE);
				holder.tvFriendRequestStatus.setVisibility(View.GONE);
				holder.clOperation.setVisibility(View.GONE);
			}


			// Listeners are set in every state, so hidden buttons carry them too.
			holder.addFriend.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (contactAdapterListener != null) {
						contactAdapterListener.onAddFriendClick(contentBean);
					}
				}
			});

			holder.txtConfirm.setOnClickListener(v -> {
				if (contactAdapterListener != null) {
					// The request is fetched when clicked, with the other user as sender and the
					// current user as receiver, which is the same order as the incoming check
					// above.
					contactAdapterListener.handleFriendApply(JudgeFriendsRequestModel.getInstance().getRequest(String.valueOf(contentBean.getId()), UserInfo.getUserId()), true);
				}
			});

			holder.txtRefuse.setOnClickListener(v -> {
				if (contactAdapterListener != null) {
					contactAdapterListener.handleFriendApply(JudgeFriendsRequestModel.getInstance().getRequest(String.valueOf(contentBean.getId()), UserInfo.getUserId()), false);
				}
			});
		}

	}

	public interface SearchContactAdapterListener {
		void onAddFriendClick(SearchContactResponseBean.ContentBean contentBean);

		void handleFriendApply(FriendsRequest request, boolean agree);
	}

	/**
	 * Its fields are filled by ButterKnife.bind in the constructor, before convert can use them.
	 */
	static class ContactViewHolder extends BaseViewHolder {

		@Bind(R.id.text_contact)
		TextView textContact;
		@Bind(R.id.text_school)
		TextView textSchool;
		@Bind(R.id.mid_column)
		TextView midColumn;
		@Bind(R.id.right_column)
		TextView rightColumn;
		@Bind(R.id.add_friend)
		TextView addFriend;
		@Bind(R.id.friend_request_status)
		TextView tvFriendRequestStatus;
		@Bind(R.id.cl_operation)
		ConstraintLayout clOperation;
		@Bind(R.id.text_confirm)
		TextView txtConfirm;
		@Bind(R.id.text_refuse)
		TextView txtRefuse;
		@Bind(R.id.chat)
		TextView chat;

		public ContactViewHolder(View view) {
			super(view);
			ButterKnife.bind(this, view);
		}
	}

}
