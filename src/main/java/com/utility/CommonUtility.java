/*
 * Holds one eagerly created shared instance exposing a public, mutable isAd flag.
 */
package com.utility;

public class CommonUtility {
    private static final CommonUtility instance = new CommonUtility();

    public static CommonUtility Instance() {
        return instance;
    }

    public boolean isAd = false;
}
