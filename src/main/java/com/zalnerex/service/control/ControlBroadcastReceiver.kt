/*
 * Sends and receives control broadcasts. Companion helpers send control-change and
 * permission-change intents, optionally limited to one package, and onReceive passes each incoming
 * action either to the registered ControlDataObserver instances or to the scene cache refresh. The
 * observer list is one static list shared by all instances and guarded by locking on itself, so
 * registration and dispatch never overlap. Observers are called inside onReceive while that lock
 * is held.
 */
package com.zalnerex.service.control

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.zalnerex.service.control.core.SceneInfoControler
import com.zalnerex.service.control.permission.AppModulePermission
import com.zalnerex.service.log.ServiceLog

class ControlBroadcastReceiver : BroadcastReceiver() {
    companion object {
        private const val TAG = "ControlBroadcastReceiver"
        const val ACTION_CLEAR_SCENE_CACHE = "com.zalnerex.control.action_clear_scene_cache"
        const val ACTION_CONTROL_CHANGED = "com.zalnerex.control.action_control_changed"
        const val CONTROL_TYPE = "control_type"
        const val ACTION_APP_PERMISSION_CHANGED = "com.zalnerex.control.action_app_permission_changed"

        /**
         * Shared by every receiver instance; each access locks on this list.
         */
        private val controlDataObservers: MutableList<ControlDataObserver> = mutableListOf()

        fun addObserve(observer: ControlDataObserver) {
            synchronized(controlDataObservers) {
                controlDataObservers.add(observer)
            }
        }

        fun removeObserver(observer: ControlDataObserver) {
            synchronized(controlDataObservers) {
                controlDataObservers.remove(observer)
            }
        }

        internal fun notifyControlDataChanged(context: Context, controlType: String, packageName: String?) {
            val intent = Intent(ACTION_CONTROL_CHANGED)
            // A null or empty package name leaves the intent unscoped, so any app registered for
            // the action can receive it.
            if (!packageName.isNullOrEmpty()) {
                intent.setPackage(packageName)
            }
            intent.putExtra(CONTROL_TYPE, controlType)
            context.sendBroadcast(intent)
        }

        internal fun notifyPermissionDataChanged(context: Context, packageName: String) {
            val intent = Intent(ACTION_APP_PERMISSION_CHANGED)
            intent.setPackage(packageName)
            context.sendBroadcast(intent)
        }
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        if (context == null || intent?.action == null) {
            return
        }
        val action = intent.action
        synchronized(controlDataObservers) {
            when (action) {
                ACTION_CONTROL_CHANGED -> {
                    val key = intent.getStringExtra(CONTROL_TYPE)
                    // Returning here also leaves the synchronized block, so a missing or empty
                    // control type notifies no observer.
                    if (key.isNullOrEmpty()) {
                        return
                    }
                    controlDataObservers.forEach {
                        it.onControlChanged(key)
                    }
                }
                ACTION_CLEAR_SCENE_CACHE -> {
                    ServiceLog.d(TAG, "收到刷新情景管控广播")
                    SceneInfoControler.refreshSceneInfosCache()
                }
                ACTION_APP_PERMISSION_CHANGED -> {
                    controlDataObservers.forEach {
                        // Permissions are looked up again for each observer, always for this
                        // receiver's own package.
                        it.onPermissionChanged(AppModulePermission.getAppPermissions(context, context.packageName))
                    }
                }
            }
        }
    }
}
