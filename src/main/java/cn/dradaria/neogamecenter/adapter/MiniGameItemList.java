/*
 * Flattens exhibition positions into one mixed list for the mini-game page: banner and web topics
 * with their children, banners, and section groups. The list is built once in the constructor,
 * logged as JSON at debug level, and read through getCount and getList.
 */
package cn.dradaria.neogamecenter.adapter;

import cn.dradaria.neostore.data.SectionGroup;
import cn.dradaria.neostore.data.TopicBean;
import cn.dradaria.neostore.model.Banner;
import cn.dradaria.neostore.model.ExhibitionPosition;
import cn.dradaria.neostore.model.Topic;
import cn.dradaria.neostore.utils.NeoLog;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

public class MiniGameItemList  implements ItemSource{

    private List<Object> items;

    public MiniGameItemList(List<ExhibitionPosition> list){
        this.items = new ArrayList<>();
        if (list == null) return ;
        if (list.isEmpty()) return ;
        for (ExhibitionPosition bean : list) {
            Object object = bean.getProduct();
            // The three type checks are separate ifs, so a product that matches none of them is
            // skipped.
            if (object instanceof Topic) {
                addTopicItems((Topic) object, items);
            }
            if (object instanceof Banner){
                items.add((Banner)object);
            }
            if (object instanceof SectionGroup){
                items.add((SectionGroup)object);
            }
        }
        // The whole list is serialized as the log argument on every construction, so this cost
        // grows with the item count.
        NeoLog.debugWithTag("MiniGameMainListAdapterImp","MiniGameMainListAdapterImp %s", JSON.toJSONString(items));

    }

    private void addTopicItems(Topic topic, List<Object> list) {
        if (topic == null) return;
        TopicBean topicBean = topic.getTopicBean();
        if (topicBean == null) return;
        List<?> childList = topic.getList();
        if (childList == null || childList.isEmpty()) return;
        int showStyle = topicBean.getShowStyle();
        // Unlike the main list, only banner and web topic types are kept here, and any other topic
        // type adds nothing.
        if (topicBean.isBannerType() || topicBean.isWebType()) {
            // Styles 1, 2 and 4 add just the topic, and other styles add the topic plus all its
            // children.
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
