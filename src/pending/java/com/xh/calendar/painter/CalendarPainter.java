package com.xh.calendar.painter;

import android.graphics.Canvas;
import android.graphics.RectF;

import org.joda.time.LocalDate;

import java.util.List;

/**
 * 绘制月历的日期格子，并可接收点击
 */
public interface CalendarPainter {

    void onDrawToday(Canvas canvas, RectF rectF, LocalDate localDate, List<LocalDate> selectedDateList);

    void onDrawCurrentMonthOrWeek(Canvas canvas, RectF rectF, LocalDate localDate, List<LocalDate> selectedDateList);

    void onDrawLastOrNextMonth(Canvas canvas, RectF rectF, LocalDate localDate, List<LocalDate> selectedDateList);

    /**
     * 日期区间之外的日期
     */
    void onDrawDisableDate(Canvas canvas, RectF rectF, LocalDate localDate);

    /**
     * 点击位置（月历坐标）；返回 true 表示已处理，不再选中日期
     */
    boolean onClick(float x, float y);
}
