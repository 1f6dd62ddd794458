/*
 * Flattens a message into a bundle and rebuilds it: three texts, then the media object's class
 * name, then whatever keys the media object writes itself. On reading, the class-name key is
 * checked and that class is loaded by reflection and instantiated; the new instance then reads its
 * own keys. Any failure in that step leaves the message without a media object but keeps its
 * texts.
 */
package com.zalnerex.open.msg;

import android.os.Bundle;
import android.util.Log;

/**
 * A shared item: texts plus one media object. The media object's class name travels with it, so
 * the receiver rebuilds the same type and lets it read its own keys from the same bundle.
 */
public class XHMediaMessage {
    private static final String KEY_TITLE = "_xh_media_message_title";
    private static final String KEY_DESCRIPTION = "_xh_media_message_description";
    private static final String KEY_SUB_DESCRIPTION = "_xh_media_message_subDescription";
    /**
     * Written even when null, so its presence marks that a message exists at all.
     */
    private static final String KEY_MEDIA_OBJECT_IDENTIFIER = "_xh_media_message_mediaObject_identifier";

    public String title;
    public String description;
    public String subDescription;
    public IMediaObject mediaObject;

    public interface IMediaObject {
        String getType();

        void toBundle(Bundle bundle);

        void fromBundle(Bundle bundle);

        boolean checkArgs();
    }

    void toBundle(Bundle bundle) {
        bundle.putString(KEY_TITLE, title);
        bundle.putString(KEY_DESCRIPTION, description);
        bundle.putString(KEY_SUB_DESCRIPTION, subDescription);
        // A Bundle keeps a key mapped to null, so containsKey sees this key even when there is no
        // media object.
        bundle.putString(KEY_MEDIA_OBJECT_IDENTIFIER, mediaObject == null ? null : mediaObject.getClass().getName());
        if (mediaObject != null) {
            mediaObject.toBundle(bundle);
        }
    }

    /** Null when the bundle carries no message. */
    static XHMediaMessage fromBundle(Bundle bundle) {
        if (!bundle.containsKey(KEY_MEDIA_OBJECT_IDENTIFIER)) {
            return null;
        }
        XHMediaMessage message = new XHMediaMessage();
        message.title = bundle.getString(KEY_TITLE);
        message.description = bundle.getString(KEY_DESCRIPTION);
        message.subDescription = bundle.getString(KEY_SUB_DESCRIPTION);
        String identifier = bundle.getString(KEY_MEDIA_OBJECT_IDENTIFIER);
        if (identifier != null && !identifier.isEmpty()) {
            try {
                // Passing false loads the class without running its static initializers, resolved
                // through this class's loader.
                Class<?> clazz = Class.forName(identifier, false, XHMediaMessage.class.getClassLoader());
                if (IMediaObject.class.isAssignableFrom(clazz)) {
                    // Needs a public no-argument constructor; without one the exception is logged
                    // and mediaObject stays null.
                    IMediaObject object = (IMediaObject) clazz.newInstance();
                    object.fromBundle(bundle);
                    message.mediaObject = object;
                } else {
                    Log.e("XHMediaMessage", "unexpected media object type " + identifier);
                }
            } catch (Exception e) {
                Log.e("XHMediaMessage", "read media object from bundle failed", e);
            }
        }
        return message;
    }
}
