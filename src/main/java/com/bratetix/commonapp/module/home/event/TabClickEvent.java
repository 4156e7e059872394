/*
 * Plain event object; subscribers read index, which defaults to 0.
 */
package com.bratetix.commonapp.module.home.event;

/**
 * A click on a native tab; index picks the Flutter page.
 */
public class TabClickEvent {
    public int index;
}
