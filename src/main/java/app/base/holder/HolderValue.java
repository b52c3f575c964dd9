/*
 * Marker type for the values kept by the holder classes in this package.
 */
package app.base.holder;

import cn.dradaria.baseres.base.BaseMarker;

public interface HolderValue extends BaseMarker { }
