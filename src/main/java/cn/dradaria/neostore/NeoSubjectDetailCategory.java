/*
 * Adds a page stat event on top of ActivitySubjectDetailCategory's creation. After super.onCreate,
 * it reports a fixed page label with the hook's source and the topic id, sending an empty id when
 * no topic bean is set.
 */
package cn.dradaria.neostore;

import android.os.Bundle;

import cn.dradaria.neostore.utils.CommonRouteActivityUtils;

import java.util.HashMap;

public class NeoSubjectDetailCategory extends ActivitySubjectDetailCategory {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        HashMap<String, Object> map = new HashMap<>();
        // The hook is passed through orDefaultHook before its source is read.
        StatReporter.INSTANCE.putPageWithSource(map,"\u5217\u8868\u9875", "\u4e13\u9898\u8be6\u60c5\u9875", CommonRouteActivityUtils.orDefaultHook(hook).getSource());
        // topicBean is read after super.onCreate, so it reflects whatever the parent set up during
        // creation.
        String topicId = topicBean != null ? String.valueOf(topicBean.getId()) : "";
        StatReporter.INSTANCE.putParam(map,"topic", topicId);
        StatReporter.INSTANCE.report(map);
    }
}
