/*
 * Weekly periods for one user; equals and copy ignore the body-declared userId.
 */
package com.xh.arespunc.launcher.entity

data class ControlTimes(
    val weekPeriods: List<ParentsControlTime>
){
    var userId: String = ""



}
