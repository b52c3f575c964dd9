package cn.dradaria.privacy;

/**
 * Outcome callbacks of the privacy dialog. Dismissal is reported apart from agree and reject.
 */
public interface PrivacyDialogListener {
    void onAgree();
    void onReject();
    void onDismiss();
}
