package com.xh.calendar.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.xh.calendar.enumeration.CheckModel;
import com.xh.calendar.enumeration.DateChangeBehavior;
import com.xh.calendar.listener.OnCalendarChangedListener;
import com.xh.calendar.painter.CalendarPainter;

import org.joda.time.LocalDate;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 月历：每页 6 行 7 列（周一开始），左右滑动翻月，格子由 CalendarPainter 绘制
 */
public class MonthCalendar extends View {

    private static final int ROWS = 6;
    private static final int COLUMNS = 7;

    private LocalDate dateStart;
    private LocalDate dateEnd;
    private LocalDate pagerInitialDate;
    private LocalDate checkedDate;
    private boolean lastNextMonthClickEnable = true;
    private CalendarPainter calendarPainter;
    private OnCalendarChangedListener onCalendarChangedListener;
    private final List<LocalDate> currPagerDateList = new ArrayList<>();
    private final RectF rectF = new RectF();
    private final GestureDetector gestureDetector;

    public MonthCalendar(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                onClickCell(e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (Math.abs(velocityX) > Math.abs(velocityY)) {
                    toMonth(pagerInitialDate.plusMonths(velocityX < 0 ? 1 : -1), null, DateChangeBehavior.PAGE);
                }
                return true;
            }
        });
        setPage(LocalDate.now());
    }

    public void setCheckMode(CheckModel checkModel) {
        //默认不选中
        checkedDate = null;
        invalidate();
    }

    public void setLastNextMonthClickEnable(boolean enable) {
        lastNextMonthClickEnable = enable;
    }

    public void setCalendarPainter(CalendarPainter calendarPainter) {
        this.calendarPainter = calendarPainter;
        invalidate();
    }

    public void setOnCalendarChangedListener(OnCalendarChangedListener listener) {
        this.onCalendarChangedListener = listener;
    }

    /**
     * @param startFormatDate 开始日期 yyyy-MM-dd
     * @param endFormatDate   结束日期 yyyy-MM-dd
     * @param formatInitializeDate 初始日期 yyyy-MM-dd
     */
    public void setDateInterval(String startFormatDate, String endFormatDate, String formatInitializeDate) {
        dateStart = LocalDate.parse(startFormatDate);
        dateEnd = LocalDate.parse(endFormatDate);
        toMonth(LocalDate.parse(formatInitializeDate), null, DateChangeBehavior.API);
    }

    public void jumpDate(LocalDate date) {
        toMonth(date, date, DateChangeBehavior.API);
    }

    public void toToday() {
        jumpDate(LocalDate.now());
    }

    public void notifyCalendar() {
        invalidate();
    }

    public LocalDate getPagerInitialDate() {
        return pagerInitialDate;
    }

    public List<LocalDate> getCurrPagerDateList() {
        return currPagerDateList;
    }

    private boolean outOfInterval(LocalDate date) {
        return (dateStart != null && date.isBefore(dateStart)) || (dateEnd != null && date.isAfter(dateEnd));
    }

    private void setPage(LocalDate date) {
        pagerInitialDate = date.withDayOfMonth(1);
        // 周一开始：第一格为本月 1 号所在周的周一
        LocalDate first = pagerInitialDate.minusDays(pagerInitialDate.getDayOfWeek() - 1);
        currPagerDateList.clear();
        for (int i = 0; i < ROWS * COLUMNS; i++) {
            currPagerDateList.add(first.plusDays(i));
        }
    }

    private void toMonth(LocalDate date, LocalDate checkDate, DateChangeBehavior behavior) {
        if (outOfInterval(date.withDayOfMonth(1)) && outOfInterval(date.dayOfMonth().withMaximumValue())) {
            return;
        }
        setPage(date);
        if (checkDate != null) {
            checkedDate = checkDate;
        }
        invalidate();
        if (onCalendarChangedListener != null) {
            onCalendarChangedListener.onCalendarChange(this, pagerInitialDate.getYear(), pagerInitialDate.getMonthOfYear(),
                    checkDate != null ? checkDate : pagerInitialDate, behavior);
        }
    }

    private boolean isCurrentMonth(LocalDate date) {
        return date.getMonthOfYear() == pagerInitialDate.getMonthOfYear();
    }

    private void cellRect(int index) {
        float w = (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) COLUMNS;
        float h = (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) ROWS;
        float left = getPaddingLeft() + index % COLUMNS * w;
        float top = getPaddingTop() + index / COLUMNS * h;
        rectF.set(left, top, left + w, top + h);
    }

    private void onClickCell(float x, float y) {
        if (calendarPainter != null && calendarPainter.onClick(x, y)) {
            return;
        }
        for (int i = 0; i < currPagerDateList.size(); i++) {
            cellRect(i);
            if (!rectF.contains(x, y)) {
                continue;
            }
            LocalDate date = currPagerDateList.get(i);
            boolean currentMonth = isCurrentMonth(date);
            if ((!currentMonth && !lastNextMonthClickEnable) || outOfInterval(date)) {
                return;
            }
            if (currentMonth) {
                checkedDate = date;
                invalidate();
                if (onCalendarChangedListener != null) {
                    onCalendarChangedListener.onCalendarChange(this, date.getYear(), date.getMonthOfYear(), date, DateChangeBehavior.CLICK);
                }
            } else {
                toMonth(date, date, DateChangeBehavior.CLICK);
            }
            return;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (calendarPainter == null) {
            return;
        }
        List<LocalDate> selected = checkedDate == null ? Collections.emptyList() : Collections.singletonList(checkedDate);
        LocalDate today = LocalDate.now();
        for (int i = 0; i < currPagerDateList.size(); i++) {
            cellRect(i);
            LocalDate date = currPagerDateList.get(i);
            if (outOfInterval(date)) {
                calendarPainter.onDrawDisableDate(canvas, rectF, date);
            } else if (!isCurrentMonth(date)) {
                calendarPainter.onDrawLastOrNextMonth(canvas, rectF, date, selected);
            } else if (date.equals(today)) {
                calendarPainter.onDrawToday(canvas, rectF, date, selected);
            } else {
                calendarPainter.onDrawCurrentMonthOrWeek(canvas, rectF, date, selected);
            }
        }
    }
}
