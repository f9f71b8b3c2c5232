/*
 * Holds custom permission name strings in a nested class, read as Manifest.permission.
 */
package com.drarolor.src;

public final class Manifest {

    public static final class permission {
        public static final String MAPS_RECEIVE="com.drarolor.src.permission.MAPS_RECEIVE";

        public static final  String C2D_MESSAGE = "com.drarolor.src.permission.C2D_MESSAGE";



}


}
