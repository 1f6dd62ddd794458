/*
 * Lets the user handwrite over an optional picture, then uploads the strokes, thumbnail and
 * picture and saves them as a material. The material is then either sent as a question or the
 * screen closes. The router injector fills quizConfig, and initView reads it: a non-null model
 * switches to modify mode, where the stored content is parsed, its strokes are downloaded and its
 * image geometry is restored. Save and send both go through saveAction, which runs newMaterial or
 * modifyMaterial in a coroutine (upload, combineModel, then add or modify) and ends in followUp.
 * isImgEdit blocks saving while a local picture is still being placed. The rotate button snapshots
 * the strokes and image geometry, and onConfigurationChanged rescales them to the new screen
 * width.
 */
package com.xh.arespunc.quiz.ui.activity

import android.app.Dialog
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.Space
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.facebook.stetho.common.LogUtil
import com.xh.arespunc.R
import com.xh.arespunc.chat.view.EasyDialogFragment
import com.xh.arespunc.launcher.view.LauncherActivity
import com.xh.arespunc.quiz.data.constants.QuizConstants
import com.xh.arespunc.quiz.data.event.QuizOperateEvent
import com.xh.arespunc.quiz.data.model.CreateMaterialModel
import com.xh.arespunc.quiz.data.model.ExtendImageModel
import com.xh.arespunc.quiz.data.model.ExtendInfoModel
import com.xh.arespunc.quiz.data.model.MaterialContentModel
import com.xh.arespunc.quiz.data.model.MaterialModel
import com.xh.arespunc.quiz.data.model.MaterialType
import com.xh.arespunc.quiz.data.model.QuizMaterialModel
import com.xh.arespunc.quiz.data.model.TempImageInfoModel
import com.xh.arespunc.quiz.data.model.UploadMaterialModel
import com.xh.arespunc.quiz.data.repository.MaterialRepository
import com.xh.arespunc.quiz.data.repository.NewQuizRespository
import com.xh.arespunc.quiz.lowcode.SelectDialogX
import com.xh.arespunc.quiz.ui.dialog.OnlyTeacherDialog
import com.xh.arespunc.quiz.ui.view.HandWritingAdapterView
import com.xh.arespunc.quiz.util.onClick
import com.xh.arespunc.quiz.util.setImmersion
import com.xh.arespunc.quiz.util.showView
import com.xh.arespunc.share.ShareHelper
import com.xh.arespunc.ui.global.CompactMvpActivity
import com.xh.arespunc.ui.manager.RoleManager
import com.xh.arespunc.ui.utils.PermissionUtil
import com.xh.arespunc.ui.utils.XyMmkvUtil
import com.xh.common.base.XHApplication
import com.xh.common.util.AppUtils
import com.xh.common.util.BitmapUtils
import com.xh.common.util.ContextMessage
import com.xh.common.util.DialogUtils
import com.xh.common.util.GsonUtil
import com.xh.common.util.ImageCropUtil
import com.xh.common.util.NavigationBarUtil
import com.xh.common.util.ScreenUtils
import com.xh.common.util.ToastUtil
import com.xh.common.util.XyBury
import com.xh.common.widget.WidthDensityTextView
import com.xh.common.widget.note.QuizFloatingImageView
import com.xh.handwritingtool.weiget.HandWritingToolView
import com.xh.view.XHAlertDialog
import com.zalnerex.launcher.common.util.RippleUtil
import com.pelnotor.xh_handwriting.HandWritingView
import com.pelnotor.xh_handwriting.HandWritingViewHelper
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

/**
 * 题目描述页
 */
class QuizDescActivity : CompactMvpActivity() {
    val TAG = "QuizDescActivity"

    /**
     * Injected from the "quizConfig" intent extra. Its path, circleId, model and packageName seed
     * the fields in initView, and a non-null model means an existing material is being edited.
     */
    @Autowired
    @JvmField
    var quizConfig: QuizMaterialModel? = null

    @Autowired
    @JvmField
    var bundle: Bundle? = null

    /**
     * When non-empty, sending goes through OnlyTeacherDialog and orderTime instead of the teacher
     * selection screen.
     */
    @Autowired
    @JvmField
    var questionPartId: String? = null

    lateinit var hw: HandWritingView

    /**
     * Ratio of the current screen width to the screen width stored in the material's extend info.
     * For example, 1200 / 1600 gives 0.75. It stays 0 when the stored width isn't positive, and
     * then every image margin and size that parseModel derives comes out as 0.
     */
    var scale: Float = 0F

    /**
     * Set when quizConfig carries a model; saveAction then calls modifyMaterial instead of
     * newMaterial.
     */
    var isModify = false

    /**
     * Its id is the material that modifyMaterial updates.
     */
    var showMaterialModel: MaterialModel? = null

    /**
     * Picture source: a value starting with "http" is loaded remotely, and anything else is
     * treated as a local file and shown as a floating image.
     */
    var picPath: String = ""

    /**
     * Filled by parseModel from the stored content, then overwritten with the saved strokes file
     * in saveAction.
     */
    var hwPath: String = ""

    var thumbnailPath: String = ""

    var circleId: Long? = null

    /**
     * Set from the select dialog's checkbox and passed to addQuiz.
     */
    var anonymous: Boolean = false

    var isNote: Boolean = false

    /**
     * Created on the first quitQuiz and reused afterwards.
     */
    var confirmFragment: EasyDialogFragment? = null

    /**
     * When non-empty, finishing shows a dialog offering a return to this package instead of
     * posting QuizOperateEvent.
     */
    var fromPackageName: String? = ""
    /** 图片是否处于编辑状态 */
    private var isImgEdit = false

    /**
     * Placement of the picture. parseModel or combineModel writes it, and combineModel serializes
     * it into the extend info. It keeps its previous value when no placed image is found.
     */
    private var mExtendImageModel: ExtendImageModel? = null

    private var floatImageObserverQuiz: QuizFloatingImageView.FloatImageObserver? = null
    var floatingImageView: QuizFloatingImageView? = null
    /**
     * Stroke snapshot taken just before a rotation; onConfigurationChanged restores strokes from
     * it.
     */
    var tempStrokes: String? = null
    /**
     * Geometry of the placed image and the screen width at the time of the rotation, used to
     * rescale the image afterwards.
     */
    private var mTempImageInfoModel: TempImageInfoModel? = null

    /**
     * This scope isn't tied to the lifecycle, so onDestroy cancels it. Each launch uses
     * Dispatchers.Main so that the UI calls after every await run on the main thread.
     */
    private val coroutineScope = CoroutineScope(EmptyCoroutineContext)
    /**
     * Becomes true once a material is stored, and is reported through QuizOperateEvent by
     * finishIt.
     */
    var isSave = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        NavigationBarUtil.hideBottomNav(window)
    }

    //首次布局宽
    var firstScreenWidth: Int = 0
    /**
     * The handwriting view is set up before the config is read, because parseModel touches hav.iv
     * and downloadAndShowHandWrite draws into hw.
     */
    override fun initView() {
        super.initView()
        setImmersion(isFullScreen = true, colorId = R.color.white)
        initHandWrite()
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            quitQuiz()
        }
        findViewById<TextView>(R.id.tv_send).onClick {
            sendAction()
        }
        findViewById<ImageView>(
            R.id.iv_rotate
        ).onClick {
            // The placed image sits at index 0 of bgLayout after onImageSaved. Its container and
            // inner image bounds are stored together with the current screen width so they can be
            // scaled by the width ratio after rotating.
            var child = findViewById<HandWritingAdapterView>(R.id.hav).bgLayout.getChildAt(0)
            if (child is QuizFloatingImageView) {
                mTempImageInfoModel = TempImageInfoModel(
                    child.left,
                    child.top,
                    child.width,
                    child.height,
                    child.imageWidget.left,
                    child.imageWidget.top,
                    child.imageWidget.width,
                    child.imageWidget.height,
                    ScreenUtils.getScreenWidth(this)
                )
            }
            tempStrokes = hw.strokes
            // Any value other than portrait, including an unspecified one, switches to portrait;
            // only portrait switches to landscape.
            requestedOrientation =
                if (requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                    ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                } else {
                    ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                }
        }

        findViewById<TextView>(R.id.tv_save).onClick {
            saveAction()
        }
        //涟漪
        RippleUtil.convertToRippleDrawable(findViewById<View>(R.id.iv_back))
        RippleUtil.convertToRippleDrawable(findViewById<View>(R.id.tv_send))
        RippleUtil.convertToRippleDrawable(findViewById<View>(R.id.tv_save))
        picPath = quizConfig?.path ?: ""
        circleId = quizConfig?.circleId ?: 0L
        showMaterialModel = quizConfig?.model
        fromPackageName = quizConfig?.packageName

        // Modify mode: picPath, hwPath and thumbnailPath come from the stored content, overriding
        // the config path set above.
        quizConfig?.model?.let { model ->
            isModify = true
            //解析json
            parseModel(model)
            //下载转化
            downloadAndShowHandWrite()
        }
        //显示图片
        showImage()
    }

    /**
     * Tapping the guide marks it as seen in MMKV and starts a send.
     */
    private fun showGuideView() {
        findViewById<ImageView>(R.id.iv_guide).showView(false)
        findViewById<ImageView>(R.id.iv_guide).setOnClickListener {
            findViewById<ImageView>(R.id.iv_guide).showView(false)
            XyMmkvUtil.put("SHOW_QUIZ_TAG_NOTE_GUIDE", true)
            sendAction()
        }
    }

    private fun initHandWrite() {
        findViewById<HandWritingAdapterView>(R.id.hav).initView(this)
        hw = findViewById<HandWritingAdapterView>(R.id.hav).handWritingView

        findViewById<HandWritingToolView>(R.id.toolview).setHandWritingView(hw)
        //初始化
        initHandWritingView()
        // Clearing strokes from the tool view asks for confirmation first.
        findViewById<HandWritingToolView>(R.id.toolview).registerClearStrokesObserver(
            true, { emptyHandwrtingView() },
            true
        )

    }

    /**
     * 打开局外的应用
     */
    private fun showShareRouteDialog(isSend: Boolean) {
        // Shown only when fromPackageName is non-null. The dialog is 77% of the screen wide and
        // can't be cancelled. The left button returns to the source app and the right one opens
        // QuizMainActivity, and both close the student share list first and then finish this
        // screen.
        fromPackageName?.let { packageName ->
            val view = LayoutInflater.from(this).inflate(R.layout.dialog_share_finish, null)
            val dialog = showDialog(view)
            dialog.window!!.also {
                val lp = it.attributes
                lp.width = (ScreenUtils.getScreenWidth(this) * 0.77f).toInt()
                dialog.window!!.attributes = lp
                dialog.setCancelable(false)
            }
            val applicationNameByPackageName =
                LauncherActivity.getApplicationNameByPackageName(this, packageName)

            val tvLeft = view.findViewById<WidthDensityTextView>(R.id.tv_left)
            tvLeft.tag = dialog
            // Falls back to a generic label when the package's app name is empty.
            tvLeft.text = "返回${if (TextUtils.isEmpty(applicationNameByPackageName))
                "原应用" else applicationNameByPackageName}"
            tvLeft.setOnClickListener {
                finishForStu()
                AppUtils.launchIntentForPackage(this, packageName, null)
                dialog.dismiss()
                //关闭当前页面
                finish()
            }

            val tvRight = view.findViewById<WidthDensityTextView>(R.id.tv_right)
            val dialogContent = view.findViewById<WidthDensityTextView>(R.id.dialog_content)
            dialogContent.text = if (isSend) "已发送" else "已保存"
            tvRight.text = "留在答疑圈"
            tvRight.setOnClickListener {
                finishForStu()
                dialog.dismiss()
                startActivity(Intent(this@QuizDescActivity, QuizMainActivity::class.java))
                finish()
            }
            dialog.show()

        }
    }

    /**
     * For students only, finishes an open QuizTeaListForStuShareActivity, if there is one.
     */
    private fun finishForStu() {
        if (RoleManager.isStudent()) {
            ContextMessage.getActivity(QuizTeaListForStuShareActivity::class.java)?.let {
                it.finish()
            }
        }
    }

    /**
     * When the screen was opened from another app, reports completion through ShareHelper and
     * shows the route dialog; otherwise posts the result event and finishes.
     */
    private fun finishCheck(isSend: Boolean) {
        if (!TextUtils.isEmpty(fromPackageName)) {
            showShareRouteDialog(isSend)
            //后台统计完成
            ShareHelper.response(this@QuizDescActivity, fromPackageName, 0)
            return
        } else {
            finishIt(isSend)
        }
    }

    /**
     * Posts whether the material was sent and whether it was saved, then finishes.
     */
    private fun finishIt(isSend: Boolean = false) {
        EventBus.getDefault().post(QuizOperateEvent(isSend, isSave))
        finish()
    }

    /**
     * 保存
     */
    private fun saveAction(needSend: Boolean = false) {
        //图片缩放
        if (isImgEdit) {
            ToastUtil.showToastMessage("请编辑完成后再进行保存")
            return
        }
        request(true)

        hwPath = findViewById<HandWritingAdapterView>(R.id.hav).saveStrokes()
        thumbnailPath = findViewById<HandWritingAdapterView>(R.id.hav).saveThumbnail()
        showProgressDialog("上传中...", false)

        // The material is created when isModify is false and updated otherwise.
        if (!isModify) {
            newMaterial(needSend)
        } else {
            modifyMaterial(needSend)
        }
    }

    /**
     * Bridges LiveData to a coroutine: the observer, bound to this activity's lifecycle, resumes
     * the suspended call with the emitted value or throws on null.
     */
    private suspend fun uploadMaterial(picPath: String, model: UploadMaterialModel): UploadMaterialModel {
        return suspendCoroutine { continuation ->
            MaterialRepository.uploadMaterial(picPath, model)
                .observe(this, QuizDescActivityUploadMaterialObserver(continuation))
        }
    }

    /**
     * Suspends until the repository emits the new material id.
     */
    private suspend fun addMaterial(model: CreateMaterialModel): Long {
        return suspendCoroutine { continuation ->
            MaterialRepository.addMaterial(model)
                .observe(this, QuizDescActivityAddMaterialObserver(continuation))
        }
    }

    /**
     * Suspends until the repository emits whether the update succeeded.
     */
    private suspend fun modifyMaterial(materialId: Long, model: CreateMaterialModel): Boolean {
        return suspendCoroutine { continuation ->
            MaterialRepository.modifyMaterial(materialId, model)
                .observe(this, QuizDescActivityModifyMaterialObserver(continuation))
        }
    }

    /**
     * Runs upload, then combineModel, then addMaterial. An id of 0 stops the flow without
     * followUp. Any thrown exception, including the null result raised by an observer, hides the
     * progress dialog and re-enables the buttons.
     */
    private fun newMaterial(needSend: Boolean) {//新建
        val model = UploadMaterialModel(
            picPath,
            hwPath,
            thumbnailPath
        )

        LogUtil.v(TAG, model.toString())
        coroutineScope.launch(Dispatchers.Main) {
            try {
                val uploaded = uploadMaterial("", model)
                val combinedModel = combineModel(uploaded)
                val materialId = addMaterial(combinedModel)
                request(false)
                hideProgressDialog()
                if (materialId != 0L) {
                    followUp(needSend, materialId)
                }
            } catch (e: Exception) {
                hideProgressDialog()
                request(false)
                e.printStackTrace()
            }
        }
    }

    /**
     * Differs from newMaterial by passing picPath to the upload and by updating
     * showMaterialModel's id, which falls back to 0. A false result skips followUp.
     */
    private fun modifyMaterial(needSend: Boolean) {//修改
        val model = UploadMaterialModel(
            picPath,
            hwPath,
            thumbnailPath
        )

        LogUtil.v(TAG, model.toString())

        coroutineScope.launch(Dispatchers.Main) {
            try {
                val uploaded = uploadMaterial(picPath, model)
                val combinedModel = combineModel(uploaded)
                val materialId = showMaterialModel?.id ?: 0L
                val done = modifyMaterial(materialId, combinedModel)
                hideProgressDialog()
                request(false)
                if (done) {
                    followUp(needSend, materialId)
                }
            } catch (e: Exception) {
                hideProgressDialog()
                request(false)
                e.printStackTrace()
            }
        }
    }

    /**
     * After a successful save, there are three outcomes: teacher selection, the only-teacher
     * dialog, or finishCheck when nothing is to be sent.
     */
    private fun followUp(needSend: Boolean, materialId: Long) {
        isSave = true
        if (needSend) {
            // Without a question part, the single material id is handed to the teacher selection
            // screen as a string list.
            if (TextUtils.isEmpty(questionPartId)) {
                val intent = Intent(this, SelectTeacherReservationActivity::class.java)
                intent.putStringArrayListExtra(
                    SelectTeacherReservationActivity.MATERIAL_IDS,
                    arrayListOf(materialId.toString())
                )
                startActivity(intent)
                finish()
            } else {
                // The dialog's checked state is passed to orderTime, which inverts it for the
                // request.
                val dialog = OnlyTeacherDialog()
                dialog.successCallBack = {
                    orderTime(
                        dialog.isChecked(),
                        arrayListOf(materialId),
                        questionPartId!!
                    )
                }
                dialog.show(supportFragmentManager)
            }
        } else {
            finishCheck(false)
        }
    }

    /**
     * 是否直接发送
     */
    private fun showQuizSend() {
        var selectDialog: AlertDialog? = null
        selectDialog = SelectDialogX.createSelectDialog(this,
                !RoleManager.isNotStudent(),
                "是否直接发送?",
                "对同学匿名",
                {
                    showProgressDialog("发送中...", false)
                    saveAction(true)
                },
                {
                    anonymous = it
                })
        if (PermissionUtil.isHasPermission("TAG_NOTE") && RoleManager.isStudent()) {
            val cbSecond = selectDialog?.findViewById<CheckBox>(R.id.cb_second) ?: null
            cbSecond?.setOnCheckedChangeListener { _, isChecked ->
                isNote = isChecked
            }
            cbSecond?.showView(true)
            val tvBeta = selectDialog?.findViewById<View>(R.id.tv_beta) ?: null
            val tvHyperlinks = selectDialog?.findViewById<View>(R.id.tv_hyperlinks) ?: null
            val tvClose = selectDialog?.findViewById<View>(R.id.tv_close) ?: null
            tvBeta?.showView(true)
            tvBeta?.setOnClickListener {
                tvHyperlinks?.showView(true)
                tvClose?.showView(true)
                tvClose?.setOnClickListener {
                    tvHyperlinks?.showView(false)
                    tvClose?.showView(false)
                }
            }

        }
        selectDialog?.show()


    }

    /**
     * 发送答疑
     */
    private fun addQuiz(materialId: Long) {
        showProgressDialog("发送中...", false)
        MaterialRepository.addQuiz(
            anonymous,
            circleId ?: 0L,
            listOf(materialId),
            isNote
        ).observe(this, Observer {
            hideProgressDialog()
            if (it == true) {
                finishCheck(true)
            }
        })
    }

    /**
     * 提示退出
     */
    private fun quitQuiz() {
        if (confirmFragment == null) {
            confirmFragment = EasyDialogFragment()
                .setButtonNegativeText("否")
                .setButtonPositiveText("是")
                .setTitle("是否直接退出?")
                .setNegativeClickListener {

                }
                .setPositiveClickListener {
                    finishIt()
                }
        }

        confirmFragment?.showAllowingLoss(supportFragmentManager)

    }

    /**
     * Strokes are cleared only on the positive action.
     */
    private fun emptyHandwrtingView() {
        DialogUtils.showDoubleClickDialog(this, "是否清空笔迹？", "确定", "取消", object :
            XHAlertDialog.DialogActionListener {
            override fun onPositiveAction(dialog: Dialog?) {
                hw?.clear()
            }

            override fun onNegativeAction(dialog: Dialog?) {
            }

            override fun onReportAction(dialog: Dialog?) {
            }

        })
    }

    /**
     * The request takes the inverse of checked. Any emitted value, which isn't inspected, shows
     * success, closes NewQuizActivity if it is open and finishes.
     */
    private fun orderTime(checked: Boolean, materilaId: List<Long>, questionPartId: String) {
        NewQuizRespository.sendQuiz(!checked, materilaId, questionPartId.toLong())
            .observe(this, Observer {
                ToastUtil.showToastMessage("提问成功")
                ContextMessage.getActivity(NewQuizActivity::class.java)?.finish()
                finish()
            })
    }

    private fun sendAction() {
        //图片缩放
        if (isImgEdit) {
            ToastUtil.showToastMessage("请编辑完成后再进行发送")
            return
        }
        saveAction(true)
    }

    /**
     * Both buttons stay disabled while a request runs, so repeated taps can't start a second
     * upload.
     */
    private fun request(isRequest: Boolean) {
        findViewById<TextView>(R.id.tv_save).isEnabled = !isRequest
        findViewById<TextView>(R.id.tv_send).isEnabled = !isRequest
    }

    /**
     * The content JSON lists the handwriting entry first and adds a picture entry only when
     * picPath is non-empty. The extend info records the view and screen sizes so parseModel can
     * scale later. The fuller constructor is used only when the config has a resourceId, and
     * isCamera marks that a picture is present.
     */
    private fun combineModel(model: UploadMaterialModel): CreateMaterialModel {
        val list = ArrayList<MaterialContentModel>()
        list.add(
            MaterialContentModel(
                MaterialType.HAND_WRITE.ordinal,
                model.hwPath
            )
        )

        if (!TextUtils.isEmpty(model.picPath)) {
            list.add(
                MaterialContentModel(
                    MaterialType.PIC.ordinal,
                    model.picPath
                )
            )
        }

        val content = GsonUtil.toJsonStr(list)
        // Refreshes mExtendImageModel from the placed image when bgLayout's first child is one.
        var viewGroup = findViewById<HandWritingAdapterView>(R.id.hav).bgLayout.getChildAt(0)
        if (viewGroup is QuizFloatingImageView) {
            mExtendImageModel = ExtendImageModel(
                viewGroup.leftDistance,
                viewGroup.topDistance,
                viewGroup.imageWidth,
                viewGroup.imageHeight
            )
        }
        val extendInfo = ExtendInfoModel(
            findViewById<HandWritingAdapterView>(R.id.hav).width,
            findViewById<HandWritingAdapterView>(R.id.hav).height,
            ScreenUtils.getScreenWidth(XHApplication.mContext),
            ScreenUtils.getScreenHeight(XHApplication.mContext),
            mExtendImageModel,
            true
        )
        val extend = GsonUtil.toJsonStr(extendInfo)
        var createMaterialModel =
            CreateMaterialModel(content, extend, model.thumbnailPath)
        quizConfig?.let {
            if (it.resourceId != null) {
                createMaterialModel = CreateMaterialModel(
                    content, extend, model.thumbnailPath,
                    it.resourceId, it.resourceFrom, it.packageName,
                    (ShareHelper.getResourceType("image"))
                )
            }
        }
        createMaterialModel.isCamera = !TextUtils.isEmpty(model.picPath)
        return createMaterialModel
    }

    /**
     * A content string that doesn't parse shows a toast and finishes. For each type, the first
     * entry is used, and a missing one leaves an empty path. For example, with scale 0.75 a stored
     * imageLeft of 200 becomes a left margin of 150.
     */
    private fun parseModel(model: MaterialModel) {
        val list = GsonUtil.toObjectList(
            model.content,
            MaterialContentModel::class.java
        )
        if (list == null) {
            ToastUtil.showToastMessage("数据异常")
            finish()
            return
        }

        picPath = list.firstOrNull { it.type == MaterialType.PIC.ordinal }?.content ?: ""

        hwPath = list.firstOrNull { it.type == MaterialType.HAND_WRITE.ordinal }?.content ?: ""

        thumbnailPath = model.thumbnail ?: ""

        val extendInfo = GsonUtil.fromJson(model.extend, ExtendInfoModel::class.java)
        // Without extend info, scale and the image layout are left unchanged.
        if (extendInfo != null) {
            if (extendInfo.screenWidth > 0) {
                scale = ScreenUtils.getScreenWidth(this) * 1.0f / extendInfo.screenWidth
            }
            extendInfo.extendImageModel?.let {
                findViewById<HandWritingAdapterView>(R.id.hav).iv.scaleType = ImageView.ScaleType.FIT_XY
                val params = findViewById<HandWritingAdapterView>(R.id.hav).iv.layoutParams as FrameLayout.LayoutParams
                params.leftMargin = (it.imageLeft * scale).toInt()
                params.topMargin = (it.imageTop * scale).toInt()
                params.width = (it.imageWidth * scale).toInt()
                params.height = (it.imageHeight * scale).toInt()
                mExtendImageModel = ExtendImageModel(
                    params.leftMargin,
                    params.topMargin,
                    params.width,
                    params.height
                )
                findViewById<HandWritingAdapterView>(R.id.hav).iv.layoutParams = params
            }
        }
    }

    /**
     * Restores the downloaded strokes on the UI thread and ignores a null result.
     */
    private fun downloadAndShowHandWrite() {
        MaterialRepository.downloadStroke(hwPath).observe(this, Observer { strokes ->
            runOnUiThread {
                strokes?.let {
                    hw.restoreToImage(it)
                }
            }
        })
    }

    /**
     * A remote picture loads into the view behind a progress dialog. A local file instead becomes
     * an editable floating image, with rotation, tools and buttons hidden until it is saved.
     */
    private fun showImage() {
        if (!TextUtils.isEmpty(picPath)) {
            if (picPath.startsWith("http")) {
                findViewById<HandWritingAdapterView>(R.id.hav).setImage(picPath, object : HandWritingAdapterView.ImageLoadListener {
                    override fun onFinish() {
                        hideProgressDialog()
                    }

                    override fun onStart() {
                        showProgressDialog("加载中...")
                    }
                })
            } else {
                findViewById<ImageView>(R.id.iv_rotate).visibility = View.INVISIBLE
                initFloatImageObserver()
                // Posted so that hw already has its measured width and height when the floating
                // image is sized.
                hw.post {
                    val bitmap = BitmapUtils.compressBitmap(
                        picPath, 1f
                    )
                    isImgEdit = true
                    switchTitleState(false)
                    floatingImageView = QuizFloatingImageView(
                        this,
                        floatImageObserverQuiz,
                        hw.width,
                        hw.height,
                        bitmap,
                        findViewById<Space>(R.id.space).measuredHeight
                    )
                    var lp = floatingImageView?.layoutParams as FrameLayout.LayoutParams
                    // Added above hw's first child.
                    hw.addView(floatingImageView, 1, lp)


                }

            }
        }
    }

    /**
     * Built once. Saving moves the image from hw to index 0 of bgLayout, where combineModel and
     * rotation look for it, and restores the tools. Cancelling reopens the cropper and finishes.
     */
    private fun initFloatImageObserver() {

        if (null == floatImageObserverQuiz) {
            floatImageObserverQuiz = object : QuizFloatingImageView.FloatImageObserver {
                override fun onImageSaved(quizFloatingImageView: QuizFloatingImageView) {
                    isImgEdit = false
                    quizFloatingImageView.setImgEdit(isImgEdit)
                    hw.removeView(quizFloatingImageView)
                    quizFloatingImageView.setDragGroupVisible(View.GONE)
                    val lp = quizFloatingImageView.layoutParams
                    findViewById<HandWritingAdapterView>(R.id.hav).bgLayout.addView(quizFloatingImageView, 0, quizFloatingImageView.layoutParams)
                    val imageView = ImageView(XHApplication.getXHApplication())
                    imageView.setImageBitmap(quizFloatingImageView.bitmap)
                    imageView.scaleType = ImageView.ScaleType.FIT_XY
                    imageView.layoutParams = quizFloatingImageView.layoutParams
                    switchTitleState(true)
                    findViewById<ImageView>(
                        R.id.iv_rotate
                    )?.visibility = View.VISIBLE
                }

                override fun onImageCancel(quizFloatingImageView: QuizFloatingImageView) {
                    // Launched before picPath is cleared because the crop needs the current path.
                    ImageCropUtil.launchQuizCrop(this@QuizDescActivity, null, picPath, circleId, false)
                    isImgEdit = false
                    picPath = ""
                    hw.removeView(quizFloatingImageView)
                    finish()
                }
            }
        }
    }

    private fun switchTitleState(toggle: Boolean) {
        findViewById<FrameLayout>(R.id.fl_handwriting_tool_layout).visibility =
            if (toggle) View.VISIBLE else View.INVISIBLE
        findViewById<HandWritingToolView>(R.id.toolview).visibility = if (toggle) View.VISIBLE else View.INVISIBLE
        findViewById<View>(R.id.tv_send).visibility = if (toggle) View.VISIBLE else View.INVISIBLE
        findViewById<View>(R.id.tv_save).visibility = if (!toggle) View.INVISIBLE else View.VISIBLE
    }

    /**
     * Posted so the new layout is measured first. Strokes are scaled by the new screen width over
     * the width stored in them: 1600 to 1200 gives 0.75. A second post then resizes hw, reparses
     * the model and reapplies the image geometry.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        hw.post {
            if (!tempStrokes.isNullOrEmpty()) {
                var strokes = HandWritingViewHelper.getWidthAndHeight(tempStrokes)
                hw.setStrokesScaleOffset(ScreenUtils.getScreenWidth(this@QuizDescActivity) * 1f / strokes!!["width"]!!)
                hw.restoreToImage(tempStrokes)
                Log.d(TAG, "hw height: ${hw.height}")
            }
            hw.post {
                initHandWritingView()
                if (null != quizConfig && null != quizConfig?.model) {
                    parseModel(quizConfig?.model!!)
                }
                mTempImageInfoModel?.let {
                    var tempScale = 1f
                    // For example, 1200 to 1920 gives a scale of 1.6, so a containerLeft of 200
                    // becomes 320; adding 0.5 before truncating rounds to the nearest pixel.
                    if (it.screenWidth > 0) {
                        tempScale = ScreenUtils.getScreenWidth(this@QuizDescActivity) * 1.0f / it.screenWidth
                    }
                    Log.d(TAG, "tempScale: $tempScale")
                    Log.d(TAG, "tempScale: $it")
                    var child = findViewById<HandWritingAdapterView>(R.id.hav).bgLayout.getChildAt(0)
                    if (child is QuizFloatingImageView) {
                        var params = child.layoutParams as FrameLayout.LayoutParams
                        params.leftMargin = (it.containerLeft * tempScale + 0.5f).toInt()
                        params.topMargin = (it.containerTop * tempScale + 0.5f).toInt()
                        params.width = (it.containerWidth * tempScale + 0.5f).toInt()
                        params.height = (it.containerHeight * tempScale + 0.5f).toInt()
                        var imageWidget = child.imageWidget
                        var imageParams = imageWidget.layoutParams as RelativeLayout.LayoutParams
                        imageParams.leftMargin = (it.imageLeft * tempScale + 0.5f).toInt()
                        imageParams.topMargin = (it.imageTop * tempScale + 0.5f).toInt()
                        // Right and bottom margins mirror the left and top ones.
                        imageParams.rightMargin = (it.imageLeft * tempScale + 0.5f).toInt()
                        imageParams.bottomMargin = (it.imageTop * tempScale + 0.5f).toInt()
                        imageParams.width = (it.imageWidth * tempScale + 0.5f).toInt()
                        imageParams.height = (it.imageHeight * tempScale + 0.5f).toInt()
                        child.layoutParams = params
                        imageWidget.post {
                            imageWidget.layoutParams = imageParams
                        }
                    }

                }
            }

        }
    }

    /**
     * Sizes the writing area to the screen width, with height equal to width times portraitScale,
     * and passes the same size to the floating image so it can re-lay itself out.
     */
    private fun initHandWritingView() {
        var lp = hw.layoutParams
        lp.height = (ScreenUtils.getScreenWidth(this) * QuizConstants.portraitScale).toInt()
        lp.width = ScreenUtils.getScreenWidth(this)
        hw.layoutParams = lp
        floatingImageView?.let {
            it.setScreenSize(lp.width, lp.height)
            it.initLayoutParams()
        }
    }

    override fun onResume() {
        super.onResume()
        // Starts the timing that onStop completes.
        XyBury.Companion.startQuizQuestionCreateStartTime()
    }

    override fun onStop() {
        super.onStop()
        XyBury.Companion.calculateQuestionCreateTime()
    }

    /**
     * Back asks for confirmation instead of closing at once.
     */
    override fun onBackPressed() {
        quitQuiz()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops pending save coroutines so they can't touch the views after destroy.
        coroutineScope.cancel()
    }

    override fun getLayoutResId(): Int {
        return R.layout.act_quiz_desc
    }

}
