// Stand-in for an Android-Pickers three-column picker as the app calls it (cn.addapp.pickers.picker.c, a name
// the library's own source does not show; the library is not served here): a NumberPicker of whole heights in
// 厘米; the chosen item ("170厘米") is the second of the three values handed to the pick listener.
package cn.addapp.pickers.picker;

import android.app.Activity;
import android.view.View;
import android.widget.NumberPicker;

import cn.addapp.pickers.common.ConfirmDialog;
import cn.addapp.pickers.listeners.OnMoreItemPickListener;
import cn.addapp.pickers.listeners.OnMoreWheelListener;

public class c extends ConfirmDialog {

    private final int min;
    private final int max;
    private String label;
    private int selectedIndex;
    private OnMoreItemPickListener<String> pickListener;
    private OnMoreWheelListener wheelListener;

    public c(Activity activity) {
        this(activity, 50, 250, "厘米");
    }

    protected c(Activity activity, int min, int max, String label) {
        super(activity);
        this.min = min;
        this.max = max;
        this.label = label;
    }

    /**
     * 单位和默认选中的数，如 ("厘米", "160")
     */
    public void a(String label, String selected) {
        this.label = label;
        selectedIndex = Integer.parseInt(selected) - min;
    }

    public void setOnMoreItemPickListener(OnMoreItemPickListener<String> listener) {
        pickListener = listener;
    }

    public void setOnMoreWheelListener(OnMoreWheelListener listener) {
        wheelListener = listener;
    }

    @Override
    public View getContentView() {
        final String[] items = new String[max - min + 1];
        for (int i = 0; i < items.length; i++) {
            items[i] = (min + i) + label;
        }
        NumberPicker wheel = new NumberPicker(activity);
        wheel.setDisplayedValues(items);
        wheel.setMinValue(0);
        wheel.setMaxValue(items.length - 1);
        wheel.setValue(selectedIndex);
        wheel.setWrapSelectorWheel(false);
        wheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                selectedIndex = newVal;
                wheelListener.onSecondWheeled(newVal, items[newVal]);
            }
        });
        return wheel;
    }

    @Override
    protected void onSubmit() {
        // 只有中间一列，两边交空串
        pickListener.onItemPicked("", (min + selectedIndex) + label, "");
    }

    // 以下只管外观（列宽比、文字大小、可见行数），替身沿用 NumberPicker 的样子

    public void setColumnWeight(float firstWeight, float secondWeight, float thirdWeight) {
    }

    public void setCancelTextSize(int textSize) {
    }

    public void setSubmitTextSize(int textSize) {
    }

    public void setTitleTextSize(int textSize) {
    }

    public void setTextSize(int textSize) {
    }

    public void setOffset(int offset) {
    }
}
