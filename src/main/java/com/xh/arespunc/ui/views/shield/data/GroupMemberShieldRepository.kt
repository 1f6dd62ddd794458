/*
 * Reads and updates a group's shield settings through network calls: the group-wide add/remove
 * lists, the group camera and note status with their time values, and camera and note shields for
 * chosen members. Each method returns a new MediatorLiveData that its callback fills once. Every
 * update method posts back what it sent (the request bean, the seconds or the member id list)
 * rather than server data, so observers can apply the change without refetching. On error every
 * method shows the message as a toast and posts null. Two methods build requests with
 * XHRequestOkHttpProxy directly, and the rest delegate to NetworkReqCompact helpers.
 */
package com.xh.arespunc.ui.views.shield.data

import androidx.lifecycle.MediatorLiveData
import com.xh.arespunc.bean.GroupMemberCameraShieldReqBean
import com.xh.arespunc.bean.GroupMemberNoteShieldReqBean
import com.xh.arespunc.bean.GroupNoteBean
import com.xh.arespunc.bean.GroupPicBean
import com.xh.arespunc.bean.GroupShieldInfo
import com.xh.arespunc.bean.GroupShieldReqBean
import com.xh.common.http.DataCallback
import com.xh.common.http.NetworkReqCompact
import com.xh.common.http.RequestUrl
import com.xh.common.util.ToastUtil
import com.xh.xhcore.common.http.strategy.xh.request.XHRequestOkHttpProxy
import kotlin.jvm.JvmStatic

object GroupMemberShieldRepository {

    /**
     * A null list leaves the matching bean field (adds or removes) as GroupShieldReqBean
     * initializes it, so a caller can send only additions or only removals.
     */
    @JvmStatic
    fun updateGroupShieldInfo(groupId: String, addList: List<Int>? = null,removeList: List<Int>? = null): MediatorLiveData<GroupShieldReqBean> {
        val result = MediatorLiveData<GroupShieldReqBean>()
        val groupShieldReqBean = GroupShieldReqBean()

        addList?.let {
            groupShieldReqBean.adds = it
        }
        removeList?.let {
            groupShieldReqBean.removes = it
        }

        XHRequestOkHttpProxy.createOkHttp()
            .setServerType("SA107011")
            .setUrl(RequestUrl.groupForbiddenInfo(groupId))
            .setMethod("PUT")
            .setRequestBody(groupShieldReqBean)
            .setCallback(object : NetworkReqCompact.BusinessCallBack<Unit?>() {
                override fun success(any: Unit?) {
                    // Posts the same bean that was sent, letting the observer merge the adds and
                    // removes into its local state.
                    result.value = groupShieldReqBean
                }

                override fun onError(code: Int, msg: String) {
                    ToastUtil.showToastMessage(msg)
                    result.value = null
                }
            }).request()
        return result
    }

    /**
     * Hits the same groupForbiddenInfo URL as the PUT above, but with GET. A null body from the
     * server reaches observers as null, which looks the same as an error.
     */
    @JvmStatic
    fun getGroupShieldInfo(groupId: String): MediatorLiveData<GroupShieldInfo> {
        val result = MediatorLiveData<GroupShieldInfo>()

        XHRequestOkHttpProxy.createOkHttp()
            .setServerType("SA107011")
            .setUrl(RequestUrl.groupForbiddenInfo(groupId))
            .setMethod("GET")
            .setCallback(object : NetworkReqCompact.BusinessCallBack<GroupShieldInfo?>() {
                override fun success(groupShieldInfo: GroupShieldInfo?) {
                    result.value = groupShieldInfo
                }

                override fun onError(code: Int, msg: String) {
                    ToastUtil.showToastMessage(msg)
                    result.value = null
                }
            }).request()
        return result
    }

    /**
     * Returns server data rather than echoing input. super.onError is called before this method's
     * own toast and null post.
     */
    @JvmStatic
    fun getGroupPicShieldInfo(groupId: String): MediatorLiveData<GroupPicBean> {
        val result = MediatorLiveData<GroupPicBean>()
        NetworkReqCompact.getGroupCameraStatus(groupId, object : DataCallback<GroupPicBean>() {
            override fun onSuccess(data: GroupPicBean?) {
                result.value = data
            }

            override fun onError(code: Int, msg: String?) {
                super.onError(code, msg)
                ToastUtil.showToastMessage(msg)
                result.value = null
            }
        })
        return result
    }

    /**
     * Mirrors the camera lookup for note status. It uses the same order of super.onError, then
     * toast, then null.
     */
    @JvmStatic
    fun getGroupNoteShieldInfo(groupId: String): MediatorLiveData<GroupNoteBean> {
        val result = MediatorLiveData<GroupNoteBean>()
        NetworkReqCompact.getGroupNoteStatus(groupId, object : DataCallback<GroupNoteBean>() {
            override fun onSuccess(data: GroupNoteBean?) {
                result.value = data
            }

            override fun onError(code: Int, msg: String?) {
                super.onError(code, msg)
                ToastUtil.showToastMessage(msg)
                result.value = null
            }
        })
        return result
    }

    @JvmStatic
    fun updateGroupCameraTimes(
        seconds: Long,
        groupId: String
    ): MediatorLiveData<Long> {
        val data = MediatorLiveData<Long>()

        // A seconds value of -1 sends no map and passes true as the flag. Any other value, e.g.
        // 600, sends {seconds=600} with the flag false.
        val cameraMap = if (seconds != -1L) {
            HashMap<String, Long>().apply {
                this["seconds"] = seconds
            }
        } else {
            null
        }
        NetworkReqCompact.updateGroupCameraStatus(
            groupId,
            seconds == -1L,
            cameraMap,
            object : DataCallback<Unit>() {
                override fun onSuccess(data1: Unit?) {
                    // Posts the requested seconds, including -1, because the success callback
                    // carries no payload.
                    data.value = seconds
                }

                override fun onError(code: Int, msg: String) {
                    super.onError(code, msg)
                    ToastUtil.showToastMessage(msg)
                    data.value = null
                }
            })
        return data
    }

    @JvmStatic
    fun updateGroupNoteTimes(
        seconds: Long,
        groupId: String
    ): MediatorLiveData<Long> {
        val data = MediatorLiveData<Long>()
        val map = HashMap<String, Any>()

        // This uses the same -1 rule as the camera update, but both parts go into one map. So -1
        // yields {type=true}, and 300 yields {seconds=300, type=false}.
        if (seconds != -1L) {
            map["seconds"] = seconds
        }

        map["type"] = seconds == -1L

        NetworkReqCompact.updateGroupNoteStatus(
            groupId,
            map, object : DataCallback<Unit>() {
                override fun onSuccess(data1: Unit?) {
                    data.value = seconds
                }

                override fun onError(code: Int, msg: String) {
                    super.onError(code, msg)
                    ToastUtil.showToastMessage(msg)
                    data.value = null
                }
            }
        )
        return data
    }

    /**
     * isOpen is passed to the helper as its own argument, and the bean carries only the member
     * ids.
     */
    @JvmStatic
    fun updateGroupMemberCameraShield(
        groupId: String,
        isOpen: Boolean,
        list: List<Int>
    ): MediatorLiveData<List<Int>> {
        val data = MediatorLiveData<List<Int>>()
        val reqBean = GroupMemberCameraShieldReqBean().apply {
            this.memberIds = list
        }

        NetworkReqCompact.setupGroupMemberCameraStatus(
            groupId,
            isOpen,
            reqBean,
            object : DataCallback<Unit>() {
                override fun onSuccess(data1: Unit?) {
                    // Echoes the submitted id list so the caller can mark exactly those members as
                    // updated.
                    data.value = list
                }

                override fun onError(code: Int, msg: String?) {
                    super.onError(code, msg)
                    ToastUtil.showToastMessage(msg)
                    data.value = null
                }
            })
        return data
    }

    @JvmStatic
    fun updateGroupMemberNoteShield(
        groupId: String,
        isOpen: Boolean,
        list: List<Int>
    ): MediatorLiveData<List<Int>> {
        val data = MediatorLiveData<List<Int>>()
        // Unlike the camera variant, isOpen travels inside the request bean as type rather than as
        // a separate helper argument.
        val reqBean = GroupMemberNoteShieldReqBean().apply {
            this.memberIds = list
            this.type = isOpen
        }

        NetworkReqCompact.setupGroupMemberNoteStatus(
            groupId,
            reqBean,
            object : DataCallback<Unit>() {
                override fun onSuccess(data1: Unit?) {
                    data.value = list
                }

                override fun onError(code: Int, msg: String?) {
                    super.onError(code, msg)
                    ToastUtil.showToastMessage(msg)
                    data.value = null
                }
            })
        return data
    }
}
