/*
 * Response that pairs a version with its list of NoteGroupBean changes.
 */
package com.xh.arespunc.ui.repository

import com.xh.arespunc.ui.persistence.NoteGroupBean

data class GetContactGroupNetResponseBean(
    var version : Long,
    var changes : ArrayList<NoteGroupBean>
)
