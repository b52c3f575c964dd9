package app.callback;

/**
 * The key-mapping overlay entered or left its test mode.
 */
public interface OnModeChangeListener {
    void onTestEnter();

    void onTestExit();
}
