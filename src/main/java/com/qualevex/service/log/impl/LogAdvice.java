/*
 * Times each intercepted method call and, after it returns, writes one formatted line with the
 * declaring class, method name, arguments, elapsed milliseconds and the current visitor's IP and
 * user id. The line goes to the log4j logger named by loggerName, fetched through AwebLogFactory's
 * cache, and the formatter and level are injected through setters.
 */
package com.qualevex.service.log.impl;

import com.qualevex.platform.bo.Visitor;
import com.qualevex.platform.util.ThreadVisitor;
import com.qualevex.service.log.LogFormator;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import org.aopalliance.intercept.MethodInterceptor;
import org.aopalliance.intercept.MethodInvocation;
import org.apache.log4j.Logger;

/**
 * 处理方法的环绕通知接口的实现类，
 * 用于为相应方法生成相应的日志(无关具体目标类)
 */
public class LogAdvice implements MethodInterceptor{
    
    /**logFormator*/
    private LogFormator logFormator;
    
    /**
     * 日志级别，用于决定什么优先级的日志应该输出
     * 同时也用于决定输出日志的格式---不同级别的日志格式不同
     */
    private String logLevel;
	
	/** 要截取的log输出到的logger的name */
    private String loggerName;

	@Override
    public Object invoke(MethodInvocation invocation) throws Throwable {
        
        Long startTime = System.currentTimeMillis();
		
		// If the call throws, the exception propagates from here and no log line is written.
		Object result = invocation.proceed();
		
		Long endTime = System.currentTimeMillis();
		
        // Elapsed wall-clock milliseconds; for example a start of 1000 and an end of 1042 give 42
        // for %SPEND.
        Long spend = endTime - startTime;
        
        //after advice
        outputLog(invocation,spend);

        return result;
    }
    
    public void setLogFormator(LogFormator logFormator) {
        this.logFormator = logFormator;
    }
    
    public LogFormator getLogFormator() {
        return this.logFormator;
    }
    
    /**
     * build the log info of the invocation and output it
     */
    private void outputLog(MethodInvocation invocation,Long spend) {
        Method method = invocation.getMethod();
        Visitor visitor = ThreadVisitor.getCurrentThreadUser();
        Class<?> c = method.getDeclaringClass();
        Map<String,Object> logMetaDatas = new HashMap<String,Object>();
        logMetaDatas.put(LogKeyConstant.CNAME, c.getSimpleName());
        logMetaDatas.put(LogKeyConstant.IP, visitor != null ? visitor.getIp() : null);
        logMetaDatas.put(LogKeyConstant.MNAME, method.getName());
        logMetaDatas.put(LogKeyConstant.SPEND, spend);
        logMetaDatas.put(LogKeyConstant.UID, visitor != null ? visitor.getUcid() : null);
        //get arguments
        Object[] params = invocation.getArguments();
        // The raw array is passed on; LogFormatorImpl recognises this key and renders each
        // argument as P1, P2 and so on.
        logMetaDatas.put(LogKeyConstant.PARAMS, params);
        
        // A null loggerName yields the root logger.
        Logger logger = AwebLogFactory.getOriginalLogger(getLoggerName());
        String logInfo = getLogFormator().format(logMetaDatas);
        
        if(logInfo != null) {
            // As in AwebLogImpl, only INFO or DEBUG produce output; any other level value drops
            // the formatted line.
            if(LogLevel.INFO.name().equalsIgnoreCase(getLogLevel())) {
                logger.info(logInfo);
            } else if(LogLevel.DEBUG.name().equalsIgnoreCase(getLogLevel())) {
                logger.debug(logInfo);
            }
        }
        
    }

    public void setLogLevel(String logLevel) {
        this.logLevel = logLevel;
    }

    public String getLogLevel() {
        return logLevel;
    }

    public void setLoggerName(String loggerName) {
        this. loggerName = loggerName;
    }

    public String getLoggerName() {
        return loggerName;
    }
}
