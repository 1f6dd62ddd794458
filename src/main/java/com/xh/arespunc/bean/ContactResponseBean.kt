/*
 * Deserialized reply of changed contacts; a reply with no changes leaves the list null, not empty.
 */
package com.xh.arespunc.bean

import com.xh.common.db.ServerContact

/**
 * Contacts changed since the version sent, with the server's new version.
 */
class ContactResponseBean {
    var version: Long = 0
    var changes: List<ServerContact>? = null
}
