/*
 * Checks request signing. SignUtils.SHA1 hashes every parameter except sign in key order.
 * initParameters adds the common fields and a matching sign. editParameters sets new values and
 * removes the sign, so a later initParameters signs again. The LinkedHashMap is filled with keys
 * out of order, which shows the hash sorts the keys itself instead of following insertion order.
 */
package com.evbetec.maisha.network;

import android.support.v4.util.ArrayMap;

import com.evbetec.maisha.utils.SignUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ParametersManagerTest {

    @Test
    public void signCoversEveryParameterInKeyOrderAndEditDropsIt() throws Exception {
        // SHA-1 of "a=1&b=x y&c=买": keys in order, the old sign left out
        Map<String, Object> plain = new LinkedHashMap<>();
        plain.put("c", "买");
        plain.put("sign", "old");
        plain.put("b", "x y");
        plain.put("a", 1);
        // The digest is fixed, so any change in key order, joining or the text of a value (the int
        // 1, the space, the non-ASCII character) breaks it.
        assertEquals("6ba5266ffaba96c4b077283a7994ce69c8ac136a", SignUtils.SHA1(plain));

        ParametersManager manager = ParametersManager.getInstance(RuntimeEnvironment.getApplication());
        Map<String, Object> params = new ArrayMap<>();
        params.put("count", 20);
        manager.initParameters(params);
        assertTrue(params.keySet().containsAll(Arrays.asList(
                "count", "appv", "dt", "guid", "osn", "osv", "ts", "utm_source", "app", "sign")));
        Object sign = params.get("sign");
        // params already holds sign here, yet hashing them again gives the same value; this holds
        // only because the hash skips the sign key.
        assertEquals(SignUtils.SHA1(params), sign);

        // Keys and values pair by index, so nextid gets 5L and sex gets "male".
        manager.editParameters(params, new String[]{"nextid", "sex"}, new Object[]{5L, "male"});
        assertFalse(params.containsKey("sign"));
        assertEquals(5L, params.get("nextid"));
        manager.initParameters(params);
        assertEquals(SignUtils.SHA1(params), params.get("sign"));
        // The new fields enter the hash, so the new sign differs from the first.
        assertNotEquals(sign, params.get("sign"));
    }
}
