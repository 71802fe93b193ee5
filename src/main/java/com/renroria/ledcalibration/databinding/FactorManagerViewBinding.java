/*
 * Exposes the views of the factor_manager_view layout: four FactorAdjusterView children, the
 * ConstraintLayout positionManagerCl, and four TextViews with cancel, confirm, manual and position
 * roles going by their names. Static inflate and bind overloads without a component argument fetch
 * DataBindingUtil's default component and delegate to the overloads that take one, and those name
 * the layout resource. The concrete subclass, FactorManagerViewBindingImpl, finds each view and
 * hands it to the protected constructor, which keeps it in a final field for the binding's
 * lifetime.
 */
package com.renroria.ledcalibration.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renroria.ledcalibration.R;
import com.renroria.ledcalibration.views.FactorAdjusterView;

public abstract class FactorManagerViewBinding extends ViewDataBinding {
  /**
   * Each of the four adjuster fields holds its own nested FactorAdjusterView instance, so the four
   * can be configured separately.
   */
  @NonNull
  public final FactorAdjusterView bottomFAV;

  @NonNull
  public final FactorAdjusterView leftFAV;

  /**
   * Container view kept as a field, apart from the root.
   */
  @NonNull
  public final ConstraintLayout positionManagerCl;

  @NonNull
  public final FactorAdjusterView rightFAV;

  @NonNull
  public final FactorAdjusterView topFAV;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvManual;

  @NonNull
  public final TextView tvPosition;

  /**
   * The parameter order here is what the subclass must follow when it passes its located views up.
   * It does not follow the order of the views in the layout.
   */
  protected FactorManagerViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FactorAdjusterView bottomFAV, FactorAdjusterView leftFAV, ConstraintLayout positionManagerCl,
      FactorAdjusterView rightFAV, FactorAdjusterView topFAV, TextView tvCancel,
      TextView tvConfirm, TextView tvManual, TextView tvPosition) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomFAV = bottomFAV;
    this.leftFAV = leftFAV;
    this.positionManagerCl = positionManagerCl;
    this.rightFAV = rightFAV;
    this.topFAV = topFAV;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.tvManual = tvManual;
    this.tvPosition = tvPosition;
  }

  @NonNull
  public static FactorManagerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FactorManagerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot false lets root provide layout parameters while leaving the caller to add the
    // inflated view.
    return ViewDataBinding.<FactorManagerViewBinding>inflateInternal(inflater, R.layout.factor_manager_view, root, attachToRoot, component);
  }

  @NonNull
  public static FactorManagerViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FactorManagerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the root carries no parent layout parameters.
    return ViewDataBinding.<FactorManagerViewBinding>inflateInternal(inflater, R.layout.factor_manager_view, null, false, component);
  }

  public static FactorManagerViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FactorManagerViewBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view already inflated from factor_manager_view. The cast depends on that layout id
    // choosing this binding type.
    return (FactorManagerViewBinding)bind(component, view, R.layout.factor_manager_view);
  }
}
