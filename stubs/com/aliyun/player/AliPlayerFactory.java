// Stand-in for the Aliyun player SDK (com.aliyun.player): creates the MediaPlayer-backed AliPlayer.
package com.aliyun.player;

import android.content.Context;

public class AliPlayerFactory {
    public static AliPlayer createAliPlayer(Context context) {
        return new AliPlayer();
    }
}
