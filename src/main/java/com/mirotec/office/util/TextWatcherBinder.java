/*
 * Keeps a submit view enabled only while the bound text fields are non-empty after trimming, and
 * mirrors a field's length into a counter view. bindInputs registers one shared form watcher on
 * each non-null field. On every text change, that watcher re-reads all bound fields and sets the
 * submit view's selected and clickable states together. bindCounter attaches a separate watcher
 * that writes the raw character count.
 */
package com.mirotec.office.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

public class TextWatcherBinder {
    private View submitView;
    private EditText firstEdit;
    private EditText secondEdit;
    private EditText thirdEdit;
    private String firstText;
    private String secondText;
    private String thirdText;


    private TextView countView;

    /**
     * Shows the untrimmed length, so spaces count; since countView is one field, every bound
     * counter field writes to the view passed in the last bindCounter call.
     */
    private TextWatcher countWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            countView.setText(String.valueOf(charSequence.length()));
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };
    private TextWatcher formWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // The state is only updated once bindInputs has set the submit view and the first two
            // fields; before that, a change is logged and ignored.
            if (submitView == null) {
                FileLogger.getInstance().error("submit View null");
                return;
            }
            if (firstEdit == null || secondEdit == null) {
                FileLogger.getInstance().error("EditView null");
                return;
            }
            firstText = firstEdit.getText().toString().trim();
            secondText = secondEdit.getText().toString().trim();
            // With no third field, two fields decide; for example, first "a" and second "  ",
            // which trims to empty, leave submit unselected and unclickable.
            if (thirdEdit == null) {
                if (firstText.isEmpty() || secondText.isEmpty()) {
                    submitView.setSelected(false);
                    submitView.setClickable(false);
                } else {
                    submitView.setSelected(true);
                    submitView.setClickable(true);
                }
            } else {
                thirdText = thirdEdit.getText().toString().trim();
                if (firstText.isEmpty() || secondText.isEmpty() || thirdText.isEmpty()) {
                    submitView.setSelected(false);
                    submitView.setClickable(false);
                } else {
                    submitView.setSelected(true);
                    submitView.setClickable(true);
                }
            }

        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };

    /**
     * Nothing is evaluated at bind time, so the submit view keeps its current state until the
     * first text change in a bound field; null arguments leave earlier bindings in place.
     */
    public void bindInputs(EditText firstEdit, EditText secondEdit, EditText thirdEdit, View submitView) {
        if (firstEdit != null) {
            this.firstEdit = firstEdit;
            this.firstEdit.addTextChangedListener(formWatcher);
        }

        if (secondEdit != null) {
            this.secondEdit = secondEdit;
            this.secondEdit.addTextChangedListener(formWatcher);
        }

        if (thirdEdit != null) {
            this.thirdEdit = thirdEdit;
            this.thirdEdit.addTextChangedListener(formWatcher);

        }

        if (submitView != null) {
            this.submitView = submitView;
        }
    }

    public void bindCounter(EditText nameEdit, TextView nameCounter) {
        if (nameEdit == null || nameCounter == null) {
            return;
        }
        this.countView = nameCounter;
        nameEdit.addTextChangedListener(countWatcher);
    }
}
