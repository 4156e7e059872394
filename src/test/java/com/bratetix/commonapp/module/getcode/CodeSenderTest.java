/*
 * Records each CodeStatusData posted during a test as "status/second", then checks the whole
 * sequence and what the stub server stored.
 */
package com.bratetix.commonapp.module.getcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bratetix.commonapp.AppTestBase;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;

public class CodeSenderTest extends AppTestBase {
    private final List<String> statuses = new CopyOnWriteArrayList<>();

    @Subscribe
    public void onStatus(CodeStatusData data) {
        statuses.add(data.status + "/" + data.second);
    }

    @Test
    public void acceptedRequestCountsDown() throws Exception {
        CodeSender sender = new CodeSender(app);
        sender.sendRegisterCode("13900000009");
        await(() -> statuses.contains("3/59"));
        // Sent mid-countdown: only one more tick follows and codes keeps one number, so this call
        // adds no 1/0 and stores no code.
        sender.sendCode("13900000008");
        await(() -> statuses.contains("3/58"));
        sender.stop();
        // After stop, startTimer begins again at 59 instead of going on to 57.
        sender.startTimer();
        await(() -> statuses.size() == 4);
        sender.stop();
        assertEquals(List.of("1/0", "3/59", "3/58", "3/59"), statuses);
        assertTrue(server.codes.get("13900000009").matches("\\d{6}"));
        assertEquals(1, server.codes.size());
    }

    @Test
    public void refusedFailedAndEmptyNumbers() throws Exception {
        CodeSender sender = new CodeSender(app);
        sender.sendLoginCode("");
        sender.sendCode(null);
        // Ten digits gets 2, as the server refusals below do, while the empty and null numbers
        // above get 0.
        sender.sendCode("1390000000");
        await(() -> statuses.size() == 3);
        // 13800000001 has to be a registered mobile and 13900000009 an unregistered one, so the
        // reg and findpwd requests are refused.
        sender.sendRegisterCode("13800000001");
        await(() -> statuses.size() == 4);
        sender.sendFindPwdCode("13900000009");
        await(() -> statuses.size() == 5);
        server.stop();
        sender.sendLoginCode("13900000009");
        await(() -> statuses.size() == 6);
        assertEquals(List.of("0/0", "0/0", "2/0", "2/0", "2/0", "2/0"), statuses);
        assertTrue(server.codes.isEmpty());
    }
}
