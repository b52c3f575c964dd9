/*
 * Provides, through a single enum instance, paging groups over the signed-in user's appointments:
 * one for all appointments and one for a given category, each fetching with the user's token.
 */
package cn.dradaria.neostore.model;

import cn.dradaria.neostore.controler.ApiController;

import org.json.JSONException;
import org.json.JSONObject;

public enum AppointManager {

    INSTANCE;

    public PagingModelGroup<Appointment> getAppointList() {
        return new PagingModelGroup<Appointment>() {
            @Override
            protected JSONObject generateGroupHeritedProperty(JSONObject parent) {
                try {
                    // appointChildrenCount is added only when childCount holds a real value rather
                    // than BaseModel.INVALID_VALUE. On a JSONException the trace is printed and
                    // the parent is returned as it is.
                    if (childCount != BaseModel.INVALID_VALUE) {
                        parent.put("appointChildrenCount", childCount);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return parent;
            }

            @Override
            public void loadData(int pageNum) {
                super.loadData(pageNum);
                // The token is read on every load, so each page uses the account signed in at that
                // moment.
                ApiController.getInstance().fetchAppointList(getCurrentPage(), pageNum,
                    AccountMgr.getInstance().getTokenId(), getRequestListener());
            }
        };
    }

    public PagingModelGroup<Appointment> getMyAppointList(final int categoryid) {
        return new PagingModelGroup<Appointment>() {
            @Override
            protected JSONObject generateGroupHeritedProperty(JSONObject parent) {
                try {
                    // Same rule as getAppointList: the count is copied only when it differs from
                    // BaseModel.INVALID_VALUE.
                    if (childCount != BaseModel.INVALID_VALUE) {
                        parent.put("appointChildrenCount", childCount);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return parent;
            }

            @Override
            public void loadData(int pageNum) {
                super.loadData(pageNum);
                ApiController.getInstance().fetchMyAppointList(categoryid, getCurrentPage(),
                    pageNum, AccountMgr.getInstance().getTokenId(), getRequestListener());

            }
        };
    }
}
