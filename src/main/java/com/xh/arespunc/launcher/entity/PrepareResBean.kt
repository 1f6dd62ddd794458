/*
 * Holds only parsed values with no logic, and every field is nullable, so any of them may be
 * absent.
 */
package com.xh.arespunc.launcher.entity

/**
 * Start-up data for the signed-in user: allowed features, call config and role flags
 * (assist/cs 1 means on).
 */
class PrepareResBean(
    val features: List<String>?,
    val conf: Conf?,
    val assist: Int?,
    val cs: Int?,
    val servingSchoolIds: List<Int>?
) {
    class Conf(val AV_CHAT: Any?)
}
