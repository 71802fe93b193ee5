/*
 * Holds the views of advanced_connect_fragment as final fields and offers static ways to obtain a
 * binding for that layout. The inflate overloads build the binding from the layout resource, and
 * the bind overloads attach it to a view that already exists. Each overload without a component
 * forwards to the matching one with DataBindingUtil.getDefaultComponent(), and a concrete subclass
 * supplies the looked-up views through the protected constructor.
 */
package com.renroria.ledcalibration.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renroria.ledcalibration.R;

public abstract class AdvancedConnectFragmentBinding extends ViewDataBinding {
  @NonNull
  public final EditText etIp;

  @NonNull
  public final ImageView ivTip;

  @NonNull
  public final TextView searchTitle;

  @NonNull
  public final TextView tvConnect;

  @NonNull
  public final TextView tvTitle;

  /**
   * The subclass passes views taken from its bindings array, and _localFieldCount tells the base
   * class how many observable fields to track.
   */
  protected AdvancedConnectFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText etIp, ImageView ivTip, TextView searchTitle, TextView tvConnect, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etIp = etIp;
    this.ivTip = ivTip;
    this.searchTitle = searchTitle;
    this.tvConnect = tvConnect;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static AdvancedConnectFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default binding component so callers need not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdvancedConnectFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout against root and adds it to root only when attachToRoot
    // is true.
    return ViewDataBinding.<AdvancedConnectFragmentBinding>inflateInternal(inflater, R.layout.advanced_connect_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static AdvancedConnectFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdvancedConnectFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the inflated view is not attached to anything, and the caller must add it to
    // a container.
    return ViewDataBinding.<AdvancedConnectFragmentBinding>inflateInternal(inflater, R.layout.advanced_connect_fragment, null, false, component);
  }

  public static AdvancedConnectFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdvancedConnectFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of advanced_connect_fragment for the result to be this binding
    // type.
    return (AdvancedConnectFragmentBinding)bind(component, view, R.layout.advanced_connect_fragment);
  }
}
