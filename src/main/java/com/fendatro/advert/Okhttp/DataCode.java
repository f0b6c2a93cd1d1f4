/*
 * Groups integer error codes as constants of an annotation type, which are implicitly public
 * static final.
 */
package com.fendatro.advert.Okhttp;

public @interface DataCode {
    int CODE_JSON_ANALYSIS_ERROR = 10000;
    //jsonstr empty
    int CODE_JSON_EMPTY = 10011;
    int CODE_JSON_ERROR = 10010;
    int CODE_UNKNOWN_ERROR = 10022;
}
