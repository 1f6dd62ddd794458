/*
 * Holds one friend-request sync reply; both fields keep their defaults when the JSON omits them,
 * so currentTime reads 0 and requests reads null.
 */
package com.xh.arespunc.bean

import com.xh.common.db.BaseContact
import com.xh.common.db.FriendsRequest

/**
 * Friend requests since the last sync; currentTime is the server time used as the next version.
 * A BaseContact because FriendContactPresenter tests contact list items against it.
 */
class FriendRequestListResBean : BaseContact() {
    var currentTime: Long = 0
    var requests: List<FriendsRequest>? = null
}
