package cn.dradaria.neostore.account;

/**
 * Process-wide holder of the {@link AccountListener} that {@link cn.dradaria.config.AccountConfigInit} registers.
 */
public class AccountManager2 {
    private static final AccountManager2 INSTANCE = new AccountManager2();

    private AccountListener listener;

    public static AccountManager2 getInstance() {
        return INSTANCE;
    }

    public void setListener(AccountListener listener) {
        this.listener = listener;
    }
}
