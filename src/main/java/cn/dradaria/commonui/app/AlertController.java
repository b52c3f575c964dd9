/*
 * Builds the view tree of an alert dialog inside a given Window and wires its buttons, list and
 * custom content. Callers fill an AlertParams, whose apply() copies the values into the controller
 * through its setters and builds a list view when items, a cursor or an adapter is given.
 * installContent() then sets the layout and runs setupView and setupWindow, which find views by
 * id, fill them, and set sizes, margins and padding. Button clicks become Messages: each click
 * sends a copy of the button's stored message and then posts a dismiss message to the same
 * DismissHandler. Setters called before installContent only store values; the title, message,
 * gravity and icon setters also update views that already exist.
 */
package cn.dradaria.commonui.app;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.CursorAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import cn.dradaria.commonui.R;
import cn.dradaria.commonui.widget.DialogCenterLinearLayout;
import cn.dradaria.commonui.widget.DialogLinearLayout;

import java.lang.ref.WeakReference;

import com.zenverex.gwlibrary.utils.ReflectUtil;

/**
 * Holds the content set before installContent, plus the view references found while it runs; the
 * window and dialog interface are fixed at construction, so an instance serves a single dialog
 * window.
 */
public class AlertController {
    private static final String LOG_TAG = "AlertController";

    /**
     * Used for resources, theme lookups and inflation of the custom layout.
     */
    private final Context context;
    /**
     * Handed to button and list listeners, and dismissed after every button click.
     */
    private final DialogInterface dialogInterface;
    private final Window window;

    private CharSequence title;
    private CharSequence message;
    /**
     * Built by AlertParams.createListView before installContent; setupMessage puts it in the
     * scroll view's place when there is no message.
     */
    private ListView listView;
    /**
     * A view and a layout id for the custom content exclude each other: each custom-content setter
     * clears the other one.
     */
    private View customView;

    private int customLayoutId;

    /**
     * Set only by createListView, and attached to listView in setupBackgrounds once the list is in
     * the layout.
     */
    private ListAdapter adapter;

    private Button positiveButton;
    private CharSequence positiveText;
    /**
     * Kept as a template: each click sends a copy, so the same message can fire on every click.
     */
    private Message positiveMessage;

    private Button negativeButton;
    private CharSequence negativeText;
    private Message negativeMessage;

    private Button neutralButton;
    private CharSequence neutralText;
    private Message neutralMessage;

    private ScrollView scrollView;
    /**
     * 0 means no resource icon; a nonzero id wins over iconDrawable in setupTitle.
     */
    private int iconResId = 0;
    private Drawable iconDrawable;
    private ImageView iconView;
    private TextView titleView;
    private TextView messageView;
    private View customTitleView;
    /**
     * The numbering follows applyButtonStyles: button1 is the positive button, button2 the
     * negative and button3 the neutral.
     */
    private int button2Background;
    private int button3Background;
    private int button1Background;
    /**
     * A value of 0 leaves the layout's color; a nonzero value is applied after the per-button
     * colors and overrides them.
     */
    private int button2TextColor;
    private int button3TextColor;
    private int button1TextColor;
    private boolean showDivider;
    private boolean choiceTitleEnabled;
    private int paddingLeft;
    private int paddingTop;
    private int paddingRight;
    private int paddingBottom;
    /**
     * True only after setCustomViewWithPadding; the other custom-content setters reset it so stale
     * padding is not applied.
     */
    private boolean hasCustomPadding = false;
    private int customPaddingLeft;
    private int customPaddingTop;
    private int customPaddingRight;
    private int customPaddingBottom;
    /**
     * Copied from AlertParams; either flag makes setupTitle use the choice title instead of the
     * plain title.
     */
    private boolean singleChoice;
    private boolean multiChoice;
    private boolean forceInverseBackground;
    /**
     * Receives both the wrapped button listeners and the dismiss requests, so both run in the
     * order they were posted.
     */
    private final Handler handler;
    /**
     * Defaults to the standard layout; isCenterLayout compares it with the centered layout to pick
     * button sizes and margins.
     */
    private int layoutId;
    private int altLayoutId;
    private int listLayoutId;
    private int multiChoiceLayoutId;
    private int singleChoiceLayoutId;
    private int itemLayoutId;
    private int positiveTextColor;
    private int negativeTextColor;
    private int neutralTextColor;
    /**
     * -1 means no item is checked when the adapter is attached.
     */
    private int checkedItem = -1;
    private int messageGravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
    /**
     * Only the value 1 matters: it selects altLayoutId when that id is nonzero.
     */
    private int buttonMode = 0;
    /**
     * Null until setupView finds it, so setAnimPanelBackground has no effect before
     * installContent.
     */
    View animPanel;
    /**
     * -1 means unset; setupWindow forwards the ratio only when it lies in 0..1.
     */
    private float maxHeightRatio = -1.0f;

    private TextView choiceTitleView;
    private View leftPanel;
    private View rightPanel;
    private float spareRatio;

    /**
     * The handler is made with the no-argument Handler constructor, so it binds to the looper of
     * the constructing thread and button callbacks run there.
     */
    public AlertController(Context context, DialogInterface di, Window window) {
        this.context = context;
        this.dialogInterface = di;
        this.window = window;
        this.handler = new DismissHandler(di);

        initLayoutIds();

        // All three buttons start with the same background drawable; AlertParams.apply may replace
        // them before installContent.
        setButtonBackgrounds(R.drawable.nubia_btn_default_material, R.drawable.nubia_btn_default_material, R.drawable.nubia_btn_default_material);
    }

    /**
     * Used only when exactly the positive and negative buttons are shown, with the negative one on
     * the left; both casts need the buttons to sit in a LinearLayout.
     */
    private void adjustDualButtons(Button leftButton, Button rightButton) {
        LinearLayout.LayoutParams leftLp = (LinearLayout.LayoutParams) leftButton.getLayoutParams();
        LinearLayout.LayoutParams rightLp = (LinearLayout.LayoutParams) rightButton.getLayoutParams();
        leftLp.gravity = Gravity.CENTER_VERTICAL;
        rightLp.gravity = Gravity.CENTER_VERTICAL;
        int btnWidth = 0;
        // The centered layout gives each button only an outer margin; the other layout adds half
        // the margin on each inner side, so the gap equals the outer margin. Example: a 24px
        // margin gives left margins 24 and 12, right margins 12 and 24, and a 24px gap.
        if (isCenterLayout()) {
            btnWidth = context.getResources().getDimensionPixelSize(R.dimen.nubia_center_alert_dialog_button_width_2);
            int leftPadding = context.getResources()
                    .getDimensionPixelSize(R.dimen.nubia_center_alert_dialog_button_horizontal_margin);
            leftLp.setMargins(leftPadding, 0, 0, 0);
            rightLp.setMargins(0, 0, leftPadding, 0);
        } else {
            btnWidth = context.getResources().getDimensionPixelSize(R.dimen.nubia_alert_dialog_button_width_2);
            int leftPadding = context.getResources()
                    .getDimensionPixelSize(R.dimen.nubia_alert_dialog_button_horizontal_margin_2);
            int centerPadding = leftPadding / 2;
            leftLp.setMargins(leftPadding, 0, centerPadding, 0);
            rightLp.setMargins(centerPadding, 0, leftPadding, 0);
        }
        leftLp.width = btnWidth;
        rightLp.width = btnWidth;

        leftButton.setLayoutParams(leftLp);
        rightButton.setLayoutParams(rightLp);
    }

    /**
     * Picks the stored message of the clicked button; a button without one still dismisses the
     * dialog.
     */
    private final View.OnClickListener buttonClickListener = new View.OnClickListener() {
        /**
         * {@inheritDoc}
         */
        @Override
        public void onClick(View v) {
            Message m = null;
            if (v == positiveButton && positiveMessage != null) {
                // Message.obtain copies the template, because a sent message is recycled and could
                // not be sent again.
                m = Message.obtain(positiveMessage);
            } else if (v == negativeButton && negativeMessage != null) {
                m = Message.obtain(negativeMessage);
            } else if (v == neutralButton && neutralMessage != null) {
                m = Message.obtain(neutralMessage);
            }

            if (m != null) {
                // The copy goes to the message's own target, which is the DismissHandler when
                // setButton wrapped a listener, or whatever handler a caller-supplied message
                // names.
                m.sendToTarget();
            }

            // Post a message so we dismiss after the above handlers are
            // executed. Otherwise,
            // we're still showing the dialog while executing the button click
            // handler.
            handler.obtainMessage(DismissHandler.MSG_DISMISS, dialogInterface)
                    .sendToTarget();
        }
    };

    private static void updateScrollIndicators(View view,
                                               View scrollIndicatorUp, View scrollIndicatorDown) {
        if (scrollIndicatorUp != null) {
            scrollIndicatorUp
                    .setVisibility(view.canScrollVertically(-1) ? View.VISIBLE
                            : View.INVISIBLE);
        }

        if (scrollIndicatorDown != null) {
            scrollIndicatorDown.setVisibility(view
                    .canScrollVertically(1) ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * Backgrounds are applied only when all three buttons have text, or when positive and negative
     * have text and neutral does not. Example: positive plus neutral only sets no background, so
     * both keep the layout's. Text colors are applied whatever the button count.
     */
    private void applyButtonStyles() {
        if (TextUtils.isEmpty(negativeText) || TextUtils.isEmpty(positiveText) || TextUtils.isEmpty(neutralText)) {
            if (!TextUtils.isEmpty(negativeText) && !TextUtils.isEmpty(positiveText)) {
                positiveButton.setBackgroundResource(button1Background);
                negativeButton.setBackgroundResource(button2Background);
            }
        } else {
            positiveButton.setBackgroundResource(button1Background);
            negativeButton.setBackgroundResource(button2Background);
            neutralButton.setBackgroundResource(button3Background);
        }
        if (button2TextColor != 0) {
            negativeButton.setTextColor(button2TextColor);
        }

        if (button3TextColor != 0) {
            neutralButton.setTextColor(button3TextColor);
        }

        if (button1TextColor != 0) {
            positiveButton.setTextColor(button1TextColor);
        }
    }

    // The alternative layout is used only when it is set and buttonMode is 1.
    private int getLayoutId() {
        return (buttonMode == 1)
                && altLayoutId != 0 ? altLayoutId : layoutId;
    }

    /**
     * Puts the present panels, top to bottom, into up to four slots; the content slot is always
     * taken, as null when the panel is gone, so the index still moves past it. Every present panel
     * gets the transparent background, and the list adapter is attached last.
     */
    private void setupBackgrounds(View topPanel, View centerPanel, View customPanel, View bottomPanel, boolean topHasTitle, boolean centerHasCustom, boolean bottomHasButtons) {
        int backgroundId = R.drawable.nubia_dialog_background_transparent;
        View[] views = new View[4];
        boolean[] inverse = new boolean[4];
        int index = 0;

        if (topHasTitle) {
            views[index] = topPanel;
            inverse[index] = false;
            index++;
        }

        // A content panel hidden by setupMessage is stored as null, and the loop below skips it.
        views[index] = (centerPanel.getVisibility() == View.GONE) ? null : centerPanel;
        inverse[index] = listView != null;

        index++;
        if (centerHasCustom) {
            views[index] = customPanel;
            inverse[index] = forceInverseBackground;
            index++;
        }
        if (bottomHasButtons) {
            views[index] = bottomPanel;
            inverse[index] = true;
        }

        boolean needDivider = false;
        View previousPanel = null;
        for (int i = 0; i < views.length; i++) {
            View panel = views[i];
            if (panel == null) {
                continue;
            }
            if (previousPanel != null) {
                if (!needDivider) {
                    previousPanel.setBackgroundResource(backgroundId);
                } else {
                    previousPanel.setBackgroundResource(backgroundId);
                }
                needDivider = true;
            }
            boolean inverseBackground = inverse[i];
            previousPanel = panel;
        }
        if (previousPanel != null) {
            if (needDivider) {
                previousPanel.setBackgroundResource(R.drawable.nubia_dialog_background_transparent);
            } else {
                previousPanel.setBackgroundResource(R.drawable.nubia_dialog_background_transparent);
            }
        }
        // Runs after setupMessage has moved the list into the layout; a checked index above -1 is
        // marked and scrolled into view.
        if (listView != null && adapter != null) {
            listView.setAdapter(adapter);
            listView.setDivider(null);
            if (checkedItem > -1) {
                listView.setItemChecked(checkedItem, true);
                listView.setSelection(checkedItem);
            }
        }
    }

    /**
     * Heights are read at call time, so any panel not yet measured counts as 0; in that case the
     * title divider follows showDivider.
     */
    private void updateDividerVisibility(ViewGroup contentPanel, ViewGroup customPanel) {
        if (contentPanel.getHeight() == 0 || customPanel.getHeight() == 0) {
            final View divider = window
                    .findViewById(R.id.nubia_title_content_divider);
            if (divider != null) {
                divider.setVisibility(showDivider ? View.VISIBLE : View.GONE);
            }
        }
    }

    /**
     * Collects the shown buttons in a bit mask: 1 positive, 2 negative, 4 neutral. One button is
     * centered, mask 3 gets the paired layout, and masks 5, 6 and 7 keep the layout's own
     * parameters. Returns whether any button is shown.
     */
    private boolean setupButtons() {
        positiveButton = window.findViewById(R.id.button1);
        // The click listener is attached before the text check, so hidden buttons also carry it.
        positiveButton.setOnClickListener(buttonClickListener);
        int whichButtons = 0;
        if (TextUtils.isEmpty(positiveText)) {
            positiveButton.setVisibility(View.GONE);
        } else {
            positiveButton.setText(positiveText);
            if (positiveTextColor != 0) {
                positiveButton.setTextColor(positiveTextColor);
            }
            positiveButton.setVisibility(View.VISIBLE);
            whichButtons = whichButtons | 1;
        }

        negativeButton = window.findViewById(R.id.button2);
        negativeButton.setOnClickListener(buttonClickListener);
        if (TextUtils.isEmpty(negativeText)) {
            negativeButton.setVisibility(View.GONE);
        } else {
            negativeButton.setText(negativeText);
            if (negativeTextColor != 0) {
                negativeButton.setTextColor(negativeTextColor);
            }
            negativeButton.setVisibility(View.VISIBLE);
            whichButtons = whichButtons | 2;
        }

        neutralButton = window.findViewById(R.id.button3);
        neutralButton.setOnClickListener(buttonClickListener);
        if (TextUtils.isEmpty(neutralText)) {
            neutralButton.setVisibility(View.GONE);
        } else {
            neutralButton.setText(neutralText);
            if (neutralTextColor != 0) {
                neutralButton.setTextColor(neutralTextColor);
            }
            neutralButton.setVisibility(View.VISIBLE);
            whichButtons = whichButtons | 4;
        }

        applyButtonStyles();

        // Example: positive and negative give 1 | 2 = 3, so adjustDualButtons runs with the
        // negative button on the left.
        if (whichButtons == 1) {
            centerButton(positiveButton);
        } else if (whichButtons == 2) {
            centerButton(negativeButton);
        } else if (whichButtons == 4) {
            centerButton(neutralButton);
        } else if (whichButtons == 3) {
            adjustDualButtons(negativeButton, positiveButton);
        }

        boolean hasButtons = whichButtons != 0;
        View buttonPanel = window
                .findViewById(R.id.buttonPanel);
        // With no buttons the whole panel is hidden, and the reflection helper invokes the
        // window's setCloseOnTouchOutsideIfNotSet with true.
        if (!hasButtons) {
            buttonPanel.setVisibility(View.GONE);
            ReflectUtil.invokeMethod(window, "setCloseOnTouchOutsideIfNotSet", true);
        }

        return hasButtons;
    }

    /**
     * The scroll view is looked up first because onKeyDown uses it even when the layout has no
     * message view.
     */
    private void setupMessage(ViewGroup contentPanel) {
        scrollView = window
                .findViewById(R.id.scrollView);
        scrollView.setFocusable(false);

        messageView = window
                .findViewById(R.id.message);
        if (messageView == null) {
            return;
        }

        // Only null counts as no message; an empty string still shows the message view.
        if (message != null) {
            messageView.setText(message);
            messageView.setGravity(messageGravity);
        } else {
            messageView.setVisibility(View.GONE);
            // The message view is removed as well as hidden, so it takes no space in the scroll
            // view.
            scrollView.removeView(messageView);

            if (listView != null) {
                // The list takes the scroll view's index in the same parent and fills it, so it
                // sits where the message would have been.
                ViewGroup parent = (ViewGroup) scrollView.getParent();
                int index = parent.indexOfChild(scrollView);
                parent.removeViewAt(index);

                parent.addView(listView, index, new LayoutParams(
                        LayoutParams.MATCH_PARENT,
                        LayoutParams.MATCH_PARENT));

                View divider = window
                        .findViewById(R.id.nubia_center_title_content_divider);
                if (divider != null) {
                    divider.setVisibility(View.VISIBLE);
                }
            } else {
                // With neither message nor list the content panel is hidden; adjustContentSpacing
                // and setupBackgrounds read that visibility later.
                contentPanel.setVisibility(View.GONE);
            }
        }
    }

    /**
     * A custom view wins over a custom layout id; the layout is inflated with the panel as parent
     * only for its layout params and is not attached by the inflater. Returns whether custom
     * content exists.
     */
    private boolean setupCustomContent() {
        FrameLayout custom = window
                .findViewById(R.id.customPanel);

        View customPanel = customView;
        if (customPanel == null) {
            if (customLayoutId != 0) {
                LayoutInflater inflater = LayoutInflater.from(context);
                customPanel = inflater.inflate(customLayoutId, custom, false);
            } else {
                customPanel = null;
            }
        }
        boolean hasCustomView = customPanel != null;
        // When no custom view holds a text editor, FLAG_ALT_FOCUSABLE_IM keeps the soft keyboard
        // from treating the dialog as its input target; with an editor the flag stays unset so
        // typing works.
        if (!hasCustomView || !hasTextEditor(customPanel)) {
            window.setFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM,
                    WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        }

        if (hasCustomView) {
            FrameLayout customPanelLayout = window
                    .findViewById(R.id.custom);
            customPanelLayout.addView(customPanel, new LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT));
            if (hasCustomPadding) {
                customPanelLayout.setPadding(customPaddingLeft,
                        customPaddingTop, customPaddingRight,
                        customPaddingBottom);
            }
            // With a list present the custom panel's weight drops to 0, so it keeps its own height
            // and the list gets the rest; the cast needs a LinearLayout parent.
            if (listView != null) {
                ((LinearLayout.LayoutParams) custom.getLayoutParams()).weight = 0;
            }
        } else {
            custom.setVisibility(View.GONE);
        }
        return hasCustomView;
    }

    /**
     * Runs after setupView, because it finds the parent panel in the content that installContent
     * has just set.
     */
    private void setupWindow() {
        final View parent = window.getDecorView();
        final View parentPanel = window
                .findViewById(R.id.nubia_parentPanel);
        if (parentPanel != null && parent != null) {
            // On a round screen the inset listener pads the parent panel on all sides with the
            // round-screen padding. Consuming the system window insets keeps the child views from
            // applying them again.
            parent.setOnApplyWindowInsetsListener(new View.OnApplyWindowInsetsListener() {
                @Override
                public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
                    int padding = 0;
                    boolean roundScreen = insets.isRound();
                    if (roundScreen) {
                        Resources resources = AlertController.this.context.getResources();
                        padding = resources.getDimensionPixelOffset(R.dimen.nubia_alert_dialog_round_padding);
                        parentPanel.setPadding(padding, padding, padding, padding);
                    }
                    return insets.consumeSystemWindowInsets();
                }
            });
            parent.setFitsSystemWindows(true);
            parent.requestApplyInsets();
            // This padding comes from setPadding at once; the inset listener runs later, when
            // insets are dispatched, and on round screens replaces it.
            parentPanel.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        }
        if (maxHeightRatio >= 0.0F && maxHeightRatio <= 1.0F) {
            // The ratio reaches only the two dialog layout classes; any other parent panel ignores
            // it.
            if (parentPanel instanceof DialogLinearLayout) {
                ((DialogLinearLayout) parentPanel).setMaxHeightRatio(maxHeightRatio);
            } else if (parentPanel instanceof DialogCenterLinearLayout) {
                ((DialogCenterLinearLayout) parentPanel).setMaxHeightRatio(maxHeightRatio);
            }
        }
    }

    /**
     * Returns false only when there is no custom title and the title text is empty, which also
     * hides the whole top panel.
     */
    private boolean setupTitle(ViewGroup topPanel) {
        boolean hasTitle = true;

        if (customTitleView != null) {
            // Add the custom title view directly to the topPanel layout
            LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT);

            // The custom title goes in at index 0 so it sits above the hidden title template.
            topPanel.addView(customTitleView, 0, lp);

            // Hide the title template
            View titleTemplate = window
                    .findViewById(R.id.title_template);
            titleTemplate.setVisibility(View.GONE);
        } else {
            iconView = window.findViewById(R.id.icon);

            final boolean hasTextTitle = !TextUtils.isEmpty(title);
            if (!hasTextTitle) {
                // Hide the title template
                View titleTemplate = window
                        .findViewById(R.id.title_template);
                titleTemplate.setVisibility(View.GONE);
                iconView.setVisibility(View.GONE);
                topPanel.setVisibility(View.GONE);
                hasTitle = false;
                return hasTitle;
            } else {
                titleView = window
                        .findViewById(R.id.alertTitle);

                if (titleView != null) {
                    titleView.setText(title);
                }

                choiceTitleView = window.findViewById(R.id.alertChoiceTitle);

                if (choiceTitleView != null) {
                    choiceTitleView.setText(title);
                }

                // A list adapter or a choice mode switches to the choice title. Because apply()
                // builds the list before installContent, list dialogs get it without
                // setChoiceTitleMode.
                if (choiceTitleEnabled || adapter != null || singleChoice || multiChoice) {
                    if (titleView != null) {
                        titleView.setVisibility(View.GONE);
                    }
                    if (choiceTitleView != null) {
                        choiceTitleView.setVisibility(View.VISIBLE);
                    }
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                            LayoutParams.WRAP_CONTENT);
                    int verMarginTop = context.getResources()
                            .getDimensionPixelOffset(R.dimen.nubia_alert_dialog_title_choice_vertical_margin_top);
                    int verMarginBottom = context.getResources()
                            .getDimensionPixelOffset(R.dimen.nubia_alert_dialog_title_choice_vertical_margin_bottom);
                    Log.i(LOG_TAG, "setupTitle: verMarginTop = " + verMarginTop + ", verMarginBottom = " + verMarginBottom);
                    // These margins replace the top panel's layout params entirely.
                    lp.setMargins(0, verMarginTop, 0, verMarginBottom);
                    topPanel.setLayoutParams(lp);
                } else {
                    if (choiceTitleView != null) {
                        choiceTitleView.setVisibility(View.GONE);
                    }
                    if (titleView != null) {
                        titleView.setVisibility(View.VISIBLE);
                    }
                }
            }

            // A resource id wins over a drawable. With neither, the icon is hidden and its padding
            // is copied onto whichever title view is visible, so the text keeps the same insets.
            if (iconResId != 0) {
                iconView.setImageResource(iconResId);
            } else if (iconDrawable != null) {
                iconView.setImageDrawable(iconDrawable);
            } else {
                if (titleView != null && titleView.getVisibility() == View.VISIBLE) {
                    titleView.setPadding(iconView.getPaddingLeft(),
                            iconView.getPaddingTop(),
                            iconView.getPaddingRight(),
                            iconView.getPaddingBottom());
                } else if (choiceTitleView != null && choiceTitleView.getVisibility() == View.VISIBLE) {
                    choiceTitleView.setPadding(iconView.getPaddingLeft(),
                            iconView.getPaddingTop(),
                            iconView.getPaddingRight(),
                            iconView.getPaddingBottom());
                }
                iconView.setVisibility(View.GONE);
            }
        }

        return hasTitle;
    }

    /**
     * The order matters: setupMessage settles the content panel's visibility and list placement,
     * which adjustContentSpacing and setupBackgrounds read. The booleans from the button, title
     * and custom setups decide which panels get spacing and backgrounds.
     */
    private void setupView() {
        animPanel = window.findViewById(R.id.nubia_animPanel);
        ViewGroup contentPanelLayout = window
                .findViewById(R.id.contentPanel);
        setupMessage(contentPanelLayout);

        View buttonPanelLayout = window
                .findViewById(R.id.buttonPanel);
        boolean buttonsContainText = setupButtons();

        ViewGroup topPanelLayout = window
                .findViewById(R.id.topPanel);
        boolean titleBarsContainText = setupTitle(topPanelLayout);

        FrameLayout customPanelLayout = window
                .findViewById(R.id.customPanel);
        boolean customViewContainText = setupCustomContent();
        adjustContentSpacing(buttonsContainText, customViewContainText, topPanelLayout, contentPanelLayout);

        setupBackgrounds(topPanelLayout, contentPanelLayout, customPanelLayout, buttonPanelLayout, titleBarsContainText, customViewContainText, buttonsContainText);

        updateDividerVisibility(contentPanelLayout, customPanelLayout);
    }

    // Hides the button background without buttons and sets the title/content margins and the title divider
    // according to which parts are shown.
    private void adjustContentSpacing(boolean hasButtons, boolean hasCustomView, ViewGroup topPanel, ViewGroup contentPanel) {
        if (!hasButtons) {
            View buttonBackground = window.findViewById(R.id.nubia_button_bg);
            if (buttonBackground != null) {
                buttonBackground.setVisibility(View.GONE);
            }
        }
        if (customTitleView == null) {
            if (!TextUtils.isEmpty(title)) {
                // In the centered layout with only a title visible, equal top and bottom margins
                // center the title. The new params reset any weight from the layout to 0.
                if (isCenterLayout() && contentPanel != null && contentPanel.getVisibility() == View.GONE && !hasCustomView) {
                    ViewGroup.MarginLayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                            LayoutParams.WRAP_CONTENT);
                    int margin = context.getResources()
                            .getDimensionPixelOffset(R.dimen.nubia_center_alert_dialog_message_vertical_margin_bottom);
                    lp.setMargins(0, margin, 0, margin);
                    topPanel.setLayoutParams(lp);
                }
            } else {
                // Without a title, the centered layout gives the message a top margin in place of
                // the title's space, and the other layout uses its no-title top margin when
                // content is visible.
                if (isCenterLayout() && !TextUtils.isEmpty(message)) {
                    ViewGroup.MarginLayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                            LayoutParams.WRAP_CONTENT);
                    lp.setMargins(0, context.getResources()
                            .getDimensionPixelOffset(R.dimen.nubia_center_alert_dialog_message_vertical_margin_bottom), 0, 0);
                    contentPanel.setLayoutParams(lp);
                } else if (!isCenterLayout() && contentPanel != null && contentPanel.getVisibility() != View.GONE) {
                    ViewGroup.MarginLayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                            LayoutParams.WRAP_CONTENT);
                    lp.setMargins(0, context.getResources()
                            .getDimensionPixelOffset(R.dimen.nubia_alert_dialog_context_notitle_margin_top), 0, 0);
                    contentPanel.setLayoutParams(lp);
                }
                View divider = window.findViewById(R.id.nubia_title_content_divider);
                if (divider != null) {
                    divider.setVisibility(showDivider ? View.VISIBLE : View.GONE);
                }
            }
        }
    }

    /**
     * Searches depth first, children from last to first, and stops at the first view that reports
     * itself as a text editor.
     */
    static boolean hasTextEditor(View view) {
        if (view.onCheckIsTextEditor()) {
            return true;
        }

        if (!(view instanceof ViewGroup)) {
            return false;
        }

        ViewGroup vg = (ViewGroup) view;
        int i = vg.getChildCount();
        while (i > 0) {
            i--;
            View child = vg.getChildAt(i);
            if (hasTextEditor(child)) {
                return true;
            }
        }

        return false;
    }

    /**
     * A lone button gets the single-button width for the current layout and equal margins on both
     * sides. Example: a 24px margin gives 24 left and 24 right.
     */
    private void centerButton(Button button) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) button.getLayoutParams();
        params.gravity = Gravity.CENTER_VERTICAL;
        int btnWidth = 0;
        int padding = 0;
        if (isCenterLayout()) {
            btnWidth = context.getResources().getDimensionPixelSize(R.dimen.nubia_center_alert_dialog_button_width_1);

            padding = context.getResources()
                    .getDimensionPixelSize(R.dimen.nubia_center_alert_dialog_button_horizontal_margin);
        } else {
            btnWidth = context.getResources().getDimensionPixelSize(R.dimen.nubia_alert_dialog_button_width_1);

            padding = context.getResources()
                    .getDimensionPixelSize(R.dimen.nubia_alert_dialog_button_horizontal_margin_1);
        }
        params.width = btnWidth;
        params.setMargins(padding, 0, padding, 0);
        button.setLayoutParams(params);
    }

    /**
     * Only the exact centered layout id counts, so a layout set through altLayoutId or setLayoutId
     * with another id uses the non-centered sizes.
     */
    private boolean isCenterLayout() {
        return layoutId == R.layout.nubia_alert_dialog_holo_center;
    }

    /**
     * keyCode is not used; the event goes to the scroll view so keys can scroll a long message.
     * The result is false before installContent has found the scroll view.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return scrollView != null && scrollView.executeKeyEvent(event);
    }

    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return scrollView != null && scrollView.executeKeyEvent(event);
    }

    /**
     * Called from the constructor; setLayoutId may replace layoutId afterwards, but only a call
     * before installContent has an effect.
     */
    void initLayoutIds() {
        layoutId = R.layout.nubia_alert_dialog_holo;
        listLayoutId = R.layout.nubia_select_dialog_holo;
        multiChoiceLayoutId = R.layout.nubia_select_dialog_multichoice_holo;
        singleChoiceLayoutId = R.layout.nubia_select_dialog_singlechoice_holo;
        itemLayoutId = R.layout.nubia_select_dialog_item_holo;
    }

    void setLayoutId(int id) {
        layoutId = id;
    }

    /**
     * Does nothing before installContent, while animPanel is still null.
     */
    public void setAnimPanelBackground(int resId) {
        Log.d(LOG_TAG, "setAnimPanelBackground: colorId = [0x" + Integer.toHexString(resId) + "]  animPanel:" + animPanel);
        if (animPanel != null) {
            animPanel.setBackgroundResource(resId);
        }
    }

    /**
     * Sets a click listener or a message to be sent when the button is clicked.
     * You only need to pass one of {@code listener} or {@code msg}.
     *
     * @param whichButton The identifier of the button.
     * @param text        The text to display in the button.
     * @param listener    The {@link DialogInterface.OnClickListener} to use.
     * @param msg         The {@link Message} to be sent on click.
     */
    public void setButton(int whichButton, CharSequence text,
                          DialogInterface.OnClickListener listener, Message msg) {

        // A given Message wins and the listener is then ignored. A listener alone becomes a
        // message whose what is the button constant and whose obj is the listener, which is the
        // shape DismissHandler expects.
        if (msg == null && listener != null) {
            msg = handler.obtainMessage(whichButton, listener);
        }

        switch (whichButton) {

            case DialogInterface.BUTTON_POSITIVE:
                // Null or empty text makes setupButtons hide this button.
                positiveText = text;
                positiveMessage = msg;
                break;

            case DialogInterface.BUTTON_NEGATIVE:
                negativeText = text;
                negativeMessage = msg;
                break;

            case DialogInterface.BUTTON_NEUTRAL:
                neutralText = text;
                neutralMessage = msg;
                break;

            default:
                // Only the three DialogInterface button constants are accepted; anything else
                // throws before any field changes.
                throw new IllegalArgumentException("Button does not exist");
        }
    }

    public void setButtonMode(int mode) {
        this.buttonMode = mode;
    }

    /**
     * @param whichButton Which button to set the text color.
     * @param color       New color value
     */
    public void setButtonTextColor(int whichButton, int color) {
        // A color of 0 leaves the layout's text color; button1TextColor and the like, when set,
        // override these.
        switch (whichButton) {
            case DialogInterface.BUTTON_POSITIVE:
                positiveTextColor = color;
                break;
            case DialogInterface.BUTTON_NEGATIVE:
                negativeTextColor = color;
                break;
            case DialogInterface.BUTTON_NEUTRAL:
                neutralTextColor = color;
                break;
            default:
                throw new IllegalArgumentException("Button does not exist");
        }
    }

    /**
     * @param enable if true, choice title will be show, false, choice title is
     *               hidden .
     */
    public void setChoiceTitleMode(boolean enable) {
        choiceTitleEnabled = enable;
    }

    public void setShowTitleDivider(boolean show) {
        this.showDivider = show;
    }

    public void setCustomTitle(View customTitleView) {
        this.customTitleView = customTitleView;
    }

    /**
     * Clears any drawable so the resource id is the only icon source. Once the icon view exists, 0
     * hides it and a nonzero id replaces the image.
     */
    public void setIconResource(int resId) {
        iconDrawable = null;
        iconResId = resId;

        if (iconView != null) {
            if (resId != 0) {
                iconView.setImageResource(iconResId);
            } else {
                iconView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Clears the resource id, because setupTitle lets a nonzero id win over a drawable.
     */
    public void setIcon(Drawable icon) {
        this.iconDrawable = icon;
        this.iconResId = 0;

        if (iconView != null) {
            if (icon != null) {
                iconView.setImageDrawable(icon);
            } else {
                iconView.setVisibility(View.GONE);
            }
        }
    }

    public void setForceInverseBackground(boolean forceInverseBackground) {
        this.forceInverseBackground = forceInverseBackground;
    }

    /**
     * Stored as given; setupWindow ignores values outside 0..1.
     */
    public void setMaxHeightRatio(float maxHeightRatio) {
        this.maxHeightRatio = maxHeightRatio;
    }

    /**
     * After installContent only the text changes, because visibility was settled in setupMessage.
     */
    public void setMessage(CharSequence message) {
        this.message = message;
        if (messageView != null) {
            messageView.setText(message);
        }
    }

    public void setMessageGravity(int gravity) {
        messageGravity = gravity;
        if (messageView != null) {
            messageView.setGravity(gravity);
        }
    }

    /**
     * The first argument is the negative button's background, the second the neutral's and the
     * third the positive's.
     */
    void setButtonBackgrounds(int button2BggResId, int button3BggResId,
                              int button1BggResId) {
        this.button2Background = button2BggResId;
        this.button3Background = button3BggResId;
        this.button1Background = button1BggResId;
    }

    void setButtonTextColors(int button2TxtColor, int button3TxtColor,
                             int button1TxtColor) {
        button2TextColor = button2TxtColor;
        button3TextColor = button3TxtColor;
        button1TextColor = button1TxtColor;
    }

    /**
     * Applied to the parent panel in setupWindow, so this must be called before installContent.
     */
    public void setPadding(int left, int top, int right, int bottom) {
        this.paddingLeft = left;
        this.paddingTop = top;
        this.paddingRight = right;
        this.paddingBottom = bottom;
    }

    /**
     * Both title views get the text; which one is visible was decided in setupTitle.
     */
    public void setTitle(CharSequence title) {
        this.title = title;

        if (titleView != null) {
            titleView.setText(title);
        }
        if (choiceTitleView != null) {
            choiceTitleView.setText(title);
        }
    }

    /**
     * Also clears a custom view and its padding, so the layout id becomes the only custom content.
     */
    public void setCustomLayoutId(int resId) {
        customView = null;
        customLayoutId = resId;
        hasCustomPadding = false;
    }

    public void setCustomView(View view) {
        customView = view;
        customLayoutId = 0;
        hasCustomPadding = false;
    }

    public void setCustomViewWithPadding(View view, int left, int top,
                                         int right, int bottom) {
        customView = view;
        customLayoutId = 0;
        hasCustomPadding = true;
        customPaddingLeft = left;
        customPaddingTop = top;
        customPaddingRight = right;
        customPaddingBottom = bottom;
    }

    /**
     * Null before installContent, and for any id other than the three button constants.
     */
    public Button getButton(int whichButton) {
        switch (whichButton) {
            case DialogInterface.BUTTON_POSITIVE:
                return positiveButton;

            case DialogInterface.BUTTON_NEGATIVE:
                return negativeButton;

            case DialogInterface.BUTTON_NEUTRAL:
                return neutralButton;

            default:
                return null;
        }
    }

    /**
     * Returns the id of the resource the attribute resolves to, following references; the fresh
     * TypedValue leaves it 0 when nothing resolves.
     */
    public int resolveThemeAttr(int attrId) {
        TypedValue typedValue = new TypedValue();
        context.getTheme().resolveAttribute(attrId, typedValue, true);
        return typedValue.resourceId;
    }

    public ListView getListView() {
        return listView;
    }

    /**
     * The no-title feature must be requested before setContentView, which the platform requires;
     * after that the views are filled and then the window padding and height ratio are applied.
     */
    public void installContent() {
        window.requestFeature(Window.FEATURE_NO_TITLE);
        final int contentView = getLayoutId();
        window.setContentView(contentView);
        setupView();
        setupWindow();
    }

    /**
     * A mutable set of dialog options; apply() copies them into a controller and must run before
     * that controller's installContent.
     */
    public static class AlertParams {
        public final Context context;
        public final LayoutInflater inflater;
        public Drawable icon;
        public CharSequence title;
        public View customTitleView;
        public CharSequence message;
        public int iconId = 0;
        public int iconAttr = 0;
        public boolean cancelable;
        public DialogInterface.OnCancelListener cancelListener;
        public DialogInterface.OnDismissListener dismissListener;
        public DialogInterface.OnKeyListener keyListener;
        public CharSequence[] items;
        public ListAdapter adapter;
        public DialogInterface.OnClickListener itemsListener;
        public Cursor cursor;
        public String labelColumn;
        public String isCheckedColumn;
        public boolean isSingleChoice;
        public boolean isMultiChoice;
        /**
         * Index of the checked item for single choice; -1 checks none.
         */
        public int checkedItem = -1;
        /**
         * One entry per item for multi choice; the array is updated in place as items are clicked.
         */
        public boolean[] checkedItems;
        public DialogInterface.OnMultiChoiceClickListener multiChoiceListener;
        public View customView;
        public int button1Background;
        public int button2Background;
        public int button3Background;
        public int button1TextColor;
        public int button2TextColor;
        public int button3TextColor;
        public boolean forceInverseBackground;
        public int layoutId;
        public CharSequence neutralText;
        public DialogInterface.OnClickListener neutralListener;
        /**
         * Copied onto the RecycleListView by createListView.
         */
        public boolean recycleOnMeasure = true;
        public boolean showTitleDivider = false;
        public float maxHeightRatio = -1.0f;
        // choice title (sub title)
        public boolean choiceTitleMode = false;
        public DialogInterface.OnClickListener negativeListener;
        public CharSequence positiveText;
        public DialogInterface.OnClickListener positiveListener;
        public CharSequence negativeText;
        public OnPrepareListViewListener prepareListViewListener;
        public AdapterView.OnItemSelectedListener itemSelectedListener;
        /**
         * Defaults to CENTER; -1 skips setMessageGravity so the controller keeps its own default.
         */
        public int gravity = Gravity.CENTER;
        public boolean hasCustomPadding = false;
        public int customPaddingLeft;
        public int customPaddingTop;
        public int customPaddingRight;
        public int customPaddingBottom;

        public AlertParams(Context context) {
            this.context = context;
            this.cancelable = true;
            this.inflater = LayoutInflater.from(context);
        }

        /**
         * The list layout's root must be a RecycleListView because of the cast. The adapter
         * depends on the mode and on whether a cursor is given. The list and adapter are stored on
         * the controller and attached during installContent.
         */
        private void createListView(final AlertController dialog) {
            final RecycleListView listView = (RecycleListView) inflater.inflate(dialog.listLayoutId, null);

            dialog.singleChoice = isSingleChoice;
            dialog.multiChoice = isMultiChoice;

            Log.i(LOG_TAG, "createListView: mIsSingleChoice = " + isSingleChoice + ", mIsMultiChoice = " + isMultiChoice);

            ListAdapter adapter;

            if (isMultiChoice) {
                if (cursor == null) {
                    adapter = new ArrayAdapter<CharSequence>(context,
                            dialog.multiChoiceLayoutId, R.id.text1, items) {
                        @Override
                        public View getView(int position, View convertView,
                                            ViewGroup parent) {
                            View view = super.getView(position, convertView,
                                    parent);
                            // Checks come from checkedItems by position, so the array needs an
                            // entry for every item; this only sets checks and never clears them.
                            if (checkedItems != null) {
                                boolean isItemChecked = checkedItems[position];
                                if (isItemChecked) {
                                    listView.setItemChecked(position, true);
                                }
                            }
                            return view;
                        }
                    };
                } else {
                    adapter = new CursorAdapter(context, cursor, false) {
                        private final int labelIndex;
                        private final int isCheckedIndex;

                        {
                            final Cursor cursor = getCursor();
                            labelIndex = cursor.getColumnIndexOrThrow(labelColumn);
                            isCheckedIndex = cursor.getColumnIndexOrThrow(isCheckedColumn);
                        }

                        @Override
                        public void bindView(View view, Context context, Cursor cursor) {
                            CheckedTextView text = (CheckedTextView) view.findViewById(R.id.text1);
                            text.setText(cursor.getString(labelIndex));
                            // A row counts as checked only when the check column holds exactly 1.
                            listView.setItemChecked(cursor.getPosition(),
                                    cursor.getInt(isCheckedIndex) == 1);
                        }

                        @Override
                        public View newView(Context context, Cursor cursor, ViewGroup parent) {
                            return inflater.inflate(dialog.multiChoiceLayoutId, parent, false);
                        }
                    };
                }
            } else {
                int layout = isSingleChoice ? dialog.singleChoiceLayoutId
                        : dialog.itemLayoutId;
                if (cursor == null) {
                    // Without a cursor, a caller's adapter wins over the items array; with a
                    // cursor, its label column is bound to the text view.
                    adapter = (this.adapter != null) ? this.adapter
                            : new StableArrayAdapter(context, layout, R.id.text1,
                            items);
                } else {
                    adapter = new SimpleCursorAdapter(context, layout, cursor, new String[]{labelColumn}, new int[]{R.id.text1});
                }
            }
            // The listener sees the list before its click listeners and choice mode are set.
            if (this.prepareListViewListener != null) {
                this.prepareListViewListener.onPrepareListView(listView);
            }

            dialog.adapter = adapter;
            dialog.checkedItem = checkedItem;

            if (itemsListener != null) {
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View v,
                                            int position, long id) {
                        itemsListener.onClick(dialog.dialogInterface, position);
                        // A plain item click dismisses the dialog, while a single-choice click
                        // leaves it open so the choice can change.
                        if (!isSingleChoice) {
                            dialog.dialogInterface.dismiss();
                        }
                    }
                });
            } else if (multiChoiceListener != null) {
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View v,
                                            int position, long id) {
                        if (checkedItems != null) {
                            // In multiple-choice mode ListView flips an item's check before
                            // calling this listener, so the stored and reported states are the new
                            // ones.
                            checkedItems[position] = listView
                                    .isItemChecked(position);
                        }
                        multiChoiceListener.onClick(
                                dialog.dialogInterface, position,
                                listView.isItemChecked(position));
                    }
                });
            }

            if (itemSelectedListener != null) {
                listView.setOnItemSelectedListener(itemSelectedListener);
            }

            if (isSingleChoice) {
                listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            } else if (isMultiChoice) {
                listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
            }

            listView.recycleOnMeasure = recycleOnMeasure;
            dialog.listView = listView;
        }

        /**
         * When a custom title is set, the title and icon values are ignored. An icon attribute is
         * applied after iconId and overrides it.
         */
        public void apply(AlertController dialog) {
            if (customTitleView != null) {
                dialog.setCustomTitle(customTitleView);
            } else {
                if (title != null) {
                    dialog.setTitle(title);
                }
                if (icon != null) {
                    dialog.setIcon(icon);
                }
                if (iconId != 0) {
                    dialog.setIconResource(iconId);
                }
                if (iconAttr != 0) {
                    dialog.setIconResource(dialog.resolveThemeAttr(iconAttr));
                }
            }

            // Backgrounds and text colors are copied only when all three values are nonzero;
            // otherwise the controller's defaults stay.
            if (button1Background != 0 && button2Background != 0 && button3Background != 0) {
                dialog.setButtonBackgrounds(button1Background, button2Background, button3Background);
            }

            if (button1TextColor != 0 && button2TextColor != 0 && button3TextColor != 0) {
                dialog.setButtonTextColors(button1TextColor, button2TextColor, button3TextColor);
            }
            dialog.setShowTitleDivider(showTitleDivider);
            dialog.setChoiceTitleMode(choiceTitleMode);
            if (maxHeightRatio >= 0 && maxHeightRatio <= 1) {
                dialog.setMaxHeightRatio(maxHeightRatio);
            }

            if (message != null) {
                dialog.setMessage(message);
            }

            if (gravity != -1) {
                dialog.setMessageGravity(gravity);
            }

            if (positiveText != null) {
                dialog.setButton(DialogInterface.BUTTON_POSITIVE, positiveText,
                        positiveListener, null);
            }

            if (negativeText != null) {
                dialog.setButton(DialogInterface.BUTTON_NEGATIVE, negativeText,
                        negativeListener, null);
            }

            if (neutralText != null) {
                dialog.setButton(DialogInterface.BUTTON_NEUTRAL, neutralText,
                        neutralListener, null);
            }

            if (forceInverseBackground) {
                dialog.setForceInverseBackground(true);
            }

            // Any of items, cursor or adapter builds the list, and this must happen before
            // installContent, which reads the list and adapter.
            if (items != null || cursor != null || adapter != null) {
                createListView(dialog);
            }

            // A custom view wins over layoutId, which here names a custom content layout and not
            // the dialog's main layout.
            if (customView != null) {
                if (hasCustomPadding) {
                    dialog.setCustomViewWithPadding(customView, customPaddingLeft,
                            customPaddingTop, customPaddingRight, customPaddingBottom);
                } else {
                    dialog.setCustomView(customView);
                }
            } else if (layoutId != 0) {
                dialog.setCustomLayoutId(layoutId);
            }
        }

        public interface OnPrepareListViewListener {

            void onPrepareListView(ListView listView);

        }
    }

    /**
     * Runs the wrapped button listeners and the dismiss requests on the looper the controller was
     * made on. A weak reference to the dialog keeps pending messages from holding it; the dismiss
     * message carries its own reference in obj.
     */
    private static final class DismissHandler extends Handler {
        /**
         * The value 1 differs from the three button constants, so a dismiss request never reaches
         * the listener case.
         */
        private static final int MSG_DISMISS = 1;

        private WeakReference<DialogInterface> dialog;

        public DismissHandler(DialogInterface dialog) {
            this.dialog = new WeakReference<DialogInterface>(dialog);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case DialogInterface.BUTTON_POSITIVE:
                case DialogInterface.BUTTON_NEGATIVE:
                case DialogInterface.BUTTON_NEUTRAL:
                    ((DialogInterface.OnClickListener) msg.obj).onClick(dialog.get(), msg.what);
                    break;

                case MSG_DISMISS:
                    ((DialogInterface) msg.obj).dismiss();
                    break;
            }
        }
    }

    /**
     * Item ids equal positions, and hasStableIds reports true.
     */
    private static class StableArrayAdapter extends ArrayAdapter<CharSequence> {

        public StableArrayAdapter(Context context, int layout, int textId, CharSequence[] objects) {
            super(context, layout, textId, objects);
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }
    }

    /**
     * Carries a recycle-on-measure flag that createListView copies from AlertParams; it defaults
     * to true.
     */
    public static class RecycleListView extends ListView {
        boolean recycleOnMeasure = true;

        public RecycleListView(Context context) {
            super(context);
        }

        public RecycleListView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public RecycleListView(Context context, AttributeSet attrs,
                               int defStyleAttr) {
            super(context, attrs, defStyleAttr);
        }

        public RecycleListView(Context context, AttributeSet attrs,
                               int defStyleAttr, int defStyleRes) {
            super(context, attrs, defStyleAttr, defStyleRes);
        }

        /**
         * Returns the flag copied in by createListView, true unless AlertParams turned it off.
         */
        protected boolean isRecycleOnMeasure() {
            return recycleOnMeasure;
        }
    }
}
