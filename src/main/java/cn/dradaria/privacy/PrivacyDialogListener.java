package cn.dradaria.privacy;

/**
 * Outcome callbacks of the privacy dialog. Dismissal is reported apart from exit and reject.
 */
public interface PrivacyDialogListener {
    void onExit();
    void onReject();
    void onDismiss();
}
