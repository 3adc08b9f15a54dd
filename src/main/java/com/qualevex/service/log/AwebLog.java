package com.qualevex.service.log;

import org.apache.log4j.Logger;

/**
 * the log service of a target class: business logs formatted from a template
 * and plain logs handed on to the original log4j logger.
 */
public interface AwebLog {
    
    /**
     * log business info of the method, formatted from the log template
     */
    public void logBusiInfo(String method, String info);
    
    /**
     * log business info of the method, the info is found by key in the
     * properties file and its placeholder {0} replaced with the result
     */
    public void logBusiInfo(String method, String key, String result);
    
    /**
     * log message at debug level
     */
    public void debug(Object message);
    
    /**
     * log message and throwable at debug level
     */
    public void debug(Object message, Throwable e);
    
    /**
     * log message at info level
     */
    public void info(Object message);
    
    /**
     * log message and throwable at info level
     */
    public void info(Object message, Throwable e);
    
    /**
     * log message at error level
     */
    public void error(Object message);
    
    /**
     * log message and throwable at error level
     */
    public void error(Object message, Throwable e);
    
    /**
     * set the target class on which record logs
     */
    public void setTargetClass(Class targetClass);
    
    /**
     * set the original logger the logs are written to
     */
    public void setOriginalLogger(Logger log);
    
    /**
     * get the name of the logger the logs are written to
     */
    public String getLoggerName();
    
}
