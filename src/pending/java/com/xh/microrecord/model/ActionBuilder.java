package com.xh.microrecord.model;

import com.xh.microrecord.constant.CourseConstant;
import com.xh.microrecord.entity.Action;
import com.xh.microrecord.entity.PDFGeometricViewAction;
import com.xh.microrecord.entity.StrokesAction;
import com.xh.player.action.base.BaseAction;
import com.xh.player.action.base.BasePictureAction;
import com.xh.player.model.MouseAction;

import java.io.File;

/**
 * 按当前录制状态生成动作，时间取录制时长
 */
public class ActionBuilder {
    private RecordStatusParams recordStatusParams = new RecordStatusParams();

    public void setRecordStatusParams(RecordStatusParams recordStatusParams) {
        this.recordStatusParams = recordStatusParams;
    }

    private <T extends BaseAction> T stamp(T action, MouseAction mouseAction) {
        action.setTime(recordStatusParams.getCurrentRecordTime());
        action.setAction(mouseAction);
        return action;
    }

    public Action obtainAction(float x, float y, MouseAction mouseAction, float pressure) {
        Action action = stamp(new Action(), mouseAction);
        action.x = x;
        action.y = y;
        action.pressure = pressure;
        action.penColor = recordStatusParams.getPenColor();
        action.penSize = recordStatusParams.getPenSize();
        action.penStatus = recordStatusParams.getPenStatus();
        action.scrollX = recordStatusParams.getScrollX();
        action.scrollY = recordStatusParams.getScrollY();
        return action;
    }

    public Action obtainPDFAction(float x, float y, MouseAction mouseAction, float pressure) {
        return obtainAction(x, y, mouseAction, pressure);
    }

    public Action obtainClearCanvasAction() {
        return stamp(new Action(), MouseAction.CLEAR_CANVAS);
    }

    public Action obtainPDFClearCanvasAction() {
        return stamp(new Action(), MouseAction.PDF_CLEAR_CANVAS);
    }

    public Action obtainGeometryViewAction(String geometry) {
        Action action = stamp(new Action(), MouseAction.GEOMETRY);
        action.geometry = geometry;
        return action;
    }

    public PDFGeometricViewAction obtainPDFGeometryViewAction(String geometry) {
        PDFGeometricViewAction action = stamp(new PDFGeometricViewAction(), MouseAction.PDF_GEOMETRY);
        action.geometry = geometry;
        return action;
    }

    /**
     * 图片已拷贝到课件目录 StandardPicture 下，动作里保存相对路径
     */
    public BasePictureAction obtainImageInsertAction(MouseAction mouseAction, float left, float top, float right, float bottom,
                                                     String directory, String insertImage) {
        BasePictureAction action = stamp(new BasePictureAction(), mouseAction);
        action.setPicPath(CourseConstant.DIR_STANDARD_PICTURE + File.separator + insertImage);
        action.setPicLeft(left);
        action.setPicTop(top);
        action.setPicWidth(right - left);
        action.setPicHeight(bottom - top);
        return action;
    }

    public Action obtainPdfScrollAction(int currentPage, float positionOffset, float ratioX, float ratioY) {
        Action action = stamp(new Action(), MouseAction.PDF_SCROLL);
        action.page = currentPage;
        action.positionOffset = positionOffset;
        action.ratioX = ratioX;
        action.ratioY = ratioY;
        return action;
    }

    public Action obtainPdfZoomAction(float ratioX, float ratioY, float zoom) {
        return zoom(MouseAction.PDF_ZOOM, ratioX, ratioY, zoom);
    }

    public Action obtainZoomAction(float ratioX, float ratioY, float scale) {
        return zoom(MouseAction.ZOOM, ratioX, ratioY, scale);
    }

    private Action zoom(MouseAction mouseAction, float ratioX, float ratioY, float scale) {
        Action action = stamp(new Action(), mouseAction);
        action.ratioX = ratioX;
        action.ratioY = ratioY;
        action.scale = scale;
        return action;
    }

    public Action obtainStrokeAction(String strokes) {
        Action action = stamp(new Action(), MouseAction.STROKES);
        action.strokes = strokes;
        return action;
    }

    public StrokesAction obtainStrokesAction(String noteDir) {
        StrokesAction action = stamp(new StrokesAction(), MouseAction.PDF_STROKES);
        action.noteDir = noteDir;
        return action;
    }
}
