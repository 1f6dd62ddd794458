/*
 * Holds a shield status that defaults to unshielded; getShieldsStatus reports disabled for student
 * roles, whatever value was stored.
 */
package com.xh.common.db;

import com.xh.arespunc.ui.manager.RoleManager;

public class ContactStatusBean {

    /** 联系人免打扰设置 1 未设置 0 设置 -1 禁用*/
    private int shieldsStatus = ContactShields.STATUS_UNSHIELD;


    public int getShieldsStatus() {

        if (RoleManager.isStudent()){
            return ContactShields.STATUS_SHIELD_DISABLE;
        }

        return shieldsStatus;
    }

    public void setShieldsStatus(int shieldsStatus) {
        this.shieldsStatus = shieldsStatus;
    }
}
