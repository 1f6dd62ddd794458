package com.xh.arespunc.quiz.data.model

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.xh.common.ext.toLocalDate
import com.xh.common.ext.toLocalDateTime
import com.xh.common.ext.toMonthDayHourMin
import com.xh.common.ext.toTimeFormat
import org.joda.time.LocalDate
import org.joda.time.LocalDateTime

data class QuizQuestionPartyModel(
    val endTime: Long? = null,
    var replyOn: Boolean? = null,
    val name: String? = null,
    val appointmentTime: Long? = null,
    val startTime: Long? = null,
    val memberCount: Int? = null,
    val location: String? = null,
    val createdDate: Long? = null,
    val modifiedDate: Long? = null,
    val teamId: Long? = null,
    val type: Int? = null,
    val id: String? = null,
    val teacherId: String? = null,

    var _appointmentTimeLocalDate: LocalDate? = null,

    var _endTimeLocalTime: LocalDateTime? = null,
    var _startTimeLocalTime: LocalDateTime? = null,
    var studentLimits: Int? = -1,// 学生提问限制
    var isSelect: Boolean = false,// 是否选中

    var daysOfWeek: String = "",
    var hasQuestion: Boolean = false,//是否已有问题
) : MultiItemEntity {
    companion object {
        const val TYPE_OFFLINE = 1// 线下答疑
        const val TYPE_ONLINE = 2// 线上答疑
    }

    override fun getItemType(): Int {
        // Every instance reports the same item type, so the adapter uses one layout for all rows.
        return 1
    }

    fun isAllTeam(): Boolean {
        // A null or zero teamId both mean the session is open to all teams.
        return teamId == null || teamId == 0L
    }

    fun isOffLine(): Boolean {
        return this.type != null && this.type == TYPE_OFFLINE
    }

    fun getTypeName(): String {
        // Any type other than TYPE_OFFLINE, including null or unknown values, is shown as online.
        return if (this.type == null || TYPE_OFFLINE != this.type) "线上答疑" else "线下答疑"
    }

    fun getStartTimeLocalTimeReal(): LocalDateTime? {
        // Converts once and caches; a null startTime leaves the cache null and returns null each
        // time.
        if (this.startTime != null && this._startTimeLocalTime == null) {
            this._startTimeLocalTime = this.startTime.toLocalDateTime()
        }
        return _startTimeLocalTime
    }

    fun getEndTimeLocalTimeReal(): LocalDateTime? {
        if (this.endTime != null && this._endTimeLocalTime == null) {
            this._endTimeLocalTime = this.endTime.toLocalDateTime()
        }
        return _endTimeLocalTime
    }

    /**
     * Caches the first result, so a model with no appointmentTime keeps the date of its first
     * call, not the current date on later calls.
     */
    fun getLocalDateReal(): LocalDate {
        if (this._appointmentTimeLocalDate == null) {
            this._appointmentTimeLocalDate =
                this.appointmentTime?.toLocalDate() ?: LocalDate.now()
        }
        // Safe only because the block above assigns a non-null value whenever the field is null;
        // removing the LocalDate.now() fallback would make this throw.
        return _appointmentTimeLocalDate!!
    }


    fun getShowTimeSimpleStr(): String {
        return when (type) {
            TYPE_OFFLINE -> {
                this.getStartTimeLocalTimeReal().toTimeFormat()
                    .plus("-").plus(this.getEndTimeLocalTimeReal().toTimeFormat())
            }

            TYPE_ONLINE -> {
                (this.getEndTimeLocalTimeReal().toTimeFormat())
            }

            else -> ""

        }
    }

    fun getShowTimeAllStr(): String {

        return when (type) {
            TYPE_OFFLINE -> {
                // Offline shows month, day and start time, but only the end time of day, e.g.
                // start and end on the same day.
                this.getStartTimeLocalTimeReal().toMonthDayHourMin()
                    .plus("-").plus(this.getEndTimeLocalTimeReal().toTimeFormat())
            }

            TYPE_ONLINE -> {
                (this.getEndTimeLocalTimeReal().toMonthDayHourMin())
            }

            else -> ""

        }
    }


}
