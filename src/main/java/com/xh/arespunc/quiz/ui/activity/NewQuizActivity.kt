/*
 * Shows the user's saved quiz materials in a two-column grid, where they can open, select, delete
 * and send them, and adds new ones from a blank page, the custom camera, the album or a cached
 * photo. getMaterials reloads cacheMaterialModels from MaterialRepository on every resume and on
 * refresh events, then reapplies the selection held in materialIds. materialIds is the one
 * selection state read by sending, deleting and the tip dialog, and updateSelectedSizeTip turns
 * the send and delete buttons on or off to match it. Captured or picked images come back through
 * onActivityResult or crop, and startQuizDesc compresses them before routing to the description
 * screen. Sending goes to teacher selection when no question part id was passed, and otherwise
 * checks the limit before confirming and calling orderTime.
 */
package com.xh.arespunc.quiz.ui.activity

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.alibaba.android.arouter.facade.annotation.Route
import com.lzy.imagepicker.bean.ImageItem
import com.xh.arespunc.R
import com.xh.arespunc.chat.view.EasyDialogFragment
import com.xh.arespunc.quiz.data.event.QuizOperateEvent
import com.xh.arespunc.quiz.data.model.BatchDeleteMaterialsModel
import com.xh.arespunc.quiz.data.model.MaterialModel
import com.xh.arespunc.quiz.data.model.NewQuizConfigModel
import com.xh.arespunc.quiz.data.model.QuizMaterialModel
import com.xh.arespunc.quiz.data.repository.MaterialRepository
import com.xh.arespunc.quiz.data.repository.NewQuizRespository
import com.xh.arespunc.quiz.lowcode.SelectDialogX
import com.xh.arespunc.quiz.ui.adapter.MaterialListAdapter
import com.xh.arespunc.quiz.ui.dialog.OnlyTeacherDialog
import com.xh.arespunc.quiz.ui.fragment.stu.showReachLimit
import com.xh.arespunc.quiz.ui.view.GridSpacingItemDecoration
import com.xh.arespunc.quiz.util.showView
import com.xh.arespunc.quiz.viewmodel.QuizStuMainViewModel
import com.xh.arespunc.router.RouteUtil
import com.xh.arespunc.ui.global.CompactMvpActivity
import com.xh.arespunc.ui.manager.RoleManager
import com.xh.arespunc.ui.utils.PermissionUtil
import com.xh.arespunc.ui.utils.XyMmkvUtil
import com.xh.common.permission.PermissionHelper
import com.xh.common.util.BitmapUtils
import com.xh.common.util.FileUtil
import com.xh.common.util.ImageCropUtil
import com.xh.common.util.ScreenUtils
import com.xh.common.util.SelectImageUtil
import com.xh.common.util.ToastUtil
import com.xh.common.util.Util
import com.xh.common.widget.WidthDensityTextView
import com.xh.lib.camera.GLSurfaceCameraActivity
import com.zalnerex.launcher.common.util.convertToRippleDrawable
import com.zalnerex.provider.core.CPVDManager
import kotlinx.android.synthetic.main.act_new_quiz.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.io.File
import kotlin.coroutines.EmptyCoroutineContext

/**
 * Description:提问
 */
@Route(path = "/app/newQuiz")
open class NewQuizActivity : CompactMvpActivity() {

    /**
     * Filled from the "quizConfig" intent extra by the autowired injector; initView copies its
     * circleId once, so later changes to this field are not seen.
     */
    @JvmField
    var quizConfig: NewQuizConfigModel? = null

    /**
     * Created in initRecyclerView, which initView runs before onResume triggers the first
     * getMaterials callback that uses it.
     */
    lateinit var adapter: MaterialListAdapter
    /**
     * Empty when the extra is missing, which sends the user to teacher selection; any other value
     * is passed through toLong and must parse as a number.
     */
    val curQuestionPartId: String by lazy { intent.getStringExtra(SelectQuesSendActivity.QUESTION_PART_ID) ?: "" }
    var tipDialog: AlertDialog? = null
    /**
     * Directory the custom camera is told to write into, and where the student history picker
     * looks for IMG_XY_ files.
     */
    val quizCacheImagePath: String = "${FileUtil.getCacheImagePath()}${File.separator}quiz"
    /**
     * Ids of the selected materials; kept equal to the models whose select flag is set and trimmed
     * to existing ids on each reload.
     */
    val materialIds = mutableListOf<Long>()
    /**
     * The adapter is built from this list, and every change is made in place before notifying the
     * adapter.
     */
    var cacheMaterialModels = mutableListOf<MaterialModel>()
    private var selectPos = -1
    val permissVm = QuizStuMainViewModel()
    var isNote = false
    /**
     * 0 when no config was injected.
     */
    var circleId: Long = 0
    /**
     * Kept so getMaterials can remove it and add it back depending on whether the list is empty.
     */
    var itemDecoration: RecyclerView.ItemDecoration? = null
    /**
     * With no dispatcher in the context, launched work runs on Dispatchers.Default until onDestroy
     * cancels the scope.
     */
    val coroutineScope = CoroutineScope(EmptyCoroutineContext)


    /**
     * Picker results for REQ_CAMERA and REQ_ALBUM are handled under result code 1004, while
     * REQ_CUSTOM_CAMERA expects RESULT_OK.
     */
    companion object {
        const val REQ_CAMERA = 272
        const val REQ_ALBUM = 273
        const val REQ_CUSTOM_CAMERA = 274
    }

    override fun getLayoutResId(): Int {
        return R.layout.act_new_quiz
    }

    override fun getStatusBarColor(): Int {
        return R.color.color_f5f5f5
    }

    override fun initView() {
        super.initView()
        EventBus.getDefault().register(this)
        super.initView()
        // The album picker is prepared only when permission 1 is already granted; the teacher
        // album path prepares it again on each tap.
        if (PermissionHelper.checkPermission(1)) {
            initAlbum()
        }
        // Students get the history icon because for them this button reopens their latest cached
        // capture instead of the album.
        iv_local_photos.setImageResource(if (RoleManager.isStudent()) R.drawable.quiz_ic_pic_history else R.drawable.quiz_ic_pic)
        initListener()
        initRecyclerView()
        SelectImageUtil.initImgPicker(false)
        circleId = quizConfig?.circleId ?: 0
        initRipple()
        stuCameraCheck()
    }

    override fun onResume() {
        super.onResume()
        // Reloading on every resume picks up items created or edited on the description screen.
        getMaterials()

    }

    private fun initRipple() {
        iv_blank_paper.convertToRippleDrawable()
        iv_take_photo.convertToRippleDrawable()
        iv_local_photos.convertToRippleDrawable()
    }

    override fun onStart() {
        super.onStart()
        // Checked on every start; a false result toasts and finishes the activity through the
        // observer in initListener.
        permissVm.getProblemBasePermission()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: Any?) {
        // Other event types are ignored, and a delete event closes the screen even if refresh is
        // also set.
        if (event is QuizOperateEvent) {
            if (event.delete) {
                finish()
            } else if (event.refresh) {
                getMaterials()
            }
        }
    }

    private fun showGuideView() {
        iv_guide.showView(true)
        iv_guide.setOnClickListener {
            iv_guide.showView(false)
            XyMmkvUtil.put("SHOW_QUIZ_PRE_TAG_NOTE_GUIDE", true)
            showTips()
        }
    }

    private fun getMaterials() {
        showProgressDialog("发送中...", false)
        MaterialRepository.getMaterials().observe(this, {
            hideProgressDialog()
            cacheMaterialModels.clear()
            // The whole list is replaced with the server result, so models from earlier loads are
            // discarded.
            cacheMaterialModels.addAll(it?.materialList as MutableList<MaterialModel>)
            // retainAll returns true only when ids were dropped, for example selected [5, 9] with
            // server ids 5 and 7 leaves [5] and the buttons are updated for one item.
            if (materialIds.retainAll(cacheMaterialModels.map { m -> m.id })) {
                updateSelectedSizeTip(materialIds.size)
            }
            // The new model objects come without selection, so the flags are restored from the
            // surviving ids.
            if (materialIds.isNotEmpty()) {
                materialIds.forEach { id ->
                    cacheMaterialModels.forEach { m ->
                        if (id == m.id) {
                            m.select = true
                        }
                    }
                }
            }
            // Reversed so the server's last item is shown first.
            cacheMaterialModels.reverse()
            // The spacing decoration is re-added only when there are items, so the empty view is
            // not padded.
            if (itemDecoration != null) {
                rv_materials.removeItemDecoration(itemDecoration!!)
                if (cacheMaterialModels.size > 0 && rv_materials.itemDecorationCount == 0) {
                    rv_materials.addItemDecoration(itemDecoration!!)
                }
            }
            adapter.notifyDataSetChanged()
        })
    }

    private fun showDeleteMaterialsDialog() {
        val dialog = EasyDialogFragment().setButtonNegativeText("否")
            .setButtonPositiveText("是")
            .setTitle("是否删除此${materialIds.size}个提问？")
            .setNegativeClickListener { }
            .setPositiveClickListener {
                // On success each selected id is removed from both lists, which empties
                // materialIds and disables the buttons.
                MaterialRepository.batchDeleteMaterials(BatchDeleteMaterialsModel(materialIds)).observe(this, {
                    if (it == true) {
                        val idIterator = materialIds.iterator()
                        while (idIterator.hasNext()) {
                            val id = idIterator.next()
                            // first throws if an id is missing, so this relies on the retainAll in
                            // getMaterials keeping every selected id present in the cache.
                            val model = cacheMaterialModels.first { it.id == id }
                            cacheMaterialModels.remove(model)
                            idIterator.remove()
                        }
                        adapter.notifyDataSetChanged()
                        updateSelectedSizeTip(materialIds.size)
                    }
                })
            }
            .canCancelable(true)
        dialog.showAllowingLoss(supportFragmentManager)
    }

    private fun initListener() {
        iv_title_close.setOnClickListener {
            finish()
        }
        tv_send.setOnClickListener {
            // isFastClick debounces repeated taps so only one navigation or limit request starts.
            if (!Util.isFastClick()) {
                //没有questionPartId，跳转到老师列表选择老师界面
                if (TextUtils.isEmpty(curQuestionPartId)) {
                    val intent = Intent(this, SelectTeacherReservationActivity::class.java)
                    // Ids travel as strings under MATERIAL_IDS.
                    intent.putStringArrayListExtra(
                        SelectTeacherReservationActivity.MATERIAL_IDS,
                        ArrayList(materialIds.map { it.toString() })
                    )
                    startActivity(intent)
                } else {
                    //如果没有限制,显示选择对话框，否则显示提示弹窗
                    NewQuizRespository.getLimit(curQuestionPartId.toLong(), { limitModel ->
                        if (limitModel.enableQuestion) {
                            val dialog = OnlyTeacherDialog()
                            // The dialog's checkbox state is handed to orderTime, which sends its
                            // inverse.
                            dialog.successCallBack = {
                                orderTime(dialog.isChecked(), curQuestionPartId)
                            }
                            dialog.show(supportFragmentManager)
                        } else {
                            showReachLimit(limitModel.limitCount, supportFragmentManager)
                        }

                    })

                }
            }
        }
        tv_delete.setOnClickListener {
            showDeleteMaterialsDialog()
        }
        iv_blank_paper.setOnClickListener {
            if (!isMore()) {
                startQuizDesc()
            }
        }
        iv_take_photo.setOnClickListener {
            if (!isMore()) {
                // The camera is started only from the callback of requestPermission(2).
                requestPermission(2) {
                    val intent = Intent(CPVDManager.context, GLSurfaceCameraActivity::class.java)
                    // The camera writes into the quiz cache directory and returns the file under
                    // "path" for REQ_CUSTOM_CAMERA.
                    intent.putExtra("cache_path", quizCacheImagePath)
                    startActivityForResult(intent, REQ_CUSTOM_CAMERA)
                }

            }
        }
        iv_local_photos.setOnClickListener {
            if (!isMore()) {
                if (RoleManager.isTeacher()){
                    initAlbum()
                    SelectImageUtil.getPicFromAlbumWithLandCrop(this, REQ_ALBUM)
                }else {
                    var imgPath: String? = null
                    val file = File(quizCacheImagePath)
                    if (file.exists()&&file.listFiles()!=null) {
                        val listOf = file.listFiles()!!.toList()
                        if (listOf.isNotEmpty()) {
                            // Names are compared as strings, so IMG_XY_99 sorts after IMG_XY_100
                            // and would be chosen.
                            val lastOrNull = listOf.sortedBy { it.name }.lastOrNull {
                                it.name.startsWith("IMG_XY_")
                            }
                            if (lastOrNull != null && File(lastOrNull.absolutePath).exists()) {
                                imgPath = lastOrNull.absolutePath
                                goCrop(imgPath!!)
                                // Returning here skips the "no history image" toast, which is
                                // shown when the directory is missing, empty or has no match.
                                return@setOnClickListener
                            }
                        }
                    }
                    ToastUtil.showToastMessage("暂无历史图片")
                }
            }
        }
        permissVm.permission.observe(this) {
            // Without quiz permission the screen closes right away.
            if (!it) {
                ToastUtil.showToastMessage("你当前没有提问权限")
                finish()
            }
        }
        permissVm.cameraPermission.observe(this) {
            // The camera button is hidden when the camera permission is false.
            iv_take_photo?.apply { visibility = if (it) View.VISIBLE else View.GONE }
        }
    }

    private fun initRecyclerView() {
        val layoutManager = GridLayoutManager(this, 2)
        rv_materials.layoutManager = layoutManager
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // Items of view type 268436821 take both columns, and all others take one.
                return when (adapter.getItemViewType(position)) {
                    268436821 -> layoutManager.spanCount
                    else -> 1
                }
            }
        }
        // Spacing is 16dp between columns and between rows, using the same span count as the
        // layout manager.
        itemDecoration = GridSpacingItemDecoration(
            layoutManager.spanCount,
            ScreenUtils.dipToPX(16F),
            true,
            0,
            ScreenUtils.dipToPX(16f),
            0
        )
        rv_materials.addItemDecoration(itemDecoration!!)
        (rv_materials.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false

        adapter = MaterialListAdapter(cacheMaterialModels)
        adapter.emptyView = getEmptyDataView()
        rv_materials.adapter = adapter
        adapter.setItemClickListener(object : MaterialListAdapter.OnItemClickListener {
            // type 1 opens the item, 2 toggles its selection and 3 deletes it.
            override fun onClick(view: View, position: Int, type: Int) {
                val curModel = cacheMaterialModels[position]
                when (type) {
                    // open the item
                    1 -> {
                        selectPos = position
                        // No image path is passed, so the description screen opens with the
                        // existing model.
                        startQuizDesc("", curModel)
                    }
                    // toggle selection
                    2 -> {
                        cacheMaterialModels[position].select = !cacheMaterialModels[position].select
                        adapter.notifyItemChanged(position)
                        // The ids are rebuilt from every select flag, so their order follows the
                        // list rather than the order of clicks.
                        materialIds.clear()
                        cacheMaterialModels.filter { it.select }.forEach {
                            materialIds.add(it.id)
                        }
                        updateSelectedSizeTip(materialIds.size)
                    }
                    // delete the item
                    3 -> {
                        // Deletes this one item on the server, whether or not it is selected.
                        MaterialRepository.batchDeleteMaterials(BatchDeleteMaterialsModel(listOf(curModel.id))).observe(
                            this@NewQuizActivity,
                            {
                                if (it == true) {
                                    val iterator = cacheMaterialModels.iterator()
                                    while (iterator.hasNext()) {
                                        val idModel = iterator.next()
                                        if (idModel.id == curModel.id) {
                                            // Only the first model with the id is removed.
                                            iterator.remove()
                                            break
                                        }
                                    }
                                    // id is a Long, so this removes the element by value, not by
                                    // index.
                                    materialIds.remove(curModel.id)
                                    adapter.notifyDataSetChanged()
                                    updateSelectedSizeTip(materialIds.size)
                                }
                            })
                    }
                }
            }
        })
    }

    fun orderTime(checked: Boolean, questionPartId: String) {
        // Sends a copy of the selected ids with the checkbox value inverted; any emitted result
        // shows the success toast and closes the screen.
        NewQuizRespository.sendQuiz(!checked, ArrayList(materialIds), questionPartId.toLong()).observe(this@NewQuizActivity) {
            ToastUtil.showToastMessage("提问成功")
            finish()
        }
    }

    private fun updateSelectedSizeTip(selectedSize: Int) {
        // For example, 0 selected gives alpha 0.3 and disabled buttons, while 2 selected gives
        // alpha 1 and enabled buttons.
        val isActive = selectedSize > 0
        val alpha = if (isActive) 1F else 0.3F
        tv_delete.apply {
            setAlpha(alpha)
            isEnabled = isActive
        }
        tv_send.apply {
            setAlpha(alpha)
            isEnabled = isActive
        }
    }

    private fun getEmptyDataView(): View {
        val view = layoutInflater.inflate(
            R.layout.layout_empty_view,
            rv_materials,
            false
        )
        view.findViewById<TextView>(R.id.tv_tip).text = "暂无提问内容"
        return view
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == 1004) {
            if (data != null && requestCode == REQ_CAMERA || requestCode == REQ_ALBUM) {
                @Suppress("UNCHECKED_CAST")
                val images =
                    data?.getSerializableExtra("extra_result_items") as? ArrayList<ImageItem?> ?: ArrayList()
                if (images.size > 0) {
                    // Only the first picked image is cropped.
                    goCrop(images[0]?.path ?: "")
                }
            } else {
                Toast.makeText(this, "没有数据", Toast.LENGTH_SHORT).show()
            }
        }

        if (requestCode == REQ_CUSTOM_CAMERA && resultCode == Activity.RESULT_OK) {
            data?.let {
                // The custom camera's result must carry "path", since the !! throws when it is
                // absent.
                startQuizDesc(it.getStringExtra("path")!!)
            }
        }

        if (requestCode == 10005 && resultCode == Activity.RESULT_OK) {
            // Request 10005 returns an image path under "data", which opens the description
            // screen; a missing value becomes an empty path.
            startQuizDesc(data?.getStringExtra("data") ?: "")
        }
    }

    /**
     * 裁剪图片
     */
    private fun goCrop(filePath: String) {
        ImageCropUtil.launchCrop(this, filePath)
    }

    /**
     * 图片压缩
     */
    private suspend fun compress(oldPath: String): String {
        // Compression runs on the IO dispatcher so the launching coroutine is not blocked.
        return withContext(Dispatchers.IO){BitmapUtils.compress(oldPath)}
    }


    private fun stuCameraCheck(callBack: (() -> Unit)? = null) {}

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        // Cancelling the scope stops any pending compression and navigation once the activity is
        // gone.
        coroutineScope.cancel()
    }

    /**
     * 跳转到质问描述界面
     */
    private fun startQuizDesc(path: String = "", material: MaterialModel? = null) {
        coroutineScope.launch {
            // The path is compressed before routing, so the description screen receives the
            // compressed image path.
            val imagePath = compress(path)
            // Passes the image path, the opened material and circleId as "quizConfig", together
            // with the question part id.
            RouteUtil.startActivity(
                "/app/quizDesc",
                "quizConfig",
                QuizMaterialModel(imagePath, material, circleId),
                curQuestionPartId
            )
        }

    }

    private fun isMore(): Boolean {
        return false
    }


    private fun showTips() {
        // The dialog is built once and reused, so its callbacks keep the first sync variable,
        // which the second callback updates.
        if (tipDialog == null) {
            var sync = false
            tipDialog = SelectDialogX.createSelectDialog(
                this,
                !RoleManager.isNotStudent(),
                selectTipText(),
                "对同学匿名",
                {
                    // Submits the current selection with the anonymity flag and isNote, and closes
                    // only on a true result.
                    MaterialRepository.addQuiz(sync, circleId, materialIds, isNote).observe(this, {
                        if (it == true) {
                            finish()
                        }
                    })
                },
                {
                    sync = it
                }
            )
        }
        tipDialog?.let {
            // The extra note switch is shown only to students with TAG_NOTE permission, and its
            // checkbox drives isNote.
            if (PermissionUtil.isHasPermission("TAG_NOTE") && RoleManager.isStudent()) {
                val cbSecond = tipDialog?.findViewById<CheckBox>(R.id.cb_second)

                val view1 = tipDialog?.findViewById<View>(R.id.ll_second_switch)
                val view2 = tipDialog?.findViewById<View>(R.id.second_tip_view)
                val view3 = tipDialog?.findViewById<View>(R.id.second_tip_content)

                cbSecond?.setOnCheckedChangeListener { _, isChecked ->
                    isNote = isChecked
                }
                cbSecond?.showView(true)
                view1?.showView(true)
                // Tapping the switch row shows the tip views, and tapping the tip content hides
                // them and removes its own listener.
                view1?.setOnClickListener {
                    view2?.showView(true)
                    view3?.showView(true)
                    view3?.setOnClickListener {
                        view2?.showView(false)
                        view3.showView(false)
                        view3.setOnClickListener(null)
                    }
                }
            }
            // The text is set again on every show because the selected count may have changed
            // since the dialog was built.
            tipDialog?.findViewById<WidthDensityTextView>(R.id.dialog_content)?.text = selectTipText()
            tipDialog?.show()
        }
    }

    private fun selectTipText() = "你已选择${materialIds.size}个提问，是否发送?"

    private fun checkPreConditions(): Boolean {
        if (materialIds.size == 0) {
            ToastUtil.showToastMessage("至少选择一个提问")
            return false
        }
        return true
    }


}
