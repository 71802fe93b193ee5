/*
 * Stand-in for the DataBinderMapperImpl that the data-binding build of BaseRecyclerViewAdapterHelper
 * generates; no served version of that library carries it. The library has no bound layouts, so
 * this mapper binds nothing.
 */
package com.chad.library;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Mapper with no layouts: every lookup answers "not mine".
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    return 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Every BR id gives null in this stub, unlike a generated mapper, which looks the id up in its
    // BR table and returns the name, such as "_all" for 0.
    return null;
  }
}
