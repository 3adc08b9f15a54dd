/*
 * Checks the AwebLog handed out by AwebLogFactory: caching per class, plain logs passed to log4j,
 * business lines built from class, method, thread visitor and text, key lookup and the level
 * switch. A WriterAppender on the root logger captures each line. setUp and tearDown bind and
 * unbind the visitor around every test so nothing carries over between tests.
 */
package com.qualevex.service.log.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.qualevex.platform.bo.Visitor;
import com.qualevex.platform.util.ThreadVisitor;
import com.qualevex.service.log.AwebLog;

import java.io.StringWriter;

import org.apache.log4j.Logger;
import org.apache.log4j.PatternLayout;
import org.apache.log4j.WriterAppender;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * the jobs of AwebLog, taken from AwebLogFactory as a caller does
 */
public class AwebLogFactoryTest {
    
    private final StringWriter out = new StringWriter();
    
    /**
     * Layout %p %m%n renders a line such as INFO plain followed by a newline, so expected strings
     * compare whole lines.
     */
    private final WriterAppender appender = new WriterAppender(new PatternLayout("%p %m%n"), out);
    
    @Before
    public void setUp() {
        Logger.getRootLogger().addAppender(appender);
        ThreadVisitor.setCurrentThreadUser(new Visitor("u1", "127.0.0.1"));
    }
    
    @After
    public void tearDown() {
        // Removing the appender stops later tests from writing into this test's writer.
        Logger.getRootLogger().removeAppender(appender);
        ThreadVisitor.setCurrentThreadUser(null);
    }
    
    @Test
    public void getLoggerCachesOneLogPerClassAndLogsToLog4j() {
        AwebLog log = AwebLogFactory.getLogger(Payment.class);
        assertSame(log, AwebLogFactory.getLogger(Payment.class));
        assertNotSame(log, AwebLogFactory.getLogger(Order.class));
        // A null class yields null rather than a logger.
        assertNull(AwebLogFactory.getLogger(null));
        
        log.info("plain");
        log.error("failed", new IllegalStateException("boom"));
        String written = out.toString();
        // Checked with startsWith, since the exception's stack trace follows the error line.
        assertTrue(written.startsWith("INFO plain\nERROR failed\n"));
        assertTrue(written.contains("IllegalStateException: boom"));
    }
    
    @Test
    public void logBusiInfoWritesClassMethodVisitorAndText() {
        AwebLogFactory.getLogger(Payment.class).logBusiInfo("pay", "paid 2");
        assertEquals("INFO Payment.pay;uid:u1;ip:127.0.0.1;paid 2\n", out.toString());
    }
    
    @Test
    public void logBusiInfoByKeyReplacesResultKeepingDollar() {
        AwebLogFactory.getLogger(Payment.class).logBusiInfo("pay", "order.paid", "$5.00");
        assertEquals("INFO Payment.pay;uid:u1;ip:127.0.0.1;order paid, amount $5.00\n", out.toString());
    }
    
    @Test
    public void logBusiInfoByKeyNeedsKnownKeyAndTakesNullResultAsEmpty() {
        AwebLog log = AwebLogFactory.getLogger(Payment.class);
        log.logBusiInfo("pay", "no.such.key", "1");
        log.logBusiInfo("pay", null, "1");
        // An unknown or null key writes nothing at all, not even an empty line.
        assertEquals("", out.toString());
        
        log.logBusiInfo("pay", "order.paid", null);
        // A null result replaces {0} with empty text, leaving the space before it at the end of
        // the line.
        assertEquals("INFO Payment.pay;uid:u1;ip:127.0.0.1;order paid, amount \n", out.toString());
    }
    
    @Test
    public void logLevelDecidesTheOutput() {
        // Leveled gets a logger of its own, because the cache is per class and the level set here
        // would otherwise stick to the Payment logger.
        AwebLogImpl log = (AwebLogImpl) AwebLogFactory.getLogger(Leveled.class);
        log.setLogLevel("debug");
        log.logBusiInfo("run", "a");
        log.setLogLevel("error");
        log.logBusiInfo("run", "b");
        // Only line a, written at debug level, is expected; the call made after switching to error
        // adds nothing to the output.
        assertEquals("DEBUG Leveled.run;uid:u1;ip:127.0.0.1;a\n", out.toString());
    }
    
    private static class Payment {
    }
    
    private static class Order {
    }
    
    private static class Leveled {
    }
}
