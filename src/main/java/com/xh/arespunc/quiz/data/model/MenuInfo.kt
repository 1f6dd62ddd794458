/*
 * Holds one menu entry: label, left icon, id and selection state.
 */
package com.xh.arespunc.quiz.data.model

class MenuInfo(
    var text: String = "",

    // 左侧，菜单图标
    var drawableLeft: Int = 0,
    var id: Int = 0,
    // 当前item是否被选中
    var isSelected: Boolean = false
)
