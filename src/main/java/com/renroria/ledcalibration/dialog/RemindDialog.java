/*
 * A centred single-button notice dialog built the same way as the two-button one: the nested
 * Builder stores title, message, confirm label and a callback on the dialog, and show() leads to
 * onCreate. onCreate binds the views from remind_dialog_layout, marks the dialog created and
 * copies the stored texts in. Only the confirm view gets a click listener, so a tap dismisses the
 * dialog and then calls onConfirm on the callback when one is set.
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

public class RemindDialog extends Dialog {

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
    /**
     * Typed with BaseDialog's callback interface, so the same callback implementations work with
     * both dialogs.
     */
    private BaseDialog.OnActionCallback callback;


    /**
     * Stays false until onCreate has bound tvTitle, tvMessage and confirmBtn; config() checks it
     * so calls made before the first show leave the views untouched.
     */
    private boolean isCreated = false;

    public interface OnActionCallback {
        void onCancel();

        void onConfirm();
    }


    public RemindDialog(@NonNull Context context) {
        this(context, R.style.BaseDialog);
    }

    public RemindDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.remind_dialog_layout);

        // Only three views are bound here, and confirmBtn is the only one given a click listener.
        tvTitle = findViewById(R.id.tv_title);
        tvMessage = findViewById(R.id.tv_sub_title);
        confirmBtn = findViewById(R.id.tv_confirm);

        isCreated = true;
        config();
        initEvent();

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
            // Width is 80% of the screen width truncated to int, so a 720-pixel-wide screen gives
            // 576.
            wlp.width = (int) (screenWidth * 0.8f);
            dialogWindow.setAttributes(wlp);
        }

    }

    /**
     * Each call overwrites the three views' texts with the stored values; nothing happens before
     * onCreate.
     */
    public void config() {
        if (isCreated) {
            tvTitle.setText(mTitle);
            tvMessage.setText(mMessage);
            confirmBtn.setText(mConfirmTitle);
        }
    }

    private void initEvent() {
        confirmBtn.setOnClickListener(view -> {
            doAction(1);
        });
    }

    /**
     * The dialog is dismissed first, then the callback, if any, is told which action happened: 1
     * calls onConfirm, 0 calls onCancel.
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
     * Holds one RemindDialog created in the constructor; setters change it and return this for
     * chaining.
     */
    public static class Builder {
        private Context ctx;
        private RemindDialog mDialog;

        public static Builder Builder(Context context) {
            return new Builder(context);
        }

        private Builder(Context context) {
            mDialog = new RemindDialog(context);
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

        public Builder setCallback(BaseDialog.OnActionCallback callback) {
            mDialog.callback = callback;
            return this;
        }

        /**
         * config() here takes effect only when the dialog was already created by an earlier show;
         * on the first show onCreate applies the texts.
         */
        public void show() {
            mDialog.config();
            mDialog.show();
        }
    }

}
