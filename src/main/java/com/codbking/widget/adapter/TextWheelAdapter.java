/*
 * Renders each wheel item as a TextView showing item.toString(), styled with the adapter's line
 * limit, text size and color. Inflated views are reused when the wheel passes back a convertView,
 * with the TextView found once and kept in a holder stored as the view's tag.
 */
package com.codbking.widget.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.codbking.widget.R;

/**
 * 文本滚轮适配器
 */
public class TextWheelAdapter extends WheelAdapter {

    private int maxLines = 1;
    private int textColor;
    private int textSize = 24;

    /**
     * 文本滚轮适配器设置，文本颜色为0x444444，文本字体大小为24
     *
     * 文本颜色颜色0x444444
     * 文本字体大小24
     */
    public TextWheelAdapter() {
        // 0xFF444444 is an opaque color: the leading FF is full alpha.
        this(1, 24, 0xFF444444);
    }

    /**
     * 文本滚轮适配器设置，文本字体大小为24
     *
     * @param textColor     文本颜色
     */
    public TextWheelAdapter(int textColor) {
        this(1, 24, textColor);
    }

    /**
     * 文本滚轮适配器设置
     *
     * @param maxLines      最大行数
     * @param textSize      文本字体大小
     * @param textColor     文本颜色
     */
    public TextWheelAdapter(int maxLines, int textSize, int textColor) {
        this.maxLines = maxLines;
        this.textSize = textSize;
        this.textColor = textColor;
    }

    @Override
    protected View getView(Context context, View convertView, final Object item, int position) {
        ViewHolder viewHolder;
        if (convertView != null) {
            viewHolder = (ViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(context).inflate(R.layout.cbk_wheel_default_inner_text, null);
            viewHolder = new ViewHolder();
            viewHolder.textView = (TextView) convertView.findViewById(R.id.text);
            convertView.setTag(viewHolder);
        }

        // Style is applied on every bind, not only on inflation. setTextSize with a plain number
        // uses scaled pixels, so 24 becomes 24sp.
        viewHolder.textView.setTextSize(textSize);
        viewHolder.textView.setMaxLines(maxLines);
        viewHolder.textView.setText(item.toString());
        viewHolder.textView.setTextColor(textColor);


        return convertView;
    }


    private class ViewHolder {
        public TextView textView;
    }

}
