package com.xh.player.presenter;

import com.xh.player.action.base.BaseAction;
import com.xh.player.action.base.BasePictureAction;
import com.xh.player.model.MouseAction;
import com.xh.player.ppt.PowerPointJsInterface;
import com.xh.player.util.VideoPlayerManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 按播放进度分发录制动作：每个动作只执行一次，定位时清屏后从头（或笔迹缓存点）补画；
 * 开始前的图片（时间为 0）作为背景只布局一次
 */
public class ActionDispatcher {
    private final IActionExecutor executor;
    private final VideoPlayerManager videoPlayerManager;
    private final PowerPointJsInterface powerPointJsInterface;
    private IActionExecuteCallBack actionExecuteCallBack;
    private IActionModelProvider actionProvider;
    private IAudioPlayerStatusProvider audioPlayerStatusProvider;
    private boolean[] drew = new boolean[0];
    /** 最后执行的未抬起的画笔动作，没有为 null */
    private BaseAction openPenAction;

    public ActionDispatcher(IActionExecutor executor, VideoPlayerManager videoPlayerManager, PowerPointJsInterface powerPointJsInterface) {
        this.executor = executor;
        this.videoPlayerManager = videoPlayerManager;
        this.powerPointJsInterface = powerPointJsInterface;
    }

    public void setActionExecuteCallBack(IActionExecuteCallBack actionExecuteCallBack) {
        this.actionExecuteCallBack = actionExecuteCallBack;
    }

    public void setActionProvider(IActionModelProvider actionProvider) {
        this.actionProvider = actionProvider;
        reset();
    }

    public void setAudioPlayerStatusProvider(IAudioPlayerStatusProvider audioPlayerStatusProvider) {
        this.audioPlayerStatusProvider = audioPlayerStatusProvider;
    }

    public void setPptAllWaysFullScreen(boolean pptAllWaysFullScreen) {
        powerPointJsInterface.setAllWaysFullScreen(pptAllWaysFullScreen);
    }

    public void setVideoUrlPathMap(Map<String, String> videoUrlPathMap) {
        videoPlayerManager.setVideoUrlPathMap(videoUrlPathMap);
    }

    private List<BaseAction> actions() {
        return actionProvider == null ? new ArrayList<>() : actionProvider.getAllActions();
    }

    private static boolean isBgPicture(BaseAction action) {
        return action instanceof BasePictureAction && action.getTime() <= 0;
    }

    public void reset() {
        drew = new boolean[actions().size()];
        openPenAction = null;
    }

    /**
     * 清屏后所有动作重新待画
     */
    public void resetBaseActions() {
        reset();
    }

    public void layoutBgPictures() {
        for (BaseAction action : actions()) {
            if (isBgPicture(action)) {
                executor.execute(action, actionProvider.getCourseDirectory());
            }
        }
    }

    public void clearCanvas(boolean needClearVideo) {
        executor.clearCanvas();
        if (needClearVideo) {
            videoPlayerManager.pauseCurrentVideo();
        }
    }

    /**
     * 执行 previewTimePoint 及之前尚未执行的动作
     */
    public void previewBeforeActions(long previewTimePoint) {
        List<BaseAction> actions = actions();
        for (int i = 0; i < actions.size() && actions.get(i).getTime() <= previewTimePoint; i++) {
            if (!drew[i] && !isBgPicture(actions.get(i))) {
                execute(i, actions.get(i));
            }
        }
    }

    public void renderCourseFrame(int currentProgress) {
        previewBeforeActions(currentProgress);
    }

    private void execute(int index, BaseAction action) {
        drew[index] = true;
        executor.execute(action, actionProvider.getCourseDirectory());
        MouseAction mouseAction = action.getAction();
        if (mouseAction.isPenAction()) {
            openPenAction = mouseAction.isPenUp() ? null : action;
        }
        if (actionExecuteCallBack != null) {
            actionExecuteCallBack.onActionExecute(action);
        }
    }

    /**
     * 笔迹缓存已恢复到 actionIndex：此前改变笔迹的动作不再执行
     */
    public void updatePenActionDrewByProgress(int actionIndex) {
        List<BaseAction> actions = actions();
        for (int i = 0; i <= actionIndex && i < actions.size(); i++) {
            MouseAction action = actions.get(i).getAction();
            if (action.isPenAction() || action == MouseAction.CLEAR_CANVAS || action == MouseAction.GEOMETRY || action == MouseAction.STROKES) {
                drew[i] = true;
            }
        }
    }

    /**
     * 上一笔未抬起时补一个抬笔
     */
    public void repairMotionEventUp() {
        if (openPenAction == null) {
            return;
        }
        try {
            BaseAction up = (BaseAction) openPenAction.clone();
            up.setAction(openPenAction.getAction().name().startsWith("PDF") ? MouseAction.PDF_PEN_UP : MouseAction.LBUTTONUP);
            executor.execute(up, actionProvider.getCourseDirectory());
        } catch (CloneNotSupportedException ignored) {
        }
        openPenAction = null;
    }

    public void updateVideoAction() {
        videoPlayerManager.setVideoActions(actions());
    }

    public void videoActionBeforePreview(long previewTimePoint) {
        videoPlayerManager.beforePreview(previewTimePoint);
    }

    public void resetVideoHasPlayedStatus(long previewTimePoint) {
        videoPlayerManager.resetPlayedStatus(previewTimePoint);
    }

    public void renderPowerPointCourse(Runnable runnable, long previewTimePoint) {
        previewBeforeActions(previewTimePoint);
        powerPointJsInterface.renderTo(previewTimePoint, runnable);
    }

    /**
     * 播放中逐帧同步幻灯片
     */
    public void renderPowerPointCourseFrame(int currentProgress) {
        previewBeforeActions(currentProgress);
        if (audioPlayerStatusProvider != null && audioPlayerStatusProvider.getCurrentStatus() == 0) {
            powerPointJsInterface.renderTo(currentProgress, null);
        }
    }

    public void startPowerPointMedia(int previewTime) {
        powerPointJsInterface.playMedia(previewTime);
    }

    public void pausePowerPointMedia(int previewTime) {
        powerPointJsInterface.pauseMedia(previewTime);
    }

    public void seekPowerPointMedia(int previewTime, Runnable runnable) {
        powerPointJsInterface.seekMedia(previewTime, runnable);
    }

    public void setPPTMediaSpeed(float speed, int previewTime) {
        powerPointJsInterface.setMediaSpeed(speed, previewTime);
    }
}
