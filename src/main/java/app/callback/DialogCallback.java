package app.callback;

/**
 * A page shown inside an overlay settings dialog: it is told when the dialog goes away and when
 * the dialog's pages change (BtnSettingView tells its nested pages; a page that keeps no page
 * state need not act on it).
 */
public interface DialogCallback {
    void dismissView();

    default void notifyPagesChanged() {
    }
}
