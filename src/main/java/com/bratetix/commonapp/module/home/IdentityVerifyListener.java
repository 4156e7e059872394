/*
 * When confirmed, the person-verify dialog opens the IDENTITYACTIVITY route after the base
 * handling; when cancelled, it only runs the base handling.
 */
package com.bratetix.commonapp.module.home;

import com.bratetix.commonapp.module.room.dialog.PersonVerifyDialog;
import com.bratetix.commonapp.router.RouterHub;

class IdentityVerifyListener extends PersonVerifyDialog.PersonVerifyListener {
    BaseFlutterActivity activity;

    IdentityVerifyListener(BaseFlutterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        super.onConfirm();
        RouterHub.Route.get("IDENTITYACTIVITY").open(activity, null);
    }

    @Override
    public void onCancel() {
        super.onCancel();
    }
}
