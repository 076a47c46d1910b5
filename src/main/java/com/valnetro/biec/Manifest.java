/*
 * Declares string constants naming two permissions in the application's own package namespace.
 */
package com.valnetro.biec;

public final class Manifest {

    public static final class permission {
        public static final String C2D_MESSAGE = "com.valnetro.biec.permission.C2D_MESSAGE";
        public static final String MAPS_RECEIVE = "com.valnetro.biec.permission.MAPS_RECEIVE";
    }
}
