// Stand-in for the cn.addapp.pickers library (not served by any registry): an hour / minute
// picker dialog in 24-hour form; values are reported zero padded ("08", "05").
package cn.addapp.pickers.picker;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;

public class TimePicker extends WheelDialog {

    /** The 24-hour mode, the one mode this stand-in draws (the app passes 3). */
    public static final int HOUR_24 = 3;

    public interface OnTimePickListener {
        void onTimePicked(String hour, String minute);
    }

    private int startHour = 0, startMinute = 0;
    private int endHour = 23, endMinute = 59;
    private int hour, minute;
    private NumberPicker hourWheel, minuteWheel;
    private OnTimePickListener pickListener;

    public TimePicker(Activity activity, int mode) {
        super(activity);
        // This stub throws for any mode other than HOUR_24, while the library's time picker also
        // offers a 12-hour mode.
        if (mode != HOUR_24) {
            throw new IllegalArgumentException("only the 24-hour mode is available: " + mode);
        }
        Calendar now = Calendar.getInstance();
        hour = now.get(Calendar.HOUR_OF_DAY);
        minute = now.get(Calendar.MINUTE);
    }

    public void setRangeStart(int hour, int minute) {
        startHour = hour;
        startMinute = minute;
    }

    public void setRangeEnd(int hour, int minute) {
        endHour = hour;
        endMinute = minute;
    }

    public void setSelectedItem(int hour, int minute) {
        this.hour = hour;
        this.minute = minute;
    }

    public void setOnTimePickListener(OnTimePickListener listener) {
        this.pickListener = listener;
    }

    @Override
    protected void addWheels(LinearLayout row) {
        clampSelection();
        hourWheel = addWheel(row, "时");
        minuteWheel = addWheel(row, "分");
        fill(hourWheel, startHour, endHour, hour);
        fill(minuteWheel, firstMinute(), lastMinute(), minute);
        hourWheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                hour = newVal;
                clampSelection();
                fill(minuteWheel, firstMinute(), lastMinute(), minute);
            }
        });
        minuteWheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                minute = newVal;
            }
        });
    }

    @Override
    protected void onConfirm() {
        if (pickListener != null) {
            pickListener.onTimePicked(pad(hour), pad(minute));
        }
    }

    private void clampSelection() {
        hour = Math.max(startHour, Math.min(endHour, hour));
        minute = Math.max(firstMinute(), Math.min(lastMinute(), minute));
    }

    private int firstMinute() {
        return hour == startHour ? startMinute : 0;
    }

    private int lastMinute() {
        return hour == endHour ? endMinute : 59;
    }
}
