/*
 * Shows report and block as a two-item AlertDialog list and forwards the tapped item to the
 * listener.
 */
package com.bratetix.commonapp.module.user.dialog;

import android.app.AlertDialog;
import android.content.Context;

import com.bratetix.commonapp.R;

/**
 * Lists the actions on another user: report and block.
 */
public class UserActionDialog {
    private final Context context;
    private UserActionDialogListener listener;

    public UserActionDialog(Context context) {
        this.context = context;
    }

    public void setListener(UserActionDialogListener listener) {
        this.listener = listener;
    }

    public void show() {
        // Item order sets the index: 0 report, 1 block.
        String[] items = {context.getString(R.string.user_report), context.getString(R.string.user_black)};
        new AlertDialog.Builder(context).setItems(items, (dialog, which) -> {
            // Any index other than 0 is block; a listener left unset throws on tap.
            if (which == 0) {
                listener.onReport();
            } else {
                listener.onBlack();
            }
        }).show();
    }

    public interface UserActionDialogListener {
        void onReport();

        void onBlack();
    }
}
