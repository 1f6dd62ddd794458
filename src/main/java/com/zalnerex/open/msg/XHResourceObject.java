/*
 * A message's media object, rebuilt by XHMediaMessage from its class name through its no-argument
 * constructor; its two ids go under their own key prefix.
 */
package com.zalnerex.open.msg;

import android.os.Bundle;

/**
 * A resource of the sending app, named by its id and source.
 */
public class XHResourceObject implements XHMediaMessage.IMediaObject {
    public String resourceId;
    public String resourceFrom;

    @Override
    public String getType() {
        return "resource";
    }

    @Override
    public void toBundle(Bundle bundle) {
        bundle.putString("_xh_resource_object_resourceId", resourceId);
        bundle.putString("_xh_resource_object_resourceFrom", resourceFrom);
    }

    @Override
    public void fromBundle(Bundle bundle) {
        resourceId = bundle.getString("_xh_resource_object_resourceId");
        resourceFrom = bundle.getString("_xh_resource_object_resourceFrom");
    }

    @Override
    public boolean checkArgs() {
        // Only resourceId must be non-empty; resourceFrom may be null.
        return resourceId != null && !resourceId.isEmpty();
    }
}
