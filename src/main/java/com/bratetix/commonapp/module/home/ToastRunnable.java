/*
 * Shows a short toast for a string resource id on whatever thread runs it, which showToast
 * arranges to be the UI thread; failures such as an unknown id are logged instead of thrown.
 */
package com.bratetix.commonapp.module.home;

import android.util.Log;

import com.bratetix.commonbase.toast.ToastUtil;

class ToastRunnable implements Runnable {
    BaseFlutterActivity activity;
    int id;
    ToastRunnable(BaseFlutterActivity activity, int id) {
        this.activity = activity;
        this.id = id;
    }

    @Override
    public void run() {
        try {
            ToastUtil.getInstance(activity.getApplication()).showShort(activity.getResources().getString(id));
        } catch (Exception e) {
            Log.e(BaseFlutterActivity.TAG, "showToastShort: ", e);
        }
    }
}
