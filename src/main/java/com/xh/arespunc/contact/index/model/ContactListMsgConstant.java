/*
 * String keys used as contact-screen message names for custom-group refresh, contact list refresh
 * and list-selection reset.
 */
package com.xh.arespunc.contact.index.model;

public class ContactListMsgConstant {
    /**
     * 通讯录 界面上的自定义分组更新
     */
    public final static String CUSTOM_GROUP_REFRESH ="contactGroupReresh";
    /**
     * 通讯录 界面上的通讯录列表数据更新
     */
    public final static String CONTACT_LIST_REFRESH ="contactListRefresh";
    public final static String CONTACT_LIST_SELECT_RESET ="restContactListSelect";
}
