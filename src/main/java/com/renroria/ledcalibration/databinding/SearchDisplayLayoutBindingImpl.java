/*
 * Supplies the concrete binding for search_display_layout. A static table gives the six non-root
 * views slots 1 to 6, and mapBindings fills a seven-slot array from the view tree, with the root
 * in slot 0. The private constructor passes the slots to the parent in its parameter order. No
 * variables or expressions are bound, so the dirty flag only records a pending rebind:
 * invalidateAll sets it to 1, executeBindings clears it, and hasPendingBindings checks it.
 */
package com.renroria.ledcalibration.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.renroria.ledcalibration.R;
import com.renroria.ledcalibration.views.RadarView;

public class SearchDisplayLayoutBindingImpl extends SearchDisplayLayoutBinding {

  /**
   * null means the layout includes no other layouts with bindings of their own.
   */
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(R.id.iv_tip, 1);
    sViewsWithIds.put(R.id.search_title, 2);
    sViewsWithIds.put(R.id.tv_wifi, 3);
    sViewsWithIds.put(R.id.radar_view, 4);
    sViewsWithIds.put(R.id.tvNoData, 5);
    sViewsWithIds.put(R.id.tv_header, 6);
  }

  public SearchDisplayLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // Seven slots are the root plus six ids. Slot 6 (tv_header) is the highest index used.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }
  private SearchDisplayLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot 0, the root, goes straight into the parent's content field. This is why no separate
    // root field is kept, unlike bindings whose root has no field.
    super(bindingComponent, root, 0
      , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
      , (android.widget.ImageView) bindings[1]
      , (RadarView) bindings[4]
      , (android.widget.TextView) bindings[2]
      , (android.widget.TextView) bindings[6]
      , (android.widget.TextView) bindings[5]
      , (android.widget.TextView) bindings[3]
      );
    // content is the root, so this clears the root's plain tag after mapBindings has found the
    // views.
    this.content.setTag(null);
    setRootTag(root);
    // Starts with the binding dirty so a rebind is scheduled at once.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // The flag is changed under this object's monitor so that checks and resets never
        // interleave.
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
   * No variables are declared, so nothing is kept, and true is returned for any id.
   */
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Nothing observable is bound, so field changes never trigger a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // With no expressions to apply, executing the bindings only clears the pending flag.
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
