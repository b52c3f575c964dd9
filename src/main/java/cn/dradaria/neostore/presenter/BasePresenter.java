/*
 * Gives presenters a default EventBus hookup: register and clear subscribe and unsubscribe this
 * instance, while refresh and update do nothing unless a subclass overrides them.
 */
package cn.dradaria.neostore.presenter;

import java.util.Observable;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class BasePresenter implements Presenter{

    protected boolean registered;

    @Override
    public void register() {
        EventBus.getDefault().register(this);
    }

    @Override
    public void clear() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * The tag routes EventBus events posted under "refresh" to this method.
     */
    @Subscriber(tag = "refresh")
    @Override
    public void refresh(String packageName) {
    }

    @Override
    public void update(Observable o, Object arg) {
    }

}
