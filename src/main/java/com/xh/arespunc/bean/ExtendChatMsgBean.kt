package com.xh.arespunc.bean

/**
 * Content of an EXTEND_MSG message: a sub type and its own content string.
 */
class ExtendChatMsgBean(val msgType: String?, val content: String?)
