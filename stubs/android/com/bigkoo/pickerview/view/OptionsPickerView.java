// Stand-in for Android-PickerView's OptionsPickerView (com.bigkoo.pickerview, not served by any
// registry): a bottom dialog holding the caller's layout above one or two linked wheels
// (NumberPickers). Only what the app calls is here.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.List;

public class OptionsPickerView<T> {

    private final PickerOptions options;
    private final Dialog dialog;
    private final LinearLayout root;
    private final NumberPicker wheel1;
    private final NumberPicker wheel2;
    private List<T> items1;
    private List<List<T>> items2;

    public OptionsPickerView(PickerOptions options) {
        this.options = options;
        Context context = options.context;
        root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        View custom = LayoutInflater.from(context).inflate(options.layoutRes, root, false);
        root.addView(custom);
        LinearLayout wheels = new LinearLayout(context);
        wheel1 = wheel(context);
        wheel2 = wheel(context);
        wheels.addView(wheel1);
        wheels.addView(wheel2);
        root.addView(wheels);
        wheel1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fillSecond(OptionsPickerView.this.options.isRestoreItem ? 0 : wheel2.getValue());
            }
        });
        options.customListener.customLayout(custom);

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        dialog.setCanceledOnTouchOutside(options.cancelable);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private NumberPicker wheel(Context context) {
        NumberPicker p = new NumberPicker(context);
        p.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        float textPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, options.textSizeContent,
                context.getResources().getDisplayMetrics());
        if (Build.VERSION.SDK_INT >= 29) {
            p.setTextSize(textPx);
        }
        // NumberPicker shows three rows that share its height, so this sets the row height.
        p.setLayoutParams(new LinearLayout.LayoutParams(0,
                Math.round(3 * textPx * options.lineSpacingMultiplier), 1));
        return p;
    }

    // Shows list on the wheel (a blank row when it is empty) with the item at index chosen.
    private void fill(NumberPicker p, List<T> list, int index) {
        String[] texts = new String[Math.max(list.size(), 1)];
        texts[0] = "";
        for (int i = 0; i < list.size(); i++) {
            texts[i] = String.valueOf(list.get(i));
        }
        p.setDisplayedValues(null);
        p.setMinValue(0);
        p.setMaxValue(texts.length - 1);
        p.setDisplayedValues(texts);
        p.setValue(Math.min(index, texts.length - 1));
        p.setWrapSelectorWheel(p == wheel1 ? options.cyclic1 : options.cyclic2);
    }

    public void setPicker(List<T> options1Items) {
        setPicker(options1Items, null);
    }

    /** The second wheel shows options2Items.get(i) while item i of the first wheel is chosen. */
    public void setPicker(List<T> options1Items, List<List<T>> options2Items) {
        items1 = options1Items;
        items2 = options2Items;
        wheel2.setVisibility(items2 == null ? View.GONE : View.VISIBLE);
        fill(wheel1, items1, options.option1);
        fillSecond(options.option2);
    }

    private void fillSecond(int index) {
        if (items2 != null && wheel1.getValue() < items2.size()) {
            fill(wheel2, items2.get(wheel1.getValue()), index);
        }
    }

    /** Shows the picker; the wheels show the lists as they are now, keeping the chosen rows. */
    public void show() {
        fill(wheel1, items1, wheel1.getValue());
        fillSecond(wheel2.getValue());
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    /** Hands the chosen rows to the OnOptionsSelectListener. */
    public void returnData() {
        options.optionsSelectListener.onOptionsSelect(wheel1.getValue(), items2 == null ? 0 : wheel2.getValue(), 0, root);
    }
}
