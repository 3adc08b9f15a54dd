package com.qualevex.service.log.impl;

import com.qualevex.service.log.AwebLog;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.log4j.Logger;
import org.springframework.context.ApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;

/**
 * a factory helps you to get target-class's AwebLog instance conveniently.
 * normally,each target-class has only one AwebLog.
 * So,the AwebLog cached into the map with target-class as key and AwebLog as value,
 * when first instantiate for the target-class,firstly search the map.
 * if found,return directly,otherwise instantiate-cache-return
 */
public final class AwebLogFactory {
    
    /**
     * Built once when the class loads. If logService.xml cannot be loaded, class initialization
     * fails and every later use of this factory fails too.
     */
    private static final ApplicationContext CONTEXT = new ClassPathXmlApplicationContext("logService.xml");
    
    //empty constructor to avoid creating instance
    private AwebLogFactory() {
        
    }
    
    /**
     * key = target-class <br>
     * value = AwebLog instance
     */
    private static Map<Class, AwebLog> awebLogCache = new ConcurrentHashMap<Class, AwebLog>();
    
    /**
     * get AwebLog for target-class,if created, just get from the map <code>awebLogCache</code>
     * when first create,cache it first
     */
	public static AwebLog getLogger(Class targetClass) {
        // A null class returns null rather than throwing, so callers must check the result.
        if(targetClass == null) {
            return null;
        }
        // The lookup and the put are not one atomic step. Two threads may both create an instance
        // for the same class, and the later put replaces the earlier one in the cache.
        AwebLog log = awebLogCache.get(targetClass);
        if(log == null) {
            log = (AwebLog)CONTEXT.getBean("aweblLog");
            if(log != null) {
                log.setTargetClass(targetClass);
                // The log4j logger is chosen by the bean's configured logger name, not by the
                // target class. A null name gives the root logger.
                log.setOriginalLogger(getOriginalLogger(log.getLoggerName()));
                awebLogCache.put(targetClass, log);
            }
        }
        return log;
    }
    
    //key = target-class<br>
    //value = origianl logger
    private static Map<Class, Logger> originalLoggerCache = new ConcurrentHashMap<Class, Logger>();

    /**
     * get original-logger for target Class,if created,just get from the map <code>originalLoggerCache</code>
     */
	public static Logger getOriginalLogger(Class targetClass) {
        if(targetClass == null) {
            return null;
        }
        
        Logger log = originalLoggerCache.get(targetClass);
        if(log == null) {
            log = Logger.getLogger(targetClass);
            if(log != null) {
                originalLoggerCache.put(targetClass, log);
            }
        }
        
        return log;
    }
    
    /**
     * get original logger by loggerName first confirm the loggerName in Cache or not
     * if false search the logger by Method:Logger.getLogger(String loggerName),then cache it
     * if true,just return the searched-logger-instance
     */
    public static Logger getOriginalLogger(String loggerName) {
        if(loggerName == null) {
            // The root logger is returned directly and is never put in the cache.
            return Logger.getRootLogger();
        }
        
        Logger log = specialLoggerCache.get(loggerName);
        if(log == null) {
            log = Logger.getLogger(loggerName);
            if(log != null) {
                specialLoggerCache.put(loggerName, log);
            }
        }
        
        return log;
    }
    
    //cache the logger ,the key used is the special logger's name
    private static final Map<String, Logger> specialLoggerCache = new ConcurrentHashMap<String, Logger>();
    
}
