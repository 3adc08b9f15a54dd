package com.qualevex.service.log;

/**
 * interface of AwebLog template
 */
public interface LogTemplate {
    
    /**
     * get template string expression of <code>logLevel</code> and
     * <code>logType</code>
     */
    public String getTemplateInfo(String logLevel, String logType);
    
}
