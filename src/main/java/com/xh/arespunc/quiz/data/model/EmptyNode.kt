/*
 * Teacher-side node built with an empty string and zero, typed as EMPTY_NODE.
 */
package com.xh.arespunc.quiz.data.model

/**
 *  教师端空节点
 */
class EmptyNode : TeacherNode("",0) {
    override fun getItemType(): Int = EMPTY_NODE
}
