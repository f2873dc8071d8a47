/*
 * Shows each record as one line of text: the day, score, rank and PK count joined with their
 * suffixes.
 */
package com.alvolio.putong.adapter;

import android.content.Context;
import android.widget.TextView;

import com.joanzapata.android.BaseAdapterHelper;
import com.alvolio.putong.R;
import com.alvolio.putong.model.response.MyRecord;

public class MyRecordAdapter extends PBaseAdapater<MyRecord.Record> {

    public MyRecordAdapter(Context context) {
        super(context, R.layout.item_record);
    }

    @Override
    protected void convert(BaseAdapterHelper helper, MyRecord.Record item) {
        super.convert(helper, item);
        // The row layout's root must be a TextView for this cast.
        TextView textView = (TextView) helper.getView();
        textView.setText(item.getDay() + "  " + item.getScore() + "分  " + item.getRank() + "位  " + item.getPk() + "次PK");
    }
}
