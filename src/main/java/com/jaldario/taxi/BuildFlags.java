package com.jaldario.taxi;

/**
 * Values of this build, fixed when it is made.
 */
public class BuildFlags {
    // a build for Huawei Mobile Services instead of Google's
    public final static boolean HMS = false;

    /** A release build: it talks to the servers over https. */
    public static boolean isProduction() {
        return true;
    }
}
