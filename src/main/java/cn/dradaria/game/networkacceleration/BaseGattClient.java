package cn.dradaria.game.networkacceleration;

import account.login2.AccountLogin;

/**
 * Holds the account login that the accelerator last saw signed in (NBAccountLogin2 registers
 * itself here once it has a unique code).
 */
public final class BaseGattClient {

    private static volatile AccountLogin accountLogin;

    private BaseGattClient() {
    }

    public static void setAccountLogin(AccountLogin login) {
        accountLogin = login;
    }

    public static AccountLogin getAccountLogin() {
        return accountLogin;
    }
}
