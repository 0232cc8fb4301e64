/** Stand-in for the maker's UI kit setting row (not available): a title on the left and a value on the right. */
package com.smart.system.uikit.setting;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SettingItem extends LinearLayout {
    private final TextView titleTextView;
    private final TextView valueTextView;

    /** The title comes from the element's android:text attribute; attrs may be null. */
    public SettingItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setClickable(true);

        titleTextView = new TextView(context);
        addView(titleTextView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        valueTextView = new TextView(context);
        addView(valueTextView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
            try {
                CharSequence title = a.getText(0);
                if (title != null) {
                    titleTextView.setText(title);
                }
            } finally {
                a.recycle();
            }
        }
    }

    public TextView getTitleTextView() {
        return titleTextView;
    }

    public TextView getValueTextView() {
        return valueTextView;
    }

    public void setTitle(CharSequence title) {
        titleTextView.setText(title);
    }

    public void setValue(CharSequence value) {
        valueTextView.setText(value);
    }
}
