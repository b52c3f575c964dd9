/*
 * Sets the presenter contract: EventBus registration, teardown, per-package refresh and Observer
 * updates.
 */
package cn.dradaria.neostore.presenter;

import java.util.Observer;

public interface Presenter extends Observer {
    void register();// 注册到 EventBus
    void clear();
    void refresh(String packageName);
}
