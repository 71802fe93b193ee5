/*
 * Base for the settings pages: it requires a SettingsActivity host, inflates the layout id each
 * subclass returns, and calls the subclass's init() once the view exists, so init can use
 * mActivity and the typed findViewById helper.
 */
package com.renroria.ledcalibration.fragment.settings;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.renroria.ledcalibration.SettingsActivity;

public abstract class SBaseFragment extends Fragment {
    public SettingsActivity mActivity;
    private View mView;

    abstract int getLayoutId();

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Attaching any subclass to an activity that is not a SettingsActivity throws
        // ClassCastException here.
        mActivity = ((SettingsActivity) context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept in mView so findViewById searches this fragment's own tree; attachToRoot is false
        // because the fragment manager adds the view to the container itself.
        mView = inflater.inflate(getLayoutId(), container, false);
        return mView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init();
    }

    public abstract void init();

    /**
     * Unchecked cast: T is inferred from the assignment target, so a type mismatch surfaces as
     * ClassCastException at the caller. Works only after onCreateView has set mView.
     */
    public <T> T findViewById(int vid) {
        return (T) mView.findViewById(vid);
    }
}
