/*
 * Row entity with an id and a name; getItemType always returns 0, so every teacher uses the same
 * row layout.
 */
package com.xh.arespunc.bean

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * A teacher of the school, listed as a content row when a group changes owner.
 */
class Teacher : MultiItemEntity {
    var id: Long = 0
    var name: String? = null

    override fun getItemType(): Int {
        return 0
    }
}
