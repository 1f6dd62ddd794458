/*
 * Holds the day flags that the holiday query in SessionControlRepository returns.
 */
package com.xh.arespunc.chat.helper

class HolidayModel constructor(
        val isWeekEnd: Boolean,
        var isHolidayCustom: Boolean,
        var isHolidayFestival: Boolean
){

}
