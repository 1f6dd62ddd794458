/*
 * Builds an IXHAPI whose response flattens the Resp into a bundle and broadcasts it as
 * ACTION_RESPONSE to the package in resp.targetApp.
 */
package com.zalnerex.open.api;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class XHAPIFactory {

    public static IXHAPI createXHAPI(Context context) {
        return resp -> {
            Bundle bundle = new Bundle();
            resp.toBundle(bundle);
            context.sendBroadcast(new Intent(IXHAPI.ACTION_RESPONSE).setPackage(resp.targetApp).putExtras(bundle));
        };
    }
}
