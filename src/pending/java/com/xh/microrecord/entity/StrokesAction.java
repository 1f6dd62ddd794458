package com.xh.microrecord.entity;

import com.xh.player.action.base.BaseAction;

/**
 * PDF 已有笔记，noteDir 为相对课件目录的路径
 */
public class StrokesAction extends BaseAction {
    public String noteDir;
}
