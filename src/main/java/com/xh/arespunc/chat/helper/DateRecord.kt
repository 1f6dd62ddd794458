/*
 * Holds a date string with a user id and holiday flags. isToday compares it with today's date
 * formatted as yyyyMMdd.
 */
package com.xh.arespunc.chat.helper

import com.zalnerex.service.date.DateUtil
import java.util.Date

class DateRecord(

    val date:String,
    var userId:String,
    val isCustomizeHoliday:Boolean,
    val isHoliday:Boolean
) {

    fun isToday(): Boolean = date == DateUtil.dateToString(Date(), "yyyyMMdd")
}
