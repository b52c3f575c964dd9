package cn.dradaria.config;

import cn.dradaria.neostore.controler.RequestListener;

/**
 * Contract for the config request and the paged list request that PreferenceConfig.requestConfig
 * sends.
 */
public interface RequestApi {
    void loadConfig(RequestListener<Object> listener);

    void loadPage(int startNum, int num, RequestListener<Object> listener);
}
