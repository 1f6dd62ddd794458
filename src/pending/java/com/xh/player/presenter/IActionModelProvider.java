package com.xh.player.presenter;

import com.xh.player.action.base.BaseAction;

import java.util.List;

/**
 * 动作数据：按时间排序的动作与课件目录（解析动作中的相对路径）
 */
public interface IActionModelProvider {
    List<BaseAction> getAllActions();

    String getCourseDirectory();
}
