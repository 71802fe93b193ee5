/*
 * Exposes the views of the search_display_layout layout: the root ConstraintLayout content, an
 * ImageView, a RadarView and four TextViews. It also creates bindings by inflating the layout or
 * by attaching to an existing view. Overloads without a component argument fetch DataBindingUtil's
 * default component and delegate to those that take one, which name the layout resource.
 * SearchDisplayLayoutBindingImpl locates the seven views and passes them up through the protected
 * constructor into final fields.
 */
package com.renroria.ledcalibration.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renroria.ledcalibration.R;
import com.renroria.ledcalibration.views.RadarView;

public abstract class SearchDisplayLayoutBinding extends ViewDataBinding {
  /**
   * content is the layout's root view, so the same object is also what getRoot returns.
   */
  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final ImageView ivTip;

  /**
   * The custom RadarView is stored like any other view. This class never starts, stops or
   * configures it.
   */
  @NonNull
  public final RadarView radarView;

  @NonNull
  public final TextView searchTitle;

  @NonNull
  public final TextView tvHeader;

  @NonNull
  public final TextView tvNoData;

  @NonNull
  public final TextView tvWifi;

  /**
   * Subclasses must pass the views in this parameter order, whatever slot each view occupies.
   */
  protected SearchDisplayLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout content, ImageView ivTip, RadarView radarView, TextView searchTitle,
      TextView tvHeader, TextView tvNoData, TextView tvWifi) {
    super(_bindingComponent, _root, _localFieldCount);
    this.content = content;
    this.ivTip = ivTip;
    this.radarView = radarView;
    this.searchTitle = searchTitle;
    this.tvHeader = tvHeader;
    this.tvNoData = tvNoData;
    this.tvWifi = tvWifi;
  }

  @NonNull
  public static SearchDisplayLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SearchDisplayLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root gives layout parameters only, and the caller attaches the
    // view.
    return ViewDataBinding.<SearchDisplayLayoutBinding>inflateInternal(inflater, R.layout.search_display_layout, root, attachToRoot, component);
  }

  @NonNull
  public static SearchDisplayLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SearchDisplayLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the inflated root has no parent layout parameters.
    return ViewDataBinding.<SearchDisplayLayoutBinding>inflateInternal(inflater, R.layout.search_display_layout, null, false, component);
  }

  public static SearchDisplayLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SearchDisplayLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds to an already inflated view. The cast is valid only for views from
    // search_display_layout.
    return (SearchDisplayLayoutBinding)bind(component, view, R.layout.search_display_layout);
  }
}
