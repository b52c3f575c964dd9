/*
 * Groups one Label, one TopicBean and a list of AppInfo entries so they travel together. Every
 * field is null until set, and the setter keeps the list reference it is given.
 */
package cn.dradaria.neostore.data;

import cn.dradaria.neostore.model.AppInfo;
import cn.dradaria.neostore.model.Label;

import java.util.List;

public class CategoryBundle {
    private Label label; // 标签信息
    private TopicBean topic;
    private List<AppInfo> appList;

    public List<AppInfo> getAppList() {
        return appList;
    }

    public Label getLabel() {
        return label;
    }

    public TopicBean getTopic() {
        return topic;
    }

    public void setAppList(List<AppInfo> appList) {
        this.appList = appList;
    }

    public void setLabel(Label label) {
        this.label = label;
    }

    public void setTopic(TopicBean topic) {
        this.topic = topic;
    }
}
