package cn.dradaria.neostore.view.adapterdelegates.rv;

/**
 * A {@link DelegateAdapter} typed by the kind of items its caller fills it with.
 */
public class BaseAdapterDelegate<T> extends DelegateAdapter {
}
