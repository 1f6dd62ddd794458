package com.xh.lib.camera.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * 播放 gif 资源：setTimes 设定播放次数（小于 1 为循环），播完回调 AnimationListener.end
 */
public class GifView extends View {

    public interface AnimationListener {
        void end();
    }

    private Movie movie;
    private int times = -1;
    private int played;
    private boolean playing;
    private long startTime;
    private AnimationListener listener;
    /**
     * 当前播放位置（毫秒）
     */
    public int currentAnimationTime;

    public GifView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    public void setGifResource(int id) {
        movie = Movie.decodeStream(getResources().openRawResource(id));
        requestLayout();
        invalidate();
    }

    public void setTimes(int times) {
        this.times = times;
    }

    public void setListener(AnimationListener listener) {
        this.listener = listener;
    }

    public void play() {
        played = 0;
        playing = true;
        startTime = SystemClock.uptimeMillis() - currentAnimationTime;
        invalidate();
    }

    public void pause() {
        playing = false;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (movie == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        setMeasuredDimension(resolveSize(movie.width(), widthMeasureSpec), resolveSize(movie.height(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (movie == null) {
            return;
        }
        int duration = Math.max(movie.duration(), 1);
        if (playing) {
            long elapsed = SystemClock.uptimeMillis() - startTime;
            if (elapsed >= duration) {
                played++;
                startTime += duration;
                elapsed -= duration;
                if (times > 0 && played >= times) {
                    playing = false;
                    elapsed = duration - 1;
                    if (listener != null) {
                        listener.end();
                    }
                }
            }
            currentAnimationTime = (int) elapsed;
        }
        movie.setTime(currentAnimationTime);
        float scale = Math.min(getWidth() / (float) movie.width(), getHeight() / (float) movie.height());
        canvas.save();
        canvas.translate((getWidth() - movie.width() * scale) / 2, (getHeight() - movie.height() * scale) / 2);
        canvas.scale(scale, scale);
        movie.draw(canvas, 0, 0);
        canvas.restore();
        if (playing) {
            postInvalidateOnAnimation();
        }
    }
}
