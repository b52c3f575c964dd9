/*
 * Text transformation that captures the configuration locale once at construction. It upper-cases
 * text only after setLengthChangeEnabled(true); until then it logs a warning on every call and
 * returns the source untouched.
 */
package ui.nubia;

import android.content.Context;
import android.graphics.Rect;
import android.util.Log;
import android.view.View;

import java.util.Locale;

/**
 * Upper-cases the given CharSequence with the context's locale once length changes are enabled.
 */
public class LengthAwareTransformation implements LengthAwareTransformationMethod {
    private static final String TAG = "NubiaWidget";

    private boolean lengthChangeEnabled;
    private Locale locale;

    public LengthAwareTransformation(Context context) {
        // The locale is read only here, so a later configuration change does not affect the case
        // mapping.
        locale = context.getResources().getConfiguration().locale;
    }

    @Override
    public void setLengthChangeEnabled(boolean enabled) {
        this.lengthChangeEnabled = enabled;
    }

    @Override
    public CharSequence getTransformation(CharSequence source, View view) {
        if (lengthChangeEnabled) {
            // Upper-casing can change the text length, for example German ß becomes SS, which is
            // why it is gated on the flag. A null source yields null.
            return source != null ? source.toString().toUpperCase(locale) : null;
        } else {
            Log.w(TAG, "Caller did not enable length changes; not transforming text");
            return source;
        }
    }

    /**
     * Left empty because the transformation does not depend on focus.
     */
    @Override
    public void onFocusChanged(View view, CharSequence sourceText,
                               boolean focused, int direction, Rect previouslyFocusedRect) {

    }
}
