package com.renroria.ledcalibration.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.renroria.ledcalibration.R;

/**
 * Shows one tip layout in a BaseDialog-styled dialog; a tap outside or Back closes it.
 */
public class TipDialog extends Dialog {

    private int layoutResId;

    public TipDialog(@NonNull Context context, int layoutResId) {
        // The BaseDialog style sets the window's look; the layout id is only kept here and is
        // inflated later.
        super(context, R.style.BaseDialog);
        this.layoutResId = layoutResId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view is set when the dialog is first created, not in the constructor.
        setContentView(layoutResId);
        setCanceledOnTouchOutside(true);
    }

    /**
     * The tip of the normal connect page.
     */
    public static TipDialog newInstance(Context context) {
        return new TipDialog(context, R.layout.tip_normal_layout);
    }
}
