/*
 * Senders mutate and repost one instance, so a kept reference sees later values.
 */
package com.bratetix.commonapp.module.getcode;

/**
 * Code sender state: status 0 empty number, 1 sent, 2 refused or failed, 3 a countdown tick with second left.
 */
public class CodeStatusData {
    public int status;
    public int second;
}
