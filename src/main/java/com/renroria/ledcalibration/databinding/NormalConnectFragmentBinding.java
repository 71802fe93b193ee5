/*
 * Gives typed access to the single RecyclerView, rvWifiList, in the normal_connect_fragment layout
 * and creates bindings for that layout. The inflate and bind overloads without a component fetch
 * DataBindingUtil's default component and delegate, so only the three overloads that take a
 * component pass the layout id to the library. The library's concrete subclass locates the
 * RecyclerView and passes it through the protected constructor.
 */
package com.renroria.ledcalibration.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.renroria.ledcalibration.R;

public abstract class NormalConnectFragmentBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rvWifiList;

  /**
   * Keeps the list view in a final field. Setting an adapter or layout manager is left to whoever
   * holds the binding.
   */
  protected NormalConnectFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView rvWifiList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvWifiList = rvWifiList;
  }

  @NonNull
  public static NormalConnectFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static NormalConnectFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot false lets root supply layout parameters without adding the inflated view to
    // it.
    return ViewDataBinding.<NormalConnectFragmentBinding>inflateInternal(inflater, R.layout.normal_connect_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static NormalConnectFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static NormalConnectFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the root has no parent layout parameters until it is added
    // somewhere.
    return ViewDataBinding.<NormalConnectFragmentBinding>inflateInternal(inflater, R.layout.normal_connect_fragment, null, false, component);
  }

  public static NormalConnectFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NormalConnectFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view was inflated from normal_connect_fragment, since the library picks the
    // binding type by that id.
    return (NormalConnectFragmentBinding)bind(component, view, R.layout.normal_connect_fragment);
  }
}
