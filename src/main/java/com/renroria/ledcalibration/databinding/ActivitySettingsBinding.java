/*
 * Gives typed access to the ivBack image, mainContent frame, navigationBar layout and tvTitle text
 * of activity_settings. The inflate overloads create the views and the bind overloads wrap
 * existing ones, all through ViewDataBinding with R.layout.activity_settings. The concrete
 * subclass fills the four final fields through the constructor.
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

/**
 * Binding for activity_settings: a navigation bar with back and title over the content frame.
 */
public abstract class ActivitySettingsBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final FrameLayout mainContent;

  @NonNull
  public final RelativeLayout navigationBar;

  @NonNull
  public final TextView tvTitle;

  /**
   * The argument order must match the ActivitySettingsBindingImpl super call.
   */
  protected ActivitySettingsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivBack, FrameLayout mainContent, RelativeLayout navigationBar, TextView tvTitle) {
    // Passes the observable count on before the four views are stored; the fields are final, so
    // this is their only assignment.
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.mainContent = mainContent;
    this.navigationBar = navigationBar;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls back to DataBindingUtil's default component, which stays null unless the app has set
    // one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivitySettingsBinding>inflateInternal(inflater, R.layout.activity_settings, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attach, so the caller decides where the root goes and
    // provides its LayoutParams then.
    return ViewDataBinding.<ActivitySettingsBinding>inflateInternal(inflater, R.layout.activity_settings, null, false, component);
  }

  public static ActivitySettingsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySettingsBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects view to be the root of an activity_settings layout; the mapper looks the binding
    // class up by that layout id.
    return (ActivitySettingsBinding)bind(component, view, R.layout.activity_settings);
  }
}
