/*
 * Request body of peer ids as Longs, null until set.
 */
package com.xh.arespunc.bean

/**
 * Peers to shield or unshield.
 */
class ShieldsContactReqBean {
    var peerIds: List<Long>? = null
}
