package cn.dradaria.config;

import request.RequestListener2;

public interface RequestApi {
    void loadConfig(RequestListener2 listener);

    /**
     * PreferenceConfig calls this with 1 and 20 and casts the success object to a List.
     */
    void loadPage(int startNum, int num, RequestListener2 listener);
}
