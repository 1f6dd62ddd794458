/*
 * Teacher-side screen for asking an AI about chat messages and streaming its answer into a list.
 * Messages handed over through an in-memory cache become the question text, an image attachment or
 * an attached chat record. Tapping Send either creates a chat or appends an item to the existing
 * chat, then calls sendQuestion. Streamed text collects in chatMsgBuffer, and a Runnable posted on
 * the RecyclerView reveals it one character at a time while aiStatus is 1. aiStatus,
 * chatMsgBuffer, index and runnable are shared state cleared by resetParam, and stops, errors and
 * onStop all end in handleUIStopChat.
 */
package com.xh.arespunc.qadetail.ui

import android.content.Intent
import android.text.TextUtils
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.xh.arespunc.R
import com.xh.arespunc.bean.ImageMsgBean
import com.xh.arespunc.qadetail.adapter.BaseAiQADetailAdapter
import com.xh.arespunc.qadetail.bean.AiDetailInfo
import com.xh.arespunc.qadetail.bean.AiDetailItem
import com.xh.arespunc.qadetail.bean.AiHistory
import com.xh.arespunc.qadetail.bean.AiQuestionReq
import com.xh.arespunc.qadetail.bean.ChatRecord
import com.xh.arespunc.qadetail.bean.CustomProperty
import com.xh.arespunc.qadetail.bean.CustomPropertySet
import com.xh.arespunc.qadetail.model.BaseAiQADetailViewModel
import com.xh.arespunc.qadetail.util.ChatApiClient
import com.xh.arespunc.quiz.util.onClick
import com.xh.common.constants.UserInfo
import com.xh.common.db.ChatMsg
import com.xh.common.db.Contact
import com.xh.common.util.ContextMessage
import com.xh.common.util.GsonUtil
import com.xh.common.util.InputMethodUtils
import com.xh.common.util.ToastUtil
import com.xh.sockethelper.config.CacheHelper

class TeaAiQADetailActivity : BaseAiQADetailActivity<BaseAiQADetailViewModel>() {
    /**
     * Empty string when the extras lack the key; null only when there are no extras at all.
     */
    private val sessionName by lazy { intent.extras?.getString("sessionName", "") }
    /**
     * Messages fetched from CacheHelper's memory cache under the long key passed as
     * selectBeansKey, falling back to key 0. The rest of the class treats null or empty, exactly
     * one, and two or more messages as separate cases.
     */
    private val selectedAIMsgList by lazy { CacheHelper.getInstance().getDataFromMemCache(intent.extras?.getLong("selectBeansKey",0)?:0) as List<ChatMsg>? }



    /**
     * The adapter callbacks are wired after super.initView(), so detailAdapter must exist by then.
     * If it does not, the ?. calls in initAdapterListener quietly skip the wiring.
     */
    override fun initView() {
        super.initView()
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        Log.d(TAG,"TeaAiQADetailActivity 页面开启")
        initListener()
        initAdapterListener()
        initData()
        initScrollView()
    }

    /**
     * A single selected message is moved into the form. An image message (GROUP_IMAGE or
     * SINGLE_IMAGE) becomes the attachment through serverimgUrl parsed from its JSON content; any
     * other type pre-fills the input. Several messages show a label such as "<sessionName> 的3条记录"
     * and replace the hint, which Send then uses when the input is empty.
     */
    override fun initData(isRefresh: Boolean){
        super.initData(isRefresh)
        if (!selectedAIMsgList.isNullOrEmpty()) {
            if (selectedAIMsgList?.size==1){
                tvChatRecord.visibility =View.GONE
                if(selectedAIMsgList!![0].type=="GROUP_IMAGE"||selectedAIMsgList!![0].type=="SINGLE_IMAGE") {
                    attachmentImageUrl = GsonUtil.fromJson(ImageMsgBean::class.java,selectedAIMsgList!![0].content).serverimgUrl
                }else{
                    etContent.setText(selectedAIMsgList!![0].content)
                }
            }else{
                tvChatRecord.visibility =View.VISIBLE
                tvChatRecord.text ="$sessionName 的${selectedAIMsgList?.size}条记录"
                etContent.hint="请阅读并理解聊天记录中学生的提问，并为学生进行解答"
            }
        }
        if (!TextUtils.isEmpty(attachmentImageUrl)){
            cardView.visibility =View.VISIBLE
            Glide.with(this).load(attachmentImageUrl).into(ivNoteImage)
        }
    }

    /**
     * TIP_TITLE is the waiting text for a freshly added item. The two HIGHT_CHANGE keys are event
     * names matched in onMsgEvent.
     */
    companion object{
        private const val TAG = "TeaAiQADetailActivity"
        private const val TIP_TITLE = "正在等待回复..."
        const val TIP_TITLE_1 = "暂无回答"
        const val PAGER_ANSWER_HIGHT_CHANGE = "PAGER_ANSWER_HIGHT_CHANGE"
        val ANSWER_HIGHT_CHANGE = "ANSWER_HIGHT_CHANGE"
    }




    /**
     * Count of buffered characters already revealed by refreshReply; resetParam sets it back to 0.
     */
    private var index = 0

    /**
     * 1 while an answer is streaming, 0 otherwise. Every assignment, even of the same value,
     * pushes the flag to the adapter and redraws the whole list.
     */
    private var aiStatus = 0
        set(value) {
            field = value
            detailAdapter?.setAnsweringStatus(field == 1)
            detailAdapter?.notifyDataSetChanged()
            Log.d(TAG,"设置ai答复状态aiStatus："+aiStatus)
        }

    /**
     * Full answer text received so far for the current question; refreshReply shows growing
     * prefixes of it.
     */
    private var chatMsgBuffer = ""

    private val etContent by lazy {
        findViewById<EditText>(R.id.et_content)
    }

    private val tvSend by lazy {
        findViewById<TextView>(R.id.send)
    }
    private val ivNoteImage by lazy{
        findViewById<ImageView>(R.id.iv_note_image)
    }
    private val cardView by lazy{
        findViewById<CardView>(R.id.cardView)
    }
    private val tvChatRecord by lazy{
        findViewById<TextView>(R.id.tv_chat_record)
    }



    override fun initListener() {
        super.initListener()
        // Ignored when there is no adapter or while any item is still answering.
        tvSend.onClick {
            detailAdapter?:return@onClick
            if (checkAnsweringOrEditing()) return@onClick

            var content = etContent.text.toString()
            // An empty input falls back to the hint, so with several selected messages the reading
            // prompt becomes the question.
            if (TextUtils.isEmpty(content)){
                content =  etContent.hint.toString()
            }
            //判断是否是续聊，或者新建会话
            if (chatId == null || chatId == -1L){
                //新建自建会话，选中多条消息时附带聊天记录
                var customProperties =  if (checkMutiMsgs()) {
                    // Each selected message becomes a ChatRecord with a role-labelled name. The
                    // list is serialized into the untitled first property, followed by TITLE and
                    // QUESTION_CONTENT. jumpToChatRecord reads index 0 back as this JSON, so this
                    // order must be kept.
                    val chatRecordList =  selectedAIMsgList!!.map {
                        ChatRecord(it.id,getRoleName(it.contact),it.content,it.type)
                    }
                    val questionContent  = GsonUtil.toJsonStr(chatRecordList)
                    val title = "$sessionName 的聊天记录"
                    CustomProperty(listOf(CustomPropertySet(value = questionContent),CustomPropertySet(CustomPropertySet.TITLE,title),CustomPropertySet(CustomPropertySet.QUESTION_CONTENT,content)))
                }else{
                    null
                }

                // The first argument is "-1" unless several messages are attached, in which case
                // it is taskId; source is 1 only for FROM_CHAT. Inside the callback, chatId is
                // stored and broadcast before the isDestroyed check. It must be set before
                // addNewChatItemView and sendQuestion, because both return early while chatId is
                // null or -1.
                mViewModel.createChat(
                    if (!checkMutiMsgs()) "-1" else
                        taskId,
                    content, attachmentImageUrl, askId, customProperties,
                    source = if (fromType?.equals("FROM_CHAT") == true) 1 else 0,
                    callback = {
                        this.chatId = it.chatId
                        ContextMessage.sendMsg("BIND_CHAT_ID",this.chatId)
                        if (isDestroyed) return@createChat
                        clearTextAndHideKeyboard()
                        addNewChatItemView(it.chatItemId, content, attachmentImageUrl,
                            title, customProperties
                        )
                        setImgNull()
                        sendQuestion(it.chatItemId)
                    },
                    onError = { code, msg ->
                        if (!isDestroyed) {
                            // Code 4001 clears the input and shows the chat-deleted dialog; any
                            // other code only shows a toast.
                            if (code == 4001){
                                clearTextAndHideKeyboard()
                                showChatDeleteDialog(msg, true)
                            } else {
                                ToastUtil.showToastMessage("创建会话失败code:$code, msg:$msg")
                            }
                        }
                    })
            }else{
                //旧会话，添加聊天内容
                addNewChatItem(content,attachmentImageUrl)
            }
        }
    }

    /**
     * The first matching substring wins, checked in the order teacher, student, parents. For
     * example, role "student" with name X gives "X学生", and an unmatched role gives the bare name.
     */
    fun getRoleName(contact:Contact):String{

       return when{
            contact.role.contains("teacher") -> "${contact.name}老师"
            contact.role.contains("student") -> "${contact.name}学生"
            contact.role.contains("parents") -> "${contact.name}家长"
            else -> contact.name

        }
    }

    /**
     * True only for two or more messages; a single message was already moved into the input or
     * attachment by initData.
     */
    private fun checkMutiMsgs() =
        selectedAIMsgList != null && selectedAIMsgList!!.size > 1

    fun clearTextAndHideKeyboard(){
        etContent.setText("")
        InputMethodUtils.hideKeyBoard(this)
    }

    /**
     *@param title 标题
     */
    private fun addNewChatItem(title: String, photoUrl: String? = null) {
        // Continues an existing chat; the title parameter is the question text. The previous
        // item's chatItemId is sent only when that item has a historyReplyId, meaning it received
        // a reply; otherwise both ids go as null. chatId!! relies on the Send handler having taken
        // this branch only for a valid chatId.
        val lastChatItem = detailAdapter?.getData()?.lastOrNull()
        val historyId = lastChatItem?.historyReplyId
        //有回复才取值更新
        val itemId = if (historyId != null) lastChatItem?.chatItemId else null
        mViewModel.addNewChatItem(title,chatId!!, itemId, historyId, photoUrl
            , callback = {
                if (isDestroyed) return@addNewChatItem
                clearTextAndHideKeyboard()
                setImgNull()
                etContent.setText("")
                addNewChatItemView(it.chatItemId, title, photoUrl, title)
                sendQuestion(it.chatItemId)

            }, onError = { code, msg ->
                if (!isDestroyed) {
                    ToastUtil.showToastMessage("创建会话失败code:" + code + ", msg:" + msg)
                }
            })
    }

    /**
     * Clears the attachment and hides the record label, so the next question carries neither.
     */
    override fun setImgNull() {
        tvChatRecord.visibility = View.GONE
        ivNoteImage.setImageDrawable(null)
        cardView.visibility = View.GONE
        attachmentImageUrl = null
    }

    /**
     * Does nothing without a chat id or while an answer is streaming. Existing type-2 items are
     * demoted to 0, and all existing items lose their answering and edit flags before the new item
     * is appended. This keeps type 2 on the newest item only, matching setLastItemStatus.
     */
    fun addNewChatItemView(chatItemId: Long, title: String?, photoUrl: String? = null, chatTitle: String? = null, customProperties : CustomProperty? =null) {
        if (chatId==null||chatId == -1L) return
        if (aiStatus==1){
            return
        }
        val aiQADetailItem = AiDetailItem(chatItemId, TIP_TITLE, null, chatTitle, title, photoUrl, null, null, 2, true, null, false,customProperties)
        detailAdapter?.apply {
            getData().forEach {
                if(it.type==2){
                    it.type=0
                }
                it.isAnswering=false
                it.isEnableEdit =false
            }
            addData(aiQADetailItem)
            notifyDataSetChanged()
            scrollToBottom2()
        }
    }

    private fun initAdapterListener() {
        // Regenerate: the last item is marked answering and read-only, the old buffer and loop are
        // dropped, and the question is resent with repeat = true.
        detailAdapter?.onRefreshAnswerCallback = {
            detailAdapter?.apply {
                //关闭最后一个item的编辑框
                val aiQADetailItem = getData()[getData().size - 1]
                aiQADetailItem.isAnswering=true
                aiQADetailItem.isEnableEdit =false
                notifyItemChanged(getData().size - 1)
                resetParam()
                sendQuestion(aiQADetailItem.chatItemId,true)
            }
        }
        // Asks the server to stop this item; once that succeeds, closes the stream and restores
        // the UI.
        detailAdapter?.onStopAnswerCallback = {
            mViewModel.stopAiChat(chatId,it.chatItemId){
                mViewModel.closeSSe()
                handleUIStopChat(null)
            }

        }
    }

    /**
     * aiStatus goes to 0 first, so a still-scheduled reveal loop would stop typing. The last item
     * changes only if it is still answering. A null reply keeps whatever text was already
     * revealed. resetParam then discards the buffer and the pending Runnable.
     */
    fun handleUIStopChat(reply: String? = null) {
        aiStatus = 0
        detailAdapter?.apply {
            val lastAiQADetailItem = getData()[getData().size - 1]
            if (lastAiQADetailItem.isAnswering==true) {
                if (reply != null) {
                    lastAiQADetailItem.reply = reply
                }
                lastAiQADetailItem.isAnswering=false
                lastAiQADetailItem.isEnableEdit =true
                notifyItemChanged(getData().size - 1)
            }
        }

        resetParam()
    }

    /**
     * Runs after a completed answer. Local history entries stored with id -1 take the id of the
     * server list's last entry. Each entry's isUse is copied from the server entry with the same
     * id, or set to false when none matches. historyReplyId then becomes the newest local id,
     * which addNewChatItem sends with the next question.
     */
    private fun updateChatItem(aiQADetailAdapter: BaseAiQADetailAdapter, itemAnswer: AiDetailItem) {
        if (isDestroyed) return
        mViewModel.queryChatItem(itemAnswer.chatItemId, null){ list ->
            if (itemAnswer.historyReplyList!=null) {
                //本地以-1暂存的回答换成服务端的id，并同步使用状态
                itemAnswer.historyReplyList!!.forEach {
                    if(it.id==-1L){
                        it.id = list?.lastOrNull()?.id!!
                    }
                    val isUse = list?.filter { aiHistory -> aiHistory.id == it.id }
                    val isUse2 = isUse?.firstOrNull()?.isUse?: false
                    it.isUse = isUse2
                }
            }
            itemAnswer.historyReplyId = itemAnswer.historyReplyList?.lastOrNull()?.id
            Log.d(TAG,"更新最新回答最 的 aiHistory Id：${itemAnswer.historyReplyList?.lastOrNull()?.id} from net id:${list?.lastOrNull()?.id}")
        }
    }

    /**
     * The 500 ms delay lets the list lay out new content before scrolling.
     */
    override fun setScrollStatus() {
        findViewById<RecyclerView>(R.id.aiDetailRecyclerView).postDelayed({
            scrollToBottom2()
        }, 500)
    }

    /**
     * Finger touches mark the user as scrolling and cancel auto-scroll to the bottom. Stylus
     * touches only clear the user flag. Returning false leaves normal scrolling to the
     * RecyclerView.
     */
    private fun initScrollView() {
        findViewById<RecyclerView>(R.id.aiDetailRecyclerView).setOnTouchListener { v, event ->
            when (event.getToolType(0)) {
                MotionEvent.TOOL_TYPE_STYLUS -> {
                    isUserTouchScroll = false
                }
                else -> {
                    when (event.action) {
                        MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
                            isUserTouchScroll = true
                            isNeedScrollBottom = false
                        }
                        MotionEvent.ACTION_CANCEL -> {
                            isUserTouchScroll = false
                        }
                        MotionEvent.ACTION_UP -> {
                            isUserTouchScroll = false
                        }
                    }
                }
            }
            false
        }
    }

    /**
     * Non-null while a reveal loop is scheduled. refreshReply starts a loop only when this is
     * null, so many onMsgReceive calls share one loop.
     */
    private var runnable: Runnable? = null

    private fun refreshReply() {
        if (runnable == null) {
            runnable = object : Runnable {
                override fun run() {
                    if (isDestroyed) {
                        resetParam()
                        return
                    }
                    // Example with buffer "abc" and index 0: the frames show "", "a", "ab" and
                    // "abc" 20 ms apart, and index ends at 4. Once index passes the buffer length,
                    // the loop polls every 50 ms for more text while aiStatus is 1. When aiStatus
                    // is 0, the else branch finalizes the item with the whole buffer, even if
                    // typing had not caught up.
                    if (index <= chatMsgBuffer.length && aiStatus == 1) {
                        val str = chatMsgBuffer.subSequence(0, index)
                        detailAdapter?.apply {
                            getData()[getData().size - 1].reply = str.toString()
                            // The payload asks the adapter for a partial rebind of the reply
                            // rather than a full one.
                            notifyItemChanged(getData().size - 1, "1234")
                        }
                        index++
                        findViewById<RecyclerView>(R.id.aiDetailRecyclerView).postDelayed(this, 20)
                    }else{
                        if (aiStatus == 1) {
                            findViewById<RecyclerView>(R.id.aiDetailRecyclerView).postDelayed(this, 50)
                        } else {
                            detailAdapter?.apply {
                                val itemAnswer = getData()[getData().size - 1]
                                // If a stop already finalized the item, this return leaves run()
                                // without touching it.
                                if (itemAnswer.isAnswering == false)return
                                itemAnswer.reply = chatMsgBuffer
                                itemAnswer.isAnswering=false
                                itemAnswer.isEnableEdit =true
                                //本次回答先以-1为id记入历史回答，完成后再用服务端数据更新
                                itemAnswer.historyReplyList = itemAnswer.historyReplyList?: ArrayList()
                                // The -1 id marks a local-only history entry until updateChatItem
                                // swaps in the server id.
                                itemAnswer.historyReplyList!!.add(AiHistory(-1, chatMsgBuffer,null,false))
                                notifyItemChanged(getData().size - 1)
                                // A delayed second rebind with REFRESH_CHAT_ITEM after the full
                                // update has been applied.
                                findViewById<RecyclerView>(R.id.aiDetailRecyclerView).postDelayed({
                                    notifyItemChanged(getData().size - 1, BaseAiQADetailAdapter.REFRESH_CHAT_ITEM)
                                }, 200)
                                resetParam()
                            }
                        }

                    }
                }
            }
            findViewById<RecyclerView>(R.id.aiDetailRecyclerView).post(runnable!!)
        }
    }

    /**
     * Clears the buffer and counter, and removes and forgets the pending Runnable so that
     * refreshReply can start a fresh loop later.
     */
    override fun resetParam() {
        chatMsgBuffer = ""
        index = 0
        runnable?.let { findViewById<RecyclerView>(R.id.aiDetailRecyclerView).removeCallbacks(it) }
        runnable = null
    }


    /**
     * Checks only isAnswering: it shows a toast and returns true at the first answering item.
     */
    private fun checkAnsweringOrEditing(): Boolean {
        if (detailAdapter == null) {
            return false
        }
        val itemList: MutableList<AiDetailItem> = detailAdapter!!.getData()
        itemList.forEach {
            //是否正在回答
            if (it.isAnswering == true) {
                ToastUtil.showToastMessage("AI正在生成中，请稍后再提问!")
                return true
            }
        }

        return false
    }

    /**
     * Requires a chat id and refuses while streaming. resetParam runs before aiStatus becomes 1,
     * so text or a loop left over from an earlier answer cannot mix into this one.
     */
    override fun sendQuestion(chatItemId: Long,repeat: Boolean?) {
        if (chatId == null || chatId == -1L) {
            ToastUtil.showToastMessage("会话id为空!")
            return
        }
        if (aiStatus==1){
            ToastUtil.showToastMessage("AI正在生成中，请稍后再提问!")
            return
        }
        val req = AiQuestionReq(chatId!!, UserInfo.getUserId().toLong(), repeat, chatItemId)
        resetParam()
        aiStatus = 1
        mViewModel.sendQuestion(req, object : ChatApiClient.OnReceiveListener {
            override fun onOpen() {
                if (isDestroyed) return
                //开始会话成功
            }

            // Each chunk is appended to the buffer. refreshReply starts the reveal loop only if
            // none is pending.
            override fun onMsgReceive(message: String) {
                if (isDestroyed) return
                //会话进行中
                chatMsgBuffer += message
                if (chatMsgBuffer.isNotEmpty()) {
                    //如果内容不为空并且未介入输出事件
                    refreshReply()
                }
            }

            // Error handling hops to the UI thread, shows the message when there is one, and stops
            // the answer.
            override fun onError(message: String?) {
                if (isDestroyed) return
                runOnUiThread {
                    if (!TextUtils.isEmpty(message)) {
                        ToastUtil.showToastMessage("会话错误：" + message)
                    }
                    handleUIStopChat(null)
                }
            }

            // A completed stream sets aiStatus to 0, which lets the reveal loop finalize the item
            // on its next tick. Two seconds later, the last item is synced with the server ids. An
            // incomplete stream is stopped as if the user had stopped it.
            override fun onFinished(completed: Boolean) {
                if (isDestroyed) return
                runOnUiThread {
                    aiStatus = 0
                    if (completed) {
                        //更新数据
                        findViewById<RecyclerView>(R.id.aiDetailRecyclerView).postDelayed({
                            detailAdapter?.apply {
                                updateChatItem(this, getData()[getData().size - 1])
                            }
                        }, 2000)
                    } else {
                        handleUIStopChat(null)
                    }
                }
            }
        })
    }

    /**
     * The title comes from the TITLE property when present, otherwise from the item's chatTitle.
     * It is sent only when this screen has a sessionName. Record ids are read from the JSON in
     * property 0, written when the chat was created.
     */
    override fun jumpToChatRecord(aiDetailItem: AiDetailItem?) {
        val intent = Intent(this, TeaAiQAChatDetailActivity::class.java)
        val titleProperty = aiDetailItem?.customProperties?.customPropertySet
        val chatTitle = if (titleProperty != null && titleProperty.filter { it.key==CustomPropertySet.TITLE}.isNotEmpty()) {
            titleProperty.filter { it.key==CustomPropertySet.TITLE}[0].value
        } else {
            aiDetailItem?.chatTitle
        }
        if (sessionName != null) {
            intent.putExtra("sessionName", chatTitle)
        }
        val selectBeans = GsonUtil.toObjectList(aiDetailItem?.customProperties?.customPropertySet?.get(0)?.value, ChatRecord::class.java).map {
            it.id
        }
        intent.putStringArrayListExtra("selectBeans", ArrayList(selectBeans))
        startActivity(intent)
    }

    /**
     * For teachers, the last loaded item becomes the type-2, editable item that addNewChatItemView
     * later demotes.
     */
    override fun setLastItemStatus(aiDetailInfo: AiDetailInfo) {
        if(isTeacher){
            val lastItem = aiDetailInfo.chatItems!![aiDetailInfo.chatItems!!.size - 1]
            lastItem.type=2
            lastItem.isEnableEdit = true
        }

    }

    /**
     * If the screen leaves the foreground mid-answer, the whole chat is stopped (no item id). The
     * stream is then closed and the UI reset, and any exception in that step is caught and
     * printed.
     */
    override fun onStop() {
        super.onStop()
        if (aiStatus==1&&chatId!=null){
            Log.d(TAG,"onStop 页面销毁中，但是ai还在答复中，则主动调用停止生成chatId："+chatId)
            mViewModel.stopAiChat(chatId,null){
                try {
                    mViewModel.closeSSe()
                    handleUIStopChat(null)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

        }
    }

    /**
     * Closes the stream and removes the pending reveal step before teardown, so no callback posts
     * to a destroyed screen.
     */
    override fun onDestroy() {
        Log.d(
            TAG,
            "TeaAiQADetailActivity  onDestroy 页面销毁 ")
        mViewModel.closeSSe()
        runnable?.let {
            findViewById<RecyclerView>(R.id.aiDetailRecyclerView).removeCallbacks(it)
        }
        super.onDestroy()
    }

    /**
     * A height change keeps the list pinned to the bottom only if it was already there. For a
     * pager change, the value is a TextView whose tag holds a (View, AiHistory) pair, which is
     * passed to the adapter.
     */
    override fun onMsgEvent(key: String, value: Any?) {
        super.onMsgEvent(key, value)
        if (key == ANSWER_HIGHT_CHANGE) {
            if (checkIfScrolledToBottom()) {
                scrollToBottom2()
            }
        }else if (key == PAGER_ANSWER_HIGHT_CHANGE){

            val pagerTv = value as TextView
            val pair =  pagerTv.getTag(R.id.markwon_drawables_refresh_height) as Pair<*,*>?
            if (pair!=null){
                detailAdapter?.updatePagerHeightForChild(pair.first as View,pagerTv,pair.second as AiHistory)
            }
        }
    }

    override fun getStatusBarColor()= R.color.color_EEEEEE_1

}
