package cn.dradaria.neostore.model;

import cn.dradaria.neostore.controler.ApiController;
import cn.dradaria.neostore.controler.RequestListener;
import cn.dradaria.neostore.data.TopicBean;
import cn.dradaria.neostore.data.SearchRecommendData;
import cn.dradaria.neostore.utils.AppException;
import cn.dradaria.neostore.utils.CollectionUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * Wraps the recommended apps returned for a search key word.
 *
 */
public class SearchRecommend extends BaseModelGroup{

    /**
     * Requests fetch 20 items while pages show at most 12, so hasMore() can tell whether anything
     * lies beyond the shown items.
     */
    private final int SEARCH_RECOMMEND_SIZE = 12;
    private final int SEARCH_REQUEST_SIZE = 20;

    private SearchRecommendData mSearchRecommendData;
    private KeyWord mKeyWord;

    public SearchRecommend(KeyWord keyWord){

        mKeyWord = keyWord;

    }

    @Override
    protected JSONObject generateHeritedPropertyInner() {
        // If a put throws, whatever was added before the failure is returned, without the parent's
        // properties.
        JSONObject extra = null;
        try {
            extra = new JSONObject();
            extra.put("searchSource", mKeyWord.getSource());
            extra.put("appParentType", "SearchRecommend");
            extra.put("searchKey", mKeyWord.getContent());

            // Without a parent only this model's search keys are returned; with one, the parent's
            // inherited properties are merged in.
            if(getParent() != null) {
                final JSONObject parent = getParent().generateHeritedProperty();
                return CollectionUtils.mergeJson(extra, parent);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return extra;
    }

    @Override
    protected JSONObject generatePropertyInner() {
        // Own properties and inherited properties are the same object content here.
        return generateHeritedPropertyInner();
    }

    /**
     * tag message for the result list
     */
    public Label getLabel(){

        // Null until a request has succeeded.
        if (mSearchRecommendData != null){

            return mSearchRecommendData.getLabel();

        }
        return null;

    }

    /**
     * apis should use the method for the list,
     * this may return the list with more than 12 items
     */
    public List<AppInfo> getList(){

        if (mSearchRecommendData != null){

            return mSearchRecommendData.getAppList();

        }
        return null;

    }

    /**
     *
     * return the list which has max size of 12 for ui pages
     *
     */
    public List<AppInfo> getListForShow(){
        if (mSearchRecommendData != null){

            List<AppInfo> list = mSearchRecommendData.getAppList();

            if (list != null){

                // subList is a view backed by the fetched list, not a copy. With 20 items this
                // gives items 0 to 11.
                return list.size() > SEARCH_RECOMMEND_SIZE ? list.subList(0, SEARCH_RECOMMEND_SIZE) : list;

            }
        }
        return null;
    }

    public TopicBean getTopicBean(){

        if (mSearchRecommendData != null){

            return mSearchRecommendData.getTopicBean();

        }
        return null;
    }

    public boolean hasMore(){

        if (mSearchRecommendData != null){

            List<AppInfo> list = mSearchRecommendData.getAppList();

            // Exactly 12 items gives false; 13 or more gives true.
            if (list != null && list.size() > SEARCH_RECOMMEND_SIZE){
                return true;
            }
        }

        return false;
    }

    /**
     * Results arrive through the adapter, which stores them before calling back.
     */
    public void loadData(RequestListener<SearchRecommend> callback){

        ApiController.getInstance().requestSearchRecommend(SEARCH_REQUEST_SIZE, mKeyWord.getContent(), new RequestListenerAdapter(callback));
    }

    @Override
    protected void onLayout(boolean changed) {
        // Lays out the full fetched list, up to 20 items, not the 12 shown.
        List<AppInfo> localList = getList();
        if(changed && localList != null){
            childCount = localList.size();
            final int size = localList.size();
            for(int i = 0 ; i < size; i++) {
                final AppInfo appInfo = localList.get(i);
                appInfo.layout(i);
                appInfo.assignParent(this);
            }
        }
    }

    /**
     * Adapts the raw data callback into one that hands back this model.
     */
    public final class RequestListenerAdapter implements RequestListener<SearchRecommendData>{

        private final RequestListener mRequestListener;

        public RequestListenerAdapter(RequestListener requestListener){

            mRequestListener = requestListener;
        }

        @Override
        public void onError(AppException error, String tag) {
            // On error the previous data is kept.
            mRequestListener.onError(error, tag);
        }

        @Override
        public void onSuccess(SearchRecommendData data, String tag) {

            // Stored before requestLayout() and the callback so both read the new data.
            mSearchRecommendData = data;

            requestLayout();

            mRequestListener.onSuccess(SearchRecommend.this, tag);

        }
    }

}
