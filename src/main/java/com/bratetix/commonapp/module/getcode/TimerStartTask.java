/*
 * Arms the countdown for its CodeSender: running must be true before the first tick, which
 * otherwise returns at once.
 */
package com.bratetix.commonapp.module.getcode;

/**
 * Starts the countdown from COUNTDOWN_SECONDS.
 */
class TimerStartTask implements Runnable {
    CodeSender sender;

    TimerStartTask(CodeSender sender) {
        this.sender = sender;
    }

    @Override
    public void run() {
        sender.running = true;
        sender.remainingSeconds = CodeSender.COUNTDOWN_SECONDS;
        sender.startCountdown();
    }
}
