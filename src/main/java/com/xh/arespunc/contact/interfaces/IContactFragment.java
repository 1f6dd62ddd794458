package com.xh.arespunc.contact.interfaces;

import android.widget.TextView;

import com.xh.common.db.BaseContact;
import com.xh.common.widget.MenuDialog;

import java.util.List;

/**
 * 通讯录页面的fragment
*/
public interface IContactFragment {
    // 菜单显示内容
    List<MenuDialog.MenuInfo> onMenuShow();

    // 刷新数据
    void onRefreshData();

    // 获取IContactIndexCall
    IContactIndexCall obtainCall();

    // 自定义组显示文字
    void onCustomGroupAlertShow(TextView alertView);

    // 自定义组创建
    void onCreateCustomGroup(List<BaseContact> baseContacts);
}
