/*
 * Declares the callback contract for a contact list. It receives the contacts and a search
 * keyword, whose results return through a DataCallback. It tracks multi-select state by position
 * or by id strings, and turns the selection into ChildGroupRelation entries for a message type.
 */
package com.xh.arespunc.contact.interfaces;

import com.xh.common.db.BaseContact;
import com.xh.common.db.ChildGroupRelation;
import com.xh.common.db.SearchLocalContactBean;
import com.xh.common.http.DataCallback;

import java.util.List;

/**
 * 通讯录回调接口
*/

public interface IContactIndexCall {

    /**
     * SectionContactFragment sends this key through ContextMessage on resume, with its own
     * hashCode as the payload.
     */
    String ICONTACT_FRAGMENT_READY = "IContactIndexCallRead";
    /**
     * 设置通讯录联系人
     */
    void setList(List<BaseContact> baseContacts);

    /**
     * 设置查询关键字
     */
    void setSearchKeyword(String keyword,DataCallback<List<BaseContact>> dataCallback);

    /**
     * 接收contact的移除数据
     */
    void unChooseContact(List<String> list);

    /**
     * 多选执行 普通状态 选择
     */
    void chooseContact(int position);

    /**
     * 初始化数据多选选中
     */
    void chooseContact(List<String> chooseList);

    /**
     * 多选执行 普通状态 取消选择
     */
    void cancelChooseContact(int pos);

    /**
     * 获取数据
     */
    List<BaseContact> getContactList();

    /**
     * 多选执行
     */
    void chooseContact();

    /**
     * 返回选择的列表
     */
    List<ChildGroupRelation> confirmChooseContact(int messageType);

    /**
     * 监测搜索数据
     */
    void notifySearchLocal(SearchLocalContactBean searchBen);
}
