/*
 * Base screen for an AI question-and-answer detail page. It reads chat id, ask id, title and
 * attachment URL from the launching intent, loads the chat through the view model and shows the
 * returned chat items in a RecyclerView adapter. Child clicks on items drive the main actions:
 * capturing an answer view as a PNG and broadcasting it through ContextMessage before finishing,
 * re-asking the last question, or opening an external picture editor whose result is uploaded and
 * saved back to the chat item. The edit click and onActivityResult share state through
 * currentAiDetailItem, currentAiHistory and currentAiPos. Subclasses fill the open hooks, and
 * initData is not called from this class itself.
 */
package com.xh.arespunc.qadetail.ui

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.text.TextUtils
import android.util.Log
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.bumptech.glide.Glide
import com.bumptech.glide.request.animation.GlideAnimation
import com.bumptech.glide.request.target.SimpleTarget
import com.xh.arespunc.R
import com.xh.arespunc.qadetail.adapter.BaseAiQADetailAdapter
import com.xh.arespunc.qadetail.bean.AiDetailInfo
import com.xh.arespunc.qadetail.bean.AiDetailItem
import com.xh.arespunc.qadetail.bean.AiHistory
import com.xh.arespunc.qadetail.bean.AiMsgBean
import com.xh.arespunc.qadetail.model.BaseAiQADetailViewModel
import com.xh.arespunc.qadetail.util.MarkdownRenderer
import com.xh.arespunc.quiz.util.onClick
import com.xh.arespunc.ui.manager.RoleManager
import com.xh.common.base.BaseVmActivity
import com.xh.common.util.BitmapUtils
import com.xh.common.util.ContextMessage
import com.xh.common.util.FilePathUtil
import com.xh.common.util.FileUtil
import com.xh.common.util.InputMethodUtils
import com.xh.common.util.ToastUtil
import com.xh.common.widget.RegularTitleBar
import com.xh.lib.camera.util.OnClickHelper
import java.io.File
import java.util.UUID
import kotlinx.android.synthetic.main.activity_base_ai_qa_detail.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 工作台AI 详情页公共基类
 */
abstract class BaseAiQADetailActivity<VM : BaseAiQADetailViewModel> : BaseVmActivity<VM>() {

    companion object {

        /**
         * Log tag built from the base class name, so subclasses log under the same tag.
         */
        private val TAG = BaseAiQADetailActivity::class.java.simpleName

        /**
         * Intent extra key; initView turns a value of 0 or a missing value into a null chatId.
         */
        const val CHAT_ID = "chat_id"

        const val TASK_ID = "task_id"
        const val ASK_ID = "ask_id"
        const val QUESTION_TITLE = "question_title"
        /**
         * Extra holding a list of AiMsgBean; initData marks each history reply whose id is in that
         * list as used.
         */
        const val AI_ANSWER_LIST = "AI_ANSWER_LIST"
        const val AI_ANSWER_IMAGE = "AI_ANSWER_IMAGE"
        /**
         * ContextMessage action used instead of AI_ANSWER_IMAGE when fromType equals FROM_CHAT,
         * both when sending a screenshot and when sending an edited image.
         */
        const val AI_ANSWER_IMAGE_TO_CHAT = "AI_ANSWER_IMAGE_TO_CHAT"
        const val ATTACHMENT_IMAGE_URL = "attachmentImageUrl"
        const val BIND_CHAT_ID = "BIND_CHAT_ID"
        /**
         * Request code for the picture editor; onActivityResult handles only results that carry
         * this code.
         */
        const val PICTURE_EDIT = 30000
        const val FROM_CHAT = "FROM_CHAT"
        const val FROM_TYPE = "FROM_TYPE"
    }

    /**
     * Lazy, so findViewById runs on first use after the layout has been set rather than at
     * construction.
     */
    val titleBar by lazy { findViewById<RegularTitleBar>(R.id.titleBar) }
    val ivBack by lazy { titleBar.getLeftImage() }

    /**
     * Passed by value to the adapter in initAdapter, so it has to be set before initView runs to
     * have any effect there.
     */
    protected var isShareMode = false
    /**
     * Read once when the activity object is constructed, so a later role change is not reflected
     * here.
     */
    protected val isTeacher = RoleManager.isTeacher() // 是否是老师
    protected var markdownRenderer: MarkdownRenderer? = null
    protected var detailAdapter: BaseAiQADetailAdapter? = null
    /**
     * When true, scrollToBottom2 gives up and clears isNeedScrollBottom instead of scrolling.
     */
    protected var isUserTouchScroll: Boolean = false
    protected var isNeedScrollBottom = true

    var layoutManager: LinearLayoutManager? = null

    /**
     * Set by the edit click and read in onActivityResult, so it must still refer to the edited
     * item when the editor returns.
     */
    var currentAiDetailItem: AiDetailItem? = null
    var currentAiHistory: AiHistory? = null
    /**
     * Adapter position that is refreshed after an edited image has been saved.
     */
    var currentAiPos = 0

    /**
     * Stops a second screenshot send while one is being written; it is cleared on the main thread
     * once the message has been sent.
     */
    @Volatile
    var isScreenShot = false

    /**
     * Null when the intent has no chat id or carries 0; initData then loads nothing.
     */
    protected var chatId: Long? = null


    /**
     * Example: a task_id of -1 yields the string "-1"; any other value, including a missing extra
     * that reads as 0, yields a 32-character hex string.
     */
    protected val taskId by lazy {
        // task_id 为 -1 时沿用该值，否则生成随机ID
        if (intent != null && intent.getIntExtra(TASK_ID, 0) == -1) {
            intent?.getIntExtra(TASK_ID, 0).toString()
        } else {
            UUID
                .randomUUID()
                .toString()
                .replace("-", "")
        }
    }
    /**
     * Empty string when the extra is missing, so comparisons with FROM_CHAT need no null check.
     */
    protected val fromType by lazy { intent?.getStringExtra(FROM_TYPE) ?: "" }
    /**
     * Null when the intent carries -1 or omits the extra.
     */
    protected var askId: Long? = null
    protected var title: String? = null
    protected var attachmentImageUrl: String? = null

    override fun getLayoutResId(): Int {
        return R.layout.activity_base_ai_qa_detail
    }

    /**
     * Order matters here: the intent is parsed first, then taskId is checked, and markdownRenderer
     * is created before initAdapter because the adapter constructor dereferences it with !!.
     */
    override fun initView() {
        super.initView()
        Log.d(TAG, "BaseAiQADetailActivity页面开启 initView")

        intent?.let {
            chatId = it.getLongExtra(CHAT_ID, 0)
            askId = it.getLongExtra(ASK_ID, -1)
            // Removes the literal image placeholder marker from the title text.
            title = it.getStringExtra(QUESTION_TITLE)?.replace("[图片]", "")
            attachmentImageUrl = it.getStringExtra(ATTACHMENT_IMAGE_URL)

            if (askId == -1L) {
                askId = null
            }
            if (chatId == 0L) {
                chatId = null
            }
        }

        // On an empty taskId the activity finishes and returns before any view or adapter is set
        // up.
        if (taskId.isEmpty()) {
            ToastUtil.showToastMessage("taskId为空，参数错误")
            finish()
            return
        }
        titleBar.getRightImage().visibility = View.GONE
        markdownRenderer = MarkdownRenderer(this)

        initListener()
        initAdapter()
        // Pull-to-refresh is turned off, but initData still resets isRefreshing on every outcome.
        swipeRefreshLayout.isEnabled = false
    }

    /**
     * 初始化数据
     */
    protected open fun initData(isRefresh: Boolean = false) {
        // A null chatId falls through to the run block and a 0 returns early; in both cases only
        // the refresh spinner is stopped and no request is made.
        chatId?.let { chatId ->
            if (chatId == 0L) {
                swipeRefreshLayout.isRefreshing = false
                return
            }
            mViewModel.getAIChatDetail(
                isRefresh,
                chatId,
                { response: AiDetailInfo ->
                    if (isDestroyed) return@getAIChatDetail
                    // Every callback first checks isDestroyed, so a response that arrives after
                    // the screen has closed touches no views.
                    swipeRefreshLayout.isRefreshing = false
                    response.chatItems?.let {
                        if (it.isNullOrEmpty()) return@getAIChatDetail

                        if (it.isNotEmpty()) {
                            setLastItemStatus(response)
                            // Used-answer flags are applied to the response objects before
                            // setNewData, so the adapter receives items that are already marked.
                            detailAdapter?.let { adapter ->
                                // 标记已被使用的AI回答
                                val aiAnswerList = intent.getSerializableExtra(AI_ANSWER_LIST) as ArrayList<AiMsgBean>?
                                val chatItemIds = aiAnswerList?.map { aiMsgBean -> aiMsgBean.chatItemId }
                                // Example: if the extra holds beans with chatItemId 7 and 9, every
                                // history reply in any chat item whose id is 7 or 9 gets isUse =
                                // true, and the send click later rejects it.
                                chatItemIds?.let { chatItemIdList ->
                                    val aiHistoryList =
                                        response.chatItems?.flatMap { chatItem -> chatItem.historyReplyList ?: arrayListOf<AiHistory>() }
                                    aiHistoryList?.forEach { history ->
                                        if (chatItemIdList.contains(history.id)) {
                                            history.isUse = true
                                        }
                                    }
                                }
                                // 设置替换选中的AI回答
                                adapter.setNewData(it)
                            }
                            // TextUtils.equals treats two nulls as equal, so an item with no photo
                            // clears the image when no attachment URL was passed in; setImgNull
                            // can run once for each matching item.
                            it.forEach { item ->
                                // 接口返回的图片与传入的一致，或带有自定义属性时，清空图片
                                if (TextUtils.equals(item.photoUrl, attachmentImageUrl) || item.customProperties != null) {
                                    setImgNull()
                                }
                            }

                            // Scrolling is left to the subclass hook and runs only when the
                            // response had items.
                            setScrollStatus()
                        }
                    }
                },
                { code, msg ->
                    if (isDestroyed) return@getAIChatDetail
                    swipeRefreshLayout.isRefreshing = false
                    // Code 4001 opens the deleted-chat dialog; any other code shows a toast with
                    // the message and calls showAiDetailFailed.
                    if (code == 4001) {
                        showChatDeleteDialog()
                    } else {
                        ToastUtil.showToastMessage("获取会话失败:$msg")
                        showAiDetailFailed()
                    }
                },
            )
        } ?: kotlin.run {
            // Reached only when chatId is null.
            swipeRefreshLayout.isRefreshing = false
        }
    }


    /**
     * Empty hook called after a non-empty detail load.
     */
    open fun setScrollStatus() {

    }

    /**
     * Empty hook called for each returned item whose photo matches the passed attachment or that
     * has custom properties.
     */
    open fun setImgNull() {

    }

    /**
     * Empty hook that receives the whole response before the adapter data is replaced.
     */
    open fun setLastItemStatus(aiDetailInfo: AiDetailInfo) {

    }

    private fun showAiDetailFailed() {

    }

    protected fun showChatDeleteDialog(msg: String? = "该会话已被删除", refresh: Boolean? = false) {

    }

    /**
     * 发送消息
     */
    open fun sendQuestion(chatItemId: Long, repeat: Boolean? = false) {

    }

    private fun initAdapter() {
        layoutManager = LinearLayoutManager(this)
        aiDetailRecyclerView.layoutManager = layoutManager
        (aiDetailRecyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        // The adapter starts with null data and is filled by initData through setNewData.
        detailAdapter = BaseAiQADetailAdapter(null, markdownRenderer!!, isShareMode)
        aiDetailRecyclerView.itemAnimator = null
        aiDetailRecyclerView.adapter = detailAdapter
        // Binding the adapter to the RecyclerView is what lets getViewByPosition in the click
        // handler find an item's child view.
        detailAdapter?.bindToRecyclerView(aiDetailRecyclerView)

        aiDetailRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // The result of the bottom check is discarded here; the call has no other effect.
                checkIfScrolledToBottom()
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
            }
        })

        detailAdapter?.setOnItemChildClickListener { adapter, view, position ->
            if (OnClickHelper.isFastDoubleClick()) return@setOnItemChildClickListener
            InputMethodUtils.hideKeyBoard(this)
            if (view.id == R.id.ivPhoto) {
                detailAdapter?.getItem(position) ?: return@setOnItemChildClickListener
            } else if (view.id == R.id.iv_send) { // 发送
                // Sends the answer shown at this position; a reply already flagged isUse is
                // refused with a toast.
                val currentHistoryItem = (adapter as BaseAiQADetailAdapter).getCurrentHistoryItem(position)
                if (currentHistoryItem?.isUse == true) {
                    ToastUtil.showToastMessage("该回答已被使用")
                    return@setOnItemChildClickListener
                }
                if (!isScreenShot) { // 没在截图的时候
                    showProgressDialog("截图发送中")
                    isScreenShot = true
                    // The bitmap is drawn from the layout_result view on the main thread; only the
                    // file write runs on the IO dispatcher.
                    val viewByPosition = adapter.getViewByPosition(position, R.id.layout_result)
                    val bitmap = BitmapUtils.createBitmapFromView(viewByPosition) // 截图

                    lifecycleScope.launch(Dispatchers.IO) {
                        // The file goes to cacheDir/<current millis>.png, so two captures in the
                        // same millisecond would share a path.
                        val url = cacheDir.absolutePath + File.separator + System.currentTimeMillis() + ".png"
                        BitmapUtils.writeBitmap(url, bitmap)
                        Log.d(TAG, "截图url:$url")
                        withContext(Dispatchers.Main) {
                            val contextMsg = if (fromType == FROM_CHAT) AI_ANSWER_IMAGE_TO_CHAT else AI_ANSWER_IMAGE
                            // The history id falls back to -1 when there is no history item;
                            // chatId falls back to 0 when null.
                            ContextMessage.sendMsg(contextMsg, AiMsgBean(currentHistoryItem?.id ?: -1, 0, url).apply {
                                this.chatId = this@BaseAiQADetailActivity.chatId ?: 0
                            })
                            finish()
                            hideProgressDialog()
                            isScreenShot = false
                        }
                    }
                } else {
                    ToastUtil.showToastMessage("截图中")
                }
            } else if (view.id == R.id.iv_refresh) {
                detailAdapter?.let {
                    // Refresh always acts on the last item in the adapter, whichever row was
                    // tapped: it marks that item as answering, disables editing, redraws the row,
                    // then resets state and resends with repeat = true.
                    val aiDetailItem = it.data[it.data.size - 1]
                    aiDetailItem.isAnswering = true
                    aiDetailItem.isEnableEdit = false
                    it.notifyItemChanged(it.data.size - 1)
                    resetParam()
                    sendQuestion(aiDetailItem.chatItemId, true)
                }
            } else if (view.id == R.id.iv_edit) { // 编辑
                // A history id of -1 means the answer is still being generated, so editing is
                // refused until a real id arrives.
                currentAiHistory = (adapter as BaseAiQADetailAdapter).getCurrentHistoryItem(position)
                if (currentAiHistory != null && currentAiHistory?.id == -1L) {
                    ToastUtil.showToastMessage("生成回答中，请重试")
                    return@setOnItemChildClickListener
                }
                currentAiDetailItem = detailAdapter?.getItem(position)
                // Kept for onActivityResult, which uses these three values to save and redraw the
                // edited answer.
                currentAiPos = position
                if (!TextUtils.isEmpty(currentAiHistory?.replyPhotoUrl)) { // 编辑有URL图片
                    val url = currentAiHistory!!.replyPhotoUrl
                    // A network image is cached under the file name taken from its URL; an
                    // existing file is reused, otherwise Glide downloads it, writes it to that
                    // path and then opens the editor.
                    if (BitmapUtils.isInternetPic(url)) { // 是网络图片
                        val fileName = FilePathUtil.getFileName(url)
                        val path = cacheDir.absolutePath + File.separator + fileName
                        if (FileUtil.isFileExist(path)) {
                            jumpToEditImage(path)
                        } else {
                            Glide.with(this)
                                .load(url)
                                .asBitmap()
                                .into(object : SimpleTarget<Bitmap>() {
                                    override fun onResourceReady(
                                        resource: Bitmap?,
                                        glideAnimation: GlideAnimation<in Bitmap>?
                                    ) {
                                        if (resource != null) {
                                            BitmapUtils.writeBitmap(path, resource)
                                            jumpToEditImage(path)
                                        }
                                    }
                                })
                        }
                    } else {
                        // Non-network URLs are treated as local file paths and passed to the
                        // editor as they are.
                        jumpToEditImage(url!!)
                    }
                } else { // 没有URL图片
                    // With no reply photo, the rendered result view is captured and written
                    // synchronously on the main thread before the editor opens.
                    val viewByPosition = adapter.getViewByPosition(position, R.id.layout_result)
                    val bitmap = BitmapUtils.createBitmapFromView(viewByPosition)
                    val url = cacheDir.absolutePath + File.separator + System.currentTimeMillis() + ".png"
                    BitmapUtils.writeBitmap(url, bitmap)
                    jumpToEditImage(url)
                }

            } else if (view.id == R.id.llChat) {
                if (detailAdapter?.isAnsweringStatus() == true) {
                    ToastUtil.showToastMessage("生成回答中，请稍后重试")
                } else {
                    jumpToChatRecord(detailAdapter?.getItem(position))
                }
            }
        }
    }

    /**
     * 跳转到聊天记录
     */
    open fun jumpToChatRecord(customProperties: AiDetailItem?) {

    }

    /**
     * 重置一些必要数据
     */
    open fun resetParam() {
    }

    /**
     * Opens an editor activity through an explicit component name and passes a file Uri for the
     * given path; its result comes back in onActivityResult under PICTURE_EDIT.
     */
    fun jumpToEditImage(url: String) {
        val uri = Uri.fromFile(File(url))
        val intent = Intent()
        intent.component = ComponentName(this, "com.calretro.editor.PictureEditActivity") // 包名和完整路径
        intent.putExtra("image_uri", uri)//可以是 笔迹bitmap，也可以是图片地址
        intent.putExtra("ai_model", true)
        startActivityForResult(intent, PICTURE_EDIT)
    }

    /**
     * Example: with 10 items and item 9 as the last visible one, 9 >= 9 gives true; it throws if
     * layoutManager or detailAdapter is still null.
     */
    fun checkIfScrolledToBottom(): Boolean {
        val layoutManager1 = layoutManager!!
        val lastVisibleItemPos = layoutManager1.findLastVisibleItemPosition()
        return lastVisibleItemPos >= detailAdapter?.itemCount!! - 1
    }

    /**
     * Only RESULT_OK with PICTURE_EDIT is handled. The saved path is uploaded first, then the chat
     * item is edited with the new image URL, and only after that does the history reply take the
     * URL and get redrawn.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == PICTURE_EDIT) {
                val stringExtra = data!!.getStringExtra("result_image_save_path")// 图片保存路径
                val resultComplete = data.getBooleanExtra("result_image_use", false) // 完成
                showProgressDialog("正在上传图片...")
                mViewModel.uploadImage(
                    url = stringExtra,
                    success = { imgUrl ->
                        mViewModel.editChatItem(
                            chatId,
                            currentAiDetailItem?.chatItemId,
                            currentAiHistory?.id,
                            imgUrl, null, null, {
                                currentAiHistory?.replyPhotoUrl = imgUrl
                                // itemHeight is cleared to 0 together with the new photo URL, and
                                // the row at currentAiPos is redrawn.
                                currentAiHistory?.itemHeight = 0
                                detailAdapter?.notifyItemChanged(currentAiPos)

                                // When the editor reports that the image was used, the edited
                                // image is broadcast like a screenshot and the screen closes.
                                if (resultComplete) {
                                    val contextMsg =
                                        if (fromType == FROM_CHAT) AI_ANSWER_IMAGE_TO_CHAT else AI_ANSWER_IMAGE
                                    ContextMessage.sendMsg(contextMsg, AiMsgBean(currentAiHistory!!.id, 0, imgUrl).apply {
                                        this.chatId = this@BaseAiQADetailActivity.chatId ?: 0
                                    })
                                    finish()
                                }
                            }, { code, msg ->
                                if (isDestroyed) return@editChatItem
                                ToastUtil.showToastMessage("图片保存失败:$msg，请稍后再试")
                            })
                        hideProgressDialog()
                    },
                    error = {
                        ToastUtil.showToastMessage("上传图片失败:$it")
                        hideProgressDialog()
                    },
                )
            }
        }
    }

    open fun initListener() {
        // The back icon goes through onBackPressed, so it also hides the keyboard.
        ivBack.onClick {
            onBackPressed()
        }
    }

    protected fun scrollToBottom2(isSmoothScroll: Boolean = false) {
        // Posting to the view queue defers the work until after the pending layout pass, so item
        // views and heights are current when it runs.
        aiDetailRecyclerView.post {
            // Any retry also checks this first, so a user touch stops the retry chain.
            if (isUserTouchScroll) {
                isNeedScrollBottom = false
                return@post
            } else {
                isNeedScrollBottom = true
            }

            // Example: if the last item's bottom is at 2400 px and the list is 2000 px tall,
            // scrollBy moves 400 px; a bottom at or above the list height causes no scroll.
            val bottomPos = detailAdapter!!.itemCount - 1
            // 1. 获取布局管理器
            val layoutManager = aiDetailRecyclerView.layoutManager ?: return@post
            // 2. 找到底部Item的View
            val lastView = layoutManager.findViewByPosition(bottomPos)
            if (lastView != null) {
                // 3. 获取该View的底部在列表中的Y坐标
                val viewBottom = lastView.bottom
                // 4. 获取RV的可视高度
                val recyclerViewHeight = aiDetailRecyclerView.height
                // 5. 计算需要滚动的距离
                val scrollAmount = viewBottom - recyclerViewHeight
                // 6. 如果需要，执行精确滚动
                if (scrollAmount > 0) {
                    // 使用scrollBy像素值，但这次是精确计算过的
                    aiDetailRecyclerView.scrollBy(0, scrollAmount)
                }

            } else { // 如果View为null，可能是Item还没被创建，先滚动到大概位置
                // If the last view is not laid out yet, the list jumps or smooth-scrolls to the
                // position and then retries after 500 ms, repeating until the view exists or the
                // user is touching the list.
                if (isSmoothScroll) {
                    aiDetailRecyclerView.smoothScrollToPosition(bottomPos)
                } else {
                    aiDetailRecyclerView.scrollToPosition(bottomPos)
                }

                // 【重要】因为滚动动画可能有延时，我们需要再次尝试精确滚动
                aiDetailRecyclerView.postDelayed({
                    scrollToBottom2(isSmoothScroll) // 递归调用自己，再次尝试修正
                }, 500) // 关键延时
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onMsgEvent(action: String, `object`: Any?) {
        // Passes the event to the base class without handling any action of its own.
        super.onMsgEvent(action, `object`)
    }

    override fun onBackPressed() {
        // Hides the keyboard before the default back handling closes the screen.
        InputMethodUtils.hideKeyBoard(this)
        super.onBackPressed()
    }

}
