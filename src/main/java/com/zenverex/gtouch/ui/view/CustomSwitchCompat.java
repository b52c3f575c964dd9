/*
 * A SwitchCompat that lets check-change listeners tell programmatic changes from user taps:
 * isCheckedByCode reports true only while setCheckedByCode is running setChecked.
 */
package com.zenverex.gtouch.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;

public class CustomSwitchCompat extends SwitchCompat{

    private boolean checkedByCode;

    public CustomSwitchCompat(@NonNull Context context) {
        super(context);
    }

    public boolean isCheckedByCode() {
        return checkedByCode;
    }

    public void setCheckedByCode(boolean checkedByCode) {
        // The flag is raised before setChecked so that listeners fired inside it see true, and it
        // is cleared right after, whatever value was passed.
        this.checkedByCode = true;
        setChecked(checkedByCode);
        this.checkedByCode = false;
    }

    public CustomSwitchCompat(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomSwitchCompat(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
