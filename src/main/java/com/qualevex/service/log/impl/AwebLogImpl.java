/*
 * Wraps a log4j logger for one class and adds business-log methods that build a placeholder map,
 * hand it to the formatter and write the result at this object's configured level. AwebLogFactory
 * sets the target class and the logger named by getLoggerName before caching the instance, so both
 * must be in place before any logging call. The formatter and properties loader are injected
 * through setters and reused by every call. The plain debug, info and error methods pass their
 * arguments straight to the wrapped logger.
 */
package com.qualevex.service.log.impl;

import com.qualevex.platform.bo.Visitor;
import com.qualevex.platform.util.ThreadVisitor;
import com.qualevex.service.log.AwebLog;
import com.qualevex.service.log.LogFormator;
import com.qualevex.service.log.LogProsLoader;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.log4j.Logger;

/**
 * base implement of AwebLog,all of the impl who want to
 * inherit from this class.
 */
public class AwebLogImpl implements AwebLog {
    
    /**the original Logger*/
    private Logger log;
    
    /**the target class*/
    private Class targetClass;
    
    /**log formator*/
    private LogFormator logFormator;
    
    /**log properties loader,help to find the log info*/
    private LogProsLoader logProsLoader;
    
    /**
     * 日志级别，用于决定什么优先级的日志应该输出
     * 同时也用于决定输出日志的格式---不同级别的日志格式不同
     */
    private String logLevel;
	
	/** 要截取的log输出到的logger的name */
    private String loggerName;
    
    /**empty constructor*/
    protected AwebLogImpl() {
        
    }
    
    /**
     * log business log
     */
    @Override
    public void logBusiInfo(String method,String info) {
        // Every output method checks the wrapped logger first, so an instance whose logger was
        // never set fails with IllegalArgumentException instead of a NullPointerException.
        if(log == null) {
            throw new IllegalArgumentException("failed to get Log,can not output log info");
        }
        Map<String,Object> logMetaDatas = new HashMap<String,Object>();
        fillCommonInfoToMap(method, logMetaDatas);
        logMetaDatas.put(LogKeyConstant.BUSI_INFO, info);
        String logInfo = getLogFormator().format(logMetaDatas);
        
        // Only INFO and DEBUG write anything; any other logLevel value, including ERROR or null,
        // formats the message and then drops it.
        if(logInfo != null) {
            if(LogLevel.INFO.name().equalsIgnoreCase(getLogLevel())) {
                log.info(logInfo);
            } else if(LogLevel.DEBUG.name().equalsIgnoreCase(getLogLevel())) {
                log.debug(logInfo);
            }
        }
        logMetaDatas = null;
    }

    /**
     * set the target class
     * @param targetClass
     */
    public void setTargetClass(Class targetClass) {
        this.targetClass = targetClass;
    }
    
    /**
     * get the target class on which record logs
     */
    public Class getTargetClass() {
        return targetClass;
    }
    
    /**
     * set Log formator instance
     */
    public void setLogFormator(LogFormator logFormator) {
        this.logFormator = logFormator;
    }
    
    /**
     * get the log formator
     */
    public LogFormator getLogFormator() {
        return this.logFormator;
    }
    
    private void fillCommonInfoToMap(String method,
            Map<String, Object> logMetaDatas) {
        // The visitor comes from the current thread, so a call made with no visitor puts null for
        // IP and user id, which LogFormatorImpl renders as the text null.
        Visitor visitor = ThreadVisitor.getCurrentThreadUser();
        // Requires targetClass to have been set; its simple name, such as OrderService, fills
        // %CNAME.
        logMetaDatas.put(LogKeyConstant.CNAME, targetClass.getSimpleName());
        
        logMetaDatas.put(LogKeyConstant.IP, visitor != null ? visitor.getIp() : null);
        logMetaDatas.put(LogKeyConstant.MNAME, method);
        logMetaDatas.put(LogKeyConstant.UID, visitor != null ? visitor.getUcid() : null);
        
    }

    /**
     * log business log,firstly get log-template from properties
     * file (key <===> template-expression)
     * then ,replace the placeholder {0} with the result
     */
    public void logBusiInfo(String method, String key, String result) {
        // A null key, or a key missing from the properties file, logs nothing and returns quietly.
        if(key == null) {
            return;
        }
        
        String value = getLogProsLoader().getProperty(key);
        if(value == null) {
            return;
        }
        // Example: property "order {0} saved" with result "A$1" gives "order A$1 saved";
        // quoteReplacement keeps $ and backslash literal, every {0} is replaced, and a null result
        // becomes empty text.
        result = result == null ? "" : result;
        value = value.replaceAll(Pattern.quote("{0}"), Matcher.quoteReplacement(result));
        // The filled text goes through the same formatting and level check as business text passed
        // in directly.
        logBusiInfo(method, value);
    }

    @Override
    public void debug(Object message) {
        if(log == null) {
            throw new IllegalArgumentException("failed to get Log,can not output log info");
        }
        log.debug(message);
        
    }

    @Override
    public void debug(Object message, Throwable e) {
        if(log == null) {
            throw new IllegalArgumentException("failed to get Log,can not output log info");
        }
        log.debug(message, e);
        
    }

    @Override
    public void error(Object message) {
        if(log == null) {
            throw new IllegalArgumentException("failed to get Log,can not output log info");
        }
        log.error(message);
    }

    @Override
    public void error(Object message, Throwable e) {
        if(log == null) {
            throw new IllegalArgumentException("failed to get Log,can not output log info");
        }
        log.error(message, e);
    }

    @Override
    public void info(Object message) {
        if(log == null) {
            throw new IllegalArgumentException("failed to get Log,can not output log info");
        }
        log.info(message);
    }

    @Override
    public void info(Object message, Throwable e) {
        if(log == null) {
            throw new IllegalArgumentException("failed to get Log,can not output log info");
        }
        log.info(message, e);
    }

    public void setLogProsLoader(LogProsLoader logProsLoader) {
        this.logProsLoader = logProsLoader;
    }

    public LogProsLoader getLogProsLoader() {
        return logProsLoader;
    }

    public void setLogLevel(String logLevel) {
        this.logLevel = logLevel;
    }

    public String getLogLevel() {
        return logLevel;
    }

    /**
     * A null argument is ignored, so a logger already set is kept.
     */
    public void setOriginalLogger(Logger log) {
        if(log != null) {
            this.log = log;
        }
    }

    /**
     * The factory reads this name to choose the log4j logger, so it must be configured before
     * AwebLogFactory.getLogger creates the instance.
     */
    public void setLoggerName(String loggerName) {
        this.loggerName = loggerName;
    }

    public String getLoggerName() {
        return loggerName;
    }
}
