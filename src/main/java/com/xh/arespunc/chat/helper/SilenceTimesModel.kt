package com.xh.arespunc.chat.helper

/**
 * weekDay is a comma-separated list of weekdays; start and end bound the controlled time of day.
 */
class SilenceTimesModel(val weekDay: String, val start: String, val end: String) {
}

/**
 *   weekDay: 以逗号分隔的星期
start: 管控开始时间
end: 管控结束时间
 */
