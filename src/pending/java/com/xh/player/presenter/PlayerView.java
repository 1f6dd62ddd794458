package com.xh.player.presenter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.RectF;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.xh.player.base.IPlayerPrepareListener;
import com.xh.player.base.IPlayerProgressChangeListener;
import com.xh.player.cover.widget.CoverBlockView;
import com.xh.player.widget.CanvasBufferLayer;
import com.xh.player.widget.CwpContainerFrameLayout;
import com.xh.player.widget.DrawableScrollView;
import com.xh.player.widget.ImageContainerFrameLayout;
import com.xh.player.widget.MakerHandWritingView;
import com.xh.player.widget.MineHandWriteView;
import com.xh.player.widget.RecordPDFView;
import com.xh.player.widget.RecordPdfHandWritingView;
import com.xh.player.widget.RecordPdfListener;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

/**
 * 课件播放视图：画板课件为可滚动缩放的画布（背景图片层 + 笔迹层），PDF 课件为 PDF 加笔迹层，
 * PPT 课件为网页；播放控制见 IPlayerController
 */
public class PlayerView extends FrameLayout implements IPlayerController {
    private final PlayerPresenter presenter;
    private final CwpContainerFrameLayout container;
    private final DrawableScrollView scrollView;
    private final FrameLayout canvasLayout;
    private final ImageContainerFrameLayout imageContainer;
    private final ProgressBar progressBar;
    private MakerHandWritingView handWritingView;
    private MineHandWriteView mineHandWriteView;
    private RecordPDFView pdfView;
    private RecordPdfHandWritingView pdfHandWritingView;
    private FrameLayout coverLayer;
    private WebView webView;
    private CanvasBufferLayer canvasScreenShot;
    private IPlayerPrepareListener prepareListener;
    private String coursePath;
    private boolean courseLoaded;
    private boolean scrollEnable = true;

    public PlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        container = new CwpContainerFrameLayout(context);
        addView(container, new LayoutParams(-1, -1, Gravity.CENTER));
        scrollView = new DrawableScrollView(context);
        container.addView(scrollView, new LayoutParams(-1, -1));
        canvasLayout = new FrameLayout(context);
        scrollView.addView(canvasLayout, new LayoutParams(-1, -1));
        imageContainer = new ImageContainerFrameLayout(context);
        canvasLayout.addView(imageContainer, new LayoutParams(-1, -1));
        progressBar = new ProgressBar(context);
        progressBar.setVisibility(GONE);
        addView(progressBar, new LayoutParams(-2, -2, Gravity.CENTER));
        presenter = new PlayerPresenter(this);
        presenter.setCallBack(new IPlayerPrepareListener() {
            @Override
            public void onPrepareStart() {
                if (prepareListener != null) {
                    prepareListener.onPrepareStart();
                }
            }

            @Override
            public void onPrepareComplete() {
                courseLoaded = true;
                presenter.onInitPlayer();
                presenter.onInitCourseCanvasSize();
                setScrollEnable(scrollEnable);
                if (prepareListener != null) {
                    prepareListener.onPrepareComplete();
                }
            }
        });
    }

    /* ---------------- IPlayerController ---------------- */

    public IPlayerController getPlayerController() {
        return this;
    }

    @Override
    public void setPlayerPrepareCallBack(IPlayerPrepareListener listener) {
        prepareListener = listener;
    }

    @Override
    public void setPlayerProgressChangeCallBack(IPlayerProgressChangeListener listener) {
        presenter.setProgressChangeCallBack(listener);
    }

    @Override
    public void initCourse(String coursePath) {
        this.coursePath = coursePath;
        presenter.initCourse(coursePath, null);
    }

    @Override
    public void startPlayer() {
        presenter.resumePlayer();
    }

    @Override
    public void startPlayer(int progress) {
        presenter.startPlayer(progress);
    }

    @Override
    public void resumePlayer() {
        presenter.resumePlayer();
    }

    @Override
    public void pausePlayer() {
        presenter.pausePlayer();
    }

    @Override
    public void pausePlayer(int progress) {
        presenter.pausePlayer(progress);
    }

    @Override
    public int getDuration() {
        return presenter.getDuration();
    }

    /**
     * 允许时播放中不能拖动、暂停后可以拖动；不允许时始终不能拖动
     */
    @Override
    public void setScrollEnable(boolean scrollEnable) {
        this.scrollEnable = scrollEnable;
        if (!scrollEnable) {
            scrollView.setOnTouchListener((v, event) -> true);
        } else if (courseLoaded) {
            scrollView.setOnTouchListener(presenter);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (courseLoaded) {
            post(presenter::onInitCourseCanvasSize);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        presenter.onDestroy();
    }

    /* ---------------- 视图，供执行动作使用 ---------------- */

    MakerHandWritingView getBoardHandWritingView() {
        return handWritingView;
    }

    ImageContainerFrameLayout getImageContainer() {
        return imageContainer;
    }

    DrawableScrollView getScrollView() {
        return scrollView;
    }

    RecordPDFView getPdfView() {
        return pdfView;
    }

    RecordPdfHandWritingView getPdfHandWritingView() {
        return pdfHandWritingView;
    }

    /* ---------------- 课件视图初始化 ---------------- */

    private void addBoardHandWritingView(MakerHandWritingView view) {
        view.setTouchEnable(false);
        view.setCanDraw(false);
        canvasLayout.addView(view, new LayoutParams(-1, -1));
        handWritingView = view;
    }

    public void initHandWritingView() {
        if (handWritingView == null) {
            addBoardHandWritingView(new MakerHandWritingView(getContext(), null));
        }
    }

    public void initMineHandWritingView() {
        if (handWritingView == null) {
            mineHandWriteView = new MineHandWriteView(getContext(), null);
            mineHandWriteView.setInterceptTouchHelper(scrollView);
            addBoardHandWritingView(mineHandWriteView);
        }
    }

    public void initPdfView() {
        if (pdfView == null) {
            pdfView = new RecordPDFView(getContext(), null);
            addView(pdfView, 0, new LayoutParams(-1, -1, Gravity.CENTER));
            coverLayer = new FrameLayout(getContext());
            coverLayer.setPivotX(0);
            coverLayer.setPivotY(0);
            addView(coverLayer, 1, new LayoutParams(-1, -1, Gravity.CENTER));
        }
    }

    public void initPdfHandWritingView() {
        initPdfView();
        if (pdfHandWritingView == null) {
            pdfHandWritingView = new RecordPdfHandWritingView(getContext());
            pdfHandWritingView.setCanDraw(false);
            addView(pdfHandWritingView, indexOfChild(coverLayer), new LayoutParams(-1, -1, Gravity.CENTER));
        }
    }

    /**
     * PDF 滚动与缩放同步到笔迹层
     */
    public void bindPdfHandWritingViewHelper() {
        initPdfHandWritingView();
        pdfView.setRecordPdfListener(new RecordPdfListener() {
            private int lastOffsetY;

            @Override
            public void onZoom(float scale, PointF focusPoint) {
                pdfHandWritingView.onScale(scale);
            }

            @Override
            public void onPageScroll(int position, float positionOffset) {
                int offsetY = (int) getPdfView().getCurrentYOffset();
                pdfHandWritingView.scroll(0, offsetY - lastOffsetY);
                lastOffsetY = offsetY;
            }
        });
    }

    /**
     * 载入 PDF 默认笔记（笔记目录下按页保存，先载入第 0 页）
     */
    public void putNoteData(String strokePath) {
        File note = new File(strokePath, "0");
        if (pdfHandWritingView != null && note.isFile()) {
            try {
                pdfHandWritingView.restoreToImage(new String(Files.readAllBytes(note.toPath()), StandardCharsets.UTF_8));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void onBindPDFResource(String path, Runnable onLoad) {
        initPdfView();
        pdfView.fromFile(new File(path)).onLoad(pages -> onLoad.run()).load();
    }

    public void loadCoverBlockList(List<RectF> blockList) {
        initPdfView();
        coverLayer.removeAllViews();
        for (RectF rect : blockList) {
            LayoutParams lp = new LayoutParams((int) rect.width(), (int) rect.height());
            lp.leftMargin = (int) rect.left;
            lp.topMargin = (int) rect.top;
            coverLayer.addView(new CoverBlockView(getContext()), lp);
        }
    }

    public void initPPTWebView() {
        if (webView == null) {
            webView = new WebView(getContext());
            container.addView(webView, 0, new LayoutParams(-1, -1));
            canvasScreenShot = new CanvasBufferLayer(getContext());
            canvasScreenShot.setVisibility(GONE);
            container.addView(canvasScreenShot, new LayoutParams(-1, -1));
            presenter.initPowerPointWebView(webView.getSettings());
        }
    }

    public void onAddJavascriptInterface(Object jsInterface, String name) {
        webView.addJavascriptInterface(jsInterface, name);
    }

    public void onBindWebView(WebViewClient webViewClient, WebChromeClient webChromeClient) {
        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(webChromeClient);
    }

    /**
     * 加载课件中的 PPT 页面
     */
    public void onInitPowerPointWebView() {
        initPPTWebView();
        webView.loadUrl(Uri.fromFile(new File(coursePath, "index.html")).toString());
    }

    public void initSubCourseType() {
        String courseType = presenter.getCourseType();
        if (!"PPT".equals(courseType) && !"PDF".equals(courseType)) {
            setBlackBoardColor(Color.WHITE);
        }
    }

    /* ---------------- 尺寸 ---------------- */

    public void updateContainerSize(int width, int height) {
        container.setLayoutParams(new LayoutParams(width, height, Gravity.CENTER));
    }

    public void updatePdfViewSize(int width, int height) {
        initPdfView();
        for (View view : new View[]{pdfView, coverLayer, pdfHandWritingView}) {
            if (view != null) {
                view.setLayoutParams(new LayoutParams(width, height, Gravity.CENTER));
            }
        }
    }

    public void updatePowerPointWebViewSize(int width, int height) {
        if (webView != null) {
            webView.setLayoutParams(new LayoutParams(width, height));
        }
    }

    /**
     * 画布只在放大时才按放大后的尺寸给出，这里统一为按 scale 缩放后的尺寸
     */
    private void scaleBoard(int canvasWidth, int canvasHeight, float scale) {
        float factor = scale > 1f ? 1f : scale;
        canvasLayout.setLayoutParams(new LayoutParams((int) (canvasWidth * factor), (int) (canvasHeight * factor)));
        imageContainer.setCanvasScale(scale);
        scrollView.setCanvasScale(scale);
        if (handWritingView != null) {
            handWritingView.setStrokesScaleOffset(scale);
        }
    }

    public void onScaleHandWritingViewCanvas(int canvasWidth, int canvasHeight, float scale) {
        scaleBoard(canvasWidth, canvasHeight, scale);
    }

    public void onScaleMineHandWritingViewCanvas(int sourceWidth, int sourceHeight, int canvasWidth, int canvasHeight, float scale) {
        scaleBoard(canvasWidth, canvasHeight, scale);
    }

    public void onScaleMicroRecordHandWritingViewCanvas(int width, int height, float scale) {
        updatePdfViewSize(width, height);
        coverLayer.setScaleX(scale);
        coverLayer.setScaleY(scale);
        if (pdfHandWritingView != null) {
            pdfHandWritingView.setStrokesScaleOffset(scale);
        }
    }

    /**
     * 微课播放没有讲解笔迹层
     */
    public void onScaleExplainHandWritingViewCanvas(float scale, int axisUnit) {
    }

    public void updateAxisUnit(int axisUnit) {
        if (handWritingView != null) {
            handWritingView.setAxisUnit(axisUnit);
        }
        if (pdfHandWritingView != null) {
            pdfHandWritingView.setAxisUnit(axisUnit);
        }
    }

    /* ---------------- 播放状态 ---------------- */

    public void setBlackBoardColor(int color) {
        container.setBackgroundColor(color);
    }

    public void removeAllBgPictures() {
        imageContainer.removeBgPictures();
    }

    public void showRenderingProgressBar() {
        progressBar.setVisibility(VISIBLE);
    }

    public void hideRenderingProgressBar() {
        progressBar.setVisibility(GONE);
    }

    /**
     * 定位渲染时用截图盖住网页
     */
    public void showCanvasScreenShot() {
        if (webView != null) {
            canvasScreenShot.switchBuffer(webView);
            canvasScreenShot.setVisibility(VISIBLE);
        }
    }

    public void hideCanvasScreenShot() {
        if (canvasScreenShot != null) {
            canvasScreenShot.setVisibility(GONE);
            canvasScreenShot.switchCanvas();
        }
    }

    /**
     * 微课播放没有签到计时
     */
    public void showSignTimerProgress(int progress) {
    }

    public void mineHandWritingViewResetMouseAction() {
        if (mineHandWriteView != null) {
            mineHandWriteView.resetMouseAction();
        }
    }

    public String getHandWritingStroke() {
        return handWritingView == null ? "" : handWritingView.getStrokes();
    }

    public void restoreHandWritingStroke(String stroke) {
        if (handWritingView != null) {
            handWritingView.restoreToImage(stroke);
        }
    }

    public void showToast(String content) {
        Toast.makeText(getContext(), content, Toast.LENGTH_SHORT).show();
    }
}
