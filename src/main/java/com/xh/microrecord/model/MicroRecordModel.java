/*
 * Records a lesson as a timed list of actions while audio is captured, for either a PDF or a
 * drawing board (courseType picks the path). While the recorder runs, touch, clear, geometry,
 * zoom, scroll and image-insert events from the handwriting, PDF and scroll views become actions,
 * and each is appended to actionList. startRecord clears old data, builds the course entity and
 * its directories, seeds the list with the current strokes, zoom and scroll, and then starts
 * audio. stopRecord closes an unfinished stroke, stores the total time and stops audio, then
 * either packages the course or deletes its working directory. Packaging draws a thumbnail, writes
 * every action to the action file, compresses or packs the course, converts the thumbnail to WebP,
 * clears the workspace and reports to the listener.
 */
package com.xh.microrecord.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.github.barteksc.pdfviewer.PDFView;
import com.xh.microrecord.audio.IRecordCallBack;
import com.xh.microrecord.audio.MediaRecorderManager;
import com.xh.microrecord.entity.Action;
import com.xh.microrecord.entity.MicroCourseEntity;
import com.xh.microrecord.entity.PDFGeometricViewAction;
import com.xh.microrecord.entity.PdfMicroCourseEntity;
import com.xh.microrecord.entity.SectionEntity;
import com.xh.microrecord.entity.StrokesAction;
import com.xh.microrecord.lisener.ConvertWebpCallBack;
import com.xh.microrecord.lisener.MicroRecordListener;
import com.xh.microrecord.utils.ConvertWebpTools;
import com.xh.microrecord.utils.DateUtils;
import com.xh.microrecord.utils.GeometryViewHandler;
import com.xh.microrecord.utils.PackCwpFile;
import com.xh.microrecord.utils.TimeUtil;
import com.xh.microrecord.utils.file.CourseCompress;
import com.xh.microrecord.utils.file.FileUtils;
import com.xh.microrecord.widget.RecordScrollView;
import com.xh.player.action.base.BaseAction;
import com.xh.player.action.base.BasePenAction;
import com.xh.player.cover.widget.CoverBlockView;
import com.xh.player.model.MouseAction;
import com.xh.player.widget.MakerHandWritingView;
import com.xh.player.widget.RecordHandWritingListener;
import com.xh.player.widget.RecordPDFView;
import com.xh.player.widget.RecordPdfHandWritingView;
import com.xh.player.widget.RecordPdfListener;
import com.xh.player.widget.ZoomLayout;
import com.pelnotor.xh_handwriting.DrawType;
import com.pelnotor.xh_handwriting.HandWritingView;
import com.pelnotor.xh_handwriting.ScrollHandWritingView;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Implements IRecordCallBack so the audio recorder's progress reaches onRecordProgress.
 */
public class MicroRecordModel implements IRecordCallBack {

    private static final String TAG = "MicroRecordModel";

    /**
     * Created only in init; every check of whether events should be captured asks it, so init must
     * run before startRecord or before any view event arrives.
     */
    private MediaRecorderManager mediaRecorderManager;
    /**
     * Rebuilt by each startRecord; holds the directory, audio file and action file paths that
     * packaging and cleanup read, so it must exist before obtainImageInsertAction or stopRecord.
     */
    private MicroCourseEntity microCourseEntity;
    private String pdfHandWritingNoteDir;
    private String resourcePath;
    /**
     * Reused across thumbnails while the course size stays the same, together with the canvas
     * bound to it.
     */
    private Bitmap captureBitmap;
    private Canvas canvas;
    private CourseCompress courseCompress;
    /**
     * "PDF" selects the PDF actions everywhere; any other value uses the board actions, and
     * getSectionEntity further tells "IMAGE" apart.
     */
    private String courseType = "PDF";
    private String coverListData;
    private String rootPath;
    /**
     * The same instance is handed to actionBuilder in init, so pen, scroll and time stored here
     * are the state the builder sees.
     */
    private RecordStatusParams recordStatusParams = new RecordStatusParams();
    private ActionBuilder actionBuilder = new ActionBuilder();
    /**
     * Copy-on-write, so the loop in saveCourseWare walks a snapshot and later additions cannot
     * throw ConcurrentModificationException during it.
     */
    private List<BaseAction> actionList = new CopyOnWriteArrayList<>();
    private MicroRecordListener microRecordListener;
    /**
     * Bound to the Looper of the thread that constructs the model; recorder progress is re-posted
     * through it, and CourseCompress receives it too.
     */
    private Handler handler = new Handler();
    /**
     * Volatile because packaging callbacks read it, and they may run off the thread that calls
     * onDestroy; once set, listener callbacks are skipped.
     */
    private volatile boolean isDestroyed;

    public void setCourseType(String courseType) {
        this.courseType = courseType;
    }

    public void setCoverListData(String coverListData) {
        this.coverListData = coverListData;
    }

    private String getPdfHandWritingNoteDir() {
        return pdfHandWritingNoteDir;
    }

    public void setPdfHandWritingNoteDir(String pdfHandWritingNoteDir) {
        this.pdfHandWritingNoteDir = pdfHandWritingNoteDir;
    }

    /**
     * Turns handwriting-view events into actions. Pen size, colour and draw-type changes update
     * recordStatusParams even when not recording, so a recording that starts later uses the
     * current pen.
     */
    private RecordHandWritingListener recordHandWritingListener = new RecordHandWritingListener() {

        @Override
        public void onTouchEvent(MotionEvent event) {
            super.onTouchEvent(event);

            if (!isRecording()) {
                //没有在录制课件就不需要添加操作
                return;
            }

            // While a geometric shape is being drawn, its touches are not recorded; the finished
            // shape is added as one action in onSaveGeometry.
            if (GeometryViewHandler.isGeometryViewDrawType(recordStatusParams.getPenStatus())) {
                //如果当前是画几何图形，不需要添加该操作
                return;
            }

            // Any action other than DOWN or MOVE, such as ACTION_CANCEL, is recorded as an up, so
            // the stroke is closed.
            int actionIndex = event.getAction();
            MouseAction mouseAction;
            switch (actionIndex) {
                case MotionEvent.ACTION_DOWN:
                    if (courseType.equals("PDF")) {
                        mouseAction = MouseAction.PDF_PEN_DOWN;
                    } else {
                        mouseAction = MouseAction.LBUTTONDOWN;
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (courseType.equals("PDF")) {
                        mouseAction = MouseAction.PDF_PEN_MOVE;
                    } else {
                        mouseAction = MouseAction.MOUSEMOVE;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                default:
                    if (courseType.equals("PDF")) {
                        mouseAction = MouseAction.PDF_PEN_UP;
                    } else {
                        mouseAction = MouseAction.LBUTTONUP;
                    }
                    break;
            }

            float pressure = event.getPressure();
            // Rounds the pressure to two decimals: 0.876 becomes Math.round(87.6) = 88, then 0.88.
            pressure = Math.round(pressure * 100) / 100f;

            BaseAction baseAction;
            // The raw view coordinates go to the builder; only the action family differs between
            // PDF and board.
            if (courseType.equals("PDF")) {
                baseAction = actionBuilder.obtainPDFAction(event.getX(), event.getY(), mouseAction, pressure);
            } else {
                baseAction = actionBuilder.obtainAction(event.getX(), event.getY(), mouseAction, pressure);
            }

            addAction(baseAction);
        }

        @Override
        public void onPaintSizeThresholdChange(float penSize) {
            super.onPaintSizeThresholdChange(penSize);
            recordStatusParams.setPenSize(penSize);
        }

        @Override
        public void onPenColorChange(int penColor) {
            super.onPenColorChange(penColor);
            recordStatusParams.setPenColor(penColor);
        }

        @Override
        public void onClear() {
            super.onClear();
            if (!isRecording()) {
                //如果当前没有在录制课件就不需要添加操作
                return;
            }
            BaseAction baseAction;
            if (courseType.equals("PDF")) {
                baseAction = actionBuilder.obtainPDFClearCanvasAction();
            } else {
                baseAction = actionBuilder.obtainClearCanvasAction();
            }
            addAction(baseAction);
        }

        @Override
        public void setToRubber() {
            super.setToRubber();
            // Records the eraser as pen status 7 directly, without going through getPenStatus.
            recordStatusParams.setPenStatus(7);
        }

        @Override
        public void onCancelGeometry(ScrollHandWritingView scrollHandWritingView) {
            super.onCancelGeometry(scrollHandWritingView);
        }

        @Override
        public void onSaveGeometry(ScrollHandWritingView scrollHandWritingView) {
            super.onSaveGeometry(scrollHandWritingView);
            if (!isRecording()) {
                //如果没有在录制课件 就不需要添加几何操作
                return;
            }
            // Only the geometry strokes are serialized, giving one string that becomes a single
            // action for the whole shape.
            String geometry = GeometryViewHandler.convert(scrollHandWritingView.getGeometryStrokesOnly());
            PDFGeometricViewAction action = actionBuilder.obtainPDFGeometryViewAction(geometry);
            addAction(action);

        }

        @Override
        public void onSaveGeometry(HandWritingView handWritingView) {
            super.onSaveGeometry(handWritingView);
            if (!isRecording()) {
                //如果没有在录制课件 就不需要添加几何操作
                return;
            }
            String geometry = GeometryViewHandler.convert(handWritingView.getGeometryStrokesOnly());
            Action action = actionBuilder.obtainGeometryViewAction(geometry);
            addAction(action);
        }

        @Override
        public void onDrawTypeChange(DrawType type) {
            super.onDrawTypeChange(type);

            // Translates the draw type into the numeric pen status that built actions carry.
            int penState = getPenStatus(type);
            recordStatusParams.setPenStatus(penState);
        }
    };

    /**
     * Both callbacks ignore their arguments and read the current zoom and offsets back from the
     * PDF view, so the recorded state always matches what is on screen.
     */
    private RecordPdfListener pdfListener = new RecordPdfListener() {
        @Override
        public void onZoom(float scale, PointF focusPoint) {
            if (!isRecording()) {
                //没有在录制课件的话不需要添加放大操作
                return;
            }
            addZoomAction();
        }

        @Override
        public void onPageScroll(final int position, final float positionOffset) {
            if (!isRecording()) {
                //没有在录制课件的话不需要添加滚动操作
                return;
            }
            createPdfScrollAction();
        }
    };

    /**
     * Stores the zoom pivot as a fraction of the view size, for example pivot (540, 960) on a
     * 1080x1920 view gives 0.5, 0.5; with no pivot, no zoom action is added.
     */
    private void addZoomAction() {
        RecordPDFView pdfView = pdfListener.getPdfView();
        float zoom = pdfView.getZoom();
        PointF pivot = pdfView.getPivot();// 焦点坐标
        if (pivot == null){
            return;
        }
        float ratioX = pivot.x / pdfView.getWidth();
        float ratioY = pivot.y / pdfView.getHeight();
        addAction(actionBuilder.obtainPdfZoomAction(ratioX, ratioY, zoom));
    }

    /**
     * Every scroll change updates the stored scroll even when not recording. The WM_VSCROLL action
     * is built with zero coordinates, so the position exists only in recordStatusParams, which
     * actionBuilder was given in init.
     */
    private RecordScrollView.IScrollRecorder scrollRecorder = new RecordScrollView.IScrollRecorder() {
        @Override
        protected void onScrollChange(int l, int t) {
            recordStatusParams.setScrollX(l);
            recordStatusParams.setScrollY(t);
            if (isRecording()) {
                Action action = actionBuilder.obtainAction(0, 0, MouseAction.WM_VSCROLL, 0);
                addAction(action);
            }
        }

        @Override
        public void onScale(float scale, float pivotX, float pivotY) {
            if (!isRecording()) {
                //没有在录制课件的话不需要添加放大操作
                return;
            }
            addCanvasZoomAction(scale, pivotX, pivotY);
        }
    };

    /**
     * Records the page, the offset along the document and the current offsets as fractions of the
     * view size; for example a Y offset of -3840 on a 1920-high view gives ratioY -2.0.
     */
    private void createPdfScrollAction() {
        PDFView pdfView = pdfListener.getPdfView();
        int currentPage = pdfView.getCurrentPage();
        float positionOffset = pdfView.getPositionOffset();
        float ratioX = pdfView.getCurrentXOffset() / pdfView.getWidth();
        float ratioY = pdfView.getCurrentYOffset() / pdfView.getHeight();
        addAction(actionBuilder.obtainPdfScrollAction(currentPage, positionOffset, ratioX, ratioY));
    }

    public void setMicroRecordListener(MicroRecordListener microRecordListener) {
        this.microRecordListener = microRecordListener;
    }

    /**
     * Last time reported through onRecordProgress.
     */
    public long getDuration() {
        return recordStatusParams.getCurrentRecordTime();
    }

    /**
     * Adds no filtering, so the list order is the order in which events arrived.
     */
    private void addAction(BaseAction action) {
        //保存录制过程中发生的各种事件
        actionList.add(action);
    }

    //获取课件的宽高  pdf 获取的pdf加载进pdfview的宽高，画板以画板的宽高
    private int[] getCourseWidthHeight() {
        // Reads the view sizes at the time of the call; the result sizes both the entity canvas at
        // start and the thumbnail at stop, so the views must be laid out by then.
        if (courseType.equals("PDF")) {
            RecordPDFView pdfView = pdfListener.getPdfView();
            return new int[]{pdfView.getWidth(), pdfView.getHeight()};
        } else {
            RecordScrollView drawableScrollView = scrollRecorder.getDrawableScrollView();
            return new int[]{drawableScrollView.getWidth(), drawableScrollView.getHeight()};
        }
    }

    /**
     * 获取缩略图
     */
    private Bitmap getCourseThumbnail() {
        int[] courseWidthHeight = getCourseWidthHeight();
        int width = courseWidthHeight[0], height = courseWidthHeight[1];
        // A new bitmap is made only when the size changed; ARGB_4444 uses two bytes per pixel.
        if (captureBitmap == null || captureBitmap.getWidth() != width || captureBitmap.getHeight() != height) {
            captureBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
            canvas = new Canvas(captureBitmap);
        }
        // Clears the previous thumbnail to transparent before redrawing onto the reused bitmap.
        captureBitmap.eraseColor(0);
        if (courseType.equals("PDF")) {
            RecordPDFView pdfView = pdfListener.getPdfView();
            ViewGroup parent = (ViewGroup) pdfView.getParent();
            // Order matters: the PDF page first, the handwriting scaled on top, then the cover
            // blocks found under the PDF view's parent above both.
            pdfView.draw(canvas);
            captureHandWritingView();
            drawCoverBlockView(parent);
        } else {
            scrollRecorder.getDrawableScrollView().draw(canvas);
        }
        return captureBitmap;
    }

    /**
     * Walks the view tree depth first. Each CoverBlockView is switched to its opaque white,
     * striped look, drawn into the thumbnail, then switched back to the translucent grey look with
     * lines between opened blocks.
     */
    private void drawCoverBlockView(ViewGroup viewGroup) {
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View childAt = viewGroup.getChildAt(i);
            if (childAt instanceof CoverBlockView) {
                ((CoverBlockView) childAt).setCoverColor(Color.WHITE);
                ((CoverBlockView) childAt).setTipVisible(false);
                ((CoverBlockView) childAt).setCoverStripeVisible(true);
                ((CoverBlockView) childAt).setLineVisibleBetweenOpened(false);

                int left = childAt.getScrollX();
                int top = childAt.getScrollY();

                // Save and restore keep the scroll translation from affecting later draws on the
                // shared canvas.
                canvas.save();
                canvas.translate(-left, -top);
                childAt.draw(canvas);
                canvas.restore();

                ((CoverBlockView) childAt).setCoverColor(Color.parseColor("#CCF5F5F5"));
                ((CoverBlockView) childAt).setTipVisible(false);
                ((CoverBlockView) childAt).setCoverStripeVisible(false);
                ((CoverBlockView) childAt).setLineVisibleBetweenOpened(true);
            } else if (childAt instanceof ViewGroup) {
                drawCoverBlockView((ViewGroup) childAt);
            }
        }
    }

    /**
     * Scales the canvas by the handwriting view's own scale so that zoomed strokes line up with
     * the zoomed page; restore undoes the scale afterwards.
     */
    private void captureHandWritingView() {
        canvas.save();
        RecordPdfHandWritingView record = recordHandWritingListener.getRecordPdfHandWritingView();
        canvas.scale(record.getScaleX(), record.getScaleY());
        record.draw(canvas);
        canvas.restore();
    }

    public void setResourcePath(String resourcePath) {
        this.resourcePath = resourcePath;
    }

    private void addCanvasZoomAction(float scale, float pivotX, float pivotY) {
        //添加ZoomAction
        ZoomLayout drawableScrollView = scrollRecorder.getDrawableScrollView();
        // Stores the pivot as a fraction of the board size, for example pivotX 300 on a 600-wide
        // board gives 0.5.
        float ratioX = pivotX / drawableScrollView.getWidth();
        float ratioY = pivotY / drawableScrollView.getHeight();
        BaseAction zoomAction = actionBuilder.obtainZoomAction(ratioX, ratioY, scale);
        addAction(zoomAction);
    }

    public void init(Context context, String rootPath) {
        // Creates the recorder and registers this model for its progress, shares the status params
        // with the builder, and gives the compressor the handler; call this once before any
        // recording.
        this.rootPath = rootPath;
        mediaRecorderManager = new MediaRecorderManager(context);
        mediaRecorderManager.setRecordCallBack(this);

        actionBuilder.setRecordStatusParams(recordStatusParams);

        courseCompress = new CourseCompress(handler);
    }

    /**
     * The host attaches these single listener instances to its views, and the model later reads
     * those views back through the listeners.
     */
    public RecordHandWritingListener obtainHandWritingListener() {
        return recordHandWritingListener;
    }

    public RecordPdfListener obtainPdfListener() {
        return pdfListener;
    }

    public RecordScrollView.IScrollRecorder obtainScrollRecordListener() {
        return scrollRecorder;
    }

    /**
     * 获取画笔状态
     */
    private int getPenStatus(DrawType type) {
        // Any type not listed, such as the plain pen, gets status 2.
        switch (type) {
            case LINE:
                return 10;
            case ARROW:
                return 3;
            case DASH:
                return 21;
            case RECTANGLE:
                return 12;
            case TRIANGLE:
                return 11;
            case TRAPEZIUM:
                return 13;
            case OVAL:
                return 14;
            case COORDINATE:
                return 15;
            case NUMBER_AXIS:
                return 16;
            case DASHLINE:
                return 17;
            case CIRCLE_INCLUSIVE_CENTER:
                return 18;
            case CIRCLE:
                return 20;
            case ARC2:
                return 19;
            default:
                return 2;
        }
    }

    public boolean isRecording() {
        // Every event gate in the listeners depends on this.
        return mediaRecorderManager.isRecording();
    }

    /**
     * 开始录制
     */
    public void startRecord() {
        //防止重复录制
        if (mediaRecorderManager.isRecording()) {
            return;
        }

        // Order matters: old actions and status are cleared first, the entity must exist before
        // seeding because the PDF notes are copied into its directory, and audio starts last.
        clearCourseData();

        microCourseEntity = getSectionEntity(rootPath, courseType);

        recordDataBeforeRecord();

        mediaRecorderManager.startRecord(microCourseEntity.getAudioFile());

    }

    /**
     * Seeds the list with the state the course is in at start, because replay cannot know anything
     * from before the first action.
     */
    private void recordDataBeforeRecord() {
        //如果以某种状态开始录制 则需要添加该状态
        switch (courseType) {
            case "PDF":
                //需要保存课件中已有的笔迹
                obtainPdfNoteAction();
                //获取当前的缩放
                addZoomAction();
                //获取当前的滚动
                createPdfScrollAction();

                break;
            default:
                // Any non-PDF type: the whole current board is saved as one strokes action.
                MakerHandWritingView makerHandWritingView = recordHandWritingListener.getMakerHandWritingView();
                //如果是画板 还需要保存画板
                String strokes = makerHandWritingView.getStrokes();
                BaseAction strokesAction = actionBuilder.obtainStrokeAction(strokes);
                addAction(strokesAction);
                ZoomLayout drawableScrollView = scrollRecorder.getDrawableScrollView();
                // Zoom is recorded about the board's centre; scroll is stored in the status params
                // and then marked by a WM_VSCROLL action, as in onScrollChange.
                if (drawableScrollView != null) {
                    //保存缩放
                    addCanvasZoomAction(drawableScrollView.getCurrentZoom(), drawableScrollView.getCenterX(), drawableScrollView.getCenterY());
                    //保存滚动
                    recordStatusParams.setScrollX(drawableScrollView.getScrollX());
                    recordStatusParams.setScrollY(drawableScrollView.getScrollY());
                    Action actionScroll = actionBuilder.obtainAction(0, 0, MouseAction.WM_VSCROLL, 0);
                    addAction(actionScroll);
                }
                break;
        }
    }

    /**
     * Not gated on isRecording, but it uses microCourseEntity, so startRecord must have run. An
     * empty path or a file that FileUtils rejects adds nothing.
     */
    public void obtainImageInsertAction(RectF rect, String imagePath) {
        if (TextUtils.isEmpty(imagePath)) {
            return;
        }
        if (FileUtils.invalidFile(imagePath)) {
            return;
        }
        String directory = microCourseEntity.getDirectory();
        // The copy is named from the current milliseconds plus "_image" and stored under
        // StandardPicture, and the action keeps the rectangle edges, the directory and that name.
        String insertImage = DateUtils.getCurTimeMillis() + "_image";
        //copy文件
        FileUtils.copyFile(imagePath, directory + File.separator + "StandardPicture" + File.separator + insertImage);
        //添加事件
        BaseAction action = actionBuilder.obtainImageInsertAction(MouseAction.WM_INSERT_STANDARDPICTURES, rect.left, rect.top, rect.right, rect.bottom, directory, insertImage);
        addAction(action);
    }

    /**
     * 获取已经存在的PDF笔迹
     */
    private void obtainPdfNoteAction() {
        // With no note directory set, no existing PDF strokes are recorded.
        if (TextUtils.isEmpty(getPdfHandWritingNoteDir())) {
            return;
        }
        File file = new File(getPdfHandWritingNoteDir());
        if (!file.exists()) {
            // Creates the source directory when it is missing, so the copy that follows has a
            // source.
            file.mkdirs();
        }
        String destDir = microCourseEntity.getDirectory() + File.separator + "pdfNote";
        FileUtils.copyDir(getPdfHandWritingNoteDir(), destDir);
        // The action stores the path that removeDirectory returns, not destDir itself.
        String noteDir = microCourseEntity.removeDirectory(destDir);
        StrokesAction strokeAction = actionBuilder.obtainStrokesAction(noteDir);
        // Adds straight to the list, with the same effect as addAction.
        actionList.add(strokeAction);
    }

    /**
     * 清空上次录制的数据
     */
    private void clearCourseData() {
        actionList.clear();
        // Without the reset, status and time from the previous recording would leak into the first
        // actions of the new one.
        recordStatusParams.reset();
    }

    /**
     * 重置CoverListData
     */
    private void resetCoverListData() {
        // Cover list data is used by one recording only; after it goes into the entity it is
        // cleared, so a later recording gets none unless it is set again.
        setCoverListData(null);
    }

    /**
     * 停止录制
     */
    public void stopRecord() {
        stopRecord(true);
    }

    /**
     * When not recording it does nothing. The time is read while the recorder is still running;
     * false deletes the working directory instead of packaging.
     */
    public void stopRecord(boolean packageCourse) {
        //防止不在录制的时候去停止发生异常
        if (!mediaRecorderManager.isRecording()) {
            return;
        }

        checkNeedRepairAction();

        //设置课件总时长
        long currentAudioTime = mediaRecorderManager.getCurrentAudioTime();
        microCourseEntity.setTotalTime(currentAudioTime);

        mediaRecorderManager.stopRecord();

        if (packageCourse) {
            packageCourse();
        } else {
            clearCourseWokeSpace();
        }
    }

    /**
     * 最后一笔未抬起时补一个抬起操作
     */
    private void checkNeedRepairAction() {
        // If the last action is a down or a move, an up is appended at the same point, so replay
        // ends the stroke; for example a final PDF_PEN_MOVE gains a PDF_PEN_UP clone.
        if (actionList.isEmpty()) {
            return;
        }
        BaseAction baseAction = actionList.get(actionList.size() - 1);
        MouseAction action = baseAction.getAction();
        if (action == MouseAction.LBUTTONDOWN || //画板手势down
                action == MouseAction.MOUSEMOVE || //画板手势move
                action == MouseAction.PDF_PEN_DOWN || //pdf手势down
                action == MouseAction.PDF_PEN_MOVE) { //pdf手势move
            // These four action types are taken to be pen actions; if cloning fails, the trace is
            // printed and no up is added.
            BasePenAction repairAction = (BasePenAction) baseAction;
            try {
                BasePenAction clone = (BasePenAction) repairAction.clone();
                clone.setAction(courseType.equals("PDF") ? MouseAction.PDF_PEN_UP : MouseAction.LBUTTONUP);
                actionList.add(clone);
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 打包课件
     */
    private void packageCourse() {
        // With no listener set, nothing is packaged and the working directory stays.
        if (microRecordListener == null) {
            return;
        }
        microRecordListener.onPackageCourseStart();
        // The thumbnail is drawn now, before the asynchronous packaging, so it shows the views as
        // they are at stop.
        final Bitmap thumbnailBitmap = getCourseThumbnail();
        if (courseType.equals("PDF")) {
            savePDFCourse(thumbnailBitmap);
        } else {
            saveCourse(thumbnailBitmap);
        }
    }

    /**
     * The cast requires the SectionEntity built by the "IMAGE" branch of getSectionEntity.
     */
    private void saveCourse(final Bitmap thumbnailBitmap) {
        RecordScrollView drawableScrollView = scrollRecorder.getDrawableScrollView();
        MakerHandWritingView makerHandWritingView = recordHandWritingListener.getMakerHandWritingView();
        int courseWidth = drawableScrollView.getWidth();
        int courseHeight = drawableScrollView.getHeight();
        int handWritingHeight = makerHandWritingView.getHeight();
        PackCwpFile task = new PackCwpFile((SectionEntity) microCourseEntity, courseWidth, courseHeight, handWritingHeight, null);
        task.setPackCourseWareCall(new PackCwpFile.PackCourseWareCall() {
            @Override
            public void onPreparePackage() {
                // The action file is written just before packing, so it holds every action,
                // including the repair up.
                saveCourseWare();
            }

            @Override
            public void onPackSuccess(final String courseWarePath) {
                convertThumbnail(microCourseEntity.getDirectory(), thumbnailBitmap, courseWarePath);
            }
        });
        task.registerSaveProgress(new PackCwpFile.SaveProgressObserver() {
            @Override
            public void saveProgress(int progress) {
                // Progress goes to the listener only while the model is alive.
                if (isDestroyed) {
                    return;
                }
                microRecordListener.onPackageCourseProgress(progress);
            }

            @Override
            public void needInitProgress() {

            }

            @Override
            public void saveSucceed() {

            }
        });
        task.execute();

    }

    /**
     * 保存PDF课件
     */
    private void savePDFCourse(final Bitmap thumbnailBitmap) {
        // Overwrites the config file (append false) with "JSON" and a line break followed by the
        // serialized entity. It then compresses the absolute root into directory + ".mcwp",
        // writing the action file in onPrepare first.
        FileUtils.writeAppendFile(microCourseEntity.getConfigFilePath(),
                "JSON\n" + microCourseEntity.serialize().toString(), false);
        final String courseRootPath = microCourseEntity.getDirectory();
        final String cwpDest = courseRootPath + ".mcwp";
        courseCompress.compress(microCourseEntity.getAbsoluteRootPath(), cwpDest, new CourseCompress.CompressCallBack() {
            @Override
            public void onPrepare() {
                saveCourseWare();
            }

            @Override
            public void onProgress(int percent) {
                if (isDestroyed) {
                    return;
                }
                microRecordListener.onPackageCourseProgress(percent);
            }

            @Override
            public void onComplete() {
                convertThumbnail(courseRootPath, thumbnailBitmap, cwpDest);
            }
        });

    }

    private void convertThumbnail(String courseRootPath, Bitmap thumbnailBitmap, final String cwpDest) {
        // The thumbnail goes beside the course directory, for example "/a/b/c" gives
        // "/a/b/thumbnail", so deleting the course directory afterwards does not remove it.
        final String thumbnailPath = courseRootPath.substring(0, courseRootPath.lastIndexOf(File.separator)) + File.separator + "thumbnail";
        ConvertWebpTools.getInstance().convertToWebp(thumbnailBitmap, 100, thumbnailPath, new ConvertWebpCallBack() {
            @Override
            public void endConvert(String thumbnailWebP) {
                //清空录制空间
                clearCourseWokeSpace();
                if (isDestroyed) {
                    return;
                }
                microRecordListener.onPackageCourseComplete(cwpDest, thumbnailPath, recordStatusParams.getCurrentRecordTime());
            }
        });
    }

    /**
     * 清空录制产生的缓存文件
     */
    private void clearCourseWokeSpace() {
        // Deletes only the course directory; the ".mcwp" file and the thumbnail sit beside it.
        FileUtils.deleteDir(microCourseEntity.getDirectory());
    }

    @Override
    public void onRecordProgress(long current) {
        // Stores the time first, then re-posts to the handler's thread for the listener.
        recordStatusParams.setCurrentRecordTime(current);
        handler.post(callBackRecordProgress);
    }

    /**
     * Reads the latest stored time when it runs, not the value at post time, so posts still queued
     * can report the same time.
     */
    private Runnable callBackRecordProgress = new Runnable() {
        @Override
        public void run() {
            microRecordListener.onRecordProgress(recordStatusParams.getCurrentRecordTime());
        }
    };

    /**
     * 获取一些页面所需要的数据实体
     */
    private MicroCourseEntity getSectionEntity(String rootPath, String coursetype) {
        MicroCourseEntity entity;
        // "PDF" builds a PdfMicroCourseEntity with paths and cover data, "IMAGE" builds a
        // SectionEntity, and any other type gets a bare MicroCourseEntity with no paths set here.
        switch (coursetype) {
            case "PDF":
                PdfMicroCourseEntity pdfEntity = new PdfMicroCourseEntity();
                //初始化课件录制基础数据
                initBaseCourseEntity(rootPath, coursetype, pdfEntity);
                //pdf路径
                pdfEntity.setPdfPath(resourcePath);
                //非本地PDF
                pdfEntity.setLocal(false);
                //目录数据
                pdfEntity.setCoverListData(coverListData);
                resetCoverListData();
                entity = pdfEntity;
                break;
            case "IMAGE":
                entity = getSectionEntity(rootPath);
                ((SectionEntity) entity).setCourseType(coursetype);
                break;
            default:
                entity = new MicroCourseEntity();
                break;
        }
        return entity;
    }

    /**
     * 初始化课件录制基础数据
     */
    private void initBaseCourseEntity(String rootPath, String coursetype, MicroCourseEntity entity) {
        // Layout: rootPath/random name/current millis, with VoiceFile/microRecordAudio for audio
        // and VideoRecordFile/recordFile for actions; both folders are created here.
        int[] courseWidthHeight = getCourseWidthHeight();
        //课件宽度
        entity.setCourseCanvasWidth(courseWidthHeight[0]);
        //课件高度
        entity.setCourseCanvasHeight(courseWidthHeight[1]);
        //课件根目录
        entity.setAbsoluteRootPath(rootPath + File.separator + TimeUtil.randomFileName2("", "-"));
        //课件类型
        entity.setCourseType(coursetype);
        //课件名称
        entity.setName("microRecord");
        //课件路径
        String directory = entity.getAbsoluteRootPath() + File.separator + System.currentTimeMillis();
        entity.setDirectory(directory);
        //audio路径
        String sectionAudioDir = directory + File.separator + "VoiceFile";
        entity.setAudioFile(sectionAudioDir + File.separator + "microRecordAudio");
        //video action路径
        String sectionVideoRecordDir = directory + File.separator + "VideoRecordFile";
        entity.setActionFile(sectionVideoRecordDir + File.separator + "recordFile");
        //创建路径
        FileUtils.createDirs(sectionAudioDir);
        FileUtils.createDirs(sectionVideoRecordDir);
    }

    private SectionEntity getSectionEntity(String dirRoot) {
        // Layout: dirRoot/millis/timestamp, with VoiceFile/<timestamp>-android_make.amr and
        // VideoRecordFile/android_make; only the section and audio directories are created here.
        dirRoot = dirRoot + File.separator + System.currentTimeMillis();
        SectionEntity mSectionEntity = new SectionEntity();
        mSectionEntity.setDirRoot(dirRoot);
        //小节名称，event file 和 audio的名称上
        String sectionDirName = String.valueOf(DateUtils.getTimesTamp());
        mSectionEntity.setSectionDirName(sectionDirName);
        String tempDir = dirRoot + File.separator + sectionDirName;
        //小节路径
        mSectionEntity.setDirectory(tempDir);
        //录音路径
        tempDir = tempDir + File.separator + "VoiceFile";
        mSectionEntity.setAudioDir(tempDir);
        //录音文件
        tempDir = tempDir + File.separator + sectionDirName + "-android_make.amr";
        mSectionEntity.setAudioFile(tempDir);
        tempDir = mSectionEntity.getDirectory();
        tempDir += File.separator + "VideoRecordFile" + File.separator + "android_make";
        mSectionEntity.setActionFile(tempDir);
        FileUtils.createDirs(mSectionEntity.getDirectory());
        FileUtils.createDirs(mSectionEntity.getAudioDir());
        return mSectionEntity;
    }

    /**
     * 保存课件录制产生的数据
     */
    private void saveCourseWare() {
        // One builder is reused for all actions, and they are written in list order.
        StringBuilder mBuilder = new StringBuilder();
        for (BaseAction action : actionList) {
            saveAction(mBuilder, action, microCourseEntity.getActionFile());
        }
    }

    private void saveAction(StringBuilder mBuilder, BaseAction mBaseAction, String action) {
        // Resetting the length makes each write hold exactly one action; append true lets the file
        // accumulate. The parameter named action is the file path.
        mBuilder.setLength(0);
        mBaseAction.serialize(mBuilder);
        FileUtils.writeAppendFile(action, mBuilder.toString(), true);
    }

    public void onDestroy() {
        // Sets the flag that mutes packaging callbacks, and drops every pending progress post.
        isDestroyed = true;
        handler.removeCallbacksAndMessages(null);
    }

}
