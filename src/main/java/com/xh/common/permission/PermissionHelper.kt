/*
 * Wraps XXPermissions so callers ask for a fixed bundle of Android permissions by an integer scene
 * code instead of listing permission strings. The code is turned into permission strings through
 * sceneMap, and denied permissions are turned into display names through nameMap for the toast
 * text. requestPermission prompts the user and routes the result to a success, deny or
 * settings-page path. checkPermission only checks the current grant state and never prompts.
 */
package com.xh.common.permission

import android.content.Context
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.xh.view.ToastUtil
import com.xh.xhcore.common.base.XhBaseApplication

class PermissionHelper {





	/**
	 * Calls success only when every permission in the scene is granted. On a plain denial it shows
	 * a toast and runs denyCallback. On a permanent denial it shows a toast and, when
	 * denyForeverJump is true, opens the settings page; denyCallback is not run in that case.
	 */
	fun requestPermission(
		context: Context,
		permissions: Int,
		success: () -> Unit,
		denyForeverJump: Boolean = true,
		denyCallback: (()->Unit)? = null
	) {
		XXPermissions.with(context)
			.permission(sceneMap[permissions])
			.request(object : OnPermissionCallback {

				// A partial grant (allGranted false) returns without calling success, so callers
				// see nothing until a later request grants the rest.
				override fun onGranted(permissions: List<String>, allGranted: Boolean) {
					if (!allGranted) {
						return
					}
					success()
				}

				// builder joins the nameMap label of each denied permission with commas, e.g.
				// camera plus microphone gives "相机,麦克风".
				override fun onDenied(permissions: List<String>, doNotAskAgain: Boolean) {
					var builder = permissions.map {
						nameMap.get(it)
					}
						.joinToString(",")
					if (doNotAskAgain) {
						ToastUtil.showShort(context, "被拒绝授权，请手动授予${builder}权限")
						if (denyForeverJump) {
							XXPermissions.startPermissionActivity(context, permissions)
						}
					} else {
						ToastUtil.showShort(context, "获取${builder}权限失败")
						denyCallback?.invoke()
					}
				}
			})
	}

	/**
	 * Starts a real permission request, so the user may be prompted, and reports only the
	 * doNotAskAgain flag on denial; a grant calls nothing.
	 */
	fun checkPermissionDenyforever(context: Context, permissions: Int,foreverDeny:(Boolean)->Unit) {
		XXPermissions.with(context)
			.permission(sceneMap[permissions])
			.request(object : OnPermissionCallback {

				override fun onGranted(permissions: List<String>, allGranted: Boolean) {
				}

				override fun onDenied(permissions: List<String>, doNotAskAgain: Boolean) {
					foreverDeny(doNotAskAgain)
				}
			})
	}

	companion object {

		const val SCENE_TAKE_PHOTO = 2

		const val SCENE_STORAGE = 1

		const val SCENE_TAKE_VIDEO = 3

		const val SCENE_TAKE_MICROPHONE = 4

		const val SCENE_NOTIFICATION_SERVICE = 5

		/**
		 * Keys are the SCENE_ constants; an unknown scene code makes the lookup return null.
		 */
		val sceneMap: Map<Int, Array<String>> = mapOf(
			SCENE_STORAGE to Permission.Group.STORAGE,
			SCENE_TAKE_PHOTO to arrayOf(Permission.CAMERA),
			SCENE_TAKE_VIDEO to arrayOf(Permission.CAMERA, Permission.RECORD_AUDIO),
			SCENE_TAKE_MICROPHONE to arrayOf(Permission.RECORD_AUDIO),
			SCENE_NOTIFICATION_SERVICE to arrayOf(Permission.NOTIFICATION_SERVICE)
		)

		/**
		 * Display names used only in denial toasts; NOTIFICATION_SERVICE has no entry here.
		 */
		val nameMap: Map<String, String> = mapOf(
			Permission.Group.STORAGE[0] to "可读存储",
			Permission.Group.STORAGE[1] to "可写存储",
			Permission.CAMERA to "相机",
			Permission.RECORD_AUDIO to "麦克风"
		)

		/**
		 * Uses the application context from XhBaseApplication, so it works without an Activity but
		 * needs mContext set first.
		 */
		fun checkPermission(scene: Int): Boolean {
			return XXPermissions.isGranted(XhBaseApplication.mContext, sceneMap[scene])
		}
	}
}
