package com.bratetix.commonapp.module.zuojia;

/**
 * Asks for the ride (zuojia) list to be loaded.
 */
public class ZuojiaQueryData {
}
