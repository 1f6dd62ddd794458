/*
 * Pairs a peer id with a shield status code: STATUS_SHIELD_DISABLE is -1, STATUS_SHIELD is 0 and
 * STATUS_UNSHIELD is 1. The class also defines string keys for shield actions and refreshes. The
 * no-argument constructor leaves status at 0, which reads as shielded.
 */
package com.xh.common.db;

public class ContactShields {

    public static final int STATUS_SHIELD = 0;
    public static final int STATUS_UNSHIELD = 1;
    public static final int STATUS_SHIELD_DISABLE = -1;

    public static final String ACTION_SHIELD_CONTACT_STATUS = "actionShieldContactStatus";
    public static final String ACTION_UNSHIELD_CONTACT_STATUS = "actionUnShieldContactStatus";
    public static final String REFRESH_CONTACT_SHIELD_STATUS = "refreshContactShieldStatus";

    private long peerId;
    // -1 禁用  0 屏蔽  1 未屏蔽
    private int status;

    public ContactShields(long peerId, int status) {
        this.peerId = peerId;
        this.status = status;
    }

    public ContactShields() {
    }

    public long getPeerId() {
        return peerId;
    }

    public void setPeerId(long peerId) {
        this.peerId = peerId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
