/*
 * Constant for the app's own custom message permission name, scoped to its package.
 */
package com.teltevel.courseworks;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.teltevel.courseworks.permission.JPUSH_MESSAGE";
    }
}
