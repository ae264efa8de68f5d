// Stand-in for the Amazon in-app purchasing service (com.amazon.device.iap.b_2): keeps the SKUs requested; no purchase ever completes.
package com.amazon.device.iap;

import com.amazon.device.iap.model.RequestId;

import java.util.ArrayList;
import java.util.List;

public class b_2 {
    private static int counter = 0;
    private static final List<String> requestedSkus = new ArrayList<>();

    public static synchronized RequestId a(String sku) {
        counter++;
        requestedSkus.add(sku);
        return new RequestId("request-" + counter + "-" + sku);
    }

    public static synchronized List<String> getRequestedSkus() {
        return new ArrayList<>(requestedSkus);
    }

    public static synchronized void reset() {
        requestedSkus.clear();
    }
}
