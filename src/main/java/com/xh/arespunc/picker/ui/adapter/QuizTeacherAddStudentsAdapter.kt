/*
 * Shows a school's grades, classes and students as an expandable tree in a RecyclerView and lets a
 * teacher tick students. setData builds Layer and Leaf nodes, and items holds only the rows
 * currently visible. Expanding inserts a layer's descendants right after it, and collapsing
 * removes the run that follows it. A tap on a spaceView tap area or a student row flips selection,
 * pushes it down to descendants and mirrors it onto the same student in other classes. It then
 * re-derives each ancestor's all-selected state and posts a StudentPickerChangeEvent on the
 * default EventBus.
 */
package com.xh.arespunc.picker.ui.adapter

import android.animation.ObjectAnimator
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import butterknife.ButterKnife

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.xh.arespunc.R
import com.xh.arespunc.abtract.AbstractAnimatorListener
import com.xh.arespunc.picker.data.AbstractItem
import com.xh.arespunc.picker.data.Layer
import com.xh.arespunc.picker.data.Leaf
import com.xh.arespunc.picker.data.model.SchoolStudentsModel
import com.xh.arespunc.ui.utils.AvatarUtil
import com.xh.common.util.StringUtils
import com.xh.common.widget.CheckView
import com.xh.common.widget.SwipeMenuView
import com.xh.lib.camera.util.OnClickHelper
import com.xh.xhcore.common.util.XHLog

import java.util.Locale
import java.util.Stack

import org.greenrobot.eventbus.EventBus

/**
 * Description: 选择学生列表的树形适配器（学校 / 年级 / 班级 / 学生）
 */
open class QuizTeacherAddStudentsAdapter(context: Context?) : RecyclerView.Adapter<QuizTeacherAddStudentsAdapter.ItemViewHolder>() {
    /**
     * Visible rows in display order; every adapter position indexes this list. The descendants of
     * an expanded layer sit in one run directly after it, which the collapse path relies on.
     */
    private var items: MutableList<AbstractItem> = ArrayList()

    /**
     * Maps a node id to the expand state last requested by a row click; leaf ids are written too,
     * since their clicks take the same path.
     */
    private val expandStateCache = HashMap<String, Boolean>()
    /**
     * Per-level indent in pixels; with no context the raw number is used as pixels.
     */
    private val levelMarginSpace: Int = context?.resources?.getDimensionPixelSize(R.dimen.dp_62)
            ?: 62
    private val levelMarginStart: Int = context?.resources?.getDimensionPixelSize(R.dimen.dp_18) ?: 18

    /**
     * 备份重复联系人
     */
    private val duplicateItemsIndex: MutableMap<String, MutableList<Leaf>> = mutableMapOf()

    /**
     * Every Leaf built by setData, in build order, including each copy of a student listed in
     * several classes.
     */
    private var leafs: MutableList<Leaf> = arrayListOf()

    /**
     * 已存在该班级的学生不能添加的学生id
     */
    private var selectedStudentIds: Set<String> = emptySet()

    override fun getItemCount(): Int = items.size

    fun getLeaf(): List<Leaf> {
        // Returns the live list, so a caller's reference sees setData clear and refill it.
        return leafs
    }

    /**
     * Posted after a selection change: list holds the leaves that changed, and operation is OP_ADD
     * or OP_DELETE.
     */
    class StudentPickerChangeEvent(val list: List<Leaf>, val operation: Int) {
        var fromSearch = false
        fun copy(): StudentPickerChangeEvent {
            val operationList = ArrayList(list)
            return StudentPickerChangeEvent(operationList, operation)
        }
        companion object {
            const val OP_DELETE = 1
            const val OP_ADD = 2
        }
    }

    /**
     * Rebuilds the tree and replaces items without any notify call. The root (type "0") starts
     * expanded and every grade (type "1") becomes a visible row. A grade with a positive
     * childCount is expanded, with its class layers (type "2") listed after it. Leaves hang off
     * their class but are never put in items, so no student row is visible afterwards.
     */
    fun setData(model: SchoolStudentsModel) {
        val treeList: MutableList<AbstractItem> = ArrayList()
        val catalogTree: AbstractItem
        var gradeLayer: AbstractItem
        var classLayer: AbstractItem
        var leaf: AbstractItem
        duplicateItemsIndex.clear()
        leafs.clear()
        catalogTree = Layer("0", 0.toString(), model.schoolName, "", null)
        catalogTree.isExpand = true
        catalogTree.isChildrenExpand = true
        treeList.add(catalogTree)
        for (grade in model.grades) {
            gradeLayer = Layer("1", grade.grade.toString(), grade.gradeName, grade.grade.toString(), catalogTree)
            treeList.add(gradeLayer)
            catalogTree.addChild(gradeLayer)
            val childrenItem: MutableList<AbstractItem> = ArrayList()
            for (cl in grade.classes) {
                classLayer = Layer("2", cl.id.toString(), cl.name, grade.grade.toString(), gradeLayer)
                childrenItem.add(classLayer)
                gradeLayer.addChild(classLayer)
                for (student in cl.members()) {
                    leaf = Leaf(student.userId.toString(), student.userName, classLayer)
                    classLayer.addChild(leaf)
                    leafs.add(leaf)
                    // A student id found in several classes gathers one Leaf per class; for
                    // example, id 42 in two classes maps to both leaves.
                    val id = leaf.id
                    if (!duplicateItemsIndex.containsKey(id)) {
                        duplicateItemsIndex[id] = mutableListOf(leaf)
                    } else {
                        duplicateItemsIndex[id]?.add(leaf)
                    }
                }
            }
            gradeLayer.isExpand = gradeLayer.childCount > 0
            gradeLayer.isChildrenExpand = gradeLayer.childCount > 0
            if (gradeLayer.isExpand) {
                treeList.addAll(childrenItem)
            }
        }
        // Ids with a single leaf are dropped, leaving only students listed in more than one class.
        duplicateItemsIndex.entries.removeAll {
            it.value.size == 1
        }
        items = treeList
    }

    /**
     * Gathers the selected, unlocked leaves that iterateChildrenLeaf yields for each parentless
     * layer in items, then keeps the first leaf per id. The result comes from a HashMap's values,
     * so its order is not the tree order.
     */
    open fun getSelectedChildrenList(): List<Leaf> {
        val selectedList = ArrayList<Leaf>()
        for (item in items) {
            if (item.parent == null && item is Layer) {
                item.iterateChildrenLeaf { child ->
                    if (child.isOnSelected && !child.isSelectLocked) {
                        selectedList.add(child)
                    }
                }
            }
        }
        val distinctMap: MutableMap<String, Leaf> = java.util.HashMap()
        for (leaf in selectedList) {
            if (!distinctMap.containsKey(leaf.id)) {
                distinctMap[leaf.id] = leaf
            }
        }
        selectedList.clear()
        selectedList.addAll(distinctMap.values)
        return selectedList
    }

    /**
     * Sets each matching leaf to the opposite of the passed leaf's isOnSelected, so passing leaves
     * still marked selected clears them. Visible leaves are matched as rows. Folded layers are
     * searched through iterateChildrenLeaf, since their leaves have no row. Expanded layers are
     * skipped because their children appear later in items.
     */
    fun unselectItems(unselectItems: List<Leaf>) {
        if (unselectItems.isEmpty()) {
            return
        }
        val originList = ArrayList<Leaf>()
        for (i in items.indices) {
            if (unselectItems.isEmpty()) {
                break
            }
            val item = items[i]
            if (item is Layer && !item.isChildrenExpand) {
                item.iterateChildrenLeaf { child ->
                    for (leaf in unselectItems) {
                        if (child.id == leaf.id) {
                            child.isOnSelected = !leaf.isOnSelected
                            originList.add(child)
                            break
                        }
                    }
                }
            } else if (item is Leaf) {
                for (leaf in unselectItems) {
                    if (item.id == leaf.id) {
                        item.isOnSelected = !leaf.isOnSelected
                        notifyItemChanged(i)
                        originList.add(item)
                        break
                    }
                }
            }
        }

        // Each changed leaf is mirrored onto its copies in other classes first, so the copies'
        // parents also join the set and are re-checked.
        val checkedLayers: MutableSet<Layer> = LinkedHashSet()
        for (leaf in originList) {
            checkContactInOtherGroup(leaf, checkedLayers)
            if (leaf.parent != null) {
                checkedLayers.add(leaf.parent!!)
            }
        }
        for (layer in checkedLayers) {
            checkChildrenHasAllSelect(layer)
            refreshParentLayers(layer)
        }

        // Duplicate ids are removed in place, keeping the first and the list order, so a student
        // listed in two classes is reported once.
        val distinctMap: MutableMap<String, Leaf> = java.util.HashMap()
        val iterator = originList.iterator()
        while (iterator.hasNext()) {
            val leaf = iterator.next()
            if (!distinctMap.containsKey(leaf.id)) {
                distinctMap[leaf.id] = leaf
            } else {
                iterator.remove()
            }
        }
        if (originList.size > 0) {
            EventBus.getDefault().post(StudentPickerChangeEvent(originList, StudentPickerChangeEvent.Companion.OP_DELETE))
        }

    }

    override fun getItemViewType(position: Int): Int {
        // Any Layer type other than "0" or "1" is treated as a class, and any non-Layer node as a
        // student.
        return when (val item = items[position]) {
            is Layer -> when (item.type) {
                "0" -> SCHOOL_VIEW
                "1" -> GRADE_VIEW
                else -> CLASS_VIEW
            }
            else -> MEMBER_VIEW
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        return when (viewType) {
            SCHOOL_VIEW -> {
                val itemView: View = LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_student_tree_root, parent, false)
                RootViewHolder(itemView)
            }
            GRADE_VIEW -> {
                val itemView: View = LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_student_tree_layer, parent, false)
                LayerViewHolder(itemView)
            }
            CLASS_VIEW -> {
                val itemView: View = LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_student_tree_layer, parent, false)
                LayerViewHolder(itemView)
            }
            else -> {
                val itemView: View = LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_student_tree_leaf, parent, false)
                LeafViewHolder(itemView)
            }
        }
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        // The arrow is set from the stored state on every bind, so a recycled holder never keeps
        // another row's rotation.
        switchExpandStateIcon(holder, position)
        val item = items[position]
        // The listener captures the node rather than the position and looks it up again after the
        // expand. Insertions and removals shift positions without rebinding this row. Expansion
        // switches before onItemClick's fast-click guard, so that guard only holds back the arrow
        // animation or a student's selection.
        holder.itemView.setOnClickListener {
            val expand = !item.isChildrenExpand
            switchExpandState(item, expand) // 切换展开合并状态
            updateExpandCache(item, expand)
            val indexOf = items.indexOf(item)
            if (indexOf == -1) {
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
                return@setOnClickListener
            }
            onItemClick(indexOf, holder, expand)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        if (holder.itemView is SwipeMenuView) {
            (holder.itemView as SwipeMenuView).setSwipeMenuViewEnable(false)
        }
        when (getItemViewType(position)) {
            SCHOOL_VIEW -> onBindSchoolViewHolder(holder, position)
            GRADE_VIEW, CLASS_VIEW -> onBindLayerViewHolder(holder, position)
            else -> onBindLeafViewHolder(holder, position)
        }
        if (holder.itemView is SwipeMenuView) {
            (holder.itemView as SwipeMenuView).setSwipeMenuViewEnable(false)
        }
    }

    private fun onBindSchoolViewHolder(holder: ItemViewHolder, position: Int) {
        val rootHolder = holder as RootViewHolder
        val item = items[position] as Layer
        val name = item.name
        val classNameTv = rootHolder.textRootName
        val tureName = StringUtils.covertNull(name)
        classNameTv.text = tureName
        // Shows selected over total; for example, 3 of 40 gives "3/40人". The root row gets no
        // level indent.
        val skName = java.lang.String.format(Locale.getDefault(), "%d/%d人",
                item.selectedChildCount, item.childCount)
        rootHolder.textChildCount.text = skName
        // 是否被选中
        onSelectChange(position, item.isOnSelected, rootHolder.checkbox, rootHolder.spaceView)
    }

    private fun onBindLayerViewHolder(holder: ItemViewHolder, position: Int) {
        val nodeLayer = holder as LayerViewHolder
        val item = items[position] as Layer
        val name = item.name
        nodeLayer.textNodeName.text = name
        val skName = java.lang.String.format(Locale.getDefault(), "%d/%d人",
                item.selectedChildCount, item.childCount)
        nodeLayer.textChildCount.text = skName

        // 根据图层等级设置布局间隔
        setupMargins(nodeLayer.spaceView, item)
        onSelectChange(position, item.isOnSelected, nodeLayer.checkbox, nodeLayer.spaceView)
    }

    private fun setupMargins(spaceView: ViewGroup, item: AbstractItem) {
        val params: ViewGroup.MarginLayoutParams? = spaceView.layoutParams as ViewGroup.MarginLayoutParams
        // marginStart is levelMarginStart + levelMarginSpace × level; for example, level 1 with
        // the fallback values gives 18 + 62 = 80 pixels.
        params?.marginStart = levelMarginStart + (levelMarginSpace * item.level)
        spaceView.layoutParams = params
    }

    private fun onBindLeafViewHolder(holder: ItemViewHolder, position: Int) {
        val memberHolder = holder as LeafViewHolder
        val item = items[position] as Leaf

        // 重置滑动布局的宽高
        var lp: ViewGroup.LayoutParams? = memberHolder.svMain.layoutParams
        if (lp != null) {
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT
        }
        memberHolder.svMain.layoutParams = lp

        val name = item.name
        // The name shown passes through trimAll, while the avatar receives the id and the raw
        // name.
        memberHolder.textNodeName.text = StringUtils.trimAll(name)

        // 单独处理头像问题
        val headPortrait = memberHolder.imageHeadPortrait
        AvatarUtil.setAvatarDrawable(item.id, name, headPortrait)
        setupMargins(memberHolder.spaceView, item)
        onSelectChange(position, item.isOnSelected, memberHolder.checkbox, memberHolder.spaceView)
    }

    private fun switchExpandStateIcon(holder: RecyclerView.ViewHolder, position: Int) {
        val expand = items[position].isChildrenExpand
        val imageView = getExpandStateImage(holder)
        // Expanded layers point the arrow at 90 degrees and folded ones at 0; student holders have
        // no arrow, so nothing happens for them.
        imageView?.rotation = if (expand) 90F else 0F
    }

    /**
     * 切换需要显示的数据 (处理删除或展开)
     */
    private fun switchExpandState(contact: AbstractItem, isExpand: Boolean) {
        // Only layers react, and a childless layer just has its flag flipped. The visible list
        // changes before the flag is written, starting at the row after the layer.
        if (contact is Layer) {
            if (contact.children.isNotEmpty()) {
                // 合并展开数据
                switchAddRemoveChildList(isExpand, contact, items.indexOf(contact) + 1)
            }
            contact.isChildrenExpand = isExpand
        }
    }

    /**
     * 切换展开或合并子节点数据
     */
    private fun switchAddRemoveChildList(isExpand: Boolean, item: Layer, startIndex: Int) {
        // Expanding inserts the nodes from deepIteratorExpandedChildren one after another and
        // reports them as one range. For example, a layer at row 3 yielding 2 nodes fills rows 4
        // and 5 and notifies (4, 2).
        if (isExpand) {
            var index = startIndex
            item.deepIteratorExpandedChildren { item ->
                items.add(index, item)
                index++
            }
            notifyItemRangeInserted(startIndex, index - startIndex)
        } else {
            // 未找到子节点时为 -1，不删除任何条目
            var i = -1
            val oldSize = items.size

            // Collapsing scans from the end for the last row that isChild accepts, then removes
            // everything from there back to startIndex. For example, a layer at row 2 whose last
            // descendant is at row 6 loses rows 3 to 6 and notifies (3, 4).
            I@ for (endIndex in getItemCount() - 1 downTo startIndex) {
                if (item.isChild(items[endIndex])) {
                    i = endIndex
                    break@I
                }
            }

            for (index in i downTo startIndex) {
                items.removeAt(index)
            }
            val cancelSize = oldSize - items.size
            if (cancelSize <= 0) {
                return
            }
            notifyItemRangeRemoved(startIndex, cancelSize)
        }
    }

    /**
     * Writes the requested state under the node's id. Collapsing a parentless layer also writes
     * false for each layer still in items that it reports as a child.
     */
    private fun updateExpandCache(baseContact: AbstractItem, isExpand: Boolean) {
        val id: String = baseContact.id
        expandStateCache[id] = isExpand
        if (isExpand) {
            return
        }
        if (baseContact is Layer && baseContact.parent == null) {
            for (item in items) {
                if (item is Layer) {
                    if (baseContact.isChild(item)) {
                        expandStateCache[item.id] = false
                    }
                }
            }
        }
    }

    private fun switchGroupItem(layer: Layer, isExpand: Boolean) {
        val tempList: List<AbstractItem> = items.toList()
        for (index in tempList.indices) {
            val item = tempList[index]
            if (layer.isChild(item)) {
                item.isExpand = isExpand
                if (!isExpand) {
                    // 合并子类列表
                    switchExpandState(item, isExpand)
                }
                notifyItemChanged(index)
            }
        }
    }

    /**
     * Empty layers hide the checkbox, while the lock state is applied on every row. The listener
     * goes on the passed views only and looks the node's position up at click time, since the
     * bound position may be stale.
     */
    private fun onSelectChange(position: Int, onSelected: Boolean, checkView: CheckView,
                               vararg spaceViews: View) {
        val item = items[position]
        if (item is Layer && item.childCount == 0) {
            checkView.setVisibility(View.GONE)
        } else {
            checkView.setVisibility(View.VISIBLE)
            checkView.setOnSelect(onSelected)
        }
        checkView.setOnSelectLock(item.isSelectLocked)
        val listener = View.OnClickListener { v: View? ->
            val pos = items.indexOf(item)
            switchChooseItem(pos)
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
        for (view in spaceViews) {
            view.setOnClickListener(listener)
        }
    }

    /**
     * 切换选择状态
     */
    private fun switchChooseItem(position: Int) {
        // Toggles a layer with children or an unlocked student and spreads the change. It then
        // refreshes the row and its visible ancestors and posts OP_ADD if the node is now
        // selected, OP_DELETE otherwise. A childless layer changes no state and posts nothing.
        var operationList: MutableList<Leaf> = ArrayList()
        val item = items[position]
        //更新子节点
        if (item is Layer && item.childCount > 0) {
            // The layer is flipped before onChooseLayer, which reads this new value as the state
            // to push down.
            val checked = !item.isOnSelected
            item.isOnSelected = checked // 先反转状态
            // 处理子节点及连带的一些逻辑
            onChooseLayer(position, item) { changeLeaf ->
                if (changeLeaf.size == 0) return@onChooseLayer
                operationList.addAll(changeLeaf)
                // The parents of the changed leaves, of their copies in other classes and of the
                // tapped layer are re-checked. For example, ticking a class with 30 unticked
                // students posts OP_ADD with those 30 leaves and may flip its grade to selected.
                val checkedLayers: MutableSet<Layer> = LinkedHashSet()
                for (leaf in operationList) {
                    checkContactInOtherGroup(leaf, checkedLayers)
                    if (leaf.parent != null) {
                        checkedLayers.add(leaf.parent!!)
                    }
                }
                if (item.parent != null) {
                    checkedLayers.add(item.parent!!)
                }
                for (layer in checkedLayers) {
                    checkChildrenHasAllSelect(layer as Layer)
                }
            }
        } else if (item is Leaf) {
            if (item.isSelectLocked) {
                return
            }
            val checked = !item.isOnSelected
            item.isOnSelected = checked // 先反转状态
            operationList.add(item)

            val checkedLayers: MutableSet<Layer> = LinkedHashSet()
            checkContactInOtherGroup(item, checkedLayers)
            if (item.parent != null) {
                checkedLayers.add(item.parent!!)
            }
            for (layer in checkedLayers) {
                checkChildrenHasAllSelect(layer as Layer)
            }
        }
        // Ancestor rows are refreshed after the all-selected checks, so they rebind with the
        // updated counts.
        notifyItemChanged(position)
        refreshParentLayers(item.parent)

        if (operationList.size > 0) {
            val opration = if (item.isOnSelected) StudentPickerChangeEvent.OP_ADD else StudentPickerChangeEvent.OP_DELETE
            EventBus.getDefault().post(StudentPickerChangeEvent(operationList, opration))
        }
    }

    /**
     * Re-derives only the leaf's direct parent; higher layers follow only when that parent's state
     * flips, through the upward recursion.
     */
    fun checkAllSelect(item: Leaf) {
        val checkedLayers: MutableSet<Layer> = LinkedHashSet()
        if (item.parent != null) {
            checkedLayers.add(item.parent!!)
        }
        for (layer in checkedLayers) {
            checkChildrenHasAllSelect(layer as Layer)
        }
    }



    /**
     * Notifies each ancestor row from the given layer upward and stops at the first one missing
     * from items, skipping everything above it.
     */
    private fun refreshParentLayers(layer: Layer?) {
        var parent: Layer? = layer
        while (parent != null) {
            val parentIndex = items.indexOf(parent as AbstractItem)
            if (parentIndex < 0) {
                break
            }
            notifyItemChanged(parentIndex)
            parent = parent.parent
        }
    }

    /**
     * 检查指定类目是否全选
     */
    private fun checkChildrenHasAllSelect(layer: Layer?, checkedLayers: MutableSet<Layer>? = LinkedHashSet()) {
        // Takes the first element of checkChildrenAllSelected() as the new state and writes it. It
        // climbs to the parent only when the state flipped and the parent is not yet in the
        // visited set. Ticking a class's last unticked student flips the class, which re-checks
        // the grade, which may flip and re-check the root. Each outside call gets a fresh set from
        // the default argument, and a null parent ends the climb.
        var layer = layer
        if (layer != null) {
            val oldValue = layer.isOnSelected
            val selectedIsAll = layer.checkChildrenAllSelected()[0]
            updateParentSelect(selectedIsAll, layer)
            checkedLayers?.add(layer)
            if (oldValue != selectedIsAll) {
                // 状态变化时向上检查父节点
                if (checkedLayers?.contains(layer.parent) != true) {
                    layer = layer.parent
                    checkChildrenHasAllSelect(layer, checkedLayers)
                }
            }
        }
    }

    private fun updateParentSelect(hasChildrenAllSelected: Boolean, layer: Layer) {
        // Writes and notifies only on a real change, and notifies only rows present in items.
        if (layer.isOnSelected != hasChildrenAllSelected) {
            XHLog.d(TAG, "更新父节点选择状态: ${layer.name} to $hasChildrenAllSelected")
            layer.isOnSelected = hasChildrenAllSelected
            val index = items.indexOf(layer as AbstractItem)
            if (index >= 0) {
                notifyItemChanged(index)
            }
        }
    }

    protected open fun onItemClick(position: Int, viewHolder: RecyclerView.ViewHolder, onExpand: Boolean) {
        // Returns when OnClickHelper reports a fast repeated click. Student rows go to selection;
        // layer rows only animate the arrow, since the click listener already did the expand.
        if (OnClickHelper.isFastDoubleClickShowTips(50)) {
            return
        }
        if (position == RecyclerView.NO_POSITION) {
            return
        }
        if (viewHolder is LeafViewHolder) {
            switchChooseItem(position)
        } else {
            toggleRotateAnim(onExpand, getExpandStateImage(viewHolder))
        }
    }

    protected open fun getExpandStateImage(viewHolder: RecyclerView.ViewHolder): ImageView? {
        return when (viewHolder) {
            is RootViewHolder -> {
                val item = viewHolder
                item.imageItemState
            }
            is LayerViewHolder -> {
                val item = viewHolder
                item.imageItemState
            }
            else -> null
        }
    }

    protected open fun toggleRotateAnim(onExpand: Boolean, view: View?) {
        val imageView = view ?: return
        val rotation = imageView.rotation
        // Turns 90 degrees from the current angle: expanding from 0 runs 0 to 90, and collapsing
        // from 90 runs 90 to 0. If a second toggle catches the arrow at 45, collapsing runs 45 to
        // -45, then the end callback sets 0.
        val toValue = if (onExpand) 90 - rotation else rotation - 90
        val animator = ObjectAnimator.ofFloat(imageView, "rotation", rotation, toValue)
        animator.setFloatValues(rotation, toValue)
        animator.duration = 200
        animator.start()
        animator.addListener(object : AbstractAnimatorListener() {
            override fun onAnimationEnd() {
                imageView.rotation = if (onExpand) 90F else 0F
            }
        })
    }

    /**
     * Pushes the layer's new state down its subtree and hands the changed leaves to the callback
     * once. A folded layer reaches its leaves through iterateChildrenLeaf, skipping ids in
     * selectedStudentIds. An expanded layer walks its visible rows with loopChildren, setting and
     * notifying each row. Folded sublayers found on the way also set their hidden leaves under the
     * same id filter.
     */
    private fun onChooseLayer(position: Int, layer: Layer, chooseLayerChildrenCallback: (List<Leaf>) -> Unit) {
        val parentChecked = layer.isOnSelected
        val childrenExpand = layer.isChildrenExpand
        val changedLeaf = ArrayList<Leaf>()
        if (!childrenExpand) {// 合起已经获取到全部的子节点
            layer.iterateChildrenLeaf { child ->
                if (!selectedStudentIds.contains(child.id)) {
                    // 如果没有被选
                    val playload = child.isOnSelected != parentChecked
                    if (playload) {
                        child.isOnSelected = parentChecked
                        changedLeaf.add(child)
                    }
                }
            }
            chooseLayerChildrenCallback(changedLeaf)
        } else {
            loopChildren(layer, position, object : ILooperChildCallback {
                override fun eachChild(obj: Any?, position: Int) {
                    // If no row follows the layer at all, loopChildren never sends this signal and
                    // the callback does not run.
                    if (position == -1) {// 遍历完成
                        chooseLayerChildrenCallback(changedLeaf)
                    } else if (obj is AbstractItem) {
                        val playload = obj.isOnSelected != parentChecked
                        if (playload) {
                            obj.isOnSelected = parentChecked
                            notifyItemChanged(position)
                        }
                        if (obj is Leaf) {
                            if (playload) {
                                changedLeaf.add(obj)
                            }
                        } else if (obj is Layer && !obj.isChildrenExpand) {
                            obj.iterateChildrenLeaf { child ->
                                if (!selectedStudentIds.contains(child.id)) {
                                    // 如果没有被选
                                    val playload = child.isOnSelected != parentChecked
                                    if (playload) {
                                        child.isOnSelected = parentChecked
                                        changedLeaf.add(child)
                                    }
                                }
                            }
                        }
                    }
                }
            })
        }
    }

    /**
     * Copies the changed leaf's state onto each other Leaf with the same id and adds each copy's
     * parent to dirtyLayers for the caller to re-check. Each visible copy's row is notified. For
     * example, ticking student 42 in class A ticks the 42 in class B and adds class B.
     */
    private fun checkContactInOtherGroup(changedItem: Leaf, dirtyLayers: MutableSet<Layer>) {
        if (duplicateItemsIndex.containsKey(changedItem.id)) {
            val dups = duplicateItemsIndex[changedItem.id]!!
            for (dup in dups) {
                // 这里处理重复联系人的主要逻辑
                if (dup.id == changedItem.id && dup != changedItem) {
                    // 同步选中状态
                    dup.isOnSelected = changedItem.isOnSelected
                    dup.parent?.let {
                        dirtyLayers.add(it)
                    }
                    // 通知刷新数据
                    val position = items.indexOf(dup)
                    if (position >= 0) {
                        notifyItemChanged(position)
                    }
                }
            }
        }
    }

    interface ILooperChildCallback {
        fun eachChild(obj: Any?, position: Int)
    }

    /**
     * Keeps a stack of the open layers inside the subtree. For each following row, it pops layers
     * until the row's parent is the current layer or the stack top. If none matches, the row lies
     * outside the subtree, so the end signal is sent and the walk stops. For example, a grade at
     * row 5 with class 6, student 7, class 8 and the next grade at 9 reports rows 6 to 8, then
     * signals at row 9.
     */
    private fun loopChildren(layer: Layer, startIndex: Int, looperChilidCall: ILooperChildCallback) {
        // 依次遍历 layer 之后属于其子树的条目，遍历结束时回调 (null, -1)
        var parent = layer
        val parents = Stack<Layer>()
        parents.push(parent)
        for (index in startIndex + 1 until getItemCount()) {
            val item = items[index]
            while (!parents.isEmpty()) {
                if (parent != item.parent) {
                    parent = parents.peek()
                    if (parent != item.parent) {
                        parents.pop()
                    }
                } else {
                    break
                }
            }
            if (parent != item.parent) {
                looperChilidCall.eachChild(null, -1)
                break
            }
            looperChilidCall.eachChild(item, index)
            if (item is Layer) {
                parents.push(item)
                parent = item
            }

            if (index == getItemCount() - 1) {
                looperChilidCall.eachChild(null, -1)
            }
        }
    }

    open class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    }

    class LeafViewHolder(itemView: View) : ItemViewHolder(itemView) {
        lateinit var imageHeadPortrait: ImageView

        lateinit var textNodeName: TextView

        lateinit var checkbox: CheckView

        lateinit var spaceView: FrameLayout

        lateinit var svMain: SwipeMenuView

        /**
         * The bind call fills these lateinit fields during construction, so every onBind method
         * can read them at once.
         */
        init {
            ButterKnife.bind(this, itemView)
        }
    }

    class LayerViewHolder(itemView: View) : ItemViewHolder(itemView) {
        lateinit var textNodeName: TextView

        lateinit var textChildCount: TextView

        lateinit var imageItemState: ImageView

        lateinit var checkbox: CheckView

        lateinit var spaceView: FrameLayout

        init {
            ButterKnife.bind(this, itemView)
        }
    }

    class RootViewHolder(itemView: View) : ItemViewHolder(itemView) {
        lateinit var checkbox: CheckView

        lateinit var imageItemState: ImageView

        lateinit var textRootName: TextView

        lateinit var spaceView: FrameLayout

        lateinit var textChildCount: TextView

        init {
            ButterKnife.bind(this, itemView)
        }
    }

    companion object {

        /**
         * View types returned by getItemViewType and matched in onCreateViewHolder and
         * onBindViewHolder.
         */
        const val SCHOOL_VIEW = 1

        const val GRADE_VIEW = 2

        const val CLASS_VIEW = 3

        const val MEMBER_VIEW = 4

        const val TAG = "QuizAddStu"

    }

}
