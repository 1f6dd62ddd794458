/*
 * Per-school silence settings; holiday and customizeHoliday keep those day types under control.
 */
package com.xh.arespunc.chat.helper

class SilenceStatusModel constructor(
        val schoolId: Long,
        val isOpen: Boolean,
        val holiday: Boolean,
        var customizeHoliday: Boolean,
        var times: List<SilenceTimesModel>){

}
