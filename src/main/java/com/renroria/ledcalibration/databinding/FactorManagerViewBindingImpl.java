/*
 * Supplies the concrete binding for factor_manager_view. A static table maps each view id to a
 * slot, and the public constructor asks mapBindings to fill a ten-slot array from the view tree.
 * The private constructor then hands those slots to the parent's final fields. The layout binds no
 * variables, so the dirty flag only tracks whether a rebind is pending: invalidateAll sets it to
 * 1, executeBindings resets it to 0, and hasPendingBindings reports whether it is non-zero.
 */
package com.renroria.ledcalibration.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.renroria.ledcalibration.R;
import com.renroria.ledcalibration.views.FactorAdjusterView;

public class FactorManagerViewBindingImpl extends FactorManagerViewBinding {

  /**
   * null means the layout includes no other layouts that would need their own bindings.
   */
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    // Slot numbers run from 1 to 9 because mapBindings puts the root view in slot 0.
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(R.id.tvCancel, 1);
    sViewsWithIds.put(R.id.tvConfirm, 2);
    sViewsWithIds.put(R.id.tvManual, 3);
    sViewsWithIds.put(R.id.topFAV, 4);
    sViewsWithIds.put(R.id.positionManagerCl, 5);
    sViewsWithIds.put(R.id.tvPosition, 6);
    sViewsWithIds.put(R.id.leftFAV, 7);
    sViewsWithIds.put(R.id.rightFAV, 8);
    sViewsWithIds.put(R.id.bottomFAV, 9);
  }
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  public FactorManagerViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // Ten slots are the root plus the nine ids registered above. A smaller count would leave no
    // room for the highest slot, 9.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }
  private FactorManagerViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The arguments follow the parent constructor's parameter order, not slot order. For example,
    // bottomFAV is passed first but sits in slot 9, and topFAV sits in slot 4.
    super(bindingComponent, root, 0
      , (FactorAdjusterView) bindings[9]
      , (FactorAdjusterView) bindings[7]
      , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
      , (FactorAdjusterView) bindings[8]
      , (FactorAdjusterView) bindings[4]
      , (android.widget.TextView) bindings[1]
      , (android.widget.TextView) bindings[2]
      , (android.widget.TextView) bindings[3]
      , (android.widget.TextView) bindings[6]
      );
    // The root ConstraintLayout has no field in the parent, so it is kept here from slot 0.
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    // Records this binding on the root view, so later lookups for that view return this instance.
    setRootTag(root);
    // Marks the binding dirty right away, so the first scheduled pass runs executeBindings.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Reads and writes of the flag share this object's monitor, so a reset in executeBindings
        // cannot interleave with a check in hasPendingBindings.
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  /**
   * No variables are declared, so nothing is stored, and the method returns true for any id.
   */
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are bound, so no field change ever marks the binding dirty.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // There are no expressions to evaluate, so running the bindings only clears the flag, and
      // hasPendingBindings then returns false.
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
