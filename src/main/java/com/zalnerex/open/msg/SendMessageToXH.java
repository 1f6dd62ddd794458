/*
 * Carries a share-in request and its response in Android Bundles. Req writes the sender's package
 * under its own key and lets XHMediaMessage add its keys to the same flat bundle, so every writer
 * needs a distinct key prefix. Resp is only written; XHAPIFactory sends its bundle as broadcast
 * extras.
 */
package com.zalnerex.open.msg;

import android.os.Bundle;

/**
 * Share-in request (another app -> this app, in the launch intent's extras) and the response this
 * app sends back to the requesting app.
 */
public class SendMessageToXH {

    public static class Req {
        private static final String KEY_PACKAGE_NAME = "_xh_send_message_req_packageName";

        /** Package of the requesting app. */
        public String packageName;
        public XHMediaMessage message;

        public void toBundle(Bundle bundle) {
            bundle.putString(KEY_PACKAGE_NAME, packageName);
            if (message != null) {
                message.toBundle(bundle);
            }
        }

        public void fromBundle(Bundle bundle) {
            packageName = bundle.getString(KEY_PACKAGE_NAME);
            // A null message survives the round trip: toBundle wrote no message keys, so
            // XHMediaMessage.fromBundle returns null.
            message = XHMediaMessage.fromBundle(bundle);
        }
    }

    public static class Resp {
        /** Package of the app the response goes to. */
        public String targetApp;
        public int errorCode;
        public String errorStr;

        public void toBundle(Bundle bundle) {
            bundle.putString("_xh_send_message_resp_targetApp", targetApp);
            bundle.putInt("_xh_send_message_resp_errorCode", errorCode);
            bundle.putString("_xh_send_message_resp_errorStr", errorStr);
        }
    }
}
