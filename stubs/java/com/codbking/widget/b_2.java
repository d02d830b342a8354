/*
 * Stand-in for the date-time wheel picker dialog (com.codbking.widget.b_2). It shows one plain
 * list per column of the type set with a(a_2) (each row made by the first commit's
 * TextWheelAdapter), starting at the current time. A tap on a row chooses it; the chosen date is
 * shown above the columns in the pattern set with b(String), and the f listener, if any, hears of
 * each change. The "确定" (sure) button gives the chosen date to the g listener and closes.
 */
package com.codbking.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.codbking.widget.adapter.TextWheelAdapter;
import com.codbking.widget.b.a_2;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class b_2 extends Dialog {

    /** The year column spans this many years either side of the starting year. */
    private static final int YEARS_AROUND = 10;
    private static final int TEXT_COLOR = 0xff444444;
    private static final int TEXT_SIZE = 16;

    private final Calendar chosen = Calendar.getInstance();
    private final List<Column> columns = new ArrayList<Column>();
    private int visibleRows = 5;
    private a_2 type = a_2.TYPE_YMDHM;
    private String pattern;
    private f changeListener;
    private g sureListener;
    private TextView chosenView;

    public b_2(Context context) {
        super(context);
        chosen.set(Calendar.SECOND, 0);
        chosen.set(Calendar.MILLISECOND, 0);
    }

    /** How many rows of each column show at once. */
    public void a(int visibleRows) {
        this.visibleRows = visibleRows;
    }

    public void a(String title) {
        setTitle(title);
    }

    public void a(a_2 type) {
        this.type = type;
    }

    /** The SimpleDateFormat pattern the chosen date is shown in. */
    public void b(String pattern) {
        this.pattern = pattern;
    }

    public void a(f listener) {
        this.changeListener = listener;
    }

    public void a(g listener) {
        this.sureListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);

        chosenView = new TextView(context);
        chosenView.setGravity(Gravity.CENTER);
        root.addView(chosenView);

        LinearLayout columnRow = new LinearLayout(context);
        columnRow.setOrientation(LinearLayout.HORIZONTAL);
        for (int field : type.fields()) {
            Column column = new Column(context, field);
            columns.add(column);
            columnRow.addView(column.list, new LinearLayout.LayoutParams(0, column.rowHeight * visibleRows, 1));
            column.scrollToChosen();
        }
        root.addView(columnRow);

        Button sure = new Button(context);
        sure.setText("确定");
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sureListener.a(chosen.getTime());
                dismiss();
            }
        });
        root.addView(sure);

        setContentView(root);
        showChosen();
    }

    private void choose(int field, int value) {
        if (field == Calendar.YEAR || field == Calendar.MONTH) {
            // The day is kept where the new month has it, else moved to the month's last day.
            int day = chosen.get(Calendar.DAY_OF_MONTH);
            chosen.set(Calendar.DAY_OF_MONTH, 1);
            chosen.set(field, value);
            chosen.set(Calendar.DAY_OF_MONTH, Math.min(day, chosen.getActualMaximum(Calendar.DAY_OF_MONTH)));
        } else {
            chosen.set(field, value);
        }
        for (Column column : columns) {
            if (column.field == Calendar.DAY_OF_MONTH) {
                column.fill();
            } else {
                column.adapter.setChosen(chosen.get(column.field) - column.min);
            }
        }
        showChosen();
        if (changeListener != null) {
            changeListener.a(chosen.getTime());
        }
    }

    private void showChosen() {
        if (pattern == null) {
            chosenView.setVisibility(View.GONE);
        } else {
            chosenView.setText(new SimpleDateFormat(pattern, Locale.getDefault()).format(chosen.getTime()));
        }
    }

    private static String label(int field, int value) {
        switch (field) {
        case Calendar.YEAR:
            return value + "年";
        case Calendar.MONTH:
            return (value + 1) + "月";
        case Calendar.DAY_OF_MONTH:
            return value + "日";
        case Calendar.HOUR_OF_DAY:
            return String.format(Locale.US, "%02d时", value);
        case Calendar.MINUTE:
            return String.format(Locale.US, "%02d分", value);
        default:
            return String.valueOf(value);
        }
    }

    /** One column: the values of a Calendar field from min on, one row each. */
    private class Column {
        final int field;
        final ListView list;
        final TextWheelAdapter adapter = new TextWheelAdapter(1, TEXT_SIZE, TEXT_COLOR);
        final int rowHeight;
        int min;

        Column(Context context, final int field) {
            this.field = field;
            list = new ListView(context);
            list.setAdapter(adapter);
            list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    choose(field, min + position);
                }
            });
            if (field == Calendar.YEAR) {
                min = chosen.get(Calendar.YEAR) - YEARS_AROUND;
            }
            fill();
            View row = adapter.getView(0, null, list);
            row.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            rowHeight = row.getMeasuredHeight();
        }

        /** Lists the field's values; the year column keeps the range it started with. */
        void fill() {
            int max;
            if (field == Calendar.YEAR) {
                max = min + 2 * YEARS_AROUND;
            } else {
                min = chosen.getActualMinimum(field);
                max = chosen.getActualMaximum(field);
            }
            List<String> labels = new ArrayList<String>();
            for (int value = min; value <= max; value++) {
                labels.add(label(field, value));
            }
            adapter.setItems(labels);
            adapter.setChosen(chosen.get(field) - min);
        }

        /** Puts the chosen row in the middle of the visible rows. */
        void scrollToChosen() {
            list.setSelectionFromTop(adapter.getChosen(), rowHeight * (visibleRows / 2));
        }
    }
}
