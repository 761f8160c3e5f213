/*
 * Checks PermissionChecker.isMainThread on the test's own thread and on a new worker thread. It
 * also checks that a call on the plugin's info objects returns and stores the very instances it
 * was given.
 */
package com.bramelio.plugin.b;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;

import org.junit.Test;

/** Plain JUnit: the check is by thread name, and only here does the main thread carry the name "main". */
public class PluginHelpersTest {

    @Test
    public void mainThreadCheck() throws Exception {
        assertTrue(PermissionChecker.isMainThread());
        // Starts true so that, if the worker never wrote its answer, the assertFalse below would
        // fail.
        final boolean[] onWorker = {true};
        Thread worker = new Thread(new Runnable() {
            @Override
            public void run() {
                onWorker[0] = PermissionChecker.isMainThread();
            }
        });
        worker.start();
        // join waits for the worker to finish and makes its write to the array visible before the
        // check.
        worker.join();
        assertFalse(onWorker[0]);
    }

    @Test
    public void infoIsFilledAndReturned() {
        com.bramelio.plugin.b.b.a.a info = new com.bramelio.plugin.b.b.a.a();
        HashMap map = new HashMap();
        com.bramelio.plugin.b.b.a.a result = new com.bramelio.plugin.b.b.c.a(info).b("paid", map);
        // assertSame demands identity, so returning or storing a copy of the object or the map
        // fails the test.
        assertSame(info, result);
        assertEquals("00", info.z);
        assertEquals("paid", info.A);
        assertSame(map, info.D);
    }
}
