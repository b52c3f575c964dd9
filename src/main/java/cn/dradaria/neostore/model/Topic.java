/*
 * Paged group built from a TopicBean; its constructor also turns the bean's program beans into
 * Program children, giving each its position as index and this topic as parent. Inherited
 * properties carry topic id, topic type, layout type as contentType, the parent type name, the
 * child count and any additional properties; own properties carry id, type and layout type plus
 * the parent's keys. Assigning a parent writes the generated property string into the bean's link,
 * and each layout regenerates properties before the base re-indexing runs. All load methods end in
 * the base loadData.
 */
package cn.dradaria.neostore.model;

import android.text.TextUtils;

import cn.dradaria.neostore.data.ProgramBean;
import cn.dradaria.neostore.data.TopicBean;
import cn.dradaria.neostore.utils.NeoLog;
import cn.dradaria.neostore.utils.CommonUtils3;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Topic<T extends BaseModel> extends PagingModelGroup<T> {
    public static final int TOPIC_SHOW_TYPE_DEFAULT = 0;
    public static final int TOPIC_SHOW_TYPE_SLIDE = 1;
    public static final int TOPIC_SHOW_TYPE_GRID = 2;
    public static final int TOPIC_SHOW_TYPE_LIST = 3;
    public static final int TOPIC_SHOW_TYPE_RECOMEND_DAILY = 4;
    public static final int ENABLE_FILTER = 1;
    private static final String TAG = "Topic";

    private TopicBean mTopicBean;
    /**
     * Program children built in the constructor; they are separate from the paged list in
     * mBaseList, so onLayout does not re-index them.
     */
    private List<Program> mProgramList;

    /**
     * Defaults to TOPIC_SHOW_TYPE_DEFAULT (0); isCardStyle is true only for TOPIC_SHOW_TYPE_SLIDE
     * (1).
     */
    private int mCardStyle = 0;


    public Topic(TopicBean topicBean) {
        mTopicBean = topicBean;
        mProgramList = new ArrayList<>();

        if (mTopicBean != null) {
            // A null program list leaves mProgramList empty.
            if (mTopicBean.getProgramList() != null) {
                List<ProgramBean> programList = mTopicBean.getProgramList();
                int size = programList.size();
                for (int i = 0; i < size; i++) {
                    final Program program = new Program(programList.get(i));
                    this.mProgramList.add(program);
                    // Indices follow list position, so two program beans give indices 0 and 1;
                    // both are parented to this topic before the topic itself has a parent.
                    program.layout(i);
                    program.assignParent(this);
                }
            }
        }
        // The bean's link is fed back through appendProperty only when it is non-empty.
        if (!TextUtils.isEmpty(mTopicBean.getLink())) {
            appendProperty(mTopicBean.getLink());
        }
    }

    @Override
    void assignParent(ModelParent parent) {
        super.assignParent(parent);
        // Runs after the base assigns the parent, so property generation can see it; the result
        // overwrites the bean's link before a layout is requested.
        mTopicBean.setLink(generateProperty().toString());
        requestLayout();
    }

    @Override
    protected JSONObject generateGroupHeritedProperty(JSONObject json) {
        if (json == null) {
            return json;
        }

        try {
            // appChildrenCount is written whatever childCount holds, including INVALID_VALUE.
            json.put("appChildrenCount", childCount);
            json.put("topicId", mTopicBean.getTopicId());
            json.put("topicType", mTopicBean.getTopicType());
            json.put("contentType", mTopicBean.getLayoutType());
            json.put("appParentType", TAG);

            // additionalProperty is merged in after all fixed keys are put.
            json = CommonUtils3.mergeJson(json, additionalProperty);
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
            json.put("topicId", mTopicBean.getTopicId());
            json.put("topicType", mTopicBean.getTopicType());
            json.put("contentType", mTopicBean.getLayoutType());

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

    public int getCardStyle() {
        return mCardStyle;
    }

    public List<Program> getProgramList() {
        return mProgramList;
    }

    public TopicBean getTopicBean() {
        return mTopicBean;
    }

    public boolean isCardStyle() {
        return mCardStyle == TOPIC_SHOW_TYPE_SLIDE;
    }

    /**
     * 加载数据
     * 
     * @param pageNo
     *            页码
     */
    public void loadAppCacheFilter(int pageNo) {
        // Calls the base loadData directly, skipping this class's override, so the bean is not
        // marked as loading and nothing is logged.
        super.loadData(pageNo);
    }

    public void loadAppRefresh(int pageNo) {
        // The current page is set to 1 after the load call returns, whatever pageNo was, so pageNo
        // 3 requests page 3 but leaves getCurrentPage at 1.
        super.loadData(pageNo);
        setCurrentPage(1);
    }

    public void loadAppRefreshCacheFilter(int pageNo) {
        // Same steps as loadAppRefresh: base load, then the current page is forced to 1.
        super.loadData(pageNo);
        setCurrentPage(1);
    }

    @Override
    public void loadData(int pageNo) {
        super.loadData(pageNo);
        NeoLog.debugWithTag(TAG, "loadData: " + mTopicBean.getTopicId() + " " + mTopicBean.getLayoutType());
        // The bean is marked loading only when it is neither loading nor loaded, so a repeated
        // call or one after completion leaves its state alone; the base load has already been
        // started by then.
        if (!mTopicBean.isLoading() && !mTopicBean.isLoaded()) {
            mTopicBean.setLoading();
        }
    }

    @Override
    protected void onLayout(boolean changed) {
        // Runs on every layout, changed or not, before the base re-indexes the list; the returned
        // object is not kept here.
        generateProperty();
        super.onLayout(changed);
    }

    public void setCardStyle(int cardStyle) {
        this.mCardStyle = cardStyle;
    }

}
