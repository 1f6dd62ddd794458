package com.xh.player.presenter;

import com.xh.player.action.base.BaseAction;

public interface IActionExecuteCallBack {
    void onActionExecute(BaseAction action);
}
