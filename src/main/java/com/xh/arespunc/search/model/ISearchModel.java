package com.xh.arespunc.search.model;

import com.xh.arespunc.requestbean.SearchContactRequestBean;
import com.xh.common.db.FriendsRequest;
import com.xh.common.http.DataCallback;

import kotlin.Unit;

/**
 * @ClassName: ISearchModel
 */
public interface ISearchModel {

	/**
	 * 搜索班级、年级、教室、部门、联系人、系统通知（非群内）
	 * @param contactBean
	 */
	void searchContactByKeyWord(SearchContactRequestBean contactBean);

	/**
	 * 添加好友
	 */
	void addFriend(String detailId);

	/**
	 * 通过好友请求
	 */
	void friendApplyPass(String friendsRequestId,DataCallback<FriendsRequest> operateCallBack);

	/**
	 * 拒绝好友邀请
	 */
	void friendApplyRefuse(String friendsRequestId,DataCallback<Unit> operateCallBack);

}
