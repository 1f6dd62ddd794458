package com.xh.arespunc.search.model;

import com.xh.common.db.ChatMsg;
import com.xh.common.db.Contact;
import com.xh.common.db.Session;

import java.util.List;

/**
 * @ClassName: ISearchContentModel
 */
public interface ISearchContentModel {

	/**
	 * 搜索私聊、系统、通知
	 * @param keyWords
	 * @return
	 */
	List<Session> searchSingleName(String keyWords);

	/**
	 * 搜索群昵称（群聊、群组）
	 * @param keyWords
	 * @return
	 */
	List<Session> searchGroupName(String keyWords);

	/**
	 * 搜索群成员
	 * @param keyWords
	 * @return
	 */
	List<Session> searchGroupMember(String keyWords);

	/**
	 * 搜索班级、年级、教室、部门、联系人、系统通知（非群内）
	 * @param keyWords
	 * @return
	 */
	List<Contact> searchContact(String keyWords, String[] excludeType);

	/**
	 * 搜索聊天记录
	 * @param keyWords
	 * @return
	 */
	List<ChatMsg> searchMsg(String keyWords);

	/**
	 * 根据ID获取联系人名称
	 * @param contactId 联系人id
	 * @return
	 * */
	String getContactName(String contactId);

	/**
	 * 根据ID获取会话名称
	 * @param sessionId
	 * @return
	 */
	String getSessionName(String sessionId);

}
