/*
 * Makes Observable's protected setChanged public, so other classes can flag a change before
 * notifying.
 */
package cn.dradaria.neostore.model;

import java.util.Observable;

/**
 * 统一设置观察者标志
 *
 */
@SuppressWarnings("deprecation")
public class BaseObservable extends Observable {

    @Override
    public void setChanged() {
        super.setChanged();
    }
}
