package com.xh.arespunc.contact.interfaces;

/**
 * 通讯录第一级接口
*/
public interface IContactListFragment {

    // 获取当前处于的menu类型
    int getCurrentMenuType();

}
