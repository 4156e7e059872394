package com.bratetix.commonapp.module.gift;

/**
 * Asks for the gift list and categories to be loaded.
 */
public class GiftQueryData {
}
