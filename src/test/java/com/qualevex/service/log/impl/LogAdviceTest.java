/*
 * Wraps a lambda Calculator in a Spring proxy carrying the logAdvice bean from logService.xml. It
 * checks that the call still returns its result and leaves one info line with class and method,
 * numbered params, the thread visitor and the time spent.
 */
package com.qualevex.service.log.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.qualevex.platform.bo.Visitor;
import com.qualevex.platform.util.ThreadVisitor;

import java.io.StringWriter;

import org.aopalliance.intercept.MethodInterceptor;
import org.apache.log4j.Logger;
import org.apache.log4j.PatternLayout;
import org.apache.log4j.WriterAppender;
import org.junit.Test;
import org.springframework.aop.framework.ProxyFactory;
import org.springframework.context.support.ClassPathXmlApplicationContext;

/**
 * the logAdvice bean of logService.xml on a proxy, as a calling program puts it
 */
public class LogAdviceTest {
    
    /**a service of the calling program*/
    public interface Calculator {
        int add(int a, String b);
    }
    
    @Test
    public void interceptedCallReturnsItsResultAndIsLogged() {
        StringWriter out = new StringWriter();
        WriterAppender appender = new WriterAppender(new PatternLayout("%p %m%n"), out);
        Logger.getRootLogger().addAppender(appender);
        ThreadVisitor.setCurrentThreadUser(new Visitor("u1", "127.0.0.1"));
        try (ClassPathXmlApplicationContext context = new ClassPathXmlApplicationContext("logService.xml")) {
            // The log line names the interface method Calculator.add, not the lambda's class.
            ProxyFactory factory = new ProxyFactory((Calculator) (a, b) -> a + Integer.parseInt(b));
            factory.addAdvice(context.getBean("logAdvice", MethodInterceptor.class));
            
            // 5 comes from 2 + parseInt("3"), showing the advice hands back the target's result
            // unchanged.
            assertEquals(5, ((Calculator) factory.getProxy()).add(2, "3"));
            // spend is matched by \d+ since the elapsed time varies between runs.
            assertTrue(out.toString(), out.toString().matches(
                    "INFO Calculator\\.add\\{\\[P1:2, P2:3\\]\\};uid:u1;ip:127\\.0\\.0\\.1;spend:\\d+\n"));
        } finally {
            // In finally, so a failed assertion still removes the appender and unbinds the
            // visitor.
            Logger.getRootLogger().removeAppender(appender);
            ThreadVisitor.setCurrentThreadUser(null);
        }
    }
}
