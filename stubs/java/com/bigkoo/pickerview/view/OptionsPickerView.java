package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.util.List;

/**
 * Stand-in for Android-PickerView 4.x's OptionsPickerView (not served here): one or two linked
 * columns of options as platform NumberPickers (the second column lists options2.get(option1)).
 * It keeps the selected position of each column; setSelectOptions() chooses them in code and
 * returnData() hands them to the OnOptionsSelectListener.
 */
public class OptionsPickerView<T> extends BasePickerView {
    private final OnOptionsSelectListener listener;
    private final NumberPicker wheel1;
    private final NumberPicker wheel2;
    private List<T> items1;
    private List<List<T>> items2;
    private int option1;
    private int option2;

    public OptionsPickerView(OptionsPickerBuilder builder) {
        super(builder.context, builder.isDialog, builder.decorView, builder.outSideCancelable,
                builder.layoutRes, builder.customListener, builder.title);
        listener = builder.listener;
        option1 = builder.option1;
        LinearLayout wheels = new LinearLayout(context);
        wheel1 = new NumberPicker(context);
        wheel2 = new NumberPicker(context);
        wheels.addView(wheel1, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        wheels.addView(wheel2, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        addWheels(wheels);
        wheel1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                setSelectOptions(newVal, 0);
            }
        });
        wheel2.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                option2 = newVal;
            }
        });
        refresh();
    }

    public void setPicker(List<T> options1Items) {
        setPicker(options1Items, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items) {
        items1 = options1Items;
        items2 = options2Items;
        refresh();
    }

    /** 选中各列的位置（有数据时超出范围取最近的一项） */
    public void setSelectOptions(int... options) {
        option1 = options.length > 0 ? options[0] : 0;
        option2 = options.length > 1 ? options[1] : 0;
        refresh();
    }

    /**
     * Passes 0 for a third column and a null View, while the library supports three columns and
     * passes the clicked view.
     */
    @Override
    public void returnData() {
        if (listener != null) {
            listener.onOptionsSelect(option1, option2, 0, null);
        }
    }

    private void refresh() {
        option1 = fill(wheel1, items1, option1);
        option2 = fill(wheel2, items2 != null && option1 < items2.size() ? items2.get(option1) : null, option2);
    }

    private int fill(NumberPicker wheel, List<T> items, int selected) {
        int count = items == null ? 0 : items.size();
        wheel.setDisplayedValues(null);
        wheel.setVisibility(count == 0 ? View.GONE : View.VISIBLE);
        if (count == 0) {
            return selected;
        }
        String[] texts = new String[count];
        for (int i = 0; i < count; i++) {
            texts[i] = text(items.get(i));
        }
        wheel.setMinValue(0);
        wheel.setMaxValue(count - 1);
        wheel.setDisplayedValues(texts);
        int value = Math.max(0, Math.min(selected, count - 1));
        wheel.setValue(value);
        return value;
    }

    /** 数据类有 getPickerViewText() 时显示它，否则显示 toString() */
    private static String text(Object item) {
        try {
            return String.valueOf(item.getClass().getMethod("getPickerViewText").invoke(item));
        } catch (Exception e) {
            return String.valueOf(item);
        }
    }
}
