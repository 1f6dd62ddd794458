/*
 * A mutable data holder carrying a single list of Long peerIds.
 */
package com.xh.arespunc.ui.repository

data class PostShieldNoteNetRequestBean(var peerIds: List<Long>)
