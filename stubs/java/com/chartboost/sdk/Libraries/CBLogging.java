// Stand-in for Chartboost logging settings (com.chartboost.sdk.Libraries.CBLogging).
package com.chartboost.sdk.Libraries;

public final class CBLogging {

    public enum Level { ALL }
}
