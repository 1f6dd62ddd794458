/*
 * Binds a list of QuizMsgBean pages to SynImageGroup views and drives synchronised handwriting on
 * the page at currentPos. Every row gets its bean, strokes and image in convert. Only the current
 * row is wired, through bindSynView, to the four sync tasks, the clear and send callbacks and the
 * saved dimension data, and currentBindView records which view that is. setTask has to run before
 * init or bindCurrentView, because binding does nothing while mSyncSendTask is null. Incoming
 * socket messages reach the current view through receiveMsg, and when a row leaves the window its
 * strokes and a snapshot file are written back into its bean.
 */
package com.xh.sync

import android.app.Dialog
import android.content.Context
import android.text.TextUtils
import android.util.Log
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.xh.arespunc.R
import com.xh.arespunc.chat.presenter.NotePresenter
import com.xh.common.util.BitmapUtils
import com.xh.common.util.ContextMessage
import com.xh.common.util.GsonUtil
import com.xh.handwritingtool.weiget.HandWritingToolView
import com.xh.sockethelper.bean.SocketMessage
import com.xh.startservicehelper.StartServiceHelper
import com.xh.sync.bean.ImgPosBean
import com.xh.sync.bean.PageScaleBean
import com.xh.sync.bean.QuizMsgBean
import com.xh.view.TipDialogHelper
import com.xh.view.XHAlertDialog
import com.xh.xhcore.common.http.strategy.LogUtils
import java.io.File

class SynImageAdapter :
    BaseQuickAdapter<QuizMsgBean, BaseViewHolder>(R.layout.item_syn_image) {
    /**
     * The provider flag and the tool views below are only stored here and handed to the bound
     * SynImageGroup's init.
     */
    var isProvider: Boolean = false
    private var ivClear: ImageView? = null
    private var ivProvider: TextView? = null
    private var handWritingToolsView: HandWritingToolView? = null

    /**
     * Position of the page that owns the sync tasks; bindCurrentView updates it, but init does
     * not.
     */
    var currentPos: Int = 0
    private var mStrokesRestoreTask: StrokesRestoreTask? = null
    private var mStrokesSendTask: StrokesSendTask? = null
    private var mSyncSendTask: SyncSendTask? = null
    private var mSyncReceiveTask: SyncReceiveTask? = null

    /**
     * Latest dimension payload from a type 9 message, applied again to any view bound later.
     */
    var dimData: String? = null
    /**
     * View currently holding the sync listeners; onViewAttachedToWindow compares against it so the
     * same view is not bound twice.
     */
    var currentBindView: SynImageGroup? = null

    /**
     * Runs for every row, not just the current one, so each page shows its saved strokes and
     * image.
     */
    override fun convert(holder: BaseViewHolder, item: QuizMsgBean?) {
        Log.d("ddd", "convert")
        val view = holder.getView<SynImageGroup>(R.id.syn_image_group)
        view.adapter = this
        view.setBean(item)
        view.restoreStrokes(item?.strokes)
        view.setImageUrl(item?.imageUrl)
    }

    fun setTask(
        mStrokesSendTask: StrokesSendTask?,
        mStrokesRestoreTask: StrokesRestoreTask?,
        mSyncSendTask: SyncSendTask?,
        mSyncReceiveTask: SyncReceiveTask?
    ) {
        this.mSyncSendTask = mSyncSendTask
        this.mSyncReceiveTask = mSyncReceiveTask
        this.mStrokesSendTask = mStrokesSendTask
        this.mStrokesRestoreTask = mStrokesRestoreTask
    }

    fun init(
        currentItem: Int, context: Context, handWritingToolsView: HandWritingToolView, ivClear: ImageView,
        ivProvider: TextView, isProvider: Boolean
    ) {
        this.handWritingToolsView = handWritingToolsView
        this.ivClear = ivClear
        this.ivProvider = ivProvider
        this.isProvider = isProvider
        // When getViewByPosition finds no row view here, nothing is bound. The stored currentPos
        // is what gets bound, while currentItem only picks the view.
        val currentView = getViewByPosition(currentItem, R.id.syn_image_group) as SynImageGroup?
        if (currentView != null) {
            bindSynView(currentView, currentPos)
        }
    }

    private fun bindSynView(v: SynImageGroup, currentPos: Int) {
        // Without a SyncSendTask the view is left unbound and currentBindView keeps its old value.
        mSyncSendTask?.let {
            currentBindView = v
            initParams(it, v)
            v.init(v.context, handWritingToolsView, ivClear, ivProvider, isProvider)
            v.setSynImageListener(object : SynImageGroup.OnSynImageListener {
                override fun onProviderStatus(isProvider: Boolean) {
                    Log.d("HandwritingActivity", "onProviderStatus: isProvider = $isProvider")
                }

                override fun onClickClear() {
                    // Clearing needs confirmation: only the positive button wipes the strokes, and
                    // both buttons dismiss the dialog.
                    TipDialogHelper.showNoTitleDialog(
                        ContextMessage.getTopActivity(),
                        "确定要清空当前内容？",
                        "取消",
                        "确定",
                        object : XHAlertDialog.DialogActionListener {
                            override fun onPositiveAction(dialog: Dialog) {
                                v.clearStokes()
                                dialog.dismiss()
                            }

                            override fun onNegativeAction(dialog: Dialog) {
                                dialog.dismiss()
                            }

                            override fun onReportAction(dialog: Dialog) {}
                        })
                }

                override fun onSendMsg(socketMessage: SocketMessage) {
                    Log.d("HandwritingActivity", "onSendMsg: socketMessage = $socketMessage")
                    // Outgoing sync messages from the view go on to the chat user through
                    // StartServiceHelper.
                    StartServiceHelper.getInstance().sendSocketMsgToChatUser(socketMessage)
                }
            })
            dimData?.let {
                // Posted so that the layout, strokes and image are applied on a later UI-thread
                // pass, after the tasks and listeners above are attached. This whole step is
                // skipped when no dimension data has arrived yet.
                v.post {
                    v.setLayoutParam(it)
                    val item = getItem(currentPos)
                    v.restoreStrokes(item?.strokes)
                    v.setImageUrl(item?.imageUrl)
                }
            }
        }
    }

    /**
     * Points both the send and receive sync tasks at this view, links the strokes send task to the
     * sync send task, and then gives the view all four tasks and this adapter.
     */
    private fun initParams(it: SyncSendTask, v: SynImageGroup) {
        it.setSynImageGroup(v)
        val sendTask = mStrokesSendTask
        mSyncReceiveTask?.setSynImageGroup(v)
        mStrokesSendTask?.setSyncSendTask(mSyncSendTask)
        v.setTask(sendTask, mStrokesRestoreTask, mSyncSendTask, mSyncReceiveTask)
        v.setAdapter(this)
    }

    fun setViewImgUrl(currentItem: Int, url: String) {
        val currentView = getViewByPosition(currentItem, R.id.syn_image_group) as SynImageGroup?
        if (currentView != null) {
            currentView.setImageUrl(url)
        }
    }

    /**
     * Saves a leaving row's strokes and snapshot into its bean, so that convert can restore them
     * when the row comes back.
     */
    override fun onViewDetachedFromWindow(holder: BaseViewHolder) {
        super.onViewDetachedFromWindow(holder)
        val view: SynImageGroup? = holder.getView(R.id.syn_image_group)
        if (view != null) {
            handleStrokes(holder.adapterPosition, view)
        }
    }

    private fun handleStrokes(pos: Int, synImageGroup: SynImageGroup) {
        // getItem can return null, and the ?. calls then write nothing.
        val item = getItem(pos)
        item?.strokes = synImageGroup.strokes
        // A snapshot is taken only for a page with an image or some strokes; an empty page keeps
        // its old file fields.
        if (!TextUtils.isEmpty(item?.imageUrl) || synImageGroup.isHaveStroke) {
            val snapshot = snapshot(synImageGroup)
            LogUtils.e(snapshot)
            // snapshot returns an empty path when flSyncLayout is null, and that path does not
            // exist, so the path and size fields stay unchanged.
            if (File(snapshot).exists()) {
                val size = BitmapUtils.getWidthAndHeight(snapshot)
                if (size != null) {
                    item?.filePath = snapshot
                    item?.width = size[0]
                    item?.height = size[1]
                }
            }
        }
    }

    /**
     * Does the same save as on detach, for the current page while it is still on screen.
     */
    fun snapshotCurrent() {
        val currentView = getViewByPosition(currentPos, R.id.syn_image_group) as SynImageGroup?
        if (currentView != null) {
            handleStrokes(currentPos, currentView)
        }
    }

    override fun onViewAttachedToWindow(holder: BaseViewHolder) {
        super.onViewAttachedToWindow(holder)
        val view: SynImageGroup = holder.getView(R.id.syn_image_group)
        val currentView = getViewByPosition(currentPos, R.id.syn_image_group) as SynImageGroup?
        if (view == currentView && currentView != currentBindView) {
            bindSynView(view, holder.adapterPosition)
        }
    }

    override fun onViewRecycled(holder: BaseViewHolder) {
        super.onViewRecycled(holder)
    }

    /**
     * Type-specific handling runs first. After that the message is always passed to the current
     * view's own receiveMsg, including an unmatched type or a null message. Even with no current
     * view, a type 9 message still updates dimData and calls sendCallBackDimension.
     */
    fun receiveMsg(currentItem: Int, socketMessage: SocketMessage?) {
        val currentView = getViewByPosition(currentItem, R.id.syn_image_group) as SynImageGroup?
        when (socketMessage?.type) {
            9 -> {
                val data = socketMessage.data
                LogUtils.e("CODE_SEND_DIMENSION data = $data")
                // Stored so that bindSynView can apply it to a page bound later.
                dimData = data
                mSyncSendTask?.sendCallBackDimension()
                currentView?.setLayoutParam(data)
            }
            16 -> {
                // The data string is parsed as JSON into PageScaleBean before it reaches the view.
                val bean = GsonUtil.fromJson(
                    PageScaleBean::class.java,
                    socketMessage.data
                )
                currentView?.pageScale(bean)
            }
            10 -> {
                currentView?.callBackSendDimension()
            }
            15 -> {
                currentView?.imgCancel()
            }
            14 -> {
                val bean = GsonUtil.fromJson(
                    ImgPosBean::class.java,
                    socketMessage.data
                )
                currentView?.setImgPos(bean)
            }
        }
        currentView?.receiveMsg(socketMessage)
    }

    /**
     * Renders flSyncLayout to a bitmap and returns the path that NotePresenter.writeBitmap gives,
     * or an empty string when there is no layout.
     */
    public fun snapshot(synImageGroup: SynImageGroup): String {
        if (synImageGroup.flSyncLayout != null) {
            return NotePresenter.writeBitmap(BitmapUtils.createBitmapFromView(synImageGroup.flSyncLayout!!))
        }
        return ""
    }

    //重置页面信息
    public fun resetPageInfo() {
        (getViewByPosition(currentPos, R.id.syn_image_group) as SynImageGroup).resetPageInfo()
    }

    /**
     * Asks the current page to send its dimensions; if no view is found, nothing is sent.
     */
    fun sendDimension() {
        val view = getViewByPosition(currentPos, R.id.syn_image_group) as SynImageGroup?
        view?.sendDimension()
    }

    /**
     * Sets the current page before looking up its view. A page not yet laid out is then bound
     * later by onViewAttachedToWindow.
     */
    fun bindCurrentView(position: Int) {
        currentPos = position
        val currentView = getViewByPosition(position, R.id.syn_image_group) as SynImageGroup?
        if (currentView != null) {
            bindSynView(currentView, currentPos)
        }
    }

    /**
     * Acts on the given position rather than currentPos, and does nothing when no view is found.
     */
    fun cancelGeometryView(curPos: Int) {
        val currentView = getViewByPosition(curPos, R.id.syn_image_group) as SynImageGroup?
        if (currentView != null) {
            currentView.cancelGeometryView()
        }
    }
}
