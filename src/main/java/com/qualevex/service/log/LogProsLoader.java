package com.qualevex.service.log;

/**
 * a loader component of loading content from properties file
 */
public interface LogProsLoader {
    
    /**
     * get property value of key
     */
    public String getProperty(String key);
    
    /**
     * get property value of key ,if key not exits ,return value directly
     */
    public String getProperty(String key, String value);
    
}
