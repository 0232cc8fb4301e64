/*
 * Wraps AlertDialog.Builder behind a smaller builder that exposes only a message, two buttons and
 * the cancelable flag. Each setter forwards to the wrapped builder and returns this, so calls
 * chain.
 */
package com.smart.app.jijia.timelyInfo.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * A message with a positive and a negative button.
 */
public class CustomDialog {

    /**
     * Keeps one platform builder for its whole life, so several create calls share the same
     * settings.
     */
    public static class Builder {
        private final AlertDialog.Builder builder;

        public Builder(Activity activity) {
            builder = new AlertDialog.Builder(activity);
        }

        public Builder setMessage(CharSequence message) {
            builder.setMessage(message);
            return this;
        }

        public Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
            builder.setPositiveButton(text, listener);
            return this;
        }

        public Builder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
            builder.setNegativeButton(text, listener);
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            builder.setCancelable(cancelable);
            return this;
        }

        /**
         * Only builds the dialog; the caller must still call show on the result.
         */
        public AlertDialog create() {
            return builder.create();
        }
    }
}
