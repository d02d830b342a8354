/*
 * Lists score entries, each with an editable score field and remarks field whose text is written
 * back into the matching ScoreInfo as it changes. Each inflated row owns two ScoreTextWatcher
 * instances whose target position is reset on every bind. Touch listeners remember which row and
 * field the user touched, so after the list redraws, focus and the caret return to that field. The
 * context must be a BaseActivity, because binding clears the activity's current focus.
 */
package com.mirotec.office.framework.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirotec.office.BaseActivity;
import com.mirotec.office.R;
import com.mirotec.office.framework.object.appbox.ScoreInfo;

import java.util.List;

/**
 * ScoreInfo 的adapter
 */
public class ScoreInfoAdapter extends ObjectListAdapter<ScoreInfo> {
    private int selectionMode = 1;//1->分数 2->评语
    /**
     * Row the user last touched, -1 until a field is touched. When getView binds that row, it
     * re-focuses the field chosen by selectionMode.
     */
    private int focusedPosition = -1;

    public ScoreInfoAdapter(Context context, List<ScoreInfo> items) {
        super(context, items);
    }

    /**
     * Reports whether the text is taller than its visible area, using a range of layout height
     * minus the view's inner height. Example: a layout of 300 and a view of 120 with paddings 10
     * and 10 give 200, reduced to 199, so scrollY 0 returns true. A layout shorter than the view,
     * say a range of -50 that becomes -51, returns false at scrollY 0.
     */
    private boolean canScrollText(EditText et){
        int scrollY=et.getScrollY();
        // 计算控件可以滚动的高度
        int scrollYHEIGHT=et.getLayout().getHeight()-(et.getHeight()-et.getCompoundPaddingTop()-et.getCompoundPaddingBottom());
        if(scrollYHEIGHT==0){
            return false;
        }else{
            scrollYHEIGHT-=1;
        }
        if ((scrollY>0 )|| (scrollY<scrollYHEIGHT)) {
            return true;
        }
        return false;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ScoreViewHolder holder;
        if (convertView == null) {
            holder = new ScoreViewHolder();
            convertView = inflater.inflate(R.layout.item_score, null);
            holder.gradeView = (TextView) convertView.findViewById(R.id.item_score_grade);
            holder.classView = (TextView) convertView.findViewById(R.id.item_score_class);
            holder.subImage = (ImageView) convertView.findViewById(R.id.item_score_sub);
            holder.sumImage = (ImageView) convertView.findViewById(R.id.item_score_sum);
            holder.scoreInput = (EditText) convertView.findViewById(R.id.item_score_input_score);
            holder.remarksInput = (EditText) convertView.findViewById(R.id.item_score_input_remarks);
            holder.scoreInput.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    // The tag holds the position set in getView, so a recycled field reports the
                    // row it currently shows.
                    focusedPosition = (int) view.getTag();
                    selectionMode = 1;
                    return false;
                }
            });

            holder.remarksInput.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    focusedPosition = (int) view.getTag();
                    selectionMode = 2;
                    if(view.getId() == R.id.item_score_input_remarks){
                        if (canScrollText((EditText) view)) {
                            // While the remarks text can scroll, the list is told not to take the
                            // gesture, and it is released again on finger up. Returning false lets
                            // the EditText still take focus and move the caret.
                            view.getParent().requestDisallowInterceptTouchEvent(true);
                            if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                                view.getParent().requestDisallowInterceptTouchEvent(false);
                            }
                        }
                    }
                    return false;
                }
            });

            // Watchers are made once per inflated row and retargeted on each bind, so a recycled
            // row never gets a second watcher.
            holder.scoreWatcher = new ScoreTextWatcher(1);
            holder.scoreInput.addTextChangedListener(holder.scoreWatcher);
            holder.remarksWatcher = new ScoreTextWatcher(2);
            holder.remarksInput.addTextChangedListener(holder.remarksWatcher);

            convertView.setTag(holder);
        } else {
            holder = (ScoreViewHolder) convertView.getTag();
        }

        // Positions must be updated before the setText calls below, because setText fires the
        // watchers. Without this, a recycled row would write the new item's text into its previous
        // item; the setText calls also store each item's trimmed text back into it.
        holder.setScorePosition(position);
        holder.setRemarksPosition(position);

        ScoreInfo item = getItem(position);

        holder.gradeView.setText(item.getGrade());
        holder.classView.setText(item.getClasses());
        holder.scoreInput.setText(item.getScore());
        holder.remarksInput.setText(item.getRemarks());
        holder.scoreInput.setTag(position);
        holder.remarksInput.setTag(position);

        // Every bind clears whatever view holds focus, and then only the touched row's field asks
        // for it back.
        View current = ((BaseActivity)context).getCurrentFocus();//获得当前焦点
        if(current != null)
        {
            current.clearFocus();//清除
        }

        if(focusedPosition == position) {
            if(selectionMode == 1) {
                holder.scoreInput.requestFocus();
                // The caret goes to the end of the restored text.
                holder.scoreInput.setSelection(holder.scoreInput.getText().length());
            } else {
                holder.remarksInput.requestFocus();
                holder.remarksInput.setSelection(holder.remarksInput.getText().length());
            }
        }

        return convertView;
    }

    class ScoreViewHolder {
        TextView gradeView;
        TextView classView;
        ImageView subImage;
        ImageView sumImage;
        EditText scoreInput;
        EditText remarksInput;
        ScoreTextWatcher scoreWatcher;
        ScoreTextWatcher remarksWatcher;

        public void setScorePosition(int position) {
            this.scoreWatcher.setPosition(position);
        }

        public void setRemarksPosition(int position) {
            this.remarksWatcher.setPosition(position);
        }
    }

    class ScoreTextWatcher implements TextWatcher {
        private int position;
        private int fieldType;
        public ScoreTextWatcher(int fieldType) {
            this.fieldType = fieldType;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Text is trimmed before storing, so leading and trailing spaces the user types are
            // not kept in the ScoreInfo.
            if(fieldType == 1) {
                items.get(position).setScore(editable.toString().trim());
            } else {
                items.get(position).setRemarks(editable.toString().trim());
            }
        }
    }
}
