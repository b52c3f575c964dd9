// Stand-in for com.hjq:toast (ToastParams, not served): what one toast shows and for how long.
package com.hjq.toast;

public class ToastParams {
    public CharSequence text;
    /** Toast.LENGTH_SHORT or Toast.LENGTH_LONG. */
    public int duration = -1;
}
