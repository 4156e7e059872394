/*
 * Requests a verification code from the server for a phone number and runs timer tasks on a
 * background thread. Every public send method goes through requestCode with its own "from" tag,
 * and the reply goes to a CodeRequestCallback that holds this instance. startTimer and
 * startCountdown create one single-thread executor when needed and queue their tasks on it, so the
 * tasks run one after another. stop shuts that executor down and clears it, so the next start call
 * makes a new one.
 */
package com.bratetix.commonapp.module.getcode;

import android.app.Application;

import com.bratetix.commonapp.config.ApiConfig;
import com.bratetix.commonapp.util.HttpUtil;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;

public class CodeSender {

    public static final int COUNTDOWN_SECONDS = 60;
    Application application;
    private ExecutorService executor;
    /**
     * Set true in the constructor and cleared just before a request goes out; while it is false,
     * every send call returns without doing anything.
     */
    boolean ready;
    /**
     * One status object is reused for every post, so subscribers receive the same instance each
     * time.
     */
    CodeStatusData status;
    int remainingSeconds = COUNTDOWN_SECONDS;
    boolean running = false;

    public CodeSender(Application application) {
        this.application = application;
        status = new CodeStatusData();
        ready = true;
    }

    public void sendCode(String number) {
        requestCode(number, "");
    }

    public void sendRegisterCode(String number) {
        requestCode(number, "reg");
    }

    public void sendFindPwdCode(String number) {
        requestCode(number, "findpwd");

    }

    public void sendLoginCode(String number) {
        requestCode(number, "");
    }

    public void stop() {
        running = false;
        if (executor != null) {
            executor.shutdown();
            executor.shutdownNow();
            executor = null;
        }
    }

    private void requestCode(String number, String from) {
        if (!ready) {
            return;
        }
        // An empty or null number makes no request: status 0 is posted on the default EventBus and
        // ready stays true.
        if (StringUtil.isEmptyOrNull(number)) {
            status.status = 0;
            EventBus.getDefault().post(status);
            return;
        }
        ready = false;
        HttpUtil.HttpParams params = new HttpUtil.HttpParams();
        params.add("mobile", number);
        // An empty tag, as used by sendCode and sendLoginCode, leaves "from" out of the request
        // entirely.
        if (!StringUtil.isEmptyOrNull(from)) {
            params.add("from", from);
        }
        HttpUtil.getInstance(application).requestAsync(ApiConfig.APIURL + "v5/users/code?", params, new CodeRequestCallback(this));
    }

    public void startTimer() {
        if (executor == null) {
            executor = Executors.newSingleThreadExecutor();
        }
        executor.submit(new TimerStartTask(this));
    }

    final void startCountdown() {
        if (executor == null) {
            executor = Executors.newSingleThreadExecutor();
        }
        executor.submit(new CountdownTask(this));
    }
}
