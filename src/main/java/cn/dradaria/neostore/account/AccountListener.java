package cn.dradaria.neostore.account;

/**
 * The account side that the app hands to the store's account manager at start
 * ({@link cn.dradaria.config.AccountConfigInit}).
 */
public interface AccountListener {
}
