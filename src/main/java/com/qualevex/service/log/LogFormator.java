package com.qualevex.service.log;

import java.util.Map;

/**
 * this component provide the method named format to do up
 * formatting a string template instantiate to real one.
 * You can also alter the content to be replaced in the template.
 */
public interface LogFormator {
    
    /**
     * format the template -logTemplate.
     */
    public String format(Map<String, Object> logInfo);
    
    /**
     * set logType
     */
    public void setLogType(String logType);
    
    /**
     * set logLevel
     */
    public void setLogLevel(String logLevel);
    
}
