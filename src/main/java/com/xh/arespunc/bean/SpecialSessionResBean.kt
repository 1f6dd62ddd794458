/*
 * Mutable session entry; id starts at 0, name and profile start empty.
 */
package com.xh.arespunc.bean

class SpecialSessionResBean {
    var sessionId: Long = 0
    var name: String = ""
    var profile: String = ""
}
