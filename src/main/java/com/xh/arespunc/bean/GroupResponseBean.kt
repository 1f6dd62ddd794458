/*
 * Deserialized reply; a reply with no changes leaves the list null, not empty.
 */
package com.xh.arespunc.bean

import com.xh.common.db.ServerGroup

/**
 * Contact groups changed since the version sent, with the server's new version.
 */
class GroupResponseBean {
    var version: Long = 0
    var changes: List<ServerGroup>? = null
}
