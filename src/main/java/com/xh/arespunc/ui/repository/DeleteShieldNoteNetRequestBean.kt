/*
 * Request body that carries a list of peer ids.
 */
package com.xh.arespunc.ui.repository

data class DeleteShieldNoteNetRequestBean(
    var peerIds: List<Long>
)
