/*
 * Builds the connect_ap_activity binding: mapBindings places the root and five id-bearing views,
 * including the TabLayout and ViewPager2, into a six-slot array following sViewsWithIds. The
 * private constructor casts and forwards them to ConnectApActivityBinding. The base
 * ViewDataBinding drives invalidation and rebinding; this class keeps a single dirty bit.
 */
package com.renroria.ledcalibration.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.renroria.ledcalibration.R;

/**
 * Concrete binding for connect_ap_activity; the layout has no variables or observables.
 */
public class ConnectApActivityBindingImpl extends ConnectApActivityBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot 0 is the root LinearLayout, which has no id.
        sViewsWithIds.put(R.id.navigation, 1);
        sViewsWithIds.put(R.id.iv_menu, 2);
        sViewsWithIds.put(R.id.iv_scan, 3);
        sViewsWithIds.put(R.id.tab_layout, 4);
        // Each slot number here must agree with the cast at the same index in the private
        // constructor, or the cast fails during construction.
        sViewsWithIds.put(R.id.vp_content, 5);
    }

    // views
    @NonNull
    private final LinearLayout mboundView0;

    public ConnectApActivityBindingImpl(@Nullable DataBindingComponent bindingComponent,
            @NonNull View root) {
        // Six slots, one per entry above plus the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    /**
     * Worked order: navigation, slot 1, is third; tabLayout, slot 4, is fourth; vpContent, slot 5,
     * is last.
     */
    private ConnectApActivityBindingImpl(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // Arguments follow the abstract constructor's alphabetical order, not slot order.
        super(bindingComponent, root, 0
                , (ImageView) bindings[2]
                , (ImageView) bindings[3]
                , (RelativeLayout) bindings[1]
                , (TabLayout) bindings[4]
                , (ViewPager2) bindings[5]
        );
        this.mboundView0 = (LinearLayout) bindings[0];
        // The root's tag was only a marker for mapBindings, so it is cleared.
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
                // Any set bit counts as pending; after the constructor that is bit 0 until the
                // scheduled rebind runs.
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

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
