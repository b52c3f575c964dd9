/*
 * Process-wide holder for the RequestApi. AccountConfigInit.build stores it and
 * PreferenceConfig.requestConfig reads it; before it is stored, getRequest returns null.
 */
package cn.dradaria.config;

public class RequestManager {

    private static RequestManager instance;
    private RequestApi request;

    private RequestManager() {
    }

    public static RequestManager getInstance() {
        if (instance == null) {
            // Double-checked locking creates only one instance when two threads make the first
            // call together.
            synchronized (RequestManager.class) {
                if (instance == null) {
                    instance = new RequestManager();
                }
            }
        }
        return instance;
    }

    public RequestApi getRequest() {
        return request;
    }

    public void setRequest(RequestApi request) {
        this.request = request;
    }
}
