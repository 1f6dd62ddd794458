package com.xh.arespunc.ui.repository

/**
 * Body listing the sessions deleted in one call.
 */
data class SessionRequestBean(val list: List<SessionRequestSubBean>)
