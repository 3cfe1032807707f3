/*
 * Checks HistoryHelper's search history rules: at most ten entries, newest first, and a repeated
 * keyword moves to the front instead of appearing twice. The list must also survive a restart,
 * which fresh() simulates by nulling the singleton so that getInstance builds a new helper that
 * reloads what was saved.
 */
package com.evbetec.maisha.utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class HistoryHelperTest {

    @Test
    public void keepsTenNewestFirstWithoutDuplicates() {
        HistoryHelper history = fresh();
        history.clear();
        for (int i = 1; i <= 12; i++) {
            history.addSearchHistory("k" + i);
        }
        // After k1 to k12 the list is k12 down to k3, because k1 and k2 fall past ten. Re-adding
        // k5 lifts it to the front and drops its old slot, which gives the expected order.
        history.addSearchHistory("k5");
        List<String> expected = Arrays.asList("k5", "k12", "k11", "k10", "k9", "k8", "k7", "k6", "k4", "k3");
        assertEquals(expected, history.getSearchHistory());
        assertEquals("kept after a restart", expected, fresh().getSearchHistory());
        // A search right after a restart joins the saved ones.
        fresh().addSearchHistory("k13");
        assertEquals(Arrays.asList("k13", "k5", "k12", "k11", "k10", "k9", "k8", "k7", "k6", "k4"),
                fresh().getSearchHistory());
    }

    /** The helper as a newly started process makes it (it is a singleton). */
    private static HistoryHelper fresh() {
        ReflectionHelpers.setStaticField(HistoryHelper.class, "mHistoryHelper", null);
        return HistoryHelper.getInstance(RuntimeEnvironment.getApplication());
    }
}
