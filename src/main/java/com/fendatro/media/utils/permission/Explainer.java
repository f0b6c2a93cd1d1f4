/*
 * Declares an empty class with no fields or methods.
 */
package com.fendatro.media.utils.permission;

public class Explainer {
}
