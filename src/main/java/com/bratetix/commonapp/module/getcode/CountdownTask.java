/*
 * One step of a CodeSender countdown; it shares running, ready, remainingSeconds and status with
 * the sender's other tasks.
 */
package com.bratetix.commonapp.module.getcode;

import org.greenrobot.eventbus.EventBus;

/**
 * One countdown tick: after a second it posts status 3 with the seconds left, then submits the
 * next tick, or at zero allows sending again.
 */
class CountdownTask implements Runnable {
    CodeSender sender;

    CountdownTask(CodeSender sender) {
        this.sender = sender;
    }

    @Override
    public void run() {
        // Clearing running makes a pending tick return without posting, which ends the chain.
        if (!sender.running) {
            return;
        }
        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            return;
        }
        sender.remainingSeconds--;
        sender.status.status = 3;
        sender.status.second = sender.remainingSeconds;
        EventBus.getDefault().post(sender.status);
        // Example: with 1 second left this tick posts second 0, then sets running false and ready
        // true.
        if (sender.remainingSeconds > 0) {
            sender.startCountdown();
        } else {
            sender.running = false;
            sender.ready = true;
        }
    }
}
