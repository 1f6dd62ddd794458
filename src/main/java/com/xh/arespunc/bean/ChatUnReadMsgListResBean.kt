package com.xh.arespunc.bean

/**
 * Reply of the unread-message query; no caller reads its content.
 */
class ChatUnReadMsgListResBean
