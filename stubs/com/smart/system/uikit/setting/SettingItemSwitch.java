/** Stand-in for the maker's UI kit switch row (not available): a setting row with a Switch at the end; a row click toggles it. */
package com.smart.system.uikit.setting;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Switch;

public class SettingItemSwitch extends SettingItem {
    private final Switch switchView;

    public SettingItemSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        switchView = new Switch(context);
        addView(switchView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public Switch getSwitch() {
        return switchView;
    }

    public void setChecked(boolean checked) {
        switchView.setChecked(checked);
    }

    /** A click on the row (not on the switch itself) toggles the switch, then runs any click listener. */
    @Override
    public boolean performClick() {
        switchView.toggle();
        return super.performClick();
    }
}
