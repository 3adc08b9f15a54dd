/*
 * Reads logBusiInfo.properties from the set path. A known key returns its raw text with {0}
 * untouched, and an unknown key returns the fallback.
 */
package com.qualevex.service.log.impl;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * looking up business texts in the properties file
 */
public class LogProsLoaderImplTest {
    
    @Test
    public void getPropertyFallsBackToTheValueGiven() {
        LogProsLoaderImpl loader = new LogProsLoaderImpl();
        loader.setProsFilePath("logBusiInfo.properties");
        assertEquals("order paid, amount {0}", loader.getProperty("order.paid", "other"));
        assertEquals("other", loader.getProperty("no.such.key", "other"));
    }
}
