/*
 * Holds a single nullable request id, null until it is set.
 */
package com.xh.arespunc.contact.group.bean

class FriendIdItem {
    var requestId:String? = null
}
