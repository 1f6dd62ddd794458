package com.xh.arespunc.ui.repository

/**
 * One session to delete on the server.
 */
data class SessionRequestSubBean(val sessionId: String, val sessionType: String)
