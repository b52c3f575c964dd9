/*
 * Pages play tricks from the API. Both a normal load and a refresh run the base step first and
 * then go to getData, which passes the refresh flag on to the request.
 */
package cn.dradaria.neostore.model;

import cn.dradaria.neostore.controler.ApiController;

public class GPPlayTrickGroup extends PagingModelGroup<GPPlayTrick> {

    public GPPlayTrickGroup() {
    }

    @Override
    public void loadData(int pageSize) {
        super.loadData(pageSize);
        getData(pageSize, false);
    }

    @Override
    public void loadRefresh(int pageSize) {
        super.loadRefresh(pageSize);
        getData(pageSize, true);
    }

    /**
     * The three nulls are passed as they are. Overriding this method changes the request for both
     * loads and refreshes.
     */
    protected void getData(int pageSize, boolean isRefresh) {
        ApiController.getInstance().requestPlayTricks(getCurrentPage(), pageSize, null, null, null, getRequestListener(),
                isRefresh);
    }

}
