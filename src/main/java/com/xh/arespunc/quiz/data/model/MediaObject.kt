/*
 * Implements the media object interface, but getType always returns null.
 */
package com.xh.arespunc.quiz.data.model

import com.xh.arespunc.share.XYMediaMessage

class MediaObject : XYMediaMessage.IMediaObject {
    override fun getType(): String? {
        return null
    }

}
