// Stand-in for the Aliyun player SDK (com.aliyun.player): the player's listener interfaces.
package com.aliyun.player;

import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.bean.InfoBean;

/**
 * Holds only the player's nested listener interfaces, with no player methods.
 */
public interface IPlayer {
    interface OnPreparedListener { void onPrepared(); }
    interface OnStateChangedListener { void onStateChanged(int newState); }
    interface OnInfoListener { void onInfo(InfoBean infoBean); }
    interface OnErrorListener { void onError(ErrorInfo errorInfo); }
    interface OnCompletionListener { void onCompletion(); }
    interface OnSeekCompleteListener { void onSeekComplete(); }
    interface OnLoadingStatusListener {
        void onLoadingBegin();
        void onLoadingProgress(int percent, float netSpeed);
        void onLoadingEnd();
    }
}
