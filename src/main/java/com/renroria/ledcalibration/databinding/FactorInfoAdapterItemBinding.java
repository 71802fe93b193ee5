/*
 * Gives typed access to the five TextViews of the factor_info_adapter_item layout and creates
 * bindings for it, either by inflating the layout or by wrapping a view inflated earlier. Each
 * overload without a component argument delegates with DataBindingUtil's default component, so
 * only the three overloads that take a component name the layout resource. The library's concrete
 * subclass passes the located views up through the protected constructor.
 */
package com.renroria.ledcalibration.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renroria.ledcalibration.R;

public abstract class FactorInfoAdapterItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvBottom;

  @NonNull
  public final TextView tvLeft;

  @NonNull
  public final TextView tvPosition;

  @NonNull
  public final TextView tvRight;

  @NonNull
  public final TextView tvTop;

  /**
   * Stores the views once. The names say which text field covers which side, but this class only
   * holds the views and never sets their text.
   */
  protected FactorInfoAdapterItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvBottom, TextView tvLeft, TextView tvPosition, TextView tvRight, TextView tvTop) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvBottom = tvBottom;
    this.tvLeft = tvLeft;
    this.tvPosition = tvPosition;
    this.tvRight = tvRight;
    this.tvTop = tvTop;
  }

  @NonNull
  public static FactorInfoAdapterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FactorInfoAdapterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root with attachToRoot false supplies layout parameters without adding the inflated row,
    // which suits adapters that attach rows themselves.
    return ViewDataBinding.<FactorInfoAdapterItemBinding>inflateInternal(inflater, R.layout.factor_info_adapter_item, root, attachToRoot, component);
  }

  @NonNull
  public static FactorInfoAdapterItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FactorInfoAdapterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the inflated root has no parent layout parameters until it is placed
    // in a container.
    return ViewDataBinding.<FactorInfoAdapterItemBinding>inflateInternal(inflater, R.layout.factor_info_adapter_item, null, false, component);
  }

  public static FactorInfoAdapterItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FactorInfoAdapterItemBinding bind(@NonNull View view, @Nullable Object component) {
    // Returns a binding for an existing view. The cast assumes the view came from
    // factor_info_adapter_item.
    return (FactorInfoAdapterItemBinding)bind(component, view, R.layout.factor_info_adapter_item);
  }
}
