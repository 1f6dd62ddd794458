/*
 * Carries a per-session shield status that defaults to 1 and reads as -1 whenever
 * RoleManager.isStudent() reports a student, whatever value was stored.
 */
package com.xh.common.db;

import com.xh.arespunc.ui.manager.RoleManager;

import java.io.Serializable;

public class SessionStatusBean implements Serializable {
    private int shieldsStatus = 1;
    private static final long serialVersionUID = 4160364010675292298L;

    public int getShieldsStatus() {
        if(RoleManager.isStudent()){
            return -1;
        }
        return shieldsStatus;
    }

    public void setShieldsStatus(int shieldsStatus) {
        this.shieldsStatus = shieldsStatus;
    }
}
