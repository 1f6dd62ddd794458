package com.xh.arespunc.ui.repository

/**
 * Query of the list changes after the given version; 0 asks for the full list.
 */
data class GetShieldNoteNetRequestBean(val version: Long)
