/*
 * Generic BaseAdapterDelegate subclass that adds no behavior or state of its own.
 */
package cn.dradaria.neostore.ui.main.adapter.rv;

import cn.dradaria.neostore.view.adapterdelegates.rv.BaseAdapterDelegate;

public class GenericAdapterDelegate<T> extends BaseAdapterDelegate<T> {
}
