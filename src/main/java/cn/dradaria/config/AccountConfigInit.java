/*
 * When built, hands the given account listener to AccountManager2 and the request API to
 * RequestManager. PreferenceConfig.requestConfig only sends requests after this has run. Destroy
 * leaves both registrations in place.
 */
package cn.dradaria.config;

import app.core.ComponentLifecycle;
import cn.dradaria.neostore.account.AccountListener;
import cn.dradaria.neostore.account.AccountManager2;

public class AccountConfigInit implements ComponentLifecycle {

    private AccountListener account;
    private RequestApi requestApi;

    public AccountConfigInit(AccountListener account, RequestApi requestApi) {
        this.account = account;
        this.requestApi = requestApi;
    }

    @Override
    public void build() {
        AccountManager2.getInstance().setListener(account);
        RequestManager.getInstance().setRequest(requestApi);
    }

    @Override
    public void destroy() {
    }
}
