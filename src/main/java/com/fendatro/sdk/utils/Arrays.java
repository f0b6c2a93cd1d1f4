/*
 * Linear search that calls each element's equals on obj; a null or empty array returns false.
 */
package com.fendatro.sdk.utils;

public class Arrays {

    public static boolean contain( Object[] objs, Object obj ) {
        if( null == objs || 0 == objs.length ) {
            return false;
        }
        for( Object o : objs ) {
            if( o.equals( obj ) ) {
                return  true;
            }
        }
        return false;
    }
}
