package com.xh.arespunc.bean

/**
 * Image message that answers an AI chat item.
 */
class AiImageMsgBean : ImageMsgBean() {
    var chatId: Long = 0
    var chatItemId: Long = 0
}
