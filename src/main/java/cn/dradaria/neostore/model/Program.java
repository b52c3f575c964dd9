/*
 * Paged group built from a ProgramBean whose id is written both into the properties passed down to
 * its children and into its own property object. Its own properties are programId merged with the
 * parent's inherited keys when a parent exists.
 */
package cn.dradaria.neostore.model;

import cn.dradaria.neostore.data.ProgramBean;
import cn.dradaria.neostore.utils.CommonUtils3;

import org.json.JSONException;
import org.json.JSONObject;

public class Program<T extends BaseModel> extends PagingModelGroup<T> {
    private ProgramBean mProgramBean;

    public Program(ProgramBean programBean) {
        this.mProgramBean = programBean;
    }

    @Override
    protected JSONObject generateGroupHeritedProperty(JSONObject json) {

        // A null json is returned as is. Otherwise appChildrenCount is written whatever childCount
        // holds, including INVALID_VALUE, followed by programId.
        if (json == null) {
            return json;
        }

        try {
            json.put("appChildrenCount", childCount);
            json.put("programId", mProgramBean.getId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    @Override
    protected JSONObject generatePropertyInner() {

        JSONObject json = null;
        try {
            json = new JSONObject();
            json.put("programId", mProgramBean.getId());

            if (getParent() != null) {
                return CommonUtils3.mergeJson(json, getParent().generateHeritedProperty());
            }
        } catch (JSONException e) {
            // On a JSONException json is returned with only the keys already put, without the
            // parent's keys.
            e.printStackTrace();
        }

        return json;
    }

    public ProgramBean getProgramBean() {
        return mProgramBean;
    }

    @Override
    public void loadData(int page) {
        // Overrides only to call super, so loading behaves exactly as in PagingModelGroup.
        super.loadData(page);
    }

}
