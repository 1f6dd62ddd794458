package com.xh.arespunc.bean

/**
 * Body ending an online answer call with how long it lasted and why it ended (CANCELED, REFUSED,
 * BUSY, TIMEOUT).
 */
class EndOnlineAnswerReqBean(private val duration: Int, private val status: String?)
