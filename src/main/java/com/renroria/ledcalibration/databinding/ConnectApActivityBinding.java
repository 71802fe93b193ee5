/*
 * Exposes the connect_ap_activity views, including a TabLayout and a ViewPager2 content pager, as
 * final fields of a binding. Static inflate overloads create the layout together with its binding,
 * and bind overloads wrap an existing view. Component-free overloads delegate to the ones taking
 * DataBindingUtil.getDefaultComponent(), and the protected constructor receives the looked-up
 * views from a concrete subclass.
 */
package com.renroria.ledcalibration.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.renroria.ledcalibration.R;

public abstract class ConnectApActivityBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivMenu;

  @NonNull
  public final ImageView ivScan;

  @NonNull
  public final RelativeLayout navigation;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager2 vpContent;

  /**
   * The subclass supplies each view from its bindings array in this parameter order;
   * _localFieldCount sets the number of observable fields the base class watches.
   */
  protected ConnectApActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivMenu, ImageView ivScan, RelativeLayout navigation, TabLayout tabLayout,
      ViewPager2 vpContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivMenu = ivMenu;
    this.ivScan = ivScan;
    this.navigation = navigation;
    this.tabLayout = tabLayout;
    this.vpContent = vpContent;
  }

  @NonNull
  public static ConnectApActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Adds the default component and forwards to the overload that does the inflation.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ConnectApActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates connect_ap_activity against root and attaches it only when attachToRoot is true.
    return ViewDataBinding.<ConnectApActivityBinding>inflateInternal(inflater, R.layout.connect_ap_activity, root, attachToRoot, component);
  }

  @NonNull
  public static ConnectApActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ConnectApActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and no attach, the returned root is free for the caller to place, e.g. as
    // an activity's content view.
    return ViewDataBinding.<ConnectApActivityBinding>inflateInternal(inflater, R.layout.connect_ap_activity, null, false, component);
  }

  public static ConnectApActivityBinding bind(@NonNull View view) {
    // Binds to an already-inflated view using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ConnectApActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the view is the root of connect_ap_activity.
    return (ConnectApActivityBinding)bind(component, view, R.layout.connect_ap_activity);
  }
}
