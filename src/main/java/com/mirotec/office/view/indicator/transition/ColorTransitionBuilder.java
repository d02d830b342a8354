package com.mirotec.office.view.indicator.transition;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mirotec.office.view.indicator.IndicatorCallbacks;

/**
 * Gives the text of the selected tab one colour and size and the other tabs another. The text is
 * the tab view itself when it is a TextView, otherwise the first TextView inside it.
 */
public class ColorTransitionBuilder implements IndicatorCallbacks.OnTransitionListener {

    private int selectColor;
    private int unSelectColor;
    /**
     * In sp.
     */
    private float selectSize;
    private float unSelectSize;

    public ColorTransitionBuilder setColor(int selectColor, int unSelectColor) {
        this.selectColor = selectColor;
        this.unSelectColor = unSelectColor;
        return this;
    }

    public ColorTransitionBuilder setSize(float selectSize, float unSelectSize) {
        this.selectSize = selectSize;
        this.unSelectSize = unSelectSize;
        return this;
    }

    @Override
    public void onTransition(View view, boolean selected) {
        TextView textView = findTextView(view);
        if (textView != null) {
            textView.setTextColor(selected ? selectColor : unSelectColor);
            textView.setTextSize(selected ? selectSize : unSelectSize);
        }
    }

    private TextView findTextView(View view) {
        if (view instanceof TextView) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView textView = findTextView(group.getChildAt(i));
                if (textView != null) {
                    return textView;
                }
            }
        }
        return null;
    }
}
