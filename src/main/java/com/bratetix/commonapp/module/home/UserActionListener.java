/*
 * Connects UserActionDialog to the activity's UserSession for the userid fixed at construction;
 * activity.userSession must be set before either choice is made.
 */
package com.bratetix.commonapp.module.home;

import com.bratetix.commonapp.module.user.dialog.UserActionDialog;

/**
 * The user-action dialog's report and block act on the user it was opened for.
 */
class UserActionListener implements UserActionDialog.UserActionDialogListener {
    BaseFlutterActivity activity;
    String userid;

    UserActionListener(BaseFlutterActivity activity, String userid) {
        this.activity = activity;
        this.userid = userid;
    }

    @Override
    public void onReport() {
        // Both requests answer with a toast of the server's message from UserSession.
        activity.userSession.report(userid);
    }

    @Override
    public void onBlack() {
        activity.userSession.black(userid);
    }
}
