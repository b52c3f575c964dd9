/*
 * Category entry that adds an ExhibitionPositionType to the base name, id and url.
 */
package cn.dradaria.neostore.model.classify;

import cn.dradaria.bigevent.ExhibitionPositionType;

public class BannerBean extends BaseBean {

    public ExhibitionPositionType type;

}
