package com.bratetix.commonapp.module.home.event;

/**
 * Posted when the home screen is destroyed other than by logout.
 */
public class FinishMainEvent {
}
