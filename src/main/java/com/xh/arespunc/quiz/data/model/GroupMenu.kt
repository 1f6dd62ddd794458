/*
 * Holds a group name together with its mutable list of menu entries.
 */
package com.xh.arespunc.quiz.data.model

/**
 * 菜单分组
 */
class GroupMenu {
    var groupName: String = ""
    var arrayMenu: MutableList<MenuInfo> = mutableListOf()
}
