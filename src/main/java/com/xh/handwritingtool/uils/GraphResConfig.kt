/*
 * Keeps one ordered table from shape type to popup icon. Both the list of offered shapes and each
 * shape's icon are read from it, so one new entry adds a shape to the popup.
 */
package com.xh.handwritingtool.uils

import com.pelnotor.xh_handwriting.DrawType
import com.xh.handtoolview.R

/**
 * The shapes offered in the graph popup, in order, with their icons.
 */
object GraphResConfig {
    /**
     * A linked map keeps insertion order, so the popup shows the shapes in this order.
     */
    private val icons = linkedMapOf(
        DrawType.ARROW to R.mipmap.ic_pop_jiantou,
        DrawType.NUMBER_AXIS to R.mipmap.ic_pop_shuzhou,
        DrawType.COORDINATE to R.mipmap.ic_pop_zuobiaozhou,
        DrawType.RECTANGLE to R.mipmap.ic_pop_juxing,
        DrawType.TRIANGLE to R.mipmap.ic_pop_sanjiaoxing,
        DrawType.TRAPEZIUM to R.mipmap.ic_pop_tixing,
        DrawType.OVAL to R.mipmap.ic_pop_tuoyuan,
        DrawType.CIRCLE to R.mipmap.ic_pop_yuanxing,
        DrawType.CIRCLE_INCLUSIVE_CENTER to R.mipmap.ic_pop_yuanxin,
        DrawType.ARC2 to R.mipmap.ic_pop_huxing
    )

    fun getGraphDrawTypeList(): MutableList<DrawType> = icons.keys.toMutableList()

    /**
     * Returns 0 for any type not in the table.
     */
    fun getIcon(drawType: DrawType): Int = icons[drawType] ?: 0
}
