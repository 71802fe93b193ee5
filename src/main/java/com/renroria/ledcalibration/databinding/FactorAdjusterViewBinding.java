/*
 * Holds typed references to the views of the factor_adjuster_view layout (four TextViews and two
 * EditTexts) and offers static factories that either inflate that layout or attach to a view
 * already inflated from it. Each inflate or bind overload without a component argument fetches
 * DataBindingUtil's default component and passes it to the overload that takes one. So the layout
 * id reaches the data binding library from only three methods. The concrete subclass chosen by the
 * library supplies the views to the protected constructor, which stores them in final fields.
 */
package com.renroria.ledcalibration.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renroria.ledcalibration.R;

public abstract class FactorAdjusterViewBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnDecreaseBottom;

  @NonNull
  public final TextView btnDecreaseLeft;

  @NonNull
  public final TextView btnIncreaseRight;

  @NonNull
  public final TextView btnIncreaseTop;

  @NonNull
  public final EditText etFactorHorizontal;

  @NonNull
  public final EditText etFactorVertical;

  /**
   * Receives views that the subclass has already looked up. The fields are final, so they are set
   * once here and the binding never looks them up again.
   */
  protected FactorAdjusterViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnDecreaseBottom, TextView btnDecreaseLeft, TextView btnIncreaseRight,
      TextView btnIncreaseTop, EditText etFactorHorizontal, EditText etFactorVertical) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnDecreaseBottom = btnDecreaseBottom;
    this.btnDecreaseLeft = btnDecreaseLeft;
    this.btnIncreaseRight = btnIncreaseRight;
    this.btnIncreaseTop = btnIncreaseTop;
    this.etFactorHorizontal = etFactorHorizontal;
    this.etFactorVertical = etFactorVertical;
  }

  @NonNull
  public static FactorAdjusterViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FactorAdjusterViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root still supplies layout parameters for the inflated view, but
    // the view is not added to it.
    return ViewDataBinding.<FactorAdjusterViewBinding>inflateInternal(inflater, R.layout.factor_adjuster_view, root, attachToRoot, component);
  }

  @NonNull
  public static FactorAdjusterViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FactorAdjusterViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with false means the inflated root has no parent layout parameters until the
    // caller adds it to a container.
    return ViewDataBinding.<FactorAdjusterViewBinding>inflateInternal(inflater, R.layout.factor_adjuster_view, null, false, component);
  }

  public static FactorAdjusterViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FactorAdjusterViewBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only if view was inflated from factor_adjuster_view, because the library
    // picks the binding class by that layout id.
    return (FactorAdjusterViewBinding)bind(component, view, R.layout.factor_adjuster_view);
  }
}
