/*
 * Flattens exhibition positions into one mixed list of topics, their children and banners, built
 * once in the constructor and read through getCount and getList. Each position's product is
 * checked by type, and products of any other type are dropped.
 */
package cn.dradaria.neogamecenter.adapter;

import cn.dradaria.neostore.data.TopicBean;
import cn.dradaria.neostore.model.Banner;
import cn.dradaria.neostore.model.ExhibitionPosition;
import cn.dradaria.neostore.model.Topic;

import java.util.ArrayList;
import java.util.List;

public class MainItemList  implements ItemSource{
    private List<Object> items;

    public MainItemList(List<ExhibitionPosition> list){
        this.items = new ArrayList<>();
        // A null or empty input leaves an empty list, never a null one.
        if (list == null) return ;
        if (list.isEmpty()) return ;
        for (ExhibitionPosition bean : list) {
            Object object = bean.getProduct();
            if (object instanceof Topic) {
                addTopicItems((Topic) object, items);
            }else{
                if (object instanceof Banner){
                    items.add(object);
                }
            }
        }
    }

    private void addTopicItems(Topic topic, List<Object> list) {
        // A topic with a null bean or a null or empty child list adds nothing at all.
        if (topic == null) return;
        TopicBean topicBean = topic.getTopicBean();
        if (topicBean == null) return;
        List<?> childList = topic.getList();
        if (childList == null || childList.isEmpty()) return;
        int showStyle = topicBean.getShowStyle();
        if (topicBean.isNormalType() || topicBean.isBannerType() || topicBean.isWebType() || topicBean.isSpecialType()) {
            // Show styles 1, 2 and 4 add only the topic, and any other style adds the topic
            // followed by all its children. For example, style 3 with five children adds six
            // items.
            if (showStyle != 1 && showStyle != 2 && showStyle != 4) {
                list.add(topic);
                list.addAll(childList);
            } else {
                list.add(topic);
            }
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }
    @Override
    public List<Object> getList(){
        return items;
    }
}
