/*
 * Binds each MoralEduData to a moral-education row, filling its grade, class and score text views
 * from the item's class name and source fields. Rows are inflated once and their views cached in a
 * holder kept in the row's tag, so recycled rows skip the lookups.
 */
package com.mirotec.office.framework.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.mirotec.office.R;
import com.mirotec.office.framework.object.moraledu.MoralEduData;
import com.mirotec.office.widget.NetworkImageView;

import java.util.List;

public class MoralEduAdapter extends ObjectListAdapter<MoralEduData> {

    public MoralEduAdapter(Context context, List<MoralEduData> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MoralEduViewHolder viewHolder = null;
        // Only a fresh inflate runs the findViewById calls; a recycled row brings its holder back
        // through getTag.
        if (convertView == null) {
            viewHolder = new MoralEduViewHolder();
            convertView = inflater.inflate(R.layout.item_moral_education, null);
            viewHolder.icon = (NetworkImageView) convertView.findViewById(R.id.item_moral_education_icon);
            viewHolder.grade = (TextView) convertView.findViewById(R.id.item_moral_education_grade);
            viewHolder.className = (TextView) convertView.findViewById(R.id.item_moral_education_class);
            viewHolder.score = (TextView) convertView.findViewById(R.id.item_moral_education_score);
            viewHolder.button = (Button) convertView.findViewById(R.id.item_moral_education_btn);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (MoralEduViewHolder) convertView.getTag();
        }
        // The item is fetched by position on every call, so a recycled row always shows the item
        // now at that position.
        MoralEduData data = getItem(position);
        viewHolder.grade.setText(data.getClassname());
        viewHolder.className.setText(data.getClassname());
        // The score label shows getSource exactly as returned, with no formatting.
        viewHolder.score.setText(data.getSource());
        return convertView;
    }

    class MoralEduViewHolder {
        NetworkImageView icon;
        TextView grade;
        TextView className;
        TextView score;
        Button button;
    }
}
