/*
 * Declares one no-argument method that hands an InputStream to callers.
 */
package com.adventnet.builder.loader;

import java.io.InputStream;

public interface InputStreamProducer {

    public InputStream getInputStream();

}
