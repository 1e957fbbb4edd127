/*
 * Builds a small title-less dialog in code: a vertical layout with a title, a message and one
 * button. The Builder collects the three texts and the button listener, and create assembles the
 * views and returns the dialog without showing it, leaving show to the caller.
 */
package com.elsaria.diabetic.yuntangyi.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 提示对话框：标题、内容和一个按钮
 */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context context;
        private String title, message, negativeButtonText;
        /**
         * Stored by setNegativeButton and called from the button handler that create installs,
         * with the dialog and BUTTON_NEGATIVE as arguments.
         */
        private DialogInterface.OnClickListener negativeButtonClickListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setNegativeButton(String negativeButtonText, DialogInterface.OnClickListener listener) {
            this.negativeButtonText = negativeButtonText;
            this.negativeButtonClickListener = listener;
            return this;
        }

        public CustomDialog create() {
            final CustomDialog dialog = new CustomDialog(context);
            // Must come before setContentView, because the platform rejects window feature
            // requests once content has been added.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // Converts 16 dp to pixels for the padding. At density 2.0 this gives 32 px, and at
            // density 1.5 it gives 24 px.
            int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setPadding(pad, pad, pad, pad);
            TextView tvTitle = new TextView(context);
            tvTitle.setText(title);
            // The one-argument setTextSize uses sp units, so the title follows the user's font
            // scale.
            tvTitle.setTextSize(18);
            TextView tvMessage = new TextView(context);
            tvMessage.setText(message);
            tvMessage.setPadding(0, pad, 0, pad);
            Button button = new Button(context);
            button.setText(negativeButtonText);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The button does not dismiss the dialog itself, so closing it is left to the
                    // listener.
                    negativeButtonClickListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                }
            });
            // The order of addView calls sets the vertical order: title, then message, then
            // button.
            layout.addView(tvTitle);
            layout.addView(tvMessage);
            layout.addView(button);
            dialog.setContentView(layout);
            return dialog;
        }
    }
}
