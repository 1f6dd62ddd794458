/*
 * Pairs a Long version with a mutable list of OAPermissionBean changes.
 */
package com.xh.arespunc.ui.repository

import com.xh.arespunc.ui.persistence.OAPermissionBean

import java.util.ArrayList

data class GetOAPermissionBean(
    var version: Long,
    var changes: ArrayList<OAPermissionBean>
)
