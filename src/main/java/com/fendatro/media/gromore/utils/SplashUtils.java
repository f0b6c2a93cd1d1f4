/*
 * Declares an empty class with no fields or methods.
 */
package com.fendatro.media.gromore.utils;

public class SplashUtils {

}
