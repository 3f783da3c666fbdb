// Stand-in for Android-Pickers' date picker as the app calls it (obfuscated cn.addapp.pickers.d.a; the
// library is not served here): an Android DatePicker limited to the given range; year, month and day
// go to the listeners as "1980", "01", "01".
package cn.addapp.pickers.d;

import android.app.Activity;
import android.view.View;
import android.widget.DatePicker;

import java.util.Calendar;

import cn.addapp.pickers.common.ConfirmPopup;

public class a extends ConfirmPopup {

    /**
     * 点“确定”时的年、月、日
     */
    public interface d {
        void a(String year, String month, String day);
    }

    /**
     * 年、月、日各自变了
     */
    public interface c {
        void a(int index, String year);

        void b(int index, String month);

        void c(int index, String day);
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
    private d pickListener;
    private c wheelListener;

    public a(Activity activity) {
        super(activity);
    }

    /** 可选的最早日期 */
    public void a(int startYear, int startMonth, int startDay) {
        this.startYear = startYear;
        this.startMonth = startMonth;
        this.startDay = startDay;
    }

    /** 可选的最晚日期 */
    public void b(int endYear, int endMonth, int endDay) {
        this.endYear = endYear;
        this.endMonth = endMonth;
        this.endDay = endDay;
    }

    /** 默认选中的日期 */
    public void c(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public void a(d listener) {
        pickListener = listener;
    }

    public void a(c listener) {
        wheelListener = listener;
    }

    public String n() {
        return String.valueOf(year);
    }

    public String o() {
        return (month < 10 ? "0" : "") + month;
    }

    public String p() {
        return (day < 10 ? "0" : "") + day;
    }

    @Override
    public View h() {
        DatePicker datePicker = new DatePicker(activity);
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(startYear, startMonth - 1, startDay);
        datePicker.setMinDate(calendar.getTimeInMillis());
        calendar.set(endYear, endMonth - 1, endDay);
        datePicker.setMaxDate(calendar.getTimeInMillis());
        datePicker.init(year, month - 1, day, new DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker view, int newYear, int monthOfYear, int dayOfMonth) {
                boolean yearChanged = newYear != year;
                boolean monthChanged = monthOfYear + 1 != month;
                boolean dayChanged = dayOfMonth != day;
                year = newYear;
                month = monthOfYear + 1;
                day = dayOfMonth;
                if (yearChanged) {
                    wheelListener.a(year - startYear, n());
                }
                if (monthChanged) {
                    wheelListener.b(month - 1, o());
                }
                if (dayChanged) {
                    wheelListener.c(day - 1, p());
                }
            }
        });
        return datePicker;
    }

    @Override
    protected void onSubmit() {
        pickListener.a(n(), o(), p());
    }

    /** 文字大小，只管外观 */
    public void b(int textSize) {
    }
}
