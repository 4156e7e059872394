/*
 * Shows a new OK/Cancel AlertDialog on each show call.
 */
package com.bratetix.commonapp.module.room.dialog;

import android.app.AlertDialog;
import android.content.Context;

import com.bratetix.commonapp.R;

/**
 * Asks an unverified user to verify their identity before showing.
 */
public class PersonVerifyDialog {
    private final Context context;
    private PersonVerifyListener listener;

    public PersonVerifyDialog(Context context) {
        this.context = context;
    }

    /**
     * The field is read when a button is pressed, so it must be set by then or the click throws
     * NullPointerException.
     */
    public void setListener(PersonVerifyListener listener) {
        this.listener = listener;
    }

    public void show() {
        new AlertDialog.Builder(context)
                .setMessage(R.string.person_verify_tip)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> listener.onConfirm())
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> listener.onCancel())
                .show();
    }

    /**
     * A class with empty methods, so callers override only the button they need; closing without a
     * button calls neither.
     */
    public static class PersonVerifyListener {
        public void onConfirm() {
        }

        public void onCancel() {
        }
    }
}
