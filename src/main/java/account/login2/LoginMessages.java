/*
 * Fixed message texts for empty account info, a failed login and deleting the login account.
 */
package account.login2;

public final class LoginMessages {

    public static final String ACCOUNT_INFO_EMPTY = "account info is empty!";

    public static final String LOGIN_FAILED = "login failed!";

    public static final String DELETE_ACCOUNT_TIP = "Delete login account!";
}
