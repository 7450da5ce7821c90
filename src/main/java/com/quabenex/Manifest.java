/*
 * Declares permission name strings as compile-time constants, grouped in a nested permission
 * class.
 */
package com.quabenex;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.quabenex.permission.C2D_MESSAGE";
        public static final String ACCESS_CONTENT_PROVIDER = ".ACCESS_CONTENT_PROVIDER";
    }
}
