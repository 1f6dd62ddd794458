package com.xh.microrecord.entity;

import com.xh.player.action.base.BaseAction;

/**
 * PDF 上保存的几何图形
 */
public class PDFGeometricViewAction extends BaseAction {
    public String geometry;
}
