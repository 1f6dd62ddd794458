/*
 * Connects one SyncHandWritingView to the sync tasks and a listener. Local pen events, saved
 * shapes, area saves and page scaling become typed messages through send, which passes them to
 * SyncSendTask; incoming messages reach SyncReceiveTask through receiveMsg. Positions are
 * converted in both directions with the static scaleOffset, which the layout listener sets from
 * the view's width and which every instance shares. toStrokeFloat divides by it on the way out,
 * and received positions are multiplied by it. Until setTask is called, every send is dropped.
 */
package com.xh.sync;

import android.content.Context;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pelnotor.xh_handwriting.HandWritingView;
import com.xh.arespunc.databinding.LayoutSynImagePagerViewGroupBinding;
import com.xh.common.util.GsonUtil;
import com.xh.handwritingtool.weiget.HandWritingToolView;
import com.xh.sockethelper.bean.SocketMessage;
import com.xh.sync.bean.ChannelStokesBean;
import com.xh.sync.bean.ImgPosBean;
import com.xh.sync.bean.Ma;
import com.xh.sync.bean.PageScaleBean;
import com.xh.sync.bean.QuizMsgBean;
import com.xh.sync.view.SyncHandWritingView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collections;

/**
 * One page of the shared board: background image and strokes, kept in step with the other side.
 * Both boards measure in sync units, SYNC_WIDTH across, so strokes match whatever the screens.
 * Only the writer ("provider") can draw; its pen events go out as they happen and shapes when
 * saved.
 */
public class SynImageGroup extends FrameLayout {
    /**
     * Screen pixels per sync unit on this device.
     */
    public static float scaleOffset = 1;
    /**
     * Both boards are this many sync units wide; scaleOffset is the local width divided by it.
     */
    private static final float SYNC_WIDTH = 1000;

    public interface OnSynImageListener {
        void onProviderStatus(boolean isProvider);

        void onClickClear();

        void onSendMsg(SocketMessage socketMessage);
    }

    public FrameLayout flSyncLayout;
    final SyncHandWritingView mHandWritingView;
    StrokesRestoreTask mStrokesRestoreTask;
    private final LayoutSynImagePagerViewGroupBinding mBinding;
    private SynImageAdapter mAdapter;
    private QuizMsgBean mBean;
    private StrokesSendTask mStrokesSendTask;
    private SyncSendTask mSyncSendTask;
    private SyncReceiveTask mSyncReceiveTask;
    private OnSynImageListener mListener;
    private TextView mIvProvider;
    private boolean mProvider;
    /**
     * The other board's height-to-width ratio stays 0 until setLayoutParam reads one, and
     * applyAspect does nothing while it is 0.
     */
    private float mAspect;

    public static float toStrokeFloat(float local) {
        // Converts local pixels to sync units rounded to two decimals: with a scaleOffset of 1.5,
        // 100 px becomes 66.67.
        return Math.round(local / scaleOffset * 100) / 100f;
    }

    public SynImageGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        mBinding = LayoutSynImagePagerViewGroupBinding.inflate(LayoutInflater.from(context), this, true);
        flSyncLayout = mBinding.flSyncLayout;
        mHandWritingView = mBinding.handWritingSynTeacherSyn;
        mHandWritingView.addOnLayoutChangeListener((v, l, t, r, b, ol, ot, or, ob) -> {
            // Only a real width change resets scaleOffset, for example width 1500 gives 1.5; the
            // stored aspect is then applied again because the height depends on the new width.
            if (r - l > 0 && r - l != or - ol) {
                scaleOffset = (r - l) / SYNC_WIDTH;
                mHandWritingView.setStrokesScaleOffset(scaleOffset);
                applyAspect();
            }
        });
        mHandWritingView.setMotionEventCallback(event -> {
            if (mStrokesSendTask != null) {
                // Each raw event goes out with the rubber state, the draw type code, the pen color
                // and the paint size in sync units.
                mStrokesSendTask.obtainMotionAction(event, mHandWritingView.isRubber(), mHandWritingView.getDrawType().getCode(),
                        mHandWritingView.getPenColor(), toStrokeFloat(mHandWritingView.getPaintSizeThreshold()));
            }
        });
        mHandWritingView.setGeometryViewListener(new HandWritingView.IGeometryViewListener() {
            @Override
            public void onCancelGeometry(HandWritingView handWritingView) {
            }

            @Override
            public void onSaveGeometry(HandWritingView handWritingView) {
                // Saving a shape sends only the geometry strokes, while the area save below sends
                // the whole stroke string.
                send(SyncSendTask.GEOMETRY_STROKES, handWritingView.getGeometryStrokesOnly());
            }
        });
        mHandWritingView.setAreaOperationListener(new HandWritingView.IAreaActionListener() {
            @Override
            public void onSave(RectF rectF, int seatNumber, float offsetX, float offsetY) {
                send(SyncSendTask.TOTAL_STROKES, getStrokes());
            }

            @Override
            public void onCancel(int seatNumber) {
            }
        });
        // The pivot goes out in sync units, and pageScale on the other side multiplies it back by
        // that side's scaleOffset.
        mBinding.gestureFrameLayout.setOnPageScaleListener((scale, pivotX, pivotY) ->
                send(SyncSendTask.PAGE_SCALE, GsonUtil.toJsonStr(new PageScaleBean(scale, toStrokeFloat(pivotX), toStrokeFloat(pivotY)))));
    }

    public SynImageAdapter getAdapter() {
        return mAdapter;
    }

    public void setAdapter(SynImageAdapter adapter) {
        mAdapter = adapter;
    }

    public void setBean(QuizMsgBean bean) {
        mBean = bean;
    }

    public void setTask(StrokesSendTask strokesSendTask, StrokesRestoreTask strokesRestoreTask,
                        SyncSendTask syncSendTask, SyncReceiveTask syncReceiveTask) {
        mStrokesSendTask = strokesSendTask;
        mStrokesRestoreTask = strokesRestoreTask;
        mSyncSendTask = syncSendTask;
        mSyncReceiveTask = syncReceiveTask;
    }

    public void setSynImageListener(OnSynImageListener listener) {
        mListener = listener;
    }

    /**
     * Makes this page the one the bar, the clear button and the writer switch work on.
     */
    public void init(Context context, HandWritingToolView toolView, ImageView ivClear, TextView ivProvider, boolean isProvider) {
        if (toolView != null) toolView.setHandWritingView(mHandWritingView);
        if (ivClear != null) {
            ivClear.setOnClickListener(v -> {
                if (mListener != null) mListener.onClickClear();
            });
        }
        mIvProvider = ivProvider;
        if (ivProvider != null) {
            ivProvider.setOnClickListener(v -> {
                // Flips this side first and then tells the other side, sending "0" when this side
                // takes the pen and "1" when it gives it back; on taking the pen it also sends
                // this board's size.
                boolean provider = !mProvider;
                setProvider(provider);
                send(SyncSendTask.PROVIDER, provider ? "0" : "1");
                if (provider) sendDimension();
            });
        }
        setProvider(isProvider);
    }

    void setProvider(boolean provider) {
        mProvider = provider;
        // Only the writer can draw, and the adapter, the label and the listener all follow the
        // same flag.
        mHandWritingView.setCanDraw(provider);
        if (mAdapter != null) mAdapter.setProvider(provider);
        if (mIvProvider != null) mIvProvider.setText(provider ? "结束书写" : "我来书写");
        if (mListener != null) mListener.onProviderStatus(provider);
    }

    public String getStrokes() {
        return mHandWritingView.getStrokes();
    }

    public boolean isHaveStroke() {
        return !TextUtils.isEmpty(getStrokes());
    }

    public void restoreStrokes(String strokes) {
        mHandWritingView.clear();
        // Clearing first makes the restored strokes replace the current ones; an empty string
        // leaves the page blank.
        if (!TextUtils.isEmpty(strokes)) mHandWritingView.restoreToImage(strokes);
    }

    public void setImageUrl(String url) {
        // Keeps the url in the bean so callBackSendDimension can send it again; a null or empty
        // url removes the background.
        if (mBean != null) mBean.setImageUrl(url);
        ImageView background = mBinding.ivSynImagePagerBackground;
        if (TextUtils.isEmpty(url)) background.setImageDrawable(null);
        else Glide.with(getContext()).load(url).into(background);
    }

    /**
     * Clears this page here and on the other board.
     */
    public void clearStokes() {
        mHandWritingView.clear();
        if (mSyncSendTask != null) {
            // This fixed Ma record goes out as a real-time stroke list through sendRealStokes, not
            // as a typed message through send.
            mSyncSendTask.sendRealStokes(new ChannelStokesBean(Collections.singletonList(new Ma(6, 0, 0, false, 0, 0, 0, 0))));
        }
    }

    public void resetPageInfo() {
        mHandWritingView.clear();
        // Clears the strokes, the image, the bean's stored strokes and the restore task's last
        // record together, so the page starts over.
        setImageUrl(null);
        if (mBean != null) mBean.setStrokes(null);
        if (mStrokesRestoreTask != null) mStrokesRestoreTask.resetLastMa();
    }

    public void cancelGeometryView() {
        mHandWritingView.cancelGeometry();
    }

    /**
     * Sends this board's size, so the other board takes the same shape.
     */
    public void sendDimension() {
        try {
            JSONObject size = new JSONObject();
            size.put("width", SYNC_WIDTH);
            // Sends the height in sync units, so a 1500x900 view with a scaleOffset of 1.5 sends
            // 600; before layout it sends SYNC_WIDTH, which makes the board square.
            size.put("height", mHandWritingView.getWidth() > 0 ? toStrokeFloat(mHandWritingView.getHeight()) : SYNC_WIDTH);
            send(SyncSendTask.DIMENSION, size.toString());
        } catch (JSONException ignored) {
        }
    }

    /**
     * Takes the other board's size: this board keeps its width and takes that shape.
     */
    public void setLayoutParam(String data) {
        try {
            JSONObject size = new JSONObject(data);
            // A height of 600 and a width of 1000 give 0.6; malformed data is ignored and the old
            // ratio is kept.
            mAspect = (float) (size.getDouble("height") / size.getDouble("width"));
            applyAspect();
        } catch (JSONException | NullPointerException ignored) {
        }
    }

    private void applyAspect() {
        int width = mHandWritingView.getWidth();
        // Needs both a ratio and a laid-out width, and the layout listener calls it again once the
        // width is known; an aspect of 0.6 with a width of 1200 gives a height of 720.
        if (mAspect <= 0 || width <= 0) return;
        ViewGroup.LayoutParams lp = mHandWritingView.getLayoutParams();
        lp.height = Math.round(width * mAspect);
        mHandWritingView.setLayoutParams(lp);
    }

    /**
     * The other board has our size; send it this page.
     */
    public void callBackSendDimension() {
        send(SyncSendTask.TOTAL_STROKES, getStrokes());
        // Sends the full strokes and, when one is set, the background url, which brings the other
        // board up to this page.
        if (mBean != null && !TextUtils.isEmpty(mBean.getImageUrl())) send(SyncSendTask.IMAGE, mBean.getImageUrl());
    }

    public void pageScale(PageScaleBean bean) {
        // Converts the pivot from sync units to local pixels, the reverse of toStrokeFloat.
        if (bean != null) mBinding.gestureFrameLayout.setPageScale(bean.scale, bean.pivotX * scaleOffset, bean.pivotY * scaleOffset);
    }

    public void setImgPos(ImgPosBean bean) {
        if (bean == null) return;
        ImageView background = mBinding.ivSynImagePagerBackground;
        ViewGroup.LayoutParams lp = background.getLayoutParams();
        // Size and offset arrive in sync units, so a width of 400 with a scaleOffset of 1.5
        // becomes 600 px.
        lp.width = Math.round(bean.width * scaleOffset);
        lp.height = Math.round(bean.height * scaleOffset);
        background.setLayoutParams(lp);
        background.setTranslationX(bean.x * scaleOffset);
        background.setTranslationY(bean.y * scaleOffset);
    }

    public void imgCancel() {
        setImageUrl(null);
    }

    public void receiveMsg(SocketMessage socketMessage) {
        // Ignores null messages, and ignores everything while there is no receive task.
        if (socketMessage != null && mSyncReceiveTask != null) mSyncReceiveTask.receive(socketMessage);
    }

    private void send(int type, String data) {
        if (mSyncSendTask != null) mSyncSendTask.send(type, data);
    }

    void sendMsg(SocketMessage message) {
        // A package-visible route to the listener's onSendMsg; the message is dropped when no
        // listener is set.
        if (mListener != null) mListener.onSendMsg(message);
    }
}
