/*
 * Observer told of a new control type or of a changed map from permissions to flags.
 */
package com.zalnerex.service.control

interface ControlDataObserver {
    fun onControlChanged(controlType: String)

    fun onPermissionChanged(permissions: Map<String, Boolean>)
}
