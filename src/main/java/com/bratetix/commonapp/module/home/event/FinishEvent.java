package com.bratetix.commonapp.module.home.event;

/**
 * Posted on resume, so that screens opened from the home screen can close.
 */
public class FinishEvent {
}
