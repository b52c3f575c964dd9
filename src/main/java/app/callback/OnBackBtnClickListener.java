package app.callback;

/**
 * The back button of the key-mapping overlay was pressed; the owner closes the overlay, saving the
 * key parameters if asked to.
 */
public interface OnBackBtnClickListener {
    void onBackBtnClick(boolean canSaveParams);
}
