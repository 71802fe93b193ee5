/*
 * Gives typed access to the seven id-bearing views of activity_main and the static ways to get a
 * binding for it. Every inflate and bind overload ends in ViewDataBinding's inflateInternal or
 * bind with R.layout.activity_main. The library's mapper then builds the concrete subclass, which
 * hands the views back through the protected constructor.
 */
package com.renroria.ledcalibration.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renroria.ledcalibration.R;
import com.renroria.ledcalibration.views.FactorManagerView;
import com.renroria.ledcalibration.views.ZoomRecyclerView;

/**
 * Binding for activity_main: the zoomable content list, the bottom bar and the factor manager.
 */
public abstract class ActivityMainBinding extends ViewDataBinding {
  /**
   * Each view field is final and set once in the constructor from the mapped views, so it stays
   * valid for the life of the binding.
   */
  @NonNull
  public final FactorManagerView factorView;

  @NonNull
  public final ConstraintLayout gestureLayout;

  @NonNull
  public final HorizontalScrollView horizontalScrollView;

  @NonNull
  public final ImageView ivGuide;

  @NonNull
  public final ImageView ivReset;

  @NonNull
  public final RelativeLayout rlBottom;

  @NonNull
  public final ZoomRecyclerView rvContent;

  /**
   * The argument order must match the ActivityMainBindingImpl super call.
   */
  protected ActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FactorManagerView factorView, ConstraintLayout gestureLayout,
      HorizontalScrollView horizontalScrollView, ImageView ivGuide, ImageView ivReset,
      RelativeLayout rlBottom, ZoomRecyclerView rvContent) {
    // The local field count tells ViewDataBinding how many observable slots the subclass needs.
    super(_bindingComponent, _root, _localFieldCount);
    this.factorView = factorView;
    this.gestureLayout = gestureLayout;
    this.horizontalScrollView = horizontalScrollView;
    this.ivGuide = ivGuide;
    this.ivReset = ivReset;
    this.rlBottom = rlBottom;
    this.rvContent = rvContent;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true and a non-null root, the layout is added to root and the binding is
    // built over the views it added, not over root itself.
    return ViewDataBinding.<ActivityMainBinding>inflateInternal(inflater, R.layout.activity_main, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the layout root's layout_ attributes become no LayoutParams; whoever
    // adds the root to a container supplies them.
    return ViewDataBinding.<ActivityMainBinding>inflateInternal(inflater, R.layout.activity_main, null, false, component);
  }

  public static ActivityMainBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMainBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view already inflated from activity_main; the cast holds only because the mapper is
    // asked for this layout id.
    return (ActivityMainBinding)bind(component, view, R.layout.activity_main);
  }
}
