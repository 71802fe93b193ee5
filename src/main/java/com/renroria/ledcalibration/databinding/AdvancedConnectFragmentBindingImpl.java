/*
 * Concrete binding for advanced_connect_fragment, which declares no variables. The static table
 * assigns slots 1 to 5 to the named views, mapBindings fills six slots with the root in slot 0,
 * and the private constructor passes the typed views up to AdvancedConnectFragmentBinding while
 * keeping the root itself. A single dirty-flag long stands for pending work: invalidateAll sets it
 * and requests a rebind, and executeBindings clears it.
 */
package com.renroria.ledcalibration.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.renroria.ledcalibration.R;

public class AdvancedConnectFragmentBindingImpl extends AdvancedConnectFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The slot numbers index the bindings array read in the private constructor; the root
        // takes slot 0.
        sViewsWithIds.put(R.id.iv_tip, 1);
        sViewsWithIds.put(R.id.search_title, 2);
        sViewsWithIds.put(R.id.tvTitle, 3);
        sViewsWithIds.put(R.id.etIp, 4);
        sViewsWithIds.put(R.id.tvConnect, 5);
    }

    // views
    @NonNull
    private final ConstraintLayout mboundView0;

    public AdvancedConnectFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent,
            @NonNull View root) {
        // The count 6 is the root plus the five ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private AdvancedConnectFragmentBindingImpl(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // The arguments follow the superclass parameter order (etIp, ivTip, searchTitle,
        // tvConnect, tvTitle), not slot order, so reordering them would store the wrong views.
        super(bindingComponent, root, 0
                , (EditText) bindings[4]
                , (ImageView) bindings[1]
                , (TextView) bindings[2]
                , (TextView) bindings[5]
                , (TextView) bindings[3]
        );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // Clears the layout tag on the root once it has been mapped.
        this.mboundView0.setTag(null);
        // Attaches this binding to the root view so a later bind on it finds this instance.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // A value of 1 marks everything as needing a rebind, and requestRebind schedules
            // executeBindings.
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
        // Returns true for any id, although no variable is stored because the layout declares
        // none.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No cases are needed, since the superclass was given 0 observed fields.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Nothing else runs here, so a rebind only resets the pending state read by
            // hasPendingBindings.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
