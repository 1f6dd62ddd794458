/*
 * Pairs a Long version with a mutable list of UserShieldBean changes.
 */
package com.xh.arespunc.ui.repository

import com.xh.arespunc.ui.persistence.UserShieldBean

import java.util.ArrayList

data class GetUserShieldNetResponseBean(
    var version: Long,
    var changes: ArrayList<UserShieldBean>
)
