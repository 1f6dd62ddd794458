package com.xh.arespunc.picker.data

import java.io.Serializable

/**
 * 抽象机构类，班级和年级都可以向上抽象为机构
 * @property id String 每个机构都有一个id，且不能重复，否则出现BUG
 * @property name String 机构的名称
 * @property parent Layer? 父级机构，为空说明是根机构
 * @property isExpand Boolean 标识该机构是否被展开显示
 * @property isChildrenExpand Boolean 标识该机构是否展开显示子机构/班级
 */
open class AbstractItem(open val id:String, val name:String, val parent:Layer?,var isExpand :Boolean,var isChildrenExpand:Boolean): Serializable {

    var level = 0
    /**
     * 标识该机构是否被选中，默认未选中；锁定后不可修改
     */
    var isOnSelected = false
        set(value) {
            // While locked, assignments are ignored entirely and no parent is notified.
            if(isSelectLocked)return
            field = value
            // Every assignment, even to the same value, clears the selected-count cache of each
            // ancestor up to the root.
            parent?.onChildSelectedStateChanged(this)
        }

    var isSelectLocked = false

    /**
     * A plain item is fully selected when it is itself selected; Layer overrides this to ask its
     * children.
     */
    internal open fun checkAllSelected():Boolean{
        return isOnSelected
    }

    open fun checkSelectLocked():Boolean{
        return isSelectLocked
    }
}
