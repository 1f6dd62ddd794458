/*
 * Sends a share-in response back to the requesting app; XHAPIFactory supplies the implementation
 * that broadcasts it.
 */
package com.zalnerex.open.api;

import com.zalnerex.open.msg.SendMessageToXH;

public interface IXHAPI {
    /** Broadcast action of a response; it goes only to the response's target app. */
    String ACTION_RESPONSE = "com.zalnerex.open.action.RESPONSE";

    void response(SendMessageToXH.Resp resp);
}
