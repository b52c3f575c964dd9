/*
 * A plain View subclass that forwards all four constructors to View and adds no drawing, measuring
 * or other behaviour of its own. The four-argument one relies on the View constructor added in API
 * 21.
 */
package cn.dradaria.neostore.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

public class NopaddingView extends View {
    public NopaddingView(Context context) {
        super(context);
    }

    public NopaddingView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NopaddingView(Context context, @Nullable AttributeSet attrs,
                         int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public NopaddingView(Context context, @Nullable AttributeSet attrs,
                         int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
