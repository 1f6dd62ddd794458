package com.xh.calendar.listener;

import com.xh.calendar.calendar.MonthCalendar;
import com.xh.calendar.enumeration.DateChangeBehavior;

import org.joda.time.LocalDate;

public interface OnCalendarChangedListener {
    void onCalendarChange(MonthCalendar calendar, int year, int month, LocalDate localDate, DateChangeBehavior dateChangeBehavior);
}
