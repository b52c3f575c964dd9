/*
 * Callback interface delivering a Location paired with an Address.
 */
package com.dradaria.reyun.sdk;

import android.location.Address;
import android.location.Location;

public interface LocationCallback {
    void onLocation(Location location, Address address);
}
