/*
 * Empty ViewModel subclass; it holds no state and adds no behaviour.
 */
package com.zenverex.gtouch.sdk.dev.vm;

import androidx.lifecycle.ViewModel;

public final class DeviceViewModel extends ViewModel {

}
