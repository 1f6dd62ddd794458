// Stand-in for the Agora RTC 3.x SDK (io.agora.rtc): the constants the app uses, with Agora's values.
package io.agora.rtc;

public class Constants {
    public static final int CHANNEL_PROFILE_COMMUNICATION = 0;
    public static final int USER_OFFLINE_QUIT = 0;
}
