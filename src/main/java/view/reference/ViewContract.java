/*
 * Adds no members to BaseMarker and serves as the view type of ViewReference.
 */
package view.reference;

import cn.dradaria.baseres.base.BaseMarker;

public interface ViewContract extends BaseMarker {
}
