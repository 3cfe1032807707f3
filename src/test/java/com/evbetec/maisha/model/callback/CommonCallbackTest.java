/*
 * Checks how a product detail request reports back through NetworkCallback. A known id gives its
 * data, and an unknown id gives a success with null. A non-JSON answer gives an error, and a
 * cancelled request calls neither method. Each result is recorded as one string and removed once
 * asserted, so every step starts from an empty list.
 */
package com.evbetec.maisha.model.callback;

import android.app.Application;
import android.support.v4.util.ArrayMap;

import com.evbetec.maisha.FixedAnswer;
import com.evbetec.maisha.TestServer;
import com.evbetec.maisha.model.ProductBiz;
import com.evbetec.maisha.model.entity.Product;
import com.evbetec.maisha.network.ParametersManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CommonCallbackTest {

    /**
     * Each callback appends one entry, either "success <id or null>" or "error <message>".
     */
    private final List<String> mResults = new ArrayList<>();

    @Test
    public void codeZeroGivesDataOtherCodeNoDataFailureErrorCancelNothing() throws Exception {
        TestServer.get();
        detail(new ProductBiz(), 101);
        TestServer.await(() -> !mResults.isEmpty());
        assertEquals("success 101", mResults.remove(0));

        // the server answers an unknown id with code 2: the callers get no data (and show their
        // empty or error state), not an error
        detail(new ProductBiz(), 9999);
        TestServer.await(() -> !mResults.isEmpty());
        assertEquals("success null", mResults.remove(0));

        // The wait sits inside the try block so the reply arrives while the fixed answer is still
        // in place.
        try (FixedAnswer notJson = new FixedAnswer("busy")) {
            detail(new ProductBiz(), 101);
            TestServer.await(() -> !mResults.isEmpty());
        }
        assertTrue(mResults.remove(0).startsWith("error "));

        ProductBiz biz = new ProductBiz();
        detail(biz, 101);
        biz.cancel();
        // After the cancel, the looper keeps running for 500 ms of wall time, so a reply that
        // still got through would show up in mResults.
        final long end = new Date().getTime() + 500;
        TestServer.await(() -> new Date().getTime() > end);
        assertEquals("a cancelled request reports nothing", 0, mResults.size());
    }

    private void detail(ProductBiz biz, int id) {
        Application app = RuntimeEnvironment.getApplication();
        // The parameters go through initParameters, which adds the common fields and the sign, as
        // any real caller's would.
        biz.getProductDetail(id, ParametersManager.getInstance(app).initParameters(new ArrayMap<String, Object>()),
                new NetworkCallback<Product>() {
                    @Override
                    public void onSuccess(Product data) {
                        mResults.add("success " + (data == null ? null : data.getId()));
                    }

                    @Override
                    public void onError(String error) {
                        mResults.add("error " + error);
                    }
                });
    }
}
