/*
 * Builds Toasts that show a custom layout instead of plain text. error and success inflate
 * toast_custom_layout, put an icon and the given text into it, and pin the toast near the top of
 * the screen, while make uses the inflated layout as is and centres it. Every method returns the
 * Toast without showing it, so the caller must call show().
 */
package com.renroria.ledcalibration.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.renroria.ledcalibration.R;

/**
 * Builds custom-view toasts. The duration argument is ignored and every toast is LENGTH_SHORT.
 */
public class ToastUtils {


    public static Toast make(Context context, String text, int duration) {
        // With a null root and attachToRoot false, inflate returns the layout's own root view
        // unattached, so the Toast can own it; the view keeps the icon and message the layout
        // itself declares.
        View view = LayoutInflater.from(context).inflate(R.layout.toast_custom_layout, null, false);
        Toast toast = new Toast(context);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setView(view);
        return toast;
    }

    public static Toast error(Context context, String text, int duration) {
        View view = getView(context);
        ((ImageView) view.findViewById(R.id.iv_icon)).setImageResource(R.mipmap.ic_error);
        ((TextView) view.findViewById(R.id.tv_message)).setText(text);
        Toast toast = new Toast(context);

        toast.setDuration(Toast.LENGTH_SHORT);
        // TOP | CENTER with a y offset of 180 centres the toast horizontally, 180 pixels below the
        // top edge.
        toast.setGravity(Gravity.TOP | Gravity.CENTER, 0, 180);
        toast.setView(view);
        return toast;
    }

    public static Toast success(Context context, String text, int duration) {
        View view = getView(context);
        ((ImageView) view.findViewById(R.id.iv_icon)).setImageResource(R.mipmap.ic_success);
        ((TextView) view.findViewById(R.id.tv_message)).setText(text);
        Toast toast = new Toast(context);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.TOP | Gravity.CENTER, 0, 180);
        toast.setView(view);
        return toast;
    }


    /**
     * Inflates a fresh view on each call, so every Toast gets its own view tree.
     */
    private static View getView(Context context) {
        return LayoutInflater.from(context).inflate(R.layout.toast_custom_layout, null, false);
    }


}
