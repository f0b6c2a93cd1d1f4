/*
 * Receives the price an ad reports during comparison.
 */
package com.fendatro.advert.common;

public interface IComparePriceCallback {

    void onComparePrice(float price);
}
