// Stand-in for Android-PickerView's OptionsPickerView: a dialog of up to three linked NumberPicker columns.
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.model.IPickerViewData;

import java.util.ArrayList;
import java.util.List;

/**
 * A dialog picking one option in each of up to three columns, each column listing the options
 * under the choice in the column before it; "确定" reports the chosen indexes.
 */
public class OptionsPickerView {

    /** Told the chosen index of each column when the choice is confirmed. */
    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int option2, int options3);
    }

    private final Dialog dialog;
    private final NumberPicker[] columns = new NumberPicker[3];
    private final boolean[] cyclic = new boolean[3];
    private List<?> items1;
    private List<? extends List<?>> items2;
    private List<? extends List<? extends List<?>>> items3;
    private boolean linkage;
    private OnOptionsSelectListener listener;

    public OptionsPickerView(Context context) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        // Only a confirm button is built in this stub, unlike the library's picker, whose top bar
        // also has a cancel button.
        Button confirm = new Button(context);
        confirm.setText("确定");
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onOptionsSelect(selected(0), selected(1), selected(2));
                }
            }
        });
        LinearLayout.LayoutParams confirmParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        confirmParams.gravity = Gravity.END;
        root.addView(confirm, confirmParams);
        LinearLayout row = new LinearLayout(context);
        for (int i = 0; i < columns.length; i++) {
            final int column = i;
            columns[i] = new NumberPicker(context);
            columns[i].setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            columns[i].setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    if (linkage) {
                        refill(column + 1);
                    }
                }
            });
            row.addView(columns[i], new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        root.addView(row);
        dialog.setContentView(root);
    }

    /**
     * Sets the options: the first column's list, the second's per first option, the third's per
     * first and second option. With linkage, a new choice in a column relists the columns after it.
     */
    public void setPicker(ArrayList<?> options1Items, ArrayList<? extends List<?>> options2Items,
                          ArrayList<? extends List<? extends List<?>>> options3Items, boolean linkage) {
        items1 = options1Items;
        items2 = options2Items;
        items3 = options3Items;
        this.linkage = linkage;
        setSelectOptions(0, 0, 0);
    }

    public void setCyclic(boolean cyclic1, boolean cyclic2, boolean cyclic3) {
        cyclic[0] = cyclic1;
        cyclic[1] = cyclic2;
        cyclic[2] = cyclic3;
        for (int i = 0; i < columns.length; i++) {
            columns[i].setWrapSelectorWheel(cyclic[i]);
        }
    }

    public void setSelectOptions(int option1, int option2, int option3) {
        fill(0, items1, option1);
        fill(1, list2(), option2);
        fill(2, list3(), option3);
    }

    public void setOnoptionsSelectListener(OnOptionsSelectListener optionsSelectListener) {
        listener = optionsSelectListener;
    }

    public void show() {
        dialog.show();
        // The weighted columns need the screen's width; a wrap-content window squeezes them.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /** Lists the options of a column again for the choice in the column before it. */
    private void refill(int column) {
        if (column == 1) {
            fill(1, list2(), 0);
        }
        if (column <= 2) {
            fill(2, list3(), 0);
        }
    }

    private List<?> list2() {
        return items2 == null || selected(0) >= items2.size() ? null : items2.get(selected(0));
    }

    private List<?> list3() {
        if (items3 == null || selected(0) >= items3.size() || selected(1) >= items3.get(selected(0)).size()) {
            return null;
        }
        return items3.get(selected(0)).get(selected(1));
    }

    private void fill(int column, List<?> items, int selection) {
        NumberPicker picker = columns[column];
        boolean shown = items != null && !items.isEmpty();
        picker.setVisibility(shown ? View.VISIBLE : View.GONE);
        if (!shown) {
            return;
        }
        String[] names = new String[items.size()];
        for (int i = 0; i < names.length; i++) {
            Object item = items.get(i);
            names[i] = item instanceof IPickerViewData
                    ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item);
        }
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(names.length - 1);
        picker.setDisplayedValues(names);
        picker.setValue(Math.min(selection, names.length - 1));
        picker.setWrapSelectorWheel(cyclic[column]);
    }

    private int selected(int column) {
        return columns[column].getVisibility() == View.VISIBLE ? columns[column].getValue() : 0;
    }
}
