/*
 * Layer is a node of the organization picker tree, whose ordered children are nested Layers or
 * Leaf items. The counts of distinct leaf ids under it, in total and selected, are computed
 * recursively and cached, with -1 meaning stale. addChild resets both caches, and any change to an
 * item's selection clears the selected-count cache up the parent chain. The remaining methods
 * check selection and lock state across the subtree. They also walk it depth-first, either only
 * through expanded layers or down to every leaf.
 */
package com.xh.arespunc.picker.data

import java.util.Stack

/**
 * 机构类 - 这个类描述学校机构结构树上的一个节点
 */
class Layer(val type:String,id:String, name:String, var grade: String,parent:Layer?):
    AbstractItem(id, name, parent,false,false){
    /**
     * Prefixing the raw id with type gives distinct ids to same-id layers of different types, e.g.
     * type "class" and id "7" give "class_7".
     */
    override val id :String
        get(){
            return "${type}_${super.id}"
        }


    var children = mutableListOf<AbstractItem>()

    /**
     * A value of -1 means not yet computed.
     */
    private var cachedChildCount : Int = -1

    private var cachedSelectedChildCount : Int = -1

    /**
     * This counts distinct leaf ids, so a leaf reached through two sub-layers counts once. Child
     * layers themselves are never counted.
     */
    val childCount: Int get(){
        if(cachedChildCount >= 0)return cachedChildCount
        val uniqueChildren = mutableSetOf<String>()
        getUniqueChildren(uniqueChildren)
        cachedChildCount = uniqueChildren.size
        return cachedChildCount
    }
    val selectedChildCount: Int get(){
        if(cachedSelectedChildCount >= 0)return cachedSelectedChildCount
        val uniqueChildren = mutableSetOf<String>()
        getUniqueSelectedChildren(uniqueChildren)
        cachedSelectedChildCount = uniqueChildren.size
        return cachedSelectedChildCount
    }

    /**
     * A sub-layer sits one level below this layer, while a leaf keeps this layer's level. For
     * example, under level 1 a sub-layer gets 2 and a leaf gets 1.
     */
    fun addChild(item:AbstractItem){
        children.add(item)
        if(item is Layer) item.level = this.level + 1
        else item.level = this.level
        cachedChildCount = -1
        cachedSelectedChildCount = -1
    }

    /**
     * The isOnSelected setter calls this, and it recurses until the root, clearing each ancestor's
     * selected count.
     */
    fun onChildSelectedStateChanged(item: AbstractItem){
        cachedSelectedChildCount = -1
        parent?.onChildSelectedStateChanged(item)
    }

    private fun getUniqueChildren(uniqueIds:MutableSet<String>){
        children.forEach {
            if(it is Layer)it.getUniqueChildren(uniqueIds)
            else {
                uniqueIds.add(it.id)
            }
        }
    }

    private fun getUniqueSelectedChildren(uniqueIds:MutableSet<String>){
        children.forEach {
            if(it is Layer)it.getUniqueSelectedChildren(uniqueIds)
            else if(it.isOnSelected)uniqueIds.add(it.id)
        }
    }

    /**
     * Every ancestor of child is checked, so any deeper descendant counts. Passing this layer
     * itself returns false.
     */
    fun isChild(child:AbstractItem):Boolean{
        var node :AbstractItem? = child
        while (node != null){
            if(node.parent == this) return true
            node = node.parent
        }
        return false
    }

    /**
     * The result is [all selected, all locked]. An empty layer gives [true,false]. The second flag
     * survives only while every child so far is fully selected and has its own isSelectLocked set.
     * For example, A selected and locked with B selected but unlocked gives [true,false].
     */
    fun checkChildrenAllSelected():BooleanArray{
        if(children.isEmpty())return booleanArrayOf(true,false)
        var allSelect = true
        var anyLocked = true
        children.forEach {
            allSelect = allSelect && it.checkAllSelected()
            if(!allSelect)anyLocked = false
            if(anyLocked)anyLocked = anyLocked && it.isSelectLocked
        }
        return booleanArrayOf(allSelect,anyLocked)
    }

    override fun checkAllSelected():Boolean{
        children.forEach {
            if(!it.checkAllSelected())return false
        }
        return true
    }

    /**
     * A layer's own isSelectLocked is ignored here; only its descendants decide. An empty layer
     * counts as locked.
     */
    override fun checkSelectLocked(): Boolean {
        children.forEach {
            if(!it.checkSelectLocked())return false
        }
        return true
    }

    /**
     * This is pre-order: a layer is passed to handler before its children, which are visited only
     * if isChildrenExpand is set.
     */
    fun deepIteratorExpandedChildren(handler:(abs:AbstractItem)->Unit){
        children.forEach {
            if(it is Layer){
                handler.invoke(it)
                if(it.isChildrenExpand){
                    it.deepIteratorExpandedChildren(handler)
                }
            }else{
                handler.invoke(it)
            }
        }
    }

    /**
     * 遍历以自己为根向下拓展的所有叶子节点
     */
    fun iterateChildrenLeaf(handler:(l:Leaf)->Unit){
        // Because sub-layers are popped LIFO, leaves of later sibling layers are handled first. A
        // leaf appearing under two layers is handled twice.
        val stack = Stack<Layer>()
        stack.add(this)
        while (!stack.isEmpty()){
            stack.pop().children.forEach {
                if(it is Leaf)handler.invoke(it)
                else if(it is Layer)stack.push(it)
            }
        }
    }


    override fun toString(): String {
        // childCount shows the cached value, which is -1 until the count is first read.
        return "Layer{, id='$id', name='$name', isExpand=$isExpand, level='$level', parentId='${parent?.id}', childrenExpand=$isChildrenExpand, type='$type', grade='$grade', onSelected=$isOnSelected, selectLocked=$isSelectLocked, childCount=$cachedChildCount}"
    }


}
