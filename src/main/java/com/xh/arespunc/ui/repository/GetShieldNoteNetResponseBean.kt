/*
 * Pairs a Long version with a mutable list of ShieldNoteBean changes.
 */
package com.xh.arespunc.ui.repository

import com.xh.arespunc.ui.persistence.ShieldNoteBean

import java.util.ArrayList

data class GetShieldNoteNetResponseBean(
    var version: Long,
    var changes: ArrayList<ShieldNoteBean>
)
