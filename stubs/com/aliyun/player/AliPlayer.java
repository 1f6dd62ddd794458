// Stand-in for the Aliyun player SDK (com.aliyun.player): plays through android.media.MediaPlayer and reports
// Aliyun's states (2 prepared, 3 started, 4 paused, 5 stopped, 6 completed, 7 error) and the position info.
package com.aliyun.player;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.bean.InfoCode;
import com.aliyun.player.source.UrlSource;

public class AliPlayer {
    private final MediaPlayer player = new MediaPlayer();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private IPlayer.OnPreparedListener onPrepared;
    private IPlayer.OnStateChangedListener onStateChanged;
    private IPlayer.OnInfoListener onInfo;
    private IPlayer.OnErrorListener onError;
    private IPlayer.OnCompletionListener onCompletion;
    private IPlayer.OnSeekCompleteListener onSeekComplete;
    private IPlayer.OnLoadingStatusListener onLoading;
    private int state;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (onInfo != null) onInfo.onInfo(new InfoBean(InfoCode.CurrentPosition, player.getCurrentPosition()));
            handler.postDelayed(this, 500);
        }
    };

    AliPlayer() {
        player.setOnPreparedListener(mp -> {
            setState(2);
            if (onPrepared != null) onPrepared.onPrepared();
        });
        player.setOnCompletionListener(mp -> {
            setState(6);
            if (onCompletion != null) onCompletion.onCompletion();
        });
        player.setOnSeekCompleteListener(mp -> {
            if (onSeekComplete != null) onSeekComplete.onSeekComplete();
        });
        player.setOnErrorListener((mp, what, extra) -> {
            fail(what, "MediaPlayer error " + what + "/" + extra);
            return true;
        });
        player.setOnInfoListener((mp, what, extra) -> {
            // Only buffering start and end are passed on. onLoadingProgress never fires in this
            // stub, while the Aliyun player reports loading percent and speed through it.
            if (onLoading != null && what == MediaPlayer.MEDIA_INFO_BUFFERING_START) onLoading.onLoadingBegin();
            if (onLoading != null && what == MediaPlayer.MEDIA_INFO_BUFFERING_END) onLoading.onLoadingEnd();
            return false;
        });
    }

    private void setState(int newState) {
        state = newState;
        handler.removeCallbacks(tick);
        if (newState == 3) handler.post(tick);
        if (onStateChanged != null) onStateChanged.onStateChanged(newState);
    }

    private void fail(int code, String msg) {
        setState(7);
        if (onError != null) onError.onError(new ErrorInfo(code, msg));
    }

    public void setDataSource(UrlSource source) {
        try {
            player.setDataSource(source.getUri());
        } catch (Exception e) {
            fail(-1, String.valueOf(e.getMessage()));
        }
    }

    public void prepare() {
        if (state != 7) player.prepareAsync();
    }

    public void start() {
        player.start();
        setState(3);
    }

    public void pause() {
        player.pause();
        setState(4);
    }

    public void stop() {
        if (state >= 2 && state <= 6) player.stop();
        setState(5);
    }

    public void release() {
        handler.removeCallbacks(tick);
        player.release();
    }

    public void seekTo(long position) {
        player.seekTo((int) position);
    }

    public void setSurface(Surface surface) {
        player.setSurface(surface);
    }

    /**
     * Empty in this stub; in the Aliyun SDK this tells the player its surface size has changed.
     */
    public void surfaceChanged() {
    }

    public void setTraceId(String traceId) {
    }

    public long getDuration() {
        return player.getDuration();
    }

    public int getVideoWidth() {
        return player.getVideoWidth();
    }

    public int getVideoHeight() {
        return player.getVideoHeight();
    }

    public void setOnPreparedListener(IPlayer.OnPreparedListener l) { onPrepared = l; }
    public void setOnStateChangedListener(IPlayer.OnStateChangedListener l) { onStateChanged = l; }
    public void setOnInfoListener(IPlayer.OnInfoListener l) { onInfo = l; }
    public void setOnErrorListener(IPlayer.OnErrorListener l) { onError = l; }
    public void setOnCompletionListener(IPlayer.OnCompletionListener l) { onCompletion = l; }
    public void setOnSeekCompleteListener(IPlayer.OnSeekCompleteListener l) { onSeekComplete = l; }
    public void setOnLoadingStatusListener(IPlayer.OnLoadingStatusListener l) { onLoading = l; }
}
