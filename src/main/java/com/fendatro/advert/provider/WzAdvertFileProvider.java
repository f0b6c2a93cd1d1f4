/*
 * A FileProvider subclass that adds no behaviour, giving the SDK its own provider class.
 */
package com.fendatro.advert.provider;

import androidx.core.content.FileProvider;

public class WzAdvertFileProvider extends FileProvider {
}
