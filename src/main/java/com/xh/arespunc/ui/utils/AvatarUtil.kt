/*
 * Picks and applies avatars for chat sessions, contacts and group chats on plain Views or
 * ImageViews. getAvatar chooses a bundled icon from the current role and the session id, or falls
 * back to a generated text avatar. setAvatarDrawable wraps this with the cached avatar string from
 * UserCacheManager: it loads http URLs through Glide and draws local and "family-" values itself.
 * Each call first resets a tag stored under R.id.avatar_id, and every asynchronous load is checked
 * against that tag, so a reused view shows only the image of its latest request. setGroupAvatar
 * spreads member ids over the avatar views of a nested layout by calling setAvatarDrawable for
 * each one.
 */
package com.xh.arespunc.ui.utils

import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.LruCache
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.GlideDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.animation.GlideAnimation
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.target.Target
import com.facebook.stetho.common.LogUtil
import com.xh.arespunc.R
import com.xh.arespunc.bean.SelectIdentityEntity
import com.xh.arespunc.entity.ServerContactHelper
import com.xh.arespunc.greendao.ServerContactDao
import com.xh.arespunc.ui.manager.RoleManager
import com.xh.arespunc.ui.utils.avatar.UserCacheManager
import com.xh.common.base.XHApplication
import com.xh.common.constants.UserInfo
import com.xh.common.util.NumberUtil
import com.xh.common.utils.XyTextAvatarDrawable
import com.xh.xhcore.common.util.DensityUtil
import com.zalnerex.provider.utils.CPVDAvatar

object AvatarUtil {
    /**
     * Sizes in dp for non-ImageView targets of remote avatars: GROUP_AVATAR_SIZE when
     * isGroupAvatar is true, otherwise COMMON_AVATAR_SIZE, converted to pixels at load time.
     */
    const val GROUP_AVATAR_SIZE = 15
    const val COMMON_AVATAR_SIZE = 56
    /**
     * Holds up to 100 id-to-avatar entries and evicts the least recently used one when full; only
     * setServerAvatar writes to it.
     */
    private val cache = LruCache<String, String>(100)

    @JvmStatic
    fun setServerAvatar(id: String, name: String? = "", image: ImageView) {

        // The contact table is queried only when the id has no cached entry. The first matching
        // row's avatar is stored when it is non-null, so a null avatar leaves the entry empty and
        // the next call queries again.
        if (cache.get(id) == null) {
            ServerContactHelper().queryBuilder().where(ServerContactDao.Properties.Id.eq(id)).list()
                .let {
                    if (it != null && it.size > 0) {
                        it[0].avatar?.let { it1 -> cache.put(id, it1) }
                    }
                }
        }
        // The image is set from getAvatar whatever the query found, so it shows a role icon or a
        // text avatar built from the id and name.
        image.setImageDrawable(AvatarUtil.getAvatar(id, name))
    }


    @JvmStatic
    fun getAvatar(nowSessionId: String?, myname: String?): Drawable? {
        // A null name becomes empty and a null id becomes "0", so the checks and the text avatar
        // below never see null. The "-1" checks still compare the original id, which a null never
        // matches.
        val name = myname ?: ""
        val sessionId = nowSessionId ?: "0"
        // For the logged-in user the current role decides the icon first. The group-send name and
        // the "-1" id get their own icon only if neither the helper nor the customer-service role
        // applies, and anything else gets a text avatar.
        if (UserInfo.isSelf(sessionId)) {
            if (RoleManager.isLittleHelper()) {
                return ContextCompat.getDrawable(
                    XHApplication.mContext,
                    R.drawable.lianyunke_head_icon
                )
            } else if (RoleManager.isCustomerService()) {
                return ContextCompat.getDrawable(
                    XHApplication.mContext,
                    R.mipmap.zalnerex_chat_head_icon
                )
            } else if ("群发助手" == name || "-1" == nowSessionId) {
                return ContextCompat.getDrawable(
                    XHApplication.mContext,
                    R.drawable.group_send_head_icon
                )
            }
            return getAvatarDrawable(sessionId, name)
        } else if (RoleManager.isLittleHelper()) {
            return getAvatarDrawable(sessionId, name)
        } else if (RoleManager.isCustomerService()) {
            return getAvatarDrawable(sessionId, name)
        } else if (RoleManager.isAssistForStuTea(sessionId)) {
            return ContextCompat.getDrawable(
                XHApplication.mContext,
                R.drawable.lianyunke_head_icon
            )
        } else if (RoleManager.isCustomServiceForStuTea(sessionId)) {
            return ContextCompat.getDrawable(
                XHApplication.mContext,
                R.mipmap.zalnerex_chat_head_icon
            )
        } else if ("群发助手" == name || "-1" == nowSessionId) {
            return ContextCompat.getDrawable(
                XHApplication.mContext,
                R.drawable.group_send_head_icon
            )
        }

        return getAvatarDrawable(sessionId, name)
    }

    /**
     * A negative parse result is clamped to 0, so the text avatar always receives an id of 0 or
     * more.
     */
    fun getAvatarDrawable(sessionId: String, name: String): Drawable {
        var sid = NumberUtil.toLong(sessionId)
        sid = if (sid < 0) 0 else sid
        return XyTextAvatarDrawable(name, sid)
    }

    @JvmStatic
    @JvmOverloads
    fun setAvatarDrawable(
        sessionId: String?,
        name: String?,
        view: View,
        isGroupAvatar: Boolean = false,
        sessionType: String? = "",
        profile: String? = ""
    ) {
        // An empty id leaves the view untouched, tag included, so a reused view keeps its previous
        // avatar.
        if (TextUtils.isEmpty(sessionId)) {
            LogUtil.e("sessionId or fromId is null,cannot get avatar!!!")
            return
        }

        // Clearing the tag first makes any earlier asynchronous load for this view fail its tag
        // check.
        view.setTag(R.id.avatar_id, null)
        if ("群发助手" != name && "-1" != sessionId) {
            // Service sessions use the profile URL when there is one; a non-ImageView with a
            // profile gets nothing set here.
            if ("SERVICE" == sessionType && !sessionType.isNullOrEmpty()) {
                if (profile.isNullOrEmpty()) {
                    setDrawable(
                        view, ContextCompat.getDrawable(
                            XHApplication.mContext,
                            R.drawable.ic_session_service_avatar
                        )
                    )
                } else {
                    if (view is ImageView) {
                        Glide.with(view.context)
                            .load(profile)
                            .placeholder(R.drawable.ic_session_service_avatar)
                            .error(R.drawable.ic_session_service_avatar)
                            .into(view)
                    }
                }
            } else {
                // Empty or non-http values are drawn locally, and http values are loaded by Glide.
                val cacheAvatar: String? = UserCacheManager.getAvatarById(sessionId!!)
                if (isLocalAvatar(cacheAvatar)) {
                    // The tag holds the session id on the local path and the URL on the remote
                    // path, so a late remote load never matches a view rebound to a local avatar.
                    view.setTag(R.id.avatar_id, sessionId)
                    // A "family-" value is drawn as an identity icon and ends the call; any other
                    // local value falls through to the role or text avatar.
                    if (familyAvatar(cacheAvatar, view)) {
                        return
                    }
                    setDrawable(view, AvatarUtil.getAvatar(sessionId, name))
                } else {
                    view.setTag(R.id.avatar_id, cacheAvatar)
                    val request = Glide.with(view.context)
                        .load(cacheAvatar)
                        .placeholder(CPVDAvatar.getPlaceholderAvatar())
                        .error(CPVDAvatar.getErrorAvatar())
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .dontAnimate()
                    if (view is ImageView) {
                        request
                            .listener(object : RequestListener<String, GlideDrawable> {
                                override fun onResourceReady(
                                    resource: GlideDrawable?,
                                    model: String?,
                                    target: Target<GlideDrawable>?,
                                    isFromMemoryCache: Boolean,
                                    isFirstResource: Boolean
                                ): Boolean {
                                    val p = target
                                    // Returning true tells Glide the result is handled, so the
                                    // drawable is not set once the view's tag no longer equals
                                    // this URL, i.e. the view was rebound while loading.
                                    return if (p is GlideDrawableImageViewTarget) {
                                        val view = p.view
                                        val tag = view.getTag(R.id.avatar_id)
                                        tag != model
                                    } else {
                                        false
                                    }
                                }

                                override fun onException(
                                    e: Exception?,
                                    model: String?,
                                    target: Target<GlideDrawable>?,
                                    isFirstResource: Boolean
                                ): Boolean {
                                    // Returning false lets Glide show the error drawable as usual.
                                    return false
                                }
                            }).into(view)
                    } else {
                        // The view is resized to a square (15 dp for group members, else 56 dp)
                        // and the drawable becomes its background.
                        var size: Int = DensityUtil.dp2px(COMMON_AVATAR_SIZE.toFloat())
                        if (isGroupAvatar) {
                            size = DensityUtil.dp2px(GROUP_AVATAR_SIZE.toFloat())
                        }
                        request.into(object : SimpleTarget<GlideDrawable>() {
                            override fun onResourceReady(
                                resource: GlideDrawable,
                                glideAnimation: GlideAnimation<in GlideDrawable>?
                            ) {
                                // Drops the result when the view has since been given another tag,
                                // as in a recycled list row.
                                if (view.getTag(R.id.avatar_id) != cacheAvatar) return
                                val params: ViewGroup.LayoutParams = view.layoutParams
                                params.width = size
                                params.height = size
                                view.layoutParams = params
                                view.background = resource
                            }
                        })
                    }
                }
            }
        } else {
            // The group-send name or the "-1" id always gets the group-send icon, whatever the
            // session type.
            setDrawable(
                view, ContextCompat.getDrawable(
                    XHApplication.mContext,
                    R.drawable.group_send_head_icon
                )
            )
        }

    }

    private fun isLocalAvatar(cacheAvatar: String?): Boolean {
        return if (TextUtils.isEmpty(cacheAvatar)) {
            true
        } else {
            !cacheAvatar!!.startsWith("http")
        }
    }

    private fun familyAvatar(cacheAvatar: String?, view: View): Boolean {
        if (cacheAvatar != null && cacheAvatar.startsWith("family")) {
            // Only exactly one '-' is accepted: "family-name" splits into 2 parts, while
            // "family-a-b" gives 3 and returns false, falling back to the text avatar.
            val split = cacheAvatar.split("-")
            if (split.size == 2) {
                val identityName: String = split[1]
                val entitys = SelectIdentityEntity.values()
                for (entity in entitys) {
                    if (identityName == entity.identityName) {
                        if (view is ImageView) {
                            view.setImageResource(entity.resId)
                        } else {
                            view.setBackgroundResource(entity.resId)
                        }
                        return true
                    }
                }

                // An identity name with no matching entry still counts as handled and shows the
                // generic custom icon.
                if (view is ImageView) {
                    view.setImageResource(R.drawable.custom)
                } else {
                    view.setBackgroundResource(R.drawable.custom)
                }
                return true
            }
        }
        return false
    }

    /**
     * ImageViews get the drawable as their image and other views as their background; a null
     * drawable clears it.
     */
    private fun setDrawable(view: View, drawable: Drawable?) {
        if (view is ImageView) {
            view.setImageDrawable(drawable)
        } else {
            view.background = drawable
        }
    }

    @JvmStatic
    fun setGroupAvatar(viewGroup: ViewGroup, contactIdNameMap: SparseArray<String?>?) {
        if (contactIdNameMap == null) {
            return
        }
        val contactIdList = ArrayList<Int>()
        // SparseArray keeps its keys in ascending order, so members are assigned to avatar views
        // by increasing id.
        val size = contactIdNameMap.size()
        for (i in 0 until size) {
            contactIdList.add(contactIdNameMap.keyAt(i))
        }
        initGroupHeadPortrait(viewGroup, contactIdNameMap, contactIdList)
    }

    /**
     * Walks the children depth first and shares one id list across nested groups, so each
     * ImageView or TextView takes and removes the list's first id. Views left without an id become
     * INVISIBLE, which keeps their space, and ids beyond the number of views are ignored.
     */
    private fun initGroupHeadPortrait(
        viewGroup: ViewGroup,
        contactIdNameMap: SparseArray<String?>,
        contactIdList: ArrayList<Int>
    ) {
        // 显示子View
        for (i in 0 until viewGroup.childCount) {
            val view: View = viewGroup.getChildAt(i)
            if (view is ImageView || view is TextView) {
                // 该处用于避免群成员只有一人时
                // 将剩余两个头像显示出来
                val isShow = contactIdList.size > 0
                if (isShow) {
                    view.visibility = View.VISIBLE
                    // isGroupAvatar is true here, so non-ImageView members loaded from URLs get
                    // the smaller group size.
                    setAvatarDrawable(
                        contactIdList[0].toString() + "",
                        contactIdNameMap[contactIdList[0]],
                        view,
                        true)
                    contactIdList.removeAt(0)
                } else {
                    view.visibility = View.INVISIBLE
                }
            } else {
                // 递归，给嵌套的ViewGroup里的子View设置值
                if (view is ViewGroup) {
                    initGroupHeadPortrait(view, contactIdNameMap, contactIdList)
                }
            }
        }
    }

}
