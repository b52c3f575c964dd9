/*
 * Maps layout resource ids and layout tags to data-binding classes for one loading layout.
 * getDataBinder turns a global layout id into a local code through layoutIds, checks the root
 * view's tag, then builds LoadingBindingImpl; getLayoutId maps a tag back to the layout id.
 * collectDependencies supplies the base adapters mapper.
 */
package cn.dradaria.baseres;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.dradaria.baseres.databinding.LoadingBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_BASERESLAYOUTLOADING = 1;

  private static final SparseIntArray layoutIds = new SparseIntArray(1);

  static {
    // Registers local code 1, because SparseIntArray.get returns 0 for any unregistered id and so
    // 0 must mean "not handled".
    layoutIds.put(cn.dradaria.baseres.R.layout.baseres_layout_loading, LAYOUT_BASERESLAYOUTLOADING);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> depList = new ArrayList<DataBinderMapper>(1);
    depList.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return depList;
  }

  @Override
  public String convertBrIdToString(int localId) {
    return InnerBrLookup.sKeys.get(localId);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = layoutIds.get(layoutId);
    // A result of 0 means this mapper does not own the layout, so the method falls through and
    // returns null.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_BASERESLAYOUTLOADING: {
          // The tag must match exactly; a view whose tag is any other value makes the method throw
          // rather than return null.
          if("layout/baseres_layout_loading_0".equals(tag)) {
            return new LoadingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for baseres_layout_loading is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag and an unknown tag both give 0, the same "not found" value that layoutIds uses.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Check array validity
    if (views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      // Only id 0 is registered, so convertBrIdToString returns null for every other id.
      sKeys.put(0, "_all");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(1);

    static {
      sKeys.put("layout/baseres_layout_loading_0", cn.dradaria.baseres.R.layout.baseres_layout_loading);
    }
  }
}
