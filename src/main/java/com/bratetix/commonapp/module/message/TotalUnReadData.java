/*
 * Event object filled from the "data" number of v5/message/unread.
 */
package com.bratetix.commonapp.module.message;

/**
 * The logged-in user's unread message count.
 */
public class TotalUnReadData {
    public int unread;
}
