/*
 * Shows chat images full screen in a ViewPager, or a single image passed in as JSON, and builds a
 * bottom bar of actions (save, note, quiz, rotate, edit) for the page being shown. initView reads
 * the intent extras, builds the page list through the images getter, attaches the adapter and
 * computes permission bits into currentPermission, partly on a background coroutine.
 * controlPermissionView then rebuilds the bar from those bits. onClick reads the page at the
 * pager's current position, downloads the original through Glide when no local copy exists, and
 * then broadcasts the path through ContextMessage or saves it to the album. imageContent must be
 * read before the images getter runs, because the getter chooses its mode from it.
 */
package com.xh.arespunc.imagepreview.view

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.util.SparseArray
import android.view.View
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.Target
import com.xh.arespunc.R
import com.xh.arespunc.bean.ImageMsgBean
import com.xh.arespunc.bean.ShareChatMsgResBean
import com.xh.arespunc.chat.model.ChatMsgListAdapter
import com.xh.arespunc.entity.ChatMsgHelper
import com.xh.arespunc.entity.ContactDaoHelper
import com.xh.arespunc.imagepreview.model.ViewPagerAdapter
import com.xh.arespunc.ui.global.AppExecutors
import com.xh.arespunc.ui.global.CompactMvpActivity
import com.xh.arespunc.ui.global.DB
import com.xh.arespunc.ui.manager.RoleManager
import com.xh.arespunc.ui.persistence.MineDatabase
import com.xh.arespunc.ui.repository.OnlineAnswerPermissionRepository
import com.xh.common.base.XHApplication
import com.xh.common.callback.Callback
import com.xh.common.constants.UserInfo
import com.xh.common.db.ChatMsg
import com.xh.common.util.BitmapUtils
import com.xh.common.util.ContextMessage
import com.xh.common.util.FileUtil
import com.xh.common.util.FileUtil.getLocalUrlFromServerUrl
import com.xh.common.util.GsonUtil
import com.xh.common.util.NumberUtil
import com.xh.common.util.ScreenUtils
import com.xh.common.util.ToastUtil
import com.xh.common.widget.ImgChatOperationLayout
import com.xh.common.widget.ImgChatOperationView
import com.xh.common.widget.Resource
import com.xh.logutils.LogManager
import com.xh.xhcore.common.base.XhBaseApplication
import com.xh.xhcore.common.http.strategy.LogUtils
import com.xh.xhcore.common.util.XHFileUtil
import com.xh.xhcore.common.util.XHLog
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

class ImagePreviewActivity : CompactMvpActivity(), View.OnClickListener, IImagerPreviewView {
    /**
     * Assigned by the ButterKnife view binder and set back to null on unbind, so every use is
     * null-checked or asserted.
     */
    var viewpager: ViewPager? = null
    var operationLayout: ImgChatOperationLayout? = null
    /**
     * Pages built by initView; an index here is the same as the pager position, which
     * imagePermissionMenuCheck and onClick rely on.
     */
    private var views: List<Image>? = null
    /**
     * Message id from the intent; it selects the starting page and is part of the id sent with a
     * note.
     */
    private var id: String? = null
    /**
     * Starts as the intent extra and is replaced by the session of the message matching id.
     */
    internal var sessionId: String? = null
    private var curIndex: Int = 0
    /**
     * Written on the IO coroutine in initView and read on the main thread by
     * imagePermissionMenuCheck.
     */
    var studentPermissionForNote: Boolean = false
    /**
     * Starts from the repository check and is forced to true for any session type other than
     * SINGLE.
     */
    var studentPermissionForQuiz = OnlineAnswerPermissionRepository.isHasPermission("QUESTION")

    private var chatMsgHelper: ChatMsgHelper? = ChatMsgHelper()
    /**
     * In single mode the looked-up message is appended here; otherwise the whole list is replaced
     * by the adapter's image list.
     */
    private var chatMsgs: MutableList<ChatMsg>? = ArrayList()
    private var vpAdapter: ViewPagerAdapter? = null
    internal val contactDaoHelper = ContactDaoHelper()
    /**
     * Parsed share wrappers keyed by the hash code of the raw content, so the same content string
     * is parsed only once.
     */
    private val shareChatMsgResBeanSparseArray = SparseArray<ShareChatMsgResBean>()
    /**
     * Parsed image beans keyed by the hash code of the message id, so each message is parsed once
     * per activity.
     */
    private val shareMsgImageMsgBeanSparseArray = SparseArray<ImageMsgBean>()
    /**
     * Used only by initView, to run the student permission lookup off the main thread.
     */
    private val coroutineScope = CoroutineScope(EmptyCoroutineContext)
    /**
     * Read once when the activity is created; it stays fixed while this activity lives.
     */
    private val hasQuestionPermission = OnlineAnswerPermissionRepository.isHasPermission("QUESTION")
    /** 打开单独图片的标识*/
    private var singleType: Boolean? = false
    internal var enableNote: Boolean? = false //发布笔记权限
    /**
     * Bit set of PERMISSION_* flags; addFlag and removeFlag change it and controlPermissionView
     * reads it.
     */
    private var currentPermission: Int = 0

    override fun getLayoutResId(): Int {
        return R.layout.activity_image_xhpreview
    }

    override fun getStatusBarColor(): Int {
        return R.color.color_black
    }

    /**
     * Also re-run by onMsgEvent on revoke events, which rebuilds the page list and the adapter
     * from the current data.
     */
    override fun initView() {
        super.initView()
        id = intent.getStringExtra(MSG_ID)
        sessionId = intent.getStringExtra(SESSION_ID)
        val sessionType = intent.getStringExtra(SESSION_TYPE)
        singleType = intent.getBooleanExtra(SINGLE_TYPE, false)
        enableNote = intent.getBooleanExtra(ENABLE_NOTE, false)
        imageContent = intent.getStringExtra(IMAGE_CONTENT)  // 从apphtml的  html图片大图特殊预览

        // Stays 0 when no page carries the message id; e.g. pages with ids a, b, c and id b give
        // 1.
        var currPos = 0
        views = images
        if (views!!.isNotEmpty()) {
            for (i in views!!.indices) {
                val img = views!![i]
                if (img.chatMsg.id == id) {
                    currPos = i
                    sessionId = img.chatMsg.sessionId
                    break
                }
            }
            // The adapter receives a callback that closes the preview.
            vpAdapter = ViewPagerAdapter(this, views!!) { finish() }
            viewpager!!.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                }

                // Note permission depends on the message type of each page, so the flags are
                // recomputed whenever a page is selected.
                override fun onPageSelected(position: Int) {
                    imagePermissionMenuCheck(position)
                }

                override fun onPageScrollStateChanged(state: Int) {
                }
            })
            viewpager!!.adapter = vpAdapter
            // Only this branch adds PERMISSION_SAVE, so the save button appears only for teachers;
            // their quiz bit is set later in imagePermissionMenuCheck.
            if (UserInfo.isTeacher()) {
                addFlag(PERMISSION_NOTE or PERMISSION_SAVE)
                setCurrentItem(currPos)
                // Teachers skip the background lookup below.
                return
            }
            // Shows the bar with the default permissions first; the coroutine refines it
            // afterwards.
            setCurrentItem(currPos)
            //读取笔记权限比较耗时，交给子协程去处理
            coroutineScope.async(Dispatchers.IO) {
                // For SINGLE sessions, note permission needs the other side to be this user's
                // teacher and the session must not be shielded.
                if ("SINGLE" == sessionType) {
                    withContext(Dispatchers.DB) {
                        //查看是否是屏蔽状态
                        if (contactDaoHelper.isSelfTeacher(sessionId)) {
                            // sessionId must be numeric here; otherwise toLong throws and the menu
                            // refresh below does not run.
                            val shieldNote = MineDatabase.getInstance(XhBaseApplication.mContext).shieldNoteDao().getShieldNoteById(sessionId!!.toLong())
                            // A missing shield record counts as allowed; only a record whose
                            // status is not 1 blocks notes.
                            studentPermissionForNote = shieldNote == null || shieldNote.status == 1
                        } else {
                            studentPermissionForNote = false
                        }
                    }
                } else {
                    //如果是群聊，则默认有疑圈权限
                    studentPermissionForQuiz = true
                    //群聊中，如果没有权限，不能发送
                    studentPermissionForNote = enableNote ?: false
                }
                // The menu touches views, so the refresh is switched back to the main thread.
                withContext(Dispatchers.Main) {
                    imagePermissionMenuCheck(currPos)
                }
            }
        } else {
            // An empty page list means there is nothing to show, so the preview closes at once.
            ToastUtil.showToastMessage("数据异常")
            finish()
        }
    }

    /**
     * Setting currentItem to the page already shown (0) does not fire onPageSelected, so position
     * 0 runs the check directly; other positions reach it through the listener.
     */
    private fun setCurrentItem(currPos: Int) {
        if (currPos == 0) {
            imagePermissionMenuCheck(currPos)
        } else {
            viewpager?.currentItem = currPos
        }
    }

    /**
     * Students get the note bit only when notes are allowed and showNote accepts the page's
     * message, and the quiz bit only when both quiz checks pass. Other roles get only the quiz bit
     * from hasQuestionPermission and keep any bits added earlier. The method returns before any
     * change when the bar is not bound.
     */
    internal fun imagePermissionMenuCheck(position: Int) {
        if (operationLayout == null)
            return
        if (RoleManager.isStudent()) {
            val currentImage = views!![position]
            if (studentPermissionForNote && showNote(currentImage.chatMsg)) {
                addFlag(PERMISSION_NOTE)
            } else {
                removeFlag(PERMISSION_NOTE)
            }
            if (hasQuestionPermission && studentPermissionForQuiz) {
                addFlag(PERMISSION_QUIZ)
            } else {
                removeFlag(PERMISSION_QUIZ)
            }
        } else {
            if (hasQuestionPermission) {
                addFlag(PERMISSION_QUIZ)
            } else {
                removeFlag(PERMISSION_QUIZ)
            }
        }
        controlPermissionViewWithMeasureCheck(currentPermission)
    }

    /**
     * Has two modes. When imageContent is set, the JSON becomes one page with an empty ChatMsg,
     * and a parse failure yields an empty list. Otherwise it loads one message (single mode) or
     * the adapter's image list, and turns each message whose content parses into an image bean
     * into one page.
     */
    private val images: List<Image>
        private get() {
            val images: MutableList<Image> = ArrayList()
            // 从apphtml的  html图片大图特殊预览
            if (!TextUtils.isEmpty(imageContent)) {
                try {
                    val imageMsgBean = GsonUtil.fromJson(ImageMsgBean::class.java, imageContent)
                    if (imageMsgBean != null) {
                        val loadUrl = imageMsgBean.serverimgUrl
                        val imgWidth = imageMsgBean.imgWidth
                        val imgHeight = imageMsgBean.imgHeight
                        val chatMsg = ChatMsg()
                        images.add(Image(loadUrl, imgWidth, imgHeight, chatMsg))
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                return images
            }

            if (chatMsgHelper == null) {
                chatMsgHelper = ChatMsgHelper()
            }
            // Single mode needs both the flag and a message id; without an id it falls back to the
            // full list.
            if (java.lang.Boolean.TRUE == singleType && !TextUtils.isEmpty(id)) {
                //单独预览图片
                val chatMsg = chatMsgHelper!!.getChatMsgByMsgId(sessionId, id)
                if (chatMsg != null && chatMsgs != null) {
                    chatMsgs!!.add(chatMsg)
                }
            } else {
                chatMsgs = ChatMsgListAdapter.getImageChatMsgList()
            }
            if (chatMsgs != null && chatMsgs!!.isNotEmpty()) {
                for (i in chatMsgs!!.indices) {
                    val chatMsg = chatMsgs!![i]
                    val digest = chatMsg.content
                    if (TextUtils.isEmpty(digest)) {
                        continue
                    }
                    var imageMsgBean: ImageMsgBean?
                    if ("SINGLE_APP" == chatMsg.type || "GROUP_APP" == chatMsg.type) {
                        val shareMsgContentBean = getShareMsgContentBean(digest)
                        val shareContent = shareMsgContentBean!!.content
                        imageMsgBean = getShareImageBean(chatMsg, shareContent)
                    } else {
                        imageMsgBean = getShareImageBean(chatMsg, digest)
                    }
                    // Messages whose JSON does not parse give no page.
                    if (imageMsgBean == null) {
                        continue
                    }
                    val loadUrl: String
                    // Without a local path the server URL is used. Otherwise the order is: the
                    // mapped local file for the server URL if it exists, then the server URL if it
                    // is non-empty, then localimgUrl if that file exists, else "". E.g. the mapped
                    // file is missing, serverimgUrl is empty and /a.jpg exists, which gives
                    // /a.jpg.
                    if (imageMsgBean == null || TextUtils.isEmpty(imageMsgBean.localimgUrl)) {
                        loadUrl = imageMsgBean!!.serverimgUrl
                    } else {
                        var localUrl = getLocalUrlFromServerUrl(imageMsgBean.serverimgUrl)
                        if (localUrl == null || !File(localUrl).exists()) {
                            if (!TextUtils.isEmpty(imageMsgBean.serverimgUrl)) {
                                localUrl = imageMsgBean.serverimgUrl
                            } else if (File(imageMsgBean.localimgUrl).exists()) {
                                localUrl = imageMsgBean.localimgUrl
                            } else {
                                localUrl = ""
                            }
                        }
                        loadUrl = localUrl
                    }
                    val imgWidth = imageMsgBean!!.imgWidth
                    val imgHeight = imageMsgBean.imgHeight
                    // A page with an empty URL is still added; this is only logged.
                    if (TextUtils.isEmpty(loadUrl)) {
                        LogUtils.d(TAG, "loadUrl is empty, chatMsg content = $digest")
                    }
                    // Image messages use the URL chosen above. All other types use the server URL
                    // with "?" and the current millis appended, so each rebuild produces a
                    // different URL string.
                    if ("SINGLE_IMAGE" == chatMsg.type || "GROUP_IMAGE" == chatMsg.type) {
                        images.add(Image(loadUrl, imgWidth, imgHeight, chatMsg))
                    } else {
                        val newLoadUrl = imageMsgBean.serverimgUrl + "?" + System.currentTimeMillis()
                        images.add(Image(newLoadUrl, imgWidth, imgHeight, chatMsg))
                    }
                }
            }
            return images
        }

    /**
     * Edit, note and quiz share one flow: take the current page's URL, make sure a local file
     * exists at its mapped path, then broadcast and close. Rotate delegates to the page, and save
     * writes to the album.
     */
    override fun onClick(view: View) {
        when (view.id) {
            R.id.image_send_note, R.id.image_send_quiz, R.id.image_edit -> if (viewpager != null) {
                val curPosition = viewpager!!.currentItem
                if (views != null && curPosition >= 0 && curPosition < views!!.size) {
                    val path = views!![curPosition].loadUrl
                    // Without a mapped local path there is nowhere to store the file, so the
                    // action stops with a toast.
                    if (TextUtils.isEmpty(FileUtil.getLocalUrlFromServerUrl(path))) {
                        LogUtils.d("xhhyj", "路径错误,path:$path")
                        ToastUtil.showToastMessage("路径错误")
                        return
                    }

                    // 如果本地大图不存在比如从apphtml的  html图片大图特殊预览
                    val localUrl = getLocalUrlFromServerUrl(path)
                    if (!File(localUrl).exists()) {
                        // Downloads the original-size file through Glide on an IO thread and
                        // copies it to the mapped path. The action is broadcast and the preview
                        // closed only when the copy succeeds; an error is logged and uploaded.
                        Observable.create<File> { emitter ->
                            val file = Glide.with(XHApplication.getXHApplication())
                                    .load(path).downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                                    .get()
                            emitter.onNext(file)
                            emitter.onComplete()
                        }.subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
                                .subscribe({ file ->
                                    val toPath = FileUtil.getLocalUrlFromServerUrl(path)
                                    val copyFileSucc = XHFileUtil.copyFile(file, File(toPath))
                                    if (copyFileSucc) {
                                        when (view.id) {
                                            R.id.image_edit -> {
                                                ContextMessage.sendMsg("picEdit", getLocalUrlFromServerUrl(path))
                                            }
                                            R.id.image_send_note -> {
                                                var rotateCount = 0
                                                //获取旋转角度
                                                val currentItem = viewpager!!.currentItem
                                                if (null != views && 0 <= currentItem && currentItem < views!!.size) {
                                                    rotateCount = views!![currentItem].imageAction?.rotateCount()?:0
                                                }
                                                // In single mode the id is sessionId and id joined
                                                // by "_", e.g. "12" and "m9" give "12_m9"; otherwise
                                                // it is id or "".
                                                val sendId = if (java.lang.Boolean.TRUE == singleType) sessionId + "_" + id else id ?: ""
                                                // The count is reduced modulo 4 and turned into
                                                // degrees, e.g. 5 rotations give 90.
                                                ContextMessage.sendMsg("sendNote", Triple(sendId, getLocalUrlFromServerUrl(path), rotateCount % 4 * 90))
                                            }
                                            R.id.image_send_quiz -> {
                                                ContextMessage.sendMsg("sendQuiz", getLocalUrlFromServerUrl(path))
                                            }
                                        }
                                        finish()
                                    }
                                }, { throwable ->
                                    throwable.printStackTrace()
                                    LogManager.getInstance().uploadLog("ImagePreviewActivity" + "origin path = " + path
                                            + ", throwable message = " + throwable.message)
                                })
                        // Returns so the branch for an existing local file does not also run.
                        return
                    }

                    // The local file already exists, so the same dispatch runs at once on the main
                    // thread.
                    when (view.id) {
                        R.id.image_edit -> {
                            ContextMessage.sendMsg("picEdit", getLocalUrlFromServerUrl(path))
                        }
                        R.id.image_send_note -> {
                            var rotateCount = 0
                            //获取旋转角度
                            val currentItem = viewpager!!.currentItem
                            if (null != views && 0 <= currentItem && currentItem < views!!.size) {
                                rotateCount = views!![currentItem].imageAction?.rotateCount()?:0
                            }
                            val sendId = if (java.lang.Boolean.TRUE == singleType) sessionId + "_" + id else id ?: ""
                            ContextMessage.sendMsg("sendNote", Triple(sendId, getLocalUrlFromServerUrl(path), rotateCount % 4 * 90))
                        }
                        R.id.image_send_quiz -> {
                            ContextMessage.sendMsg("sendQuiz", getLocalUrlFromServerUrl(path))
                        }
                    }
                    finish()
                }
            }
            R.id.image_rotate -> {
                val curPosition = viewpager!!.currentItem
                if (views != null && curPosition >= 0 && curPosition < views!!.size) {
                    val imageAction = views!![curPosition].imageAction
                    // A page with no imageAction attached ignores the tap.
                    imageAction?.rotate()
                }
            }
            R.id.image_save -> {
                if (viewpager != null) {
                    val curPosition = viewpager!!.currentItem
                    if (views != null && curPosition >= 0 && curPosition < views!!.size) {
                        val path = views!![curPosition].loadUrl
                        XHLog.e(TAG, "save path = $path")
                        if (!TextUtils.isEmpty(path)) {
                            savePicture(path)
                        }
                    }
                }
            }
        }
    }

    override fun onMsgEvent(action: String, data: Any) {
        super.onMsgEvent(action, data)
        when (action) {
            "messageRevoke" -> {
                // A revoked message must disappear, so the list and menu are rebuilt from current
                // data.
                initView()
            }
            "groupMessageRevoke" -> {
                initView()
            }
        }
    }

    override fun onMsgEvent(action: String) {
        super.onMsgEvent(action)
        if (ACTION_FINISH_PREVIEW == action) {
            finish()
        }
    }

    override fun showMsg(msg: String) {
        if (!TextUtils.isEmpty(msg)) {
            ToastUtil.showToastMessage(msg)
        }
    }

    /**
     * 判断当前图片是否被屏蔽笔记
     */
    private fun isNoteShieldIml(sessionId: String?, callback: Callback) {
        Flowable.just(NumberUtil.toInt(sessionId))
                .map<Int> {
                    val shieldNote = MineDatabase.getInstance(XhBaseApplication.mContext).shieldNoteDao().getShieldNoteById(it.toLong())
                    // A missing record maps to 1, the same as a record that is not shielded.
                    if (shieldNote != null && shieldNote.status == 0) 0 else 1 //0是屏蔽笔记
                }
                .subscribeOn(Schedulers.io())
                .map<Int> {
                    val notePermission = it
                    0
                }
                .subscribeOn(AppExecutors.SchedulersDB).observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    if (it == 0) {
                        callback.onError(0, "")
                    } else {
                        callback.onNext()
                    }
                }
                )
    }

    private fun addFlag(flag: Int) {
        currentPermission = currentPermission or flag
    }

    private fun removeFlag(flag: Int) {
        // Clears only the given bits; e.g. 0x111 with PERMISSION_NOTE (0x10) removed gives 0x101.
        currentPermission = currentPermission and flag.inv()
    }

    private fun permissionContains(permission: Int, flag: Int): Boolean {
        // True only when every bit of flag is set in permission.
        return permission and flag == flag
    }

    private fun controlPermissionViewWithMeasureCheck(permission: Int) {
        // A width of 0 means the bar has not been laid out yet; posting waits for layout so the
        // margin is computed from the real width.
        if (operationLayout?.getWidth() == 0) {
            operationLayout?.post { controlPermissionView() }
        } else {
            controlPermissionView()
        }
    }

    /**
     * Non-empty only when the activity was opened with HTML image JSON; initView sets it from the
     * intent.
     */
    private var imageContent: String? = ""
    /**
     * HTML mode shows no buttons. Otherwise buttons are added in the order save, note, quiz (each
     * when its bit is set), then rotate and edit always. The space left after 70dp per button is
     * split into the gaps between buttons, e.g. width 1080px, 70dp = 210px and 3 buttons give
     * (1080 - 630) / 2 = 225.
     */
    private fun controlPermissionView() {
        // 从apphtml的  html图片大图特殊预览
        if (!TextUtils.isEmpty(imageContent)) {
            operationLayout?.removeAllViews()
            return
        }

        val operationViews: MutableList<ImgChatOperationView> = ArrayList()
        var operationSent: ImgChatOperationView
        if (permissionContains(currentPermission, PERMISSION_SAVE)) { // 保存 相册
            operationSent = ImgChatOperationView(this)
            operationSent.setId(R.id.image_save)
            operationSent.setOperationViewResource(Resource("保存", R.drawable.pic_save_btn, this))
            operationViews.add(operationSent)
        }

        if (permissionContains(currentPermission, PERMISSION_NOTE)) { //发布笔记
            operationSent = ImgChatOperationView(this)
            operationSent.setId(R.id.image_send_note)
            operationSent.setOperationViewResource(Resource("发便签", R.drawable.pic_note_btn, this))
            operationViews.add(operationSent)
        }

        if (permissionContains(currentPermission, PERMISSION_QUIZ)) { //安卓 发布疑圈
            operationSent = ImgChatOperationView(this)
            operationSent.setId(R.id.image_send_quiz)
            operationSent.setOperationViewResource(Resource("发答疑圈", R.drawable.pic_quiz_btn, this))
            operationViews.add(operationSent)
        }
        operationSent = ImgChatOperationView(this)
        operationSent.setId(R.id.image_rotate)
        operationSent.setOperationViewResource(Resource("旋转", R.drawable.ic_rotate, this))
        operationViews.add(operationSent)
        operationSent = ImgChatOperationView(this)
        operationSent.setId(R.id.image_edit)
        operationSent.setOperationViewResource(Resource("编辑", R.drawable.pic_edit_btn, this))
        operationViews.add(operationSent)
        val margin: Int
        if (operationViews.size == 1) {
            margin = (operationLayout!!.width - operationViews.size * ScreenUtils.dipToPX(70f)) / 2
        } else if (operationViews.size > 1) {
            margin = (operationLayout!!.width - operationViews.size * ScreenUtils.dipToPX(70f)) / (operationViews.size - 1)
        } else {
            margin = 0
        }
        // Clearing first keeps repeated checks from stacking duplicate buttons.
        operationLayout!!.removeAllViews()
        operationLayout!!.addChildViews(operationViews, margin)
    }

    private fun getShareMsgContentBean(digest: String): ShareChatMsgResBean? {
        var shareChatMsgResBean = shareChatMsgResBeanSparseArray[digest.hashCode()]
        // A null parse result is stored but reads back as a miss, so it is parsed again on the
        // next call.
        if (shareChatMsgResBean == null) {
            shareChatMsgResBean = GsonUtil.fromJson(ShareChatMsgResBean::class.java, digest)
            shareChatMsgResBeanSparseArray.put(digest.hashCode(), shareChatMsgResBean)
        }
        return shareChatMsgResBean
    }

    /**
     * Keyed by message id, not by content, so the first parse of a message is reused on every
     * later rebuild.
     */
    private fun getShareImageBean(chatMsg: ChatMsg, shareContent: String): ImageMsgBean? {
        val msgId = chatMsg.id.hashCode()
        var imageMsgBean = shareMsgImageMsgBeanSparseArray[msgId]
        if (imageMsgBean == null) {
            imageMsgBean = GsonUtil.fromJson(ImageMsgBean::class.java, shareContent)
            shareMsgImageMsgBeanSparseArray.put(msgId, imageMsgBean)
        }
        return imageMsgBean
    }

    /**
     * 图片保存
     */
    private fun savePicture(path: String) {
        if(TextUtils.isEmpty(path)) return
        val localUrl = getLocalUrlFromServerUrl(path)
        val file = File(localUrl)
        if (!file.exists()) {
            Observable.create<File> { emitter ->
                val resultFile = Glide.with(XHApplication.getXHApplication())
                        .load(path).downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                        .get()
                emitter.onNext(resultFile)
                emitter.onComplete()
            }.subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ file_ ->
                        val rotateImg_ = BitmapUtils.rotateImg(file_.absolutePath, 100, file.absolutePath)
                        LogUtils.d(TAG, "rotateImg = $rotateImg_")
                        val bitmapFile_ = File(rotateImg_)
                        if (!TextUtils.isEmpty(rotateImg_) && bitmapFile_.exists()) {
                            BitmapUtils.updateAlbum(bitmapFile_)
                            showMsg("已保存至相册")
                        } else {
                            showMsg("图片保存失败")
                        }
                    }, { throwable ->
                        showMsg("图片保存失败")
                        throwable.printStackTrace()
                        LogManager.getInstance().uploadLog("ImagePreviewActivity" + "origin path = " + path
                                + ", throwable message = " + throwable.message)
                    })
        } else {
            val finalPath = file.parent + System.currentTimeMillis() + "_" + file.name
            val rotateImg = BitmapUtils.rotateImg(file.absolutePath, 100, finalPath)
            LogUtils.d(TAG, "rotateImg = $rotateImg")
            val bitmapFile = File(rotateImg)
            if (!TextUtils.isEmpty(rotateImg) && bitmapFile.exists()) {
                BitmapUtils.updateAlbum(bitmapFile)
                showMsg("已保存至相册")
            } else {
                showMsg("图片保存失败")
            }
        }
    }

    /**
     * Single-chat notes, images and app shares always allow notes, and group images only when
     * enableNote is true; every other type, such as GROUP_APP, gives false.
     */
    private fun showNote(chatMsg: ChatMsg): Boolean {
        if ("SINGLE_NOTE" == chatMsg.type || "SINGLE_IMAGE" == chatMsg.type || "SINGLE_APP" == chatMsg.type) {
            return true
        } else if ("GROUP_IMAGE" == chatMsg.type) {
            return java.lang.Boolean.TRUE == enableNote
        }
        return false
    }

    /**
     * One pager page; imageAction stays null until it is assigned, and rotate and note sending
     * treat null as no rotation.
     */
    class Image(val loadUrl: String, val width: Int, val height: Int, val chatMsg: ChatMsg) {
        var imageAction: PreViewImageAction? = null
    }

    /**
     * Lets onClick rotate the page being shown and read how many quarter turns it has had.
     */
    interface PreViewImageAction {
        fun rotate()
        fun rotateCount(): Int
    }

    companion object {
        const val MSG_ID = "msg_id"
        const val SESSION_ID = "session_id"
        const val SESSION_TYPE = "session_type"
        const val ISNOTE = "isNote"
        const val SINGLE_TYPE = "single_type"
        public const val ENABLE_NOTE = "enable_note"
        public const val IMAGE_CONTENT = "image_content"
        const val TAG = "ImagePreviewActivity"
        /**
         * The flags are separate bits (1, 16, 256), so they can be combined in currentPermission.
         */
        const val PERMISSION_SAVE = 1
        const val PERMISSION_NOTE = 1 shl 4
        const val PERMISSION_QUIZ = 1 shl 8
        const val ACTION_FINISH_PREVIEW = "finishPreview"

        /**
         * 打开聊天图片预览
         *
         * @param enableNote   允许发送笔记（主要用在群聊）
         */
        @JvmStatic
        fun launcher(context: Context, msgId: String?, sessionId: String?,
                     sessionType: String?, singleShow: Boolean? = false,
                     enableNote: Boolean? = false) {
            val intent = Intent(context, ImagePreviewActivity::class.java)
            intent.putExtra(MSG_ID, msgId)
            intent.putExtra(SESSION_ID, sessionId)
            intent.putExtra(SESSION_TYPE, sessionType)
            intent.putExtra(SINGLE_TYPE, singleShow)
            intent.putExtra(ENABLE_NOTE, enableNote)
            context.startActivity(intent)
        }

        @JvmStatic
        public fun launcher(context: Context, imageContent: String) {
            val intent = Intent(context, ImagePreviewActivity::class.java)
            intent.putExtra(IMAGE_CONTENT, imageContent)
            context.startActivity(intent)
        }
    }
}
