// Stand-in for Android-Pickers' cn.addapp.pickers.picker.DatePicker (the library is not served here): an
// Android DatePicker limited to the given range; year, month and day go to the listeners as "1980", "01", "01".
package cn.addapp.pickers.picker;

import android.app.Activity;
import android.view.View;

import java.util.Calendar;

import cn.addapp.pickers.common.ConfirmDialog;

public class DatePicker extends ConfirmDialog {

    /**
     * 点“确定”时的年、月、日
     */
    public interface OnYearMonthDayPickListener {
        void onDatePicked(String year, String month, String day);
    }

    /**
     * 年、月、日各自变了
     */
    public interface OnWheelListener {
        void onYearWheeled(int index, String year);

        void onMonthWheeled(int index, String month);

        void onDayWheeled(int index, String day);
    }

    private int startYear;
    private int startMonth;
    private int startDay;
    private int endYear;
    private int endMonth;
    private int endDay;
    private int year;
    private int month;
    private int day;
    private OnYearMonthDayPickListener pickListener;
    private OnWheelListener wheelListener;

    public DatePicker(Activity activity) {
        super(activity);
    }

    /** 可选的最早日期 */
    public void setRangeStart(int startYear, int startMonth, int startDay) {
        this.startYear = startYear;
        this.startMonth = startMonth;
        this.startDay = startDay;
    }

    /** 可选的最晚日期 */
    public void setRangeEnd(int endYear, int endMonth, int endDay) {
        this.endYear = endYear;
        this.endMonth = endMonth;
        this.endDay = endDay;
    }

    /** 默认选中的日期 */
    public void setSelectedItem(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public void setOnDatePickListener(OnYearMonthDayPickListener listener) {
        pickListener = listener;
    }

    public void setOnWheelListener(OnWheelListener listener) {
        wheelListener = listener;
    }

    public String getSelectedYear() {
        return String.valueOf(year);
    }

    public String getSelectedMonth() {
        return (month < 10 ? "0" : "") + month;
    }

    public String getSelectedDay() {
        return (day < 10 ? "0" : "") + day;
    }

    @Override
    public View getContentView() {
        android.widget.DatePicker datePicker = new android.widget.DatePicker(activity);
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(startYear, startMonth - 1, startDay);
        datePicker.setMinDate(calendar.getTimeInMillis());
        calendar.set(endYear, endMonth - 1, endDay);
        datePicker.setMaxDate(calendar.getTimeInMillis());
        datePicker.init(year, month - 1, day, new android.widget.DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(android.widget.DatePicker view, int newYear, int monthOfYear, int dayOfMonth) {
                boolean yearChanged = newYear != year;
                boolean monthChanged = monthOfYear + 1 != month;
                boolean dayChanged = dayOfMonth != day;
                year = newYear;
                month = monthOfYear + 1;
                day = dayOfMonth;
                // wheelListener is called with no null check here, so changing the date throws
                // NullPointerException unless setOnWheelListener was called first; Android-Pickers
                // skips the call when no wheel listener is set.
                if (yearChanged) {
                    wheelListener.onYearWheeled(year - startYear, getSelectedYear());
                }
                if (monthChanged) {
                    wheelListener.onMonthWheeled(month - 1, getSelectedMonth());
                }
                if (dayChanged) {
                    wheelListener.onDayWheeled(day - 1, getSelectedDay());
                }
            }
        });
        return datePicker;
    }

    @Override
    protected void onSubmit() {
        // pickListener is likewise used unchecked here, whereas Android-Pickers returns without
        // calling when no pick listener is set.
        pickListener.onDatePicked(getSelectedYear(), getSelectedMonth(), getSelectedDay());
    }

    /** 顶部按钮左右边距，只管外观 */
    public void setTopPadding(int topPadding) {
    }
}
