package cn.dradaria.commonui.app;

import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;

import cn.dradaria.commonui.R;
import com.zenverex.gwlibrary.utils.ReflectUtil;

/**
 * A dialog that can display a title, a message, a custom view, a list and up to three buttons.
 *
 * @see cn.dradaria.commonui.app.NubiaAlertDialog.NubiaAlertDialogBuilder
 */
public class NubiaAlertDialog extends NubiaBaseDialog implements DialogInterface {
    /**
     * Holds all content and button state. The public setters forward to it, and installContent
     * builds the views in onCreate.
     */
    private AlertController mAlert;
    /**
     * Both constants are below 0x01000000, so when passed as a theme id they have no package byte
     * and resolve to the alertDialogTheme attribute.
     */
    public static final int THEME_DEFAULT = 0;
    public static final int THEME_DARK = 1;

    protected NubiaAlertDialog(Context context) {
        // 0 has no package byte, so the context's alertDialogTheme attribute is used.
        this(context, resolveDialogTheme(context, 0), true);
    }

    protected NubiaAlertDialog(Context context, int themeId) {
        this(context, themeId, true);
    }

    NubiaAlertDialog(Context context, int themeId, boolean createContextThemeWrapper) {
        // The id is resolved again here. An id that already has a package byte passes through
        // unchanged, so resolving twice gives the same theme.
        super(context, resolveDialogTheme(context, themeId), createContextThemeWrapper);
        Window window = getWindow();
        // Called by name through reflection, so the compiler does not check that this Window
        // method or its two boolean arguments exist.
        ReflectUtil.invokeMethod(window, "alwaysReadCloseOnTouchAttr");
        // Uses getContext(), the dialog's themed context, so the controller works with the dialog
        // theme.
        mAlert = new AlertController(getContext(), this, getWindow());
        // With bottom gravity set here, the CENTER_VERTICAL test in applyWindowLayout only passes
        // if something changes the gravity later.
        getWindow().setGravity(Gravity.BOTTOM);
    }

    protected NubiaAlertDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        // Goes through the two-argument base constructor, which sets mPopupDistance too.
        super(context, resolveDialogTheme(context, 0));
        Window window = getWindow();
        ReflectUtil.invokeMethod(window, "alwaysReadCloseOnTouchAttr");
        setCancelable(cancelable);
        setOnCancelListener(cancelListener);
        // Unlike the other constructor, the controller gets the caller's context, not the dialog's
        // themed one.
        mAlert = new AlertController(context, this, getWindow());
        getWindow().setGravity(Gravity.BOTTOM);
    }

    // Theme ids with a package byte are used as they are; anything else falls back to the alertDialogTheme attribute.
    static int resolveDialogTheme(Context context, int resid) {
        // Example: 0x7F0A0012 >>> 24 is 0x7F, so it is returned as is. 0 or 1 gives 0 and falls
        // back to the attribute, which yields 0 if the theme does not define it.
        if (((resid >>> 24) & 0x000000FF) >= 0x01) {
            return resid;
        } else {
            TypedValue outValue = new TypedValue();
            context.getTheme().resolveAttribute(android.R.attr.alertDialogTheme, outValue, true);
            return outValue.resourceId;
        }
    }

    /**
     * The resolved resource id goes to the controller's icon; an attribute the theme lacks gives
     * 0.
     */
    public void setIconAttribute(int id) {
        TypedValue res = new TypedValue();
        getContext().getTheme().resolveAttribute(id, res, true);
        mAlert.setIconResource(res.resourceId);
    }

    /**
     * Forwards to the controller's force-inverse-background flag.
     */
    public void setForceInverseBackground(boolean enabled) {
        mAlert.setForceInverseBackground(enabled);
    }

    /**
     * Passes the value straight to setMaxHeightRatio with no unit conversion.
     */
    public void setMaxHeightRatio(float maxHeightRatio) {
        mAlert.setMaxHeightRatio(maxHeightRatio);
    }

    public void setMessage(CharSequence message) {
        mAlert.setMessage(message);
    }

    public void setMessageGravity(int gravity) {
        mAlert.setMessageGravity(gravity);
    }

    public void setCustomPadding(int left, int top, int right, int bottom) {
        mAlert.setPadding(left, top, right, bottom);
    }

    public void setCustomView(View view) {
        mAlert.setCustomView(view);
    }

    public void setCustomViewPadding(View view, int viewSpacingLeft, int viewSpacingTop, int viewSpacingRight, int viewSpacingBottom) {
        mAlert.setCustomViewWithPadding(view, viewSpacingLeft, viewSpacingTop, viewSpacingRight, viewSpacingBottom);
    }


    /**
     * @return the AlertController behind this dialog.
     */
    public AlertController getAlertController() {
        return mAlert;
    }




    public Button getButton(int whichButton) {
        return mAlert.getButton(whichButton);
    }

    public ListView getListView() {
        return mAlert.getListView();
    }

    /**
     * The id becomes the controller's animated panel background, not the title text.
     */
    public void setAnimPanelBackground(int resId) {
        mAlert.setAnimPanelBackground(resId);
    }

    /**
     * Set a listener to be invoked when the given button of the dialog is pressed.
     * @param whichButton Which button to set the listener on, can be one of
     *            {@link DialogInterface#BUTTON_POSITIVE}, {@link DialogInterface#BUTTON_NEGATIVE},
     *            or {@link DialogInterface#BUTTON_NEUTRAL}
     * @param text The text to display in the button.
     * @param listener The {@link DialogInterface.OnClickListener} to use.
     */
    public void setButton(int whichButton, CharSequence text, OnClickListener listener) {
        // Listener and message exclude each other per call: this passes a null message, and
        // setButtonMessage passes a null listener.
        mAlert.setButton(whichButton, text, listener, null);
    }

    /**
     * Set a message to be sent when the given button of the dialog is pressed.
     * @param whichButton Which button to set the message on, can be one of
     *            {@link DialogInterface#BUTTON_POSITIVE}, {@link DialogInterface#BUTTON_NEGATIVE},
     *            or {@link DialogInterface#BUTTON_NEUTRAL}
     * @param text The text to display in button.
     * @param msg The {@link Message} to be sent when clicked.
     */
    public void setButtonMessage(int whichButton, CharSequence text, Message msg) {
        mAlert.setButton(whichButton, text, null, msg);
    }

    /**
     * Set a listener to be invoked when the positive button of the dialog is pressed.
     *
     * @param text The text to display in the positive button
     * @param listener The {@link DialogInterface.OnClickListener} to use.
     *
     * @deprecated Use {@link #setButton(int, CharSequence, OnClickListener)} with {@link
     * DialogInterface#BUTTON_POSITIVE}
     */
    @Deprecated
    public void setPositiveButton(CharSequence text, OnClickListener listener) {
        setButton(DialogInterface.BUTTON_POSITIVE, text, listener);
    }

    /**
     * Set a message to be sent when the positive button of the dialog is pressed.
     *
     * @param text The text to display in the positive button
     * @param msg The {@link Message} to be sent when the button is clicked.
     *
     * @deprecated Use {@link #setButtonMessage(int, CharSequence, Message)} with {@link
     * DialogInterface#BUTTON_POSITIVE}
     */
    @Deprecated
    public void setPositiveButtonMessage(CharSequence text, Message msg) {
        setButtonMessage(DialogInterface.BUTTON_POSITIVE, text, msg);
    }

    /**
     * Set a listener to be invoked when the negative button of the dialog is pressed.
     *
     * @param text The text to display in the negative button
     * @param listener The {@link DialogInterface.OnClickListener} to use.
     *
     * @deprecated Use {@link #setButton(int, CharSequence, OnClickListener)} with {@link
     * DialogInterface#BUTTON_NEGATIVE}
     */
    @Deprecated
    public void setNegativeButton(CharSequence text, OnClickListener listener) {
        setButton(DialogInterface.BUTTON_NEGATIVE, text, listener);
    }

    /**
     * Set a message to be sent when the negative button of the dialog is pressed.
     *
     * @param text The text to display in the negative button
     * @param msg The {@link Message} to be sent when the button is clicked.
     *
     * @deprecated Use {@link #setButtonMessage(int, CharSequence, Message)} with {@link
     * DialogInterface#BUTTON_NEGATIVE}
     */
    @Deprecated
    public void setNegativeButtonMessage(CharSequence text, Message msg) {
        setButtonMessage(DialogInterface.BUTTON_NEGATIVE, text, msg);
    }

    /**
     * Set a listener to be invoked when the neutral button of the dialog is pressed.
     *
     * @param text The text to display in the neutral button
     * @param listener The {@link DialogInterface.OnClickListener} to use.
     *
     * @deprecated Use {@link #setButton(int, CharSequence, OnClickListener)} with {@link
     * DialogInterface#BUTTON_NEUTRAL}
     */
    @Deprecated
    public void setNeutralButton(CharSequence text, OnClickListener listener) {
        setButton(DialogInterface.BUTTON_NEUTRAL, text, listener);
    }

    /**
     * Set a message to be sent when the neutral button of the dialog is pressed.
     *
     * @param text The text to display in the neutral button
     * @param msg The {@link Message} to be sent when the button is clicked.
     *
     * @deprecated Use {@link #setButtonMessage(int, CharSequence, Message)} with {@link
     * DialogInterface#BUTTON_NEUTRAL}
     */
    @Deprecated
    public void setNeutralButtonMessage(CharSequence text, Message msg) {
        setButtonMessage(DialogInterface.BUTTON_NEUTRAL, text, msg);
    }

    /**
     * Sets the icon from a resource id.
     * @param resId the resourceId of the drawable to use as the icon.
     */
    public void setIconResource(int resId) {
        mAlert.setIconResource(resId);
    }

    public void setIcon(Drawable icon) {
        mAlert.setIcon(icon);
    }

    public void setButtonBackgrounds(int button1Bg, int button2Bg, int button3Bg) {
        // 0 in any slot means nubia_btn_default_material. Example: (0, R.drawable.x, 0) sets
        // default, x, default.
        if(button1Bg == 0){
            button1Bg = R.drawable.nubia_btn_default_material;
        }
        if(button2Bg == 0){
            button2Bg = R.drawable.nubia_btn_default_material;
        }
        if(button3Bg == 0){
            button3Bg = R.drawable.nubia_btn_default_material;
        }
        mAlert.setButtonBackgrounds(button1Bg, button2Bg, button3Bg);
        mAlert.initLayoutIds();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Dialog calls onCreate once, from create() or the first show(), and the controller builds
        // its views at that point.
        super.onCreate(savedInstanceState);
        mAlert.installContent();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The controller sees the key first; when it returns true, the event is consumed before
        // Dialog's own handling.
        if (mAlert.onKeyDown(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Same order as onKeyDown: the controller first, then Dialog.
        if (mAlert.onKeyUp(keyCode, event)) {
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void setTitle(CharSequence title) {
        // Sets both the window title through Dialog and the title the controller shows.
        super.setTitle(title);
        mAlert.setTitle(title);
    }

    void setLayoutHint(int layoutHint) {
        // Package-private; the hint becomes the controller's button mode.
        mAlert.setButtonMode(layoutHint);
    }

    @Override
    public void show() {
        super.show();
        // Runs on every show, after super.show(), so full width and wrap-content height are
        // reapplied over any theme or earlier size.
        applyWindowLayout(getWindow());
    }

    private void applyWindowLayout(Window window) {
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
        // Only an exact match counts: Gravity.CENTER or CENTER_VERTICAL|LEFT differ from
        // CENTER_VERTICAL and keep the current setting. Because this runs on show, it overrides
        // the true that create() sets for cancelable builders.
        if (layoutParams.gravity == Gravity.CENTER_VERTICAL) {
            setCanceledOnTouchOutside(false);
        }
    }

    public void setButtonTextColor(int whichButton, int color) {
        // The two ints go to the controller as button text colors.
        mAlert.setButtonTextColor(whichButton, color);
    }

    public void setChoiceTitleMode(boolean enable) {
        // Sets the controller's choice-title mode.
        mAlert.setChoiceTitleMode(enable);
    }

    public void setShowTitleDivider(boolean show) {
        // Sets whether the controller shows the title divider.
        mAlert.setShowTitleDivider(show);
    }

    public void setCustomTitle(View customTitleView) {
        mAlert.setCustomTitle(customTitleView);
    }

    /**
     * Collects settings in AlertParams and applies them to a new dialog on each create(), so one
     * builder can create several dialogs.
     */
    public static class NubiaAlertDialogBuilder {
        private final AlertController.AlertParams mParams;
        private int mTheme;

        /**
         * Constructor using a context for this builder and the {@link NubiaAlertDialog} it creates.
         */
        public NubiaAlertDialogBuilder(Context context) {
            // The resolved id is resolved again by the two-argument constructor, which leaves it
            // unchanged because it already has a package byte.
            this(context, resolveDialogTheme(context, 0));
        }

        /**
         * Constructor using a context and theme for this builder and the {@link NubiaAlertDialog} it
         * creates.
         */
        public NubiaAlertDialogBuilder(Context context, int themeResId) {
            // mParams.context wraps the resolved theme while mTheme keeps the raw id; create()
            // resolves mTheme again in the dialog constructor.
            mParams = new AlertController.AlertParams(new ContextThemeWrapper(
                    context, resolveDialogTheme(context, themeResId)));
            mTheme = themeResId;
        }

        /**
         * Get the themed {@link Context} used by this builder.
         */
        public Context getContext2() {
            // Inflate custom views with this context so they pick up the dialog theme.
            return mParams.context;
        }

        /**
         * Set the title using the given resource id.
         *
         * @return This Builder object to allow for chaining of calls to set methods
         */
        public NubiaAlertDialogBuilder setTitle(int titleId) {
            // The text is looked up now, through the themed context's resources, not when the
            // dialog is shown.
            mParams.title = mParams.context.getText(titleId);
            return this;
        }

        /**
         * Set the title displayed in the {@link android.app.Dialog}.
         *
         * @return This Builder object to allow for chaining of calls to set methods
         */
        public NubiaAlertDialogBuilder setTitle(CharSequence title) {
            mParams.title = title;
            return this;
        }

        /**
         * Set the title using the custom view <code>customTitleView</code>.
         *
         * @param customTitleView The custom title.
         * @return This builder.
         */
        public NubiaAlertDialogBuilder setCustomTitle(View customTitleView) {
            mParams.customTitleView = customTitleView;
            return this;
        }

        /**
         * Set the message to display using the given resource id.
         *
         * @return This Builder object to allow for chaining of calls to set methods
         */
        public NubiaAlertDialogBuilder setMessage(int messageId) {
            mParams.message = mParams.context.getText(messageId);
            return this;
        }

        /**
         * Set the message to display.
         *
         * @return This Builder object to allow for chaining of calls to set methods
         */
        public NubiaAlertDialogBuilder setMessage(CharSequence message) {
            mParams.message = message;
            return this;
        }

        public NubiaAlertDialogBuilder setMessageGravity(int gravity) {
            // Stores the value as mParams.gravity; no icon field is touched.
            mParams.gravity = gravity;
            return this;
        }

        /**
         * Set the resource id of the {@link Drawable} to be used in the title.
         *
         * @return This Builder object to allow for chaining of calls to set methods
         */
        public NubiaAlertDialogBuilder setIcon(int iconId) {
            mParams.iconId = iconId;
            return this;
        }

        /**
         * Set the {@link Drawable} to be used in the title.
         *
         * @return This Builder object to allow for chaining of calls to set methods
         */
        public NubiaAlertDialogBuilder setIcon(Drawable icon) {
            mParams.icon = icon;
            return this;
        }

        /**
         * Set the icon from a theme attribute.
         *
         * @return This Builder object to allow for chaining of calls to set methods
         */
        public NubiaAlertDialogBuilder setIconAttribute(int attrId) {
            TypedValue out = new TypedValue();
            mParams.context.getTheme().resolveAttribute(attrId, out, true);
            // An attribute the theme does not define leaves iconId at 0.
            mParams.iconId = out.resourceId;
            return this;
        }

        /**
         * Set a listener to be invoked when the positive button of the dialog is pressed.
         *
         * @param textId The resource id of the text to display in the positive button
         * @param listener The {@link DialogInterface.OnClickListener} to use.
         *
         * @return This Builder object to allow for chaining of calls to set methods
         */
        public NubiaAlertDialogBuilder setPositiveButton(int textId, final OnClickListener listener) {
            // The text is resolved at call time; an unknown id throws Resources.NotFoundException
            // from getText.
            mParams.positiveText = mParams.context.getText(textId);
            mParams.positiveListener = listener;
            return this;
        }

        /**
         * Set a listener to be invoked when the positive button of the dialog is pressed.
         *
         * @param text The text to display in the positive button
         * @param listener The {@link DialogInterface.OnClickListener} to use.
         *
         * @return This Builder object to allow for chaining of calls to set methods
         */
        public NubiaAlertDialogBuilder setPositiveButton(CharSequence text, final OnClickListener listener) {
            mParams.positiveText = text;
            mParams.positiveListener = listener;
            return this;
        }

        /**
         * Set a listener to be invoked when the negative button of the dialog is pressed.
         *
         * @param textId The resource id of the text to display in the negative button
         * @param listener The {@link DialogInterface.OnClickListener} to use.
         *
         * @return This Builder object to allow for chaining of calls to set methods
         */
        public NubiaAlertDialogBuilder setNegativeButton(int textId, final OnClickListener listener) {
            mParams.negativeText = mParams.context.getText(textId);
            mParams.negativeListener = listener;
            return this;
        }

        /**
         * Set a listener to be invoked when the negative button of the dialog is pressed.
         *
         * @param text The text to display in the negative button
         * @param listener The {@link DialogInterface.OnClickListener} to use.
         *
         * @return This Builder object to allow for chaining of calls to set methods
         */
        public NubiaAlertDialogBuilder setNegativeButton(CharSequence text, final OnClickListener listener) {
            mParams.negativeText = text;
            mParams.negativeListener = listener;
            return this;
        }

        /**
         * Set a listener to be invoked when the neutral button of the dialog is pressed.
         *
         * @param textId The resource id of the text to display in the neutral button
         * @param listener The {@link DialogInterface.OnClickListener} to use.
         *
         * @return This Builder object to allow for chaining of calls to set methods
         */
        public NubiaAlertDialogBuilder setNeutralButton(int textId, final OnClickListener listener) {
            mParams.neutralText = mParams.context.getText(textId);
            mParams.neutralListener = listener;
            return this;
        }

        /**
         * Set a listener to be invoked when the neutral button of the dialog is pressed.
         *
         * @param text The text to display in the neutral button
         * @param listener The {@link DialogInterface.OnClickListener} to use.
         *
         * @return This Builder object to allow for chaining of calls to set methods
         */
        public NubiaAlertDialogBuilder setNeutralButton(CharSequence text, final OnClickListener listener) {
            mParams.neutralText = text;
            mParams.neutralListener = listener;
            return this;
        }

        /**
         * Sets whether the dialog is cancelable or not.
         *
         * @return This Builder object to allow for chaining of calls to set methods
         */
        public NubiaAlertDialogBuilder setCancelable(boolean cancelable) {
            mParams.cancelable = cancelable;
            return this;
        }

        /**
         * Sets the callback that will be called if the dialog is canceled.
         *
         * @see #setCancelable(boolean)
         * @see #setOnDismissListener(android.content.DialogInterface.OnDismissListener)
         *
         * @return This Builder object to allow for chaining of calls to set methods
         */
        public NubiaAlertDialogBuilder setOnCancelListener(OnCancelListener onCancelListener) {
            mParams.cancelListener = onCancelListener;
            return this;
        }

        /**
         * Sets the callback that will be called when the dialog is dismissed.
         *
         * @return This Builder object to allow for chaining of calls to set methods
         */
        public NubiaAlertDialogBuilder setOnDismissListener(OnDismissListener onDismissListener) {
            mParams.dismissListener = onDismissListener;
            return this;
        }

        /**
         * Sets the callback that will be called if a key is dispatched to the dialog.
         *
         * @return This Builder object to allow for chaining of calls to set methods
         */
        public NubiaAlertDialogBuilder setOnKeyListener(OnKeyListener onKeyListener) {
            mParams.keyListener = onKeyListener;
            return this;
        }

        /**
         * Sets the callback that will be called when an item in the list is selected.
         *
         * @param listener The listener that will be called when an item is selected.
         *
         * @return This Builder object to allow for chaining of calls to set methods
         */
        public NubiaAlertDialogBuilder setOnItemSelectedListener(final AdapterView.OnItemSelectedListener listener) {
            mParams.itemSelectedListener = listener;
            return this;
        }

        /**
         * Set a list of items, given as an array resource, to be displayed in the dialog
         * as the content, with a listener for clicks on them.
         *
         * @return This Builder object to allow for chaining of calls to set methods
         */
        public NubiaAlertDialogBuilder setItems(int itemsId, final OnClickListener listener) {
            // getTextArray reads the array now; an unknown id throws Resources.NotFoundException.
            mParams.items = mParams.context.getResources().getTextArray(itemsId);
            // itemsListener is shared by setItems, setAdapter, setCursorItems and the
            // single-choice setters, so the last call wins.
            mParams.itemsListener = listener;
            return this;
        }

        /**
         * Set a list of items to be displayed in the dialog as the content, with a
         * listener for clicks on them.
         *
         * @return This Builder object to allow for chaining of calls to set methods
         */
        public NubiaAlertDialogBuilder setItems(CharSequence[] items, final OnClickListener listener) {
            mParams.items = items;
            mParams.itemsListener = listener;
            return this;
        }

        /**
         * Set a list of items, which are supplied by the given {@link ListAdapter}, to be
         * displayed in the dialog as the content.
         *
         * @param adapter The {@link ListAdapter} to supply the list of items
         * @param listener The listener that will be called when an item is clicked.
         *
         * @return This Builder object to allow for chaining of calls to set methods
         */
        public NubiaAlertDialogBuilder setAdapter(final ListAdapter adapter, final OnClickListener listener) {
            mParams.adapter = adapter;
            mParams.itemsListener = listener;
            return this;
        }

        /**
         * Set a list of items, which are supplied by the given {@link android.database.Cursor}, to be
         * displayed in the dialog as the content.
         *
         * @param cursor The {@link android.database.Cursor} to supply the list of items
         * @param listener The listener that will be called when an item is clicked.
         * @param labelColumn The column name on the cursor containing the string to display
         *          in the label.
         *
         * @return This Builder object to allow for chaining of calls to set methods
         */
        public NubiaAlertDialogBuilder setCursorItems(Cursor cursor, final OnClickListener listener, String labelColumn) {
            mParams.cursor = cursor;
            mParams.labelColumn = labelColumn;
            mParams.itemsListener = listener;
            return this;
        }

        /**
         * Set a single choice list of items, given as an array resource.
         *
         * @param itemsId the resource id of an array
         * @param checkedItem specifies which item is checked.
         * @param listener notified when an item on the list is clicked.
         *
         * @return This Builder object to allow for chaining of calls to set methods
         */
        public NubiaAlertDialogBuilder setSingleChoiceItems(int itemsId, int checkedItem,
                final OnClickListener listener) {
            mParams.items = mParams.context.getResources().getTextArray(itemsId);
            mParams.itemsListener = listener;
            mParams.checkedItem = checkedItem;
            // No setter here clears isSingleChoice, so it stays true after a later setItems or
            // setAdapter call; the same holds for isMultiChoice.
            mParams.isSingleChoice = true;
            return this;
        }

        /**
         * Set a single choice list of items supplied by a cursor.
         *
         * @param cursor the cursor used to provide the items.
         * @param checkedItem specifies which item is checked.
         * @param labelColumn The column name on the cursor containing the string to display in
         *          the label.
         * @param listener notified when an item on the list is clicked.
         *
         * @return This Builder object to allow for chaining of calls to set methods
         */
        public NubiaAlertDialogBuilder setSingleChoiceCursor(Cursor cursor, int checkedItem,
                String labelColumn, final OnClickListener listener) {
            mParams.cursor = cursor;
            mParams.itemsListener = listener;
            mParams.checkedItem = checkedItem;
            mParams.labelColumn = labelColumn;
            mParams.isSingleChoice = true;
            return this;
        }

        /**
         * Set a single choice list of items.
         *
         * @param items the items to be displayed.
         * @param checkedItem specifies which item is checked.
         * @param listener notified when an item on the list is clicked.
         *
         * @return This Builder object to allow for chaining of calls to set methods
         */
        public NubiaAlertDialogBuilder setSingleChoiceItems(CharSequence[] items, int checkedItem,
                final OnClickListener listener) {
            mParams.items = items;
            mParams.itemsListener = listener;
            mParams.checkedItem = checkedItem;
            mParams.isSingleChoice = true;
            return this;
        }

        /**
         * Set a single choice list of items supplied by an adapter.
         *
         * @param adapter The {@link ListAdapter} to supply the list of items
         * @param checkedItem specifies which item is checked.
         * @param listener notified when an item on the list is clicked.
         *
         * @return This Builder object to allow for chaining of calls to set methods
         */
        public NubiaAlertDialogBuilder setSingleChoiceAdapter(final ListAdapter adapter,
                int checkedItem, final OnClickListener listener) {
            mParams.adapter = adapter;
            mParams.itemsListener = listener;
            mParams.checkedItem = checkedItem;
            mParams.isSingleChoice = true;
            return this;
        }

        /**
         * Set a multiple choice list of items, given as an array resource.
         *
         * @param itemsId the resource id of an array
         * @param checkedItems specifies which items are checked.
         * @param listener notified when an item on the list is clicked.
         *
         * @return This Builder object to allow for chaining of calls to set methods
         */
        public NubiaAlertDialogBuilder setMultiChoiceItems(int itemsId, boolean[] checkedItems,
                final OnMultiChoiceClickListener listener) {
            mParams.items = mParams.context.getResources().getTextArray(itemsId);
            mParams.multiChoiceListener = listener;
            mParams.checkedItems = checkedItems;
            // Multi-choice setters write multiChoiceListener and single-choice setters write
            // itemsListener, so after mixing both kinds, both flags and both listeners stay set.
            mParams.isMultiChoice = true;
            return this;
        }

        /**
         * Set a multiple choice list of items supplied by a cursor.
         *
         * @param cursor the cursor to retrieve the items from.
         * @param isCheckedColumn specifies the column name on the cursor to use to determine
         *        whether a checkbox is checked or not.
         * @param labelColumn The column name on the cursor containing the string to display in the
         *        label.
         * @param listener notified when an item on the list is clicked.
         *
         * @return This Builder object to allow for chaining of calls to set methods
         */
        public NubiaAlertDialogBuilder setMultiChoiceCursor(Cursor cursor,
                String isCheckedColumn, String labelColumn,
                final OnMultiChoiceClickListener listener) {
            mParams.cursor = cursor;
            mParams.multiChoiceListener = listener;
            mParams.isCheckedColumn = isCheckedColumn;
            mParams.labelColumn = labelColumn;
            mParams.isMultiChoice = true;
            return this;
        }

        /**
         * Set a multiple choice list of items.
         *
         * @param items the text of the items to be displayed in the list.
         * @param checkedItems specifies which items are checked.
         * @param listener notified when an item on the list is clicked.
         *
         * @return This Builder object to allow for chaining of calls to set methods
         */
        public NubiaAlertDialogBuilder setMultiChoiceItems(CharSequence[] items,
                boolean[] checkedItems, final OnMultiChoiceClickListener listener) {
            mParams.items = items;
            mParams.multiChoiceListener = listener;
            mParams.checkedItems = checkedItems;
            mParams.isMultiChoice = true;
            return this;
        }


        /**
         * Set a custom view to be the contents of the NubiaAlertDialog.
         *
         * @param view The view to use as the contents of the alert dialog.
         * @return This Builder object to allow for chaining of calls to set methods
         */
        public NubiaAlertDialogBuilder setView(View view) {
            mParams.customView = view;
            // The two setView overloads clear each other: a view clears layoutId, a layout id
            // clears customView, and both turn custom padding off.
            mParams.layoutId = 0;
            mParams.hasCustomPadding = false;
            return this;
        }


        /**
         * Set a custom view to be the contents of the NubiaAlertDialog.
         *
         * @param layoutId resource id of the custom view to add to the NubiaAlertDialog.
         * @return This Builder object to allow for chaining of calls to set methods
         */
        public NubiaAlertDialogBuilder setView(int layoutId) {
            mParams.customView = null;
            mParams.layoutId = layoutId;
            mParams.hasCustomPadding = false;
            return this;
        }

        /**
         * Set a custom view to be the contents of the NubiaAlertDialog and specify a
         * custom padding for it.
         *
         * @param view The view to use as the contents of the NubiaAlertDialog.
         * @param viewSpacingLeft Left padding in pixels.
         * @param viewSpacingTop Top padding in pixels.
         * @param viewSpacingRight Right padding in pixels.
         * @param viewSpacingBottom Bottom padding in pixels.
         * @return This Builder object to allow for chaining of calls to set methods
         */
        public NubiaAlertDialogBuilder setViewWithPadding(View view, int viewSpacingLeft,
                                                          int viewSpacingTop, int viewSpacingRight, int viewSpacingBottom) {
            mParams.customView = view;
            mParams.layoutId = 0;
            // Padding is in pixels and only counts while hasCustomPadding is true; a later setView
            // call turns it off.
            mParams.hasCustomPadding = true;
            mParams.customPaddingLeft = viewSpacingLeft;
            mParams.customPaddingTop = viewSpacingTop;
            mParams.customPaddingRight = viewSpacingRight;
            mParams.customPaddingBottom = viewSpacingBottom;
            return this;
        }

        public NubiaAlertDialogBuilder setButtonColors(int button1TextColor, int button2TextColor,
                                                       int button3TextColor) {
            mParams.button1TextColor = button1TextColor;
            mParams.button2TextColor = button2TextColor;
            mParams.button3TextColor = button3TextColor;
            return this;
        }

        public NubiaAlertDialogBuilder setButtonBackgrounds(int button1Bg, int button2Bg,
                                                            int button3Bg) {
            // Unlike NubiaAlertDialog.setButtonBackgrounds, 0 is stored as given and no default
            // drawable is substituted.
            mParams.button1Background = button1Bg;
            mParams.button2Background = button2Bg;
            mParams.button3Background = button3Bg;
            return this;
        }

        public NubiaAlertDialogBuilder setChoiceTitleMode(boolean choiceTitleMode) {
            mParams.choiceTitleMode = choiceTitleMode;
            return this;
        }

        public NubiaAlertDialogBuilder setMaxHeightRatio(float maxHeightRatio) {
            // Stored as mParams.maxHeightRatio; the window dim amount is not touched.
            mParams.maxHeightRatio = maxHeightRatio;
            return this;
        }

        public NubiaAlertDialogBuilder setInverseBackground(boolean forceInverseBackground) {
            mParams.forceInverseBackground = forceInverseBackground;
            return this;
        }

        public NubiaAlertDialogBuilder setRecycleOnMeasure(boolean recycleOnMeasure) {
            // Stored as mParams.recycleOnMeasure.
            mParams.recycleOnMeasure = recycleOnMeasure;
            return this;
        }

        public NubiaAlertDialogBuilder setShowTitleDivider(boolean showTitleDivider) {
            // Stored as mParams.showTitleDivider.
            mParams.showTitleDivider = showTitleDivider;
            return this;
        }

        public NubiaAlertDialog show() {
            // Each call builds and shows a new dialog from the current params.
            NubiaAlertDialog dialog = create();
            dialog.show();
            return dialog;
        }

        public NubiaAlertDialog create() {
            // mParams.context already carries the resolved theme. This constructor path sets
            // mPopupDistance through the three-argument base constructor.
            NubiaAlertDialog dialog = new NubiaAlertDialog(mParams.context, mTheme, false);
            // Params are applied before the cancel, dismiss and key settings below, so those
            // builder values win over anything apply sets on the same dialog.
            mParams.apply(getAlert(dialog));
            dialog.setCancelable(mParams.cancelable);
            // A non-cancelable builder leaves the outside-touch setting untouched, and show() can
            // still turn it off for a CENTER_VERTICAL window.
            if (mParams.cancelable) {
                dialog.setCanceledOnTouchOutside(true);
            }
            // Both listeners are set even when null, replacing any set earlier; the key listener
            // is set only when non-null.
            dialog.setOnCancelListener(mParams.cancelListener);
            dialog.setOnDismissListener(mParams.dismissListener);
            if (mParams.keyListener != null) {
                dialog.setOnKeyListener(mParams.keyListener);
            }
            return dialog;
        }
    }

    private static AlertController getAlert(NubiaAlertDialog dialog) {
        // Lets the static builder reach the controller of the dialog it just created, so params
        // apply before show.
        return dialog.mAlert;
    }
}
