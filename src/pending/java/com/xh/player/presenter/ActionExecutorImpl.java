package com.xh.player.presenter;

import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.pelnotor.xh_handwriting.HandWritingView;
import com.xh.microrecord.entity.Action;
import com.xh.microrecord.entity.PDFGeometricViewAction;
import com.xh.player.action.base.BaseAction;
import com.xh.player.action.base.BasePenAction;
import com.xh.player.action.base.BasePictureAction;
import com.xh.player.model.MouseAction;
import com.xh.player.widget.DrawableScrollView;
import com.xh.player.widget.ImageContainerFrameLayout;
import com.xh.player.widget.RecordPDFView;

import java.io.File;

/**
 * 在 PlayerView 上执行录制动作：笔迹点注入手写视图，滚动、缩放、清屏、几何图形、插图
 */
public class ActionExecutorImpl implements IActionExecutor {
    private static final int PEN_STATUS_RUBBER = 7;
    private static final String AFTER_IMAGE_VIEW = "AfterImageView";

    private final PlayerView playerView;
    private long downTime;

    public ActionExecutorImpl(PlayerView playerView) {
        this.playerView = playerView;
    }

    @Override
    public void execute(BaseAction action, String courseDirectory) {
        HandWritingView board = playerView.getBoardHandWritingView();
        HandWritingView pdfBoard = playerView.getPdfHandWritingView();
        switch (action.getAction().name()) {
            case "LBUTTONDOWN":
            case "MOUSEMOVE":
            case "LBUTTONUP":
                pen(board, (BasePenAction) action);
                break;
            case "PDF_PEN_DOWN":
            case "PDF_PEN_MOVE":
            case "PDF_PEN_UP":
                pen(pdfBoard, (BasePenAction) action);
                break;
            case "WM_VSCROLL":
                playerView.getScrollView().handlerScroll(((Action) action).scrollX, ((Action) action).scrollY);
                break;
            case "ZOOM": {
                Action zoom = (Action) action;
                DrawableScrollView scrollView = playerView.getScrollView();
                scrollView.zoomTo(zoom.scale, zoom.ratioX * scrollView.getWidth(), zoom.ratioY * scrollView.getHeight());
                break;
            }
            case "CLEAR_CANVAS":
                if (board != null) {
                    board.clear();
                }
                playerView.getImageContainer().removeAfterImageView();
                break;
            case "PDF_CLEAR_CANVAS":
                if (pdfBoard != null) {
                    pdfBoard.clear();
                }
                break;
            case "GEOMETRY":
                if (board != null) {
                    board.restoreToGeometryOnly(((Action) action).geometry);
                }
                break;
            case "PDF_GEOMETRY":
                if (pdfBoard != null) {
                    pdfBoard.restoreToGeometryOnly(((PDFGeometricViewAction) action).geometry);
                }
                break;
            case "STROKES":
                if (board != null) {
                    board.restoreToImage(((Action) action).strokes);
                }
                break;
            case "PDF_SCROLL":
            case "PDF_ZOOM":
                pdf(playerView.getPdfView(), (Action) action);
                break;
            case "WM_INSERT_STANDARDPICTURES":
                picture((BasePictureAction) action, courseDirectory);
                break;
            default:
                break;
        }
    }

    /**
     * 录制坐标即笔画坐标，视图按播放缩放显示
     */
    private void pen(HandWritingView view, BasePenAction action) {
        if (view == null) {
            return;
        }
        int motionAction;
        long now = SystemClock.uptimeMillis();
        if (action.getAction() == MouseAction.LBUTTONDOWN || action.getAction() == MouseAction.PDF_PEN_DOWN) {
            motionAction = MotionEvent.ACTION_DOWN;
            downTime = now;
            if (action.penStatus == PEN_STATUS_RUBBER) {
                view.setToRubber();
            } else {
                view.setToWriting();
                view.setPenColor(action.penColor);
                if (action.penSize > 0) {
                    view.setPaintSizeThreshold(action.penSize);
                }
            }
        } else {
            motionAction = action.getAction().isPenUp() ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
        }
        MotionEvent event = MotionEvent.obtain(downTime, now, motionAction, action.x, action.y,
                action.pressure > 0 ? action.pressure : 1f, 1f, 0, 1f, 1f, 0, 0);
        view.pourIntoTouchEvent(event);
        event.recycle();
    }

    private void pdf(RecordPDFView pdfView, Action action) {
        if (pdfView == null) {
            return;
        }
        if (action.getAction() == MouseAction.PDF_ZOOM) {
            pdfView.zoomCenteredTo(action.scale, new PointF(action.ratioX * pdfView.getWidth(), action.ratioY * pdfView.getHeight()));
        } else {
            pdfView.moveTo(action.ratioX * pdfView.getWidth(), action.ratioY * pdfView.getHeight(), true);
        }
    }

    /**
     * 时间为 0 的图片为背景，其余为播放中插入（清屏时移除）；位置按录制坐标，由图片层统一缩放
     */
    private void picture(BasePictureAction action, String courseDirectory) {
        ImageContainerFrameLayout imageContainer = playerView.getImageContainer();
        File file = new File(courseDirectory, action.getPicPath());
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), options);
        options.inSampleSize = 1;
        while (options.outWidth / (options.inSampleSize * 2) >= action.getPicWidth() && action.getPicWidth() > 0) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        ImageView imageView = new ImageView(playerView.getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setImageBitmap(BitmapFactory.decodeFile(file.getPath(), options));
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams((int) action.getPicWidth(), (int) action.getPicHeight());
        lp.leftMargin = (int) action.getPicLeft();
        lp.topMargin = (int) action.getPicTop();
        imageView.setLayoutParams(lp);
        if (action.getTime() <= 0) {
            imageContainer.addBgImageView(imageView);
        } else {
            imageView.setTag(AFTER_IMAGE_VIEW);
            imageContainer.addView(imageView);
        }
    }

    @Override
    public void clearCanvas() {
        HandWritingView board = playerView.getBoardHandWritingView();
        if (board != null) {
            board.clear();
        }
        if (playerView.getPdfHandWritingView() != null) {
            playerView.getPdfHandWritingView().clear();
        }
        playerView.getImageContainer().removeAfterImageView();
    }
}
