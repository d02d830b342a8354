/*
 * The builder gathers the context, list, starting index and listener, and create hands them to the
 * private constructor, the only way to build the dialog. The constructor maps the list onto a
 * NumberPicker whose values are the indices 0 to size - 1, with the strings shown in their place,
 * so confirm turns the picker value straight back into an entry.
 */
package com.mirotec.office.view.datapicker;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.NumberPicker;

import com.mirotec.office.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Dialog picking one entry of a list of strings. Confirming closes the dialog and hands the entry
 * and its index to the listener; cancelling only tells the listener, which closes the dialog.
 */
public class DataPickerDialog extends Dialog implements View.OnClickListener {

    public interface OnDataPickerListener {
        public void onCancel();

        public void onSelect(String select, int selectedIndex);
    }

    private List<String> data;
    private OnDataPickerListener listener;
    private NumberPicker picker;

    private DataPickerDialog(DataPickerBuilder builder) {
        super(builder.context);
        this.data = builder.data;
        this.listener = builder.listener;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.data_picker_dialog);

        picker = (NumberPicker) findViewById(R.id.data_picker);
        // The picker shows the strings and its value is their index.
        picker.setMinValue(0);
        // The list must not be empty: three entries give values 0 to 2, but an empty one gives a
        // maximum of -1, which NumberPicker rejects.
        picker.setMaxValue(data.size() - 1);
        picker.setDisplayedValues(data.toArray(new String[data.size()]));
        // With wrapping off the wheel stops at the first and last entry instead of cycling round.
        picker.setWrapSelectorWheel(false);
        picker.setValue(builder.selection);

        findViewById(R.id.data_picker_cancel).setOnClickListener(this);
        findViewById(R.id.data_picker_confirm).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.data_picker_cancel:
                // The dialog stays open here; the listener must dismiss it.
                listener.onCancel();
                break;
            case R.id.data_picker_confirm:
                dismiss();
                int index = picker.getValue();
                // The index read back is the position in data, so the entry passed is the one on
                // screen.
                listener.onSelect(data.get(index), index);
                break;
        }
    }

    public static class DataPickerBuilder {

        private Context context;
        /**
         * Starts empty, so setData must be called before create.
         */
        private List<String> data = new ArrayList<String>();
        private int selection;
        /**
         * Must be set before a button is clicked, since onClick calls it without a null check.
         */
        private OnDataPickerListener listener;

        public DataPickerBuilder(Context context) {
            this.context = context;
        }

        public DataPickerBuilder setData(List<String> data) {
            this.data = data;
            return this;
        }

        /**
         * Index of the entry shown when the dialog opens.
         */
        public DataPickerBuilder setSelection(int selection) {
            // Defaults to 0, the first entry.
            this.selection = selection;
            return this;
        }

        public DataPickerBuilder setOnDataPickerListener(OnDataPickerListener listener) {
            this.listener = listener;
            return this;
        }

        public DataPickerDialog create() {
            return new DataPickerDialog(this);
        }
    }
}
