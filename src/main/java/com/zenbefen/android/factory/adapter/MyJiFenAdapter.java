/*
 * Turns each MyJiFenBean day into a block with a date line followed by one line per record. The
 * record maps are read loosely: first picks the first non-empty value among several candidate
 * keys, and recordLine adds a sign and chooses the colour from the points text.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.MyJiFenBean;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.SizeUtils;

import java.util.List;
import java.util.Map;

/**
 * The user's points records, one block per day (MyJiFenBean): the day, then a line per record
 * with what it was for and the points (+ in the main colour, - in grey). The record keys are
 * not fixed by the server, so the usual ones are tried: title/remark/rule_name/name for the
 * text, credit/credits/num/value for the points.
 */
public class MyJiFenAdapter extends DataListAdapter {

    private static final String[] TITLE_KEYS = {"title", "remark", "rule_name", "name"};
    private static final String[] VALUE_KEYS = {"credit", "credits", "num", "value"};

    private final Context mContext;

    public MyJiFenAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Builds a new block on every call instead of reusing convertView; the number of lines
        // follows that day's records.
        LinearLayout block = new LinearLayout(mContext);
        block.setOrientation(LinearLayout.VERTICAL);
        int pad = SizeUtils.dp2px(15);
        block.setPadding(pad, SizeUtils.dp2px(10), pad, 0);
        MyJiFenBean bean = (MyJiFenBean) items.get(position);
        TextView day = new TextView(mContext);
        day.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        day.setTextColor(0xFF999999);
        day.setText(bean.getDateline());
        block.addView(day);
        List<Object> records = bean.getLists();
        if (records != null) {
            for (Object record : records) {
                // Only Map entries are shown; any other kind of record is skipped.
                if (record instanceof Map) {
                    block.addView(recordLine((Map<?, ?>) record));
                }
            }
        }
        return block;
    }

    private View recordLine(Map<?, ?> record) {
        LinearLayout line = new LinearLayout(mContext);
        line.setGravity(Gravity.CENTER_VERTICAL);
        line.setPadding(0, SizeUtils.dp2px(10), 0, SizeUtils.dp2px(10));
        TextView title = new TextView(mContext);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        title.setTextColor(0xFF333333);
        title.setText(first(record, TITLE_KEYS));
        line.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        TextView value = new TextView(mContext);
        value.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        String points = first(record, VALUE_KEYS);
        // E.g. "-5" stays "-5" in grey, "5" becomes "+5" in the main colour, and "+5" is kept as
        // it is. An empty value shows nothing but is still given the main colour.
        boolean minus = points.startsWith("-");
        value.setTextColor(minus ? 0xFF999999 : Variable.MAIN_COLOR);
        value.setText(minus || points.startsWith("+") || points.isEmpty() ? points : "+" + points);
        line.addView(value);
        return line;
    }

    /**
     * Keys are tried in array order, so the earlier key wins when several are set. A value that is
     * null or prints as empty counts as missing, and "" is returned when no key has a value.
     */
    private static String first(Map<?, ?> record, String[] keys) {
        for (String key : keys) {
            Object v = record.get(key);
            if (v != null && !TextUtils.isEmpty(v.toString())) {
                return v.toString();
            }
        }
        return "";
    }
}
