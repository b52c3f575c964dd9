/*
 * Maps data-binding requests for this module, which registers no layouts of its own.
 * tagRequiredIds and LayoutIds are both empty, so both getDataBinder overloads return null and
 * getLayoutId returns 0. Actual bindings come from the mappers of the five dependent modules
 * listed in collectDependencies. convertBrIdToString translates binding ids 0 to 17 into their
 * property names.
 */
package cn.dradaria.externdevice.start;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final SparseIntArray tagRequiredIds;
  static {
    SparseIntArray keys = new SparseIntArray(0);
    tagRequiredIds = keys;
  }
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // With the map empty, get returns the default 0 for any layoutId, so this tag check never
    // throws.
    if(tagRequiredIds.get(layoutId) > 0) {
      if(view.getTag() == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = LayoutIds.layoutIds.get(tag);
    // An unknown tag maps to 0, which callers read as no layout, the same result as a null tag.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // A null or empty array returns before views[0] is read.
    if(views == null || views.length == 0) {
      return null;
    }
    if(tagRequiredIds.get(layoutId) > 0) {
      if(views[0].getTag() == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public String convertBrIdToString(int id) {
    // SparseArray.get returns null for an id outside 0 to 17, for example 18.
    return BrIds.brIds.get(id);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 5 matches the five mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(5);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new cn.dradaria.baseres.DataBinderMapperImpl());
    result.add(new cn.dradaria.device.DataBinderMapperImpl());
    result.add(new cn.dradaria.my.DataBinderMapperImpl());
    result.add(new com.zenverex.gtouch.sdk.DataBinderMapperImpl());
    return result;
  }

  private static class LayoutIds {
    static final HashMap<String, Integer> layoutIds = new HashMap<>(0);
  }

  private static class BrIds {
    /**
     * The capacity of 18 fits ids 0 through 17 exactly.
     */
    static final SparseArray<String> brIds = new SparseArray<String>(18);
    static {
      brIds.put(0, "_all");
      brIds.put(1, "app");
      brIds.put(2, "data");
      brIds.put(3, "device");
      brIds.put(4, "goodsName");
      brIds.put(5, "goodsNum");
      brIds.put(6, "goodsPrice");
      brIds.put(7, "key");
      brIds.put(8, "m");
      brIds.put(9, "myGameVM");
      brIds.put(10, "orderNumber");
      brIds.put(11, "orderStatus");
      brIds.put(12, "proxy");
      brIds.put(13, "showCollect");
      brIds.put(14, "showTitle");
      brIds.put(15, "title");
      brIds.put(16, "url");
      brIds.put(17, "vm");
    }
  }
}
