/*
 * Holds one integer peer ID, read and written through a getter and setter.
 */
package com.xh.arespunc.push;

public class FriendShipDepartedBean {
    ///*字段名*/	/*含义*/
    //peerId	//返回对方的ID
    private int peerId;

    public int getPeerId() {
        return peerId;
    }

    public void setPeerId(int peerId) {
        this.peerId = peerId;
    }
}
