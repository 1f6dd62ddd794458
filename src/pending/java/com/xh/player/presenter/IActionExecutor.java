package com.xh.player.presenter;

import com.xh.player.action.base.BaseAction;

/**
 * 把动作画到播放视图上
 */
public interface IActionExecutor {
    /**
     * @param courseDirectory 课件目录，动作中的相对路径以此为根
     */
    void execute(BaseAction action, String courseDirectory);

    void clearCanvas();
}
