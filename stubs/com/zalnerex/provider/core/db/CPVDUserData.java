package com.zalnerex.provider.core.db;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.zalnerex.provider.core.CPVDManager;
import com.zalnerex.provider.core.dto.CPVDUser;

/**
 * Stand-in for the device platform's provider com.zalnerex.provider: sign-in is not rebuilt; the
 * signed-in user is the JSON object in the system property xh.cpvd.user, written by a runner or
 * a test. Unset or empty means no user (null).
 */
public class CPVDUserData {
    private static final String USER_PROPERTY = "xh.cpvd.user";

    public static CPVDUser getUser(Context context) {
        String json = read(context);
        return json == null ? null : new Gson().fromJson(json, CPVDUser.class);
    }

    /** The "session" field of the same JSON object. */
    public static String getSession(Context context) {
        String json = read(context);
        if (json == null) {
            return null;
        }
        JsonElement session = JsonParser.parseString(json).getAsJsonObject().get("session");
        return session == null || session.isJsonNull() ? null : session.getAsString();
    }

    private static String read(Context context) {
        if (context != null) {
            CPVDManager.context = context.getApplicationContext();
        }
        String json = System.getProperty(USER_PROPERTY);
        return TextUtils.isEmpty(json) ? null : json;
    }
}
