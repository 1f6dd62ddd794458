/*
 * String keys for note-permission requests, mask clicks at class or student scope, and extras;
 * each value except NAME repeats its constant's name.
 */
package com.xh.arespunc.ui.manager

object NoteConstants {
    //    请求获取教学笔记权限
    const val REQUEST_GET_NOTE_SHIELD_FOR_PERMISSION = "REQUEST_GET_NOTE_SHIELD_FOR_PERMISSION"

    //    请求获取教学笔记权限详情
    const val REQUEST_GET_NOTE_SHIELD_FOR_PERMISSION_DETAIL = "REQUEST_GET_NOTE_SHIELD_FOR_PERMISSION_DETAIL"

    //    所有班级蒙版点击
    const val ALL_CLASS_CLICK = "ALL_CLASS_CLICK"

    //    全校学生蒙版点击
    const val ALL_STUDENT_CLICK = "ALL_STUDENT_CLICK"

    //    单个学生蒙版点击
    const val SINGLE_STUDENT_CLICK = "SINGLE_STUDENT_CLICK"

    //    单个班级蒙版点击
    const val SINGLE_CLASS_CLICK = "SINGLE_CLASS_CLICK"

    /**
     * Lowercase, unlike the other values.
     */
    const val NAME = "name"

    //    跳转的班级id
    const val GROUP_ID = "GROUP_ID"


}
