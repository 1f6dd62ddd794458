/*
 * Only changes is mapped from the reply; the version key has no field here.
 */
package com.xh.arespunc.bean

import com.xh.common.db.ContactShields

/**
 * The user's shield list: {version, changes: [{peerId, status}]}.
 */
class ShieldsContactResBean {
    var changes: List<ContactShields>? = null
}
