/*
 * Deserialized reply; the list is null when the field is absent.
 */
package com.xh.arespunc.bean

/**
 * Ids of the personal resources the server created.
 */
class PersonResourceRes {
    var resourceIdList: List<String>? = null
}
