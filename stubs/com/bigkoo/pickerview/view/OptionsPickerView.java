/* Stand-in for Android-PickerView (com.contrarywind, not served here): up to three option wheels.
 * setPicker links them (wheel 2 lists options2.get(index1), wheel 3 options3.get(index1).get(index2));
 * setNPicker keeps them independent. A wheel without data is hidden and reports index 0. Items are
 * shown by IPickerViewData.getPickerViewText() or toString(). */
package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {
    private final NumberPicker wheel1;
    private final NumberPicker wheel2;
    private final NumberPicker wheel3;
    private List<? extends T> options1;
    private List<? extends List<?>> linked2;
    private List<? extends List<? extends List<?>>> linked3;
    private List<? extends T> options2;
    private List<? extends T> options3;
    private boolean linked;

    public OptionsPickerView(PickerOptions options) {
        super(options);
        wheel1 = addWheel();
        wheel2 = addWheel();
        wheel3 = addWheel();
        wheel1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                if (linked) {
                    refreshLinked(newVal, 0, 0);
                }
            }
        });
        wheel2.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                if (linked) {
                    refreshLinked(wheel1.getValue(), newVal, 0);
                }
            }
        });
        setPicker(null, null, null);
    }

    public void setPicker(List<? extends T> optionsItems) {
        setPicker(optionsItems, null, null);
    }

    public void setPicker(List<? extends T> options1Items, List<? extends List<?>> options2Items) {
        setPicker(options1Items, options2Items, null);
    }

    public void setPicker(List<? extends T> options1Items, List<? extends List<?>> options2Items,
                          List<? extends List<? extends List<?>>> options3Items) {
        linked = true;
        options1 = options1Items;
        linked2 = options2Items;
        linked3 = options3Items;
        // Both wheels below restart at index 0. The library instead re-applies the indices last
        // given to setSelectOptions after setPicker, so there a selection made before this call
        // survives it.
        fill(wheel1, options1, 0);
        refreshLinked(0, 0, 0);
    }

    public void setNPicker(List<? extends T> options1Items, List<? extends T> options2Items,
                           List<? extends T> options3Items) {
        linked = false;
        options1 = options1Items;
        options2 = options2Items;
        options3 = options3Items;
        // Each wheel restarts at index 0 here. The library re-applies the indices last passed to
        // setSelectOptions after setNPicker.
        fill(wheel1, options1, 0);
        fill(wheel2, options2, 0);
        fill(wheel3, options3, 0);
    }

    public void setSelectOptions(int option1, int option2, int option3) {
        wheel1.setValue(clamp(wheel1, option1));
        if (linked) {
            refreshLinked(wheel1.getValue(), option2, option3);
        } else {
            wheel2.setValue(clamp(wheel2, option2));
            wheel3.setValue(clamp(wheel3, option3));
        }
    }

    private void refreshLinked(int index1, int index2, int index3) {
        List<?> level2 = linked2 != null && index1 >= 0 && index1 < linked2.size() ? linked2.get(index1) : null;
        fill(wheel2, level2, index2);
        List<?> level3 = null;
        if (linked3 != null && index1 >= 0 && index1 < linked3.size() && linked3.get(index1) != null) {
            List<? extends List<?>> byLevel2 = linked3.get(index1);
            int selected2 = wheel2.getValue();
            if (selected2 >= 0 && selected2 < byLevel2.size()) {
                level3 = byLevel2.get(selected2);
            }
        }
        fill(wheel3, level3, index3);
    }

    private void fill(NumberPicker wheel, List<?> items, int keep) {
        int size = items == null ? 0 : items.size();
        String[] texts = new String[size];
        for (int i = 0; i < size; i++) {
            Object item = items.get(i);
            texts[i] = item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText()
                    : String.valueOf(item);
        }
        fillWheel(wheel, 0, texts, keep);
        wheel.setVisibility(size == 0 ? View.GONE : View.VISIBLE);
    }

    private static int clamp(NumberPicker wheel, int value) {
        return Math.max(wheel.getMinValue(), Math.min(wheel.getMaxValue(), value));
    }

    private static int valueOf(NumberPicker wheel) {
        return wheel.getVisibility() == View.VISIBLE ? wheel.getValue() : 0;
    }

    @Override
    protected void onSubmit(View submitView) {
        if (mPickerOptions.optionsSelectListener != null) {
            mPickerOptions.optionsSelectListener.onOptionsSelect(
                    valueOf(wheel1), valueOf(wheel2), valueOf(wheel3), submitView);
        }
    }
}
