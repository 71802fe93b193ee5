/*
 * Builds the factor_adjuster_view binding over a ConstraintLayout root: mapBindings fills seven
 * slots from sViewsWithIds, four TextViews named as buttons and two EditTexts. The private
 * constructor casts and forwards them to FactorAdjusterViewBinding. No expression reads or writes
 * these views, so a rebind only resets the dirty flag.
 */
package com.renroria.ledcalibration.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.renroria.ledcalibration.R;

/**
 * Concrete binding for factor_adjuster_view; the layout has no variables or observables.
 */
public class FactorAdjusterViewBindingImpl extends FactorAdjusterViewBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot 0 is the root ConstraintLayout, which has no id.
        sViewsWithIds.put(R.id.btn_decrease_left, 1);
        sViewsWithIds.put(R.id.btn_increase_right, 2);
        sViewsWithIds.put(R.id.btn_increase_top, 3);
        sViewsWithIds.put(R.id.btn_decrease_bottom, 4);
        sViewsWithIds.put(R.id.et_factor_horizontal, 5);
        // Slots 5 and 6 are the EditTexts; slots 1 to 4 hold the TextViews.
        sViewsWithIds.put(R.id.et_factor_vertical, 6);
    }

    // views
    @NonNull
    private final ConstraintLayout mboundView0;

    public FactorAdjusterViewBindingImpl(@Nullable DataBindingComponent bindingComponent,
            @NonNull View root) {
        // Seven slots: the root plus six ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    /**
     * Worked order: btnDecreaseBottom, slot 4, leads the arguments ahead of btnDecreaseLeft, slot
     * 1, because Bottom sorts before Left.
     */
    private FactorAdjusterViewBindingImpl(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // Arguments follow the abstract constructor's alphabetical order, not slot order.
        super(bindingComponent, root, 0
                , (TextView) bindings[4]
                , (TextView) bindings[1]
                , (TextView) bindings[2]
                , (TextView) bindings[3]
                , (EditText) bindings[5]
                , (EditText) bindings[6]
        );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * No variable is stored; the method returns true for every variableId.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        // Returning false tells the base class no rebind is needed; with no observed fields the
        // switch has no case.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
