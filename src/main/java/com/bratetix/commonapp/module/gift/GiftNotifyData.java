package com.bratetix.commonapp.module.gift;

/**
 * Posted when a gift load has ended.
 */
public class GiftNotifyData {
}
