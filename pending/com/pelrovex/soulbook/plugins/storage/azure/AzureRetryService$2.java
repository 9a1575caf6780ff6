/*
 * Commons Collections predicate whose test methods a and evaluate are native, holding only the id
 * string passed to its constructor.
 */
package com.pelrovex.soulbook.plugins.storage.azure;

import org.apache.commons.collections4.Predicate;

class AzureRetryService$2 implements Predicate {
    static {
        System.loadLibrary("squid");
    }
    final String val$id;

    AzureRetryService$2(AzureRetryService service, String id) {
        val$id = id;
    }

    public native boolean a(AzureModel model);

    @Override
    public native boolean evaluate(Object model);
}
