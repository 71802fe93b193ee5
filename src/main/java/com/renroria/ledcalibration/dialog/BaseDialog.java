/*
 * A centred two-button confirmation dialog whose title, message and button labels are filled in
 * through the nested Builder. The Builder writes the dialog's private text and callback fields
 * directly, and its show() first calls config(), which does nothing until onCreate has run.
 * Dialog.show() then triggers onCreate, which binds the views, sets isCreated and calls config()
 * again so the stored texts reach the screen. A tap on either button dismisses the dialog and then
 * reports cancel or confirm to the OnActionCallback, if one was set.
 */
package com.renroria.ledcalibration.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.renroria.ledcalibration.R;

public class BaseDialog extends Dialog {

    private String title;
    private String message;
    private String cancelTitle;
    private String confirmTitle;

    private TextView tvTitle;
    private TextView tvMessage;
    private TextView cancelBtn;
    private TextView confirmBtn;

    private String mTitle;
    private String mMessage;
    private String mCancelTitle;
    private String mConfirmTitle;
    private OnActionCallback callback;


    /**
     * Guards config(): the TextView fields stay null until onCreate binds them, so texts set
     * before the first show are only held in the m-prefixed fields and applied later.
     */
    private boolean isCreated = false;

    /**
     * Receives the outcome of a button tap, always after the dialog has already been dismissed.
     */
    public interface OnActionCallback {
        void onCancel();

        void onConfirm();
    }


    public BaseDialog(@NonNull Context context) {
        this(context, R.style.BaseDialog);
    }

    public BaseDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_layout);

        tvTitle = findViewById(R.id.tv_title);
        tvMessage = findViewById(R.id.tv_sub_title);
        cancelBtn = findViewById(R.id.tv_cancel);
        confirmBtn = findViewById(R.id.tv_confirm);

        isCreated = true;
        config();
        initEvent();

        // Picks the display by API level: from R (API 30) the context's own display, before that
        // the WindowManager's default display.
        Display display = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            display = getContext().getDisplay();
        } else {
            display = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        }
        Point point = new Point();
        display.getSize(point);
        int screenWidth = point.x;
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams wlp = dialogWindow.getAttributes();
            wlp.gravity = Gravity.CENTER;
            wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            // The window is 80% of the screen width and as tall as its content; a 1080-pixel-wide
            // screen gives (int)(1080 * 0.8f) = 864 pixels.
            wlp.width = (int) (screenWidth * 0.8f);
            dialogWindow.setAttributes(wlp);
        }
    }

    /**
     * Copies the stored texts into the bound views, each call overwriting the last; before
     * onCreate it has no effect.
     */
    public void config() {
        if (isCreated) {
            tvTitle.setText(mTitle);
            tvMessage.setText(mMessage);
            cancelBtn.setText(mCancelTitle);
            confirmBtn.setText(mConfirmTitle);
        }
    }

    private void initEvent() {
        cancelBtn.setOnClickListener(view -> {
            doAction(0);
        });
        confirmBtn.setOnClickListener(view -> {
            doAction(1);
        });
    }

    /**
     * 0 maps to onCancel, 1 to onConfirm, and any other value only dismisses; with a null callback
     * a tap just closes the dialog.
     */
    private void doAction(int type) {
        this.dismiss();
        if (callback == null) {
            return;
        }
        switch (type) {
            case 0: {
                callback.onCancel();
                break;
            }
            case 1: {
                callback.onConfirm();
                break;
            }
        }
    }

    /**
     * Each Builder wraps one dialog created up front, so every setter returns the same Builder and
     * repeated show() calls show that same dialog.
     */
    public static class Builder {
        private Context ctx;
        private BaseDialog mDialog;

        /**
         * Static factory standing in for the private constructor, called as
         * BaseDialog.Builder.Builder(context).
         */
        public static Builder Builder(Context context) {
            return new Builder(context);
        }

        private Builder(Context context) {
            mDialog = new BaseDialog(context);
        }

        public Builder setTitle(String title) {
            mDialog.mTitle = title;
            return this;
        }

        public Builder setMessage(String msg) {
            mDialog.mMessage = msg;
            return this;
        }

        public Builder setCancelTitle(String cancelTitle) {
            mDialog.mCancelTitle = cancelTitle;
            return this;
        }

        public Builder setConfirmTitle(String confirmTitle) {
            mDialog.mConfirmTitle = confirmTitle;
            return this;
        }

        public Builder setCallback(OnActionCallback callback) {
            mDialog.callback = callback;
            return this;
        }

        public void show() {
            mDialog.config();
            mDialog.show();
        }
    }

}
