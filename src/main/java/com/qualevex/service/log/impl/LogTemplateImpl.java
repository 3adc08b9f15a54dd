package com.qualevex.service.log.impl;

import com.qualevex.service.log.LogTemplate;

import java.util.Map;

/**
 * LogTemplate impl,helps you to get the logTemplate
 * Dynamically
 */
public class LogTemplateImpl implements LogTemplate {
    
    /**
     * store the logTemplate(key<===>string)<br>
     * KV Map Data（Example）:<br>
     * error.manual===>error manual template<br>
     * error.auto==>error auto template<br>
     * 
     */
    private Map<String, String> logTemplateMap;

    public String getTemplateInfo(String logLevel, String logType) {
        if(logLevel == null || logType == null) {
            throw new IllegalArgumentException("invalid paramters: level and type can't be null");
        }
        
        // Both parts are lowercased and trimmed. For example, " INFO " and "Auto" give
        // "info.auto", so map keys must be lowercase.
        StringBuilder key = new StringBuilder(logLevel.toLowerCase().trim()).append(".").append(logType.toLowerCase().trim());
        
        // Returns null when no entry matches. It throws a NullPointerException if the map was
        // never set.
        return logTemplateMap.get(key.toString());
    }

    /**
     * @param logTemplateMap the logTemplateMap to set
     */
    public void setLogTemplateMap(Map<String, String> logTemplateMap) {
        this.logTemplateMap = logTemplateMap;
    }

    /**
     * @return the logTemplateMap
     */
    public Map<String, String> getLogTemplateMap() {
        return logTemplateMap;
    }
}
