/*
 * Flattens its three strings into a bundle under its own key prefix and reads them back. It does
 * not implement IMediaObject, so it cannot be a message's mediaObject.
 */
package com.zalnerex.open.msg;

import android.os.Bundle;

/**
 * A page of an app that opens a shared resource: the app's package, the page's data uri and extra
 * data.
 */
public class XHAppPageObject {
    public String appId;
    public String appPageDataUri;
    public String appPageExtraData;

    public void toBundle(Bundle bundle) {
        bundle.putString("_xh_app_page_object_appId", appId);
        bundle.putString("_xh_app_page_object_appPageDataUri", appPageDataUri);
        bundle.putString("_xh_app_page_object_appPageExtraData", appPageExtraData);
    }

    public void fromBundle(Bundle bundle) {
        // An absent key leaves its field null.
        appId = bundle.getString("_xh_app_page_object_appId");
        appPageDataUri = bundle.getString("_xh_app_page_object_appPageDataUri");
        appPageExtraData = bundle.getString("_xh_app_page_object_appPageExtraData");
    }
}
