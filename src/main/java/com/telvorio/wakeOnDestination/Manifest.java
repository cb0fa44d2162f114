/*
 * Declares the custom permission name string that the package defines for receiving maps.
 */
package com.telvorio.wakeOnDestination;

public final class Manifest {
    public static final class permission {
        public static final String MAPS_RECEIVE="com.telvorio.wakeOnDestination.permission.MAPS_RECEIVE";
    }
}
