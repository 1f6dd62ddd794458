// Stand-in for the device platform's module permissions (module -> allowed): the platform is
// absent, so it restricts no module.
package com.zalnerex.service.control.permission

import android.content.Context

object AppModulePermission {
    fun getAppPermissions(context: Context, packageName: String): Map<String, Boolean> = emptyMap()
}
