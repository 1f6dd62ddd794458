/*
 * Request body that carries the unread-clear entries in one list field.
 */
package com.xh.arespunc.ui.repository

data class ClearUnreadRequestBean(
    val list: List<ClearUnreadRequestSubBean>
)
