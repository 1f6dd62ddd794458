/*
 * Plays one voice message at a time through a single shared MediaPlayer, downloading the audio
 * first when no local copy exists. playVoice raises a request counter, tells the previous listener
 * it stopped, and resets the player. It then either plays the local file or downloads it and
 * records the download through the DAO helper, and play is called from that result. Every
 * asynchronous step (error, completion, prepared, download result) carries the counter value
 * captured for its request. play and release drop any callback whose value no longer matches, so a
 * late event from an earlier message cannot stop or start the current one.
 */
package com.xh.common.util;

import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.Log;

import com.xh.arespunc.bean.VoiceMsgBean;
import com.xh.arespunc.entity.FileDownloadStatusDaoHelper;
import com.xh.common.db.FileDownLoadStatus;
import com.xh.common.db.IDaoCallBack;
import com.xh.xhcore.common.http.XHRequestCallBack;
import com.xh.xhcore.common.http.strategy.LogUtils;

import java.io.File;
import java.io.IOException;

public class MediaPlayerUnits {


    private static final String TAG = "MediaPlayerUnits";
    private static final String VOICE_FOLDER = "voice";
    private static MediaPlayerUnits mediaPlayerUnits = null;

    private MediaPlayer mediaPlayer = null;
    private ICallBackPlayerListener callBackPlayerListener;
    private int oldPosition = -1;
    private FileDownloadStatusDaoHelper fileDownloadStatusDaoHelper = new FileDownloadStatusDaoHelper();


    /**
     * Request counter, raised by each playVoice and compared by checkPlayId with the value a
     * callback captured. E.g. request A captures 3, request B raises it to 4, so A's later
     * completion sees 3 != 4 and is ignored.
     */
    private int playId = 0;

    /**
     * @return 获取单例
     */
    public static MediaPlayerUnits getInstance() {
        // The instance is checked twice, the second time inside a lock on the class, so concurrent
        // first calls still create only one instance.
        if (mediaPlayerUnits == null) {
            synchronized (MediaPlayerUnits.class) {
                if (mediaPlayerUnits == null) {
                    mediaPlayerUnits = new MediaPlayerUnits();
                }
            }
        }
        return mediaPlayerUnits;
    }

    /**
     * 播放新的语音
     *
     * @param voiceMsgBean bean
     * @param callback     播放状态回调
     */
    public void playVoice(final VoiceMsgBean voiceMsgBean, final ICallBackPlayerListener callback) {
        playId = playId + 1;
        // The listener of the message being replaced is told it stopped through callBackPlay(-1)
        // before this request's callback takes its place.
        if (callBackPlayerListener != null) {
            callBackPlayerListener.callBackPlay(-1);
        }

        callBackPlayerListener = callback;
        int currentPlayId = playId;

        // The player is reused across requests and only recreated after release or destroyVoice
        // have set it to null.
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        }

        // reset returns a reused player to the idle state, so setDataSource in play can be called
        // on it again.
        mediaPlayer.reset();

        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // A playback error discards the stored download record for this server path, so
                // the next attempt downloads the file again instead of reusing it.
                fileDownloadStatusDaoHelper.deleteDownLoadStats(voiceMsgBean.getServerpath());
                release(currentPlayId, callback);
                return false;
            }
        });

        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                release(currentPlayId, callback);
            }
        });
        try {
            final IDaoCallBack downLoadStatusCallBack = new IDaoCallBack<FileDownLoadStatus>() {
                @Override
                public void onDataBaseBack(FileDownLoadStatus status) {
                    play(status, currentPlayId, callback);
                }
            };
            // A local copy that exists on disk is played at once through the same callback the
            // download path uses, with a status built in memory instead of one read from the
            // database.
            if (!TextUtils.isEmpty(voiceMsgBean.getLocalpath()) && new File(voiceMsgBean.getLocalpath()).exists()) {
                FileDownLoadStatus status = new FileDownLoadStatus();
                status.setDownLoadPath(voiceMsgBean.getLocalpath());
                status.setUrl(voiceMsgBean.getServerpath());
                downLoadStatusCallBack.onDataBaseBack(status);
            } else {
                // prepareStart is signalled only when a download is needed; the matching
                // prepareEnd comes from the prepared listener or from the failure branch.
                callback.prepareStart();
                DownLoadUtil.download(voiceMsgBean.getServerpath(), VOICE_FOLDER, new XHRequestCallBack.XHDownloadCallBack() {
                    // The file is recorded with status 2 and its path, and downLoadStatusCallBack
                    // is passed along; its onDataBaseBack is the only route from a downloaded file
                    // to play.
                    @Override
                    public void success(String filePath) {
                        //保存
                        fileDownloadStatusDaoHelper.updateDownLoadStatus(voiceMsgBean.getServerpath(),
                                2, filePath, downLoadStatusCallBack);
                    }

                    @Override
                    public void failed(int errCode, String error) {
                        Log.d(TAG, "code:" + errCode + " msg:" + error);
                        // A failed download reports -1 and prepareEnd straight to this request's
                        // callback; the player is not released here, so the next playVoice reuses
                        // it.
                        callback.callBackPlay(-1);
                        callback.prepareEnd();
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception during setup falls back to release, which only acts if this request is
            // still the current one.
            release(currentPlayId, callback);
        }
    }

    /**
     * Teardown happens only for the latest request. stop can throw IllegalStateException when the
     * player was never prepared, so that exception is caught to let release and the nulling still
     * run; the next playVoice then creates a new player.
     */
    private void release(int currentPlayId, ICallBackPlayerListener listener) {
        if (!checkPlayId(currentPlayId)) {
            return;
        }
        listener.callBackPlay(-1);
        callBackPlayerListener = null;
        if (mediaPlayer != null) {
            try {
                mediaPlayer.stop();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    private void play(FileDownLoadStatus status, int currentPlayId, ICallBackPlayerListener callback) {
        // A null player means release or destroyVoice ran after this request began, so the file is
        // not played.
        if (mediaPlayer == null) {
            return;
        }
        if (!checkPlayId(currentPlayId)) {
            return;
        }
        try {
            mediaPlayer.setDataSource(status.getDownLoadPath());
            // Preparation runs asynchronously, and start happens only in the prepared listener,
            // after the play id is checked again because another playVoice may have arrived
            // meanwhile.
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    if (!checkPlayId(currentPlayId)) {
                        return;
                    }
                    callback.prepareEnd();
                    mediaPlayer.start();
                    callback.playMedia();
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
            // A file that cannot be set as the data source loses its stored record so the next
            // request downloads it again; release is posted to the main thread through
            // ViewUtils.runOnMain.
            fileDownloadStatusDaoHelper.deleteDownLoadStats(status.getUrl());
            LogUtils.d("MediaPlayerUnits play","file url = " + status.getUrl() + ",downloadPath = " + status.getDownLoadPath());
            ViewUtils.runOnMain(() -> release(currentPlayId, callback));
        }
    }

    //销毁播放器
    public void destroyVoice() {
        // The play id is ignored here: whatever is playing is stopped and released. A pending
        // download for the current id then finds mediaPlayer null in play and does nothing.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
            if (callBackPlayerListener != null) {
                callBackPlayerListener.callBackPlay(-1);
                callBackPlayerListener = null;
            }
        }
    }

    public void reset() {
        if (mediaPlayer != null) {
            // Unlike destroyVoice, the player is kept and only reset to idle, so the next
            // playVoice reuses it.
            mediaPlayer.reset();
            if (callBackPlayerListener != null) {
                callBackPlayerListener.callBackPlay(-1);
                callBackPlayerListener = null;
            }
        }
    }

    private boolean checkPlayId(int id) {
        return id == playId;
    }


    /**
     * Callbacks for one playback request: prepareStart when a download begins, prepareEnd when
     * preparation or the download ends, playMedia once playback has started, and callBackPlay(-1)
     * when playback stops or is replaced.
     */
    public interface ICallBackPlayerListener {
        void prepareStart();

        void prepareEnd();

        void playMedia();

        void callBackPlay(int position);
    }
}
