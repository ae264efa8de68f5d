// Stand-in for a Google sign-in scope (com.google.android.gms.common.api.Scope): just its URI.
package com.google.android.gms.common.api;

public final class Scope {

    private final String uri;

    public Scope(String uri) {
        this.uri = uri;
    }

    @Override
    public String toString() {
        return uri;
    }
}
