/*
 * Builds the binding for one factor_info_adapter_item row: mapBindings puts the root LinearLayout
 * and five TextViews into six slots using sViewsWithIds. The private constructor forwards the
 * TextViews to FactorInfoAdapterItemBinding. The only state is a dirty bit set on creation and
 * cleared on the first rebind.
 */
package com.renroria.ledcalibration.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.renroria.ledcalibration.R;

/**
 * Concrete binding for factor_info_adapter_item; the layout has no variables or observables.
 */
public class FactorInfoAdapterItemBindingImpl extends FactorInfoAdapterItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot 0 is the root LinearLayout, which has no id.
        sViewsWithIds.put(R.id.tv_position, 1);
        sViewsWithIds.put(R.id.tv_top, 2);
        sViewsWithIds.put(R.id.tv_bottom, 3);
        sViewsWithIds.put(R.id.tv_left, 4);
        // Five TextView ids at slots 1 to 5; each is cast to TextView below.
        sViewsWithIds.put(R.id.tv_right, 5);
    }

    // views
    @NonNull
    private final LinearLayout mboundView0;

    public FactorInfoAdapterItemBindingImpl(@Nullable DataBindingComponent bindingComponent,
            @NonNull View root) {
        // Six slots: the root at 0, the five ids at 1 to 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    /**
     * Worked order: tvBottom, slot 3, comes first and tvTop, slot 2, last, because the arguments
     * follow the field names alphabetically.
     */
    private FactorInfoAdapterItemBindingImpl(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // Arguments follow the abstract constructor's alphabetical order, not slot order.
        super(bindingComponent, root, 0
                , (TextView) bindings[3]
                , (TextView) bindings[4]
                , (TextView) bindings[1]
                , (TextView) bindings[5]
                , (TextView) bindings[2]
        );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the new binding dirty and schedules a rebind; executePendingBindings would run it
        // at once instead.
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    /**
     * Runs on the rebind the constructor scheduled; with nothing bound it only resets the flag to
     * zero.
     */
    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
