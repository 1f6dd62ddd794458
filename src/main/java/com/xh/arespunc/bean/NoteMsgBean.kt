/*
 * Inherits every image field from ImageMsgBean; SerializedName maps the JSON key shared onto
 * isShared.
 */
package com.xh.arespunc.bean

import com.google.gson.annotations.SerializedName

/**
 * Content of a note message: the note picture plus the note id and whether it is shared.
 */
class NoteMsgBean : ImageMsgBean() {
    var noteId: Int = 0
    @SerializedName("shared")
    var isShared: Boolean = false
}
