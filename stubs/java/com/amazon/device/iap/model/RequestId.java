// Stand-in for the Amazon in-app purchasing RequestId: names one purchase request.
package com.amazon.device.iap.model;

public class RequestId {
    private final String id;

    public RequestId(String id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return id;
    }
}
