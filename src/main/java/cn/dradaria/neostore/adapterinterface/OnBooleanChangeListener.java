package cn.dradaria.neostore.adapterinterface;

/**
 * Told whether the install button's current status counts as active.
 */
public interface OnBooleanChangeListener {

    void onChanged(boolean value);
}
