/*
 * Carries a resource id, a resource type and an optional app page object as a media message
 * payload, writing them into a Bundle under fixed keys and reading them back. The app page
 * object's runtime class name is stored next to its own fields, so fromBundle can recreate the
 * same subclass by reflection and then let it read its data from the same Bundle.
 */
package com.zalnerex.open.msg

import android.os.Bundle
import android.util.Log

class XHResourceFileObject : XHMediaMessage.IMediaObject {
    var resourceId: String? = null
    var resourceType: String? = null
    var resourceActionApp: XHAppPageObject? = null

    override fun getType(): String {
        return "resource_file"
    }

    override fun toBundle(bundle: Bundle) {
        bundle.putString("_xh_resource_file_object_resourceId", this.resourceId)
        bundle.putString("_xh_resource_file_object_resourceType", this.resourceType)
        var app: XHAppPageObject? = this.resourceActionApp
        if (app != null) {
            bundle.putString("_xh_resource_file_object_resourceActionApp_identifier", app.javaClass.name)
            app.toBundle(bundle)
        }
    }

    override fun fromBundle(bundle: Bundle) {
        this.resourceId = bundle.getString("_xh_resource_file_object_resourceId")
        this.resourceType = bundle.getString("_xh_resource_file_object_resourceType")
        val identifier: String? = bundle.getString("_xh_resource_file_object_resourceActionApp_identifier")
        if (identifier != null && identifier.isNotEmpty()) {
            try {
                // The class is loaded without being initialized. A class that is not an
                // XHAppPageObject subclass is only logged, and resourceActionApp keeps its
                // previous value. A failed instantiation throws and is caught below.
                val clazz = Class.forName(identifier, false, XHResourceFileObject::class.java.classLoader)
                if (XHAppPageObject::class.java.isAssignableFrom(clazz)) {
                    var app: XHAppPageObject = clazz.newInstance() as XHAppPageObject
                    this.resourceActionApp = app
                    app.fromBundle(bundle)
                } else {
                    Log.e("", "read XHResourceFileObject from bundle failed: unexpected type $identifier")
                }
            } catch (e: Exception) {
                Log.e("", "read XHResourceFileObject from bundle failed", e)
            }
        }
    }

    override fun checkArgs(): Boolean {
        return true
    }
}
