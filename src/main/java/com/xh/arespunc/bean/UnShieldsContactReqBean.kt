/*
 * Request body of peer ids as Longs, null until set.
 */
package com.xh.arespunc.bean

/**
 * Peers to unshield.
 */
class UnShieldsContactReqBean {
    var peerIds: List<Long>? = null
}
