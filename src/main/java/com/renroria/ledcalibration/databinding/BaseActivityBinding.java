/*
 * Exposes the base_activity layout's content frame and title-bar views as final fields. The static
 * inflate methods create the layout with this binding, and the bind methods wrap a view that has
 * already been inflated. Overloads without a component delegate to those with
 * DataBindingUtil.getDefaultComponent(), and the protected constructor receives the views from a
 * concrete subclass.
 */
package com.renroria.ledcalibration.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renroria.ledcalibration.R;

public abstract class BaseActivityBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout flContent;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RelativeLayout rlTitleBar;

  @NonNull
  public final TextView tvAction;

  @NonNull
  public final TextView tvCenterTitle;

  @NonNull
  public final TextView tvStartTitle;

  /**
   * Each view comes from the subclass's bindings array, in this parameter order; _localFieldCount
   * sets how many observable fields the base class watches.
   */
  protected BaseActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout flContent, ImageView ivBack, RelativeLayout rlTitleBar, TextView tvAction,
      TextView tvCenterTitle, TextView tvStartTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flContent = flContent;
    this.ivBack = ivBack;
    this.rlTitleBar = rlTitleBar;
    this.tvAction = tvAction;
    this.tvCenterTitle = tvCenterTitle;
    this.tvStartTitle = tvStartTitle;
  }

  @NonNull
  public static BaseActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default binding component and forwards to the four-argument inflate.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BaseActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates base_activity against root, adding the view to root only when attachToRoot is true.
    return ViewDataBinding.<BaseActivityBinding>inflateInternal(inflater, R.layout.base_activity, root, attachToRoot, component);
  }

  @NonNull
  public static BaseActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // For callers with no parent at hand, this goes through the overload that inflates without a
    // parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BaseActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the inflated view stays detached until the caller adds it to a container.
    return ViewDataBinding.<BaseActivityBinding>inflateInternal(inflater, R.layout.base_activity, null, false, component);
  }

  public static BaseActivityBinding bind(@NonNull View view) {
    // Wraps a view already inflated from base_activity, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BaseActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of base_activity for the cast to this binding type to hold.
    return (BaseActivityBinding)bind(component, view, R.layout.base_activity);
  }
}
