/*
 * Turns a map of placeholder keys and values into one log line by substituting each value into a
 * template chosen by level and type, then cutting the result to maxSize characters. The template
 * is fetched on the first format call and cached in templateInfo, so level, type and template
 * source must be set before that call, and later changes to level or type do not fetch a new one.
 * Argument arrays under %PARAMS are first rendered to text by formatParams.
 */
package com.qualevex.service.log.impl;

import com.qualevex.service.log.LogFormator;
import com.qualevex.service.log.LogTemplate;

import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.Map;

import org.apache.commons.lang.time.DateFormatUtils;

/**
 * 用实际的参数值来格式化<code> logTemplate </code>的中占位符,生成最终的日志信息。
 * 
 */
public class LogFormatorImpl implements LogFormator {
    
    /**
     * Prefix of each rendered argument label, giving P1, P2 and so on.
     */
    private static final String PARAM = "P";
    
    private LogTemplate logTemplate;
    
    /**
     * template info fetched from the logTemplate
     */
    private String templateInfo;
    
    /**
     * 日志级别，用于决定什么优先级的日志应该输出
     * 同时也用于决定输出日志的格式---不同级别的日志格式不同
     */
    private String logLevel;
    
    /**
     * 日志类型，记录需要特定信息的日志
     * 使用方法：调用业务方法的log函数
     * like this:log.logBusiInfo(...)
     */
    private String logType;
    
    /**
     * 输出的一条日志信息能够容纳大小的最大值，
     * 默认 200,如果超出最大值，则进行裁剪
     * 可由用户自行通过xml配置文件指定
     */
    private Integer maxSize = 200;
    
    @Override
    public String format(Map<String, Object> logInfo) {
        if(logInfo == null) {
            throw new IllegalArgumentException("invalid parameter: logInfo is null");
        }
        
        //init the logTemplate
        if(templateInfo == null) {
            // Runs only on the first call; the cached template then serves every later call.
            initTemplateInfo();
        }
        
        String log = templateInfo;
        
        for(Map.Entry<String,Object> entry : logInfo.entrySet()) {
            String key = entry.getKey();
            Object value = entry.getValue();
            if(LogKeyConstant.PARAMS.equals(key)) {
                //handle params
                Object[] params = (Object[])entry.getValue();
                // The array is replaced by its text form before substitution, so this key's value
                // must be an Object[] or null.
                value = formatParams(params);
            }
            // String.replace is literal and replaces every occurrence; a null value becomes the
            // text null, and a key absent from the template changes nothing.
            log = log.replace(key, String.valueOf(value));
        }
        
        // A null or non-positive limit is reset to 200 and kept for later calls.
        if(maxSize == null || maxSize <= 0) {
            setMaxSize(200);
        }
        
        // Example: a 250-character line is cut to its first 200 characters, with no marker added.
        if(log.length() > maxSize) {
            log = log.substring(0, maxSize);
        }
        
        return log;
    }
    
    /**
     * format Log according to the arguments's value
     */
    private String formatParams(Object[] params) {
        if(params != null && params.length > 0) {
            Object[] newArray = new Object[params.length];
            // Works on a copy so the caller's array is not overwritten with the labels.
            System.arraycopy(params, 0, newArray, 0, params.length);
            for(int i = 0; i < newArray.length; i++) {
                // Example: arguments 5, null and a three-element list give "[P1:5, P2: is null,
                // P3:size=3]"; dates use yyyy-MM-dd HH:mm:ss, collections and maps show only their
                // size, other objects their toString.
                StringBuilder temp = new StringBuilder(PARAM).append(i + 1).append(":");
                if(newArray[i] == null) {
                    temp.append(" is null");
                } else if(newArray[i] instanceof Number || newArray[i] instanceof String) {
                    temp.append(newArray[i]);
                } else if(newArray[i] instanceof Date) {
                    temp.append(DateFormatUtils.format((Date)newArray[i], "yyyy-MM-dd HH:mm:ss"));
                } else if(newArray[i] instanceof Collection) {
                    temp.append("size=").append(((Collection)newArray[i]).size());
                } else if(newArray[i] instanceof Map) {
                    temp.append("size=").append(((Map)newArray[i]).size());
                } else {
                    temp.append(newArray[i].toString());
                }
                newArray[i] = temp;
            }
            
            return Arrays.toString(newArray);
        }
        // A null or empty argument list renders as "-".
        return "-";
    }
    
    /**
     * init template info which will be used as a logModel
     */
    private void initTemplateInfo() {
        // Level and type are both required because the template is looked up by them; missing
        // either, or finding no template, stops formatting with IllegalArgumentException.
        if(getLogLevel() == null || getLogType() == null) {
            throw new IllegalArgumentException("LogFormator has not been constructed completely.  loglevel or logtype is null");
        }
        
        templateInfo = getLogTemplate().getTemplateInfo(getLogLevel(), getLogType());
        if(templateInfo == null) {
            throw new IllegalArgumentException(new StringBuilder("failed to get template info for logLevel:")
                    .append(getLogLevel()).append(",logType:").append(getLogType()).toString());
        }
    }
    
    /**
     * normalize the value for replace-method
     */
    private String handleStr(String str) {
        StringBuilder result = new StringBuilder();
        for(int i = 0; i < str.length(); i++) {
            if(str.charAt(i) == '$') {
                result.append("\\");
            }
            result.append(str.charAt(i));
        }
        return result.toString();
    }

    public String getLogLevel() {
        return logLevel;
    }

    public void setLogLevel(String logLevel) {
        this.logLevel = logLevel;
    }

    public String getLogType() {
        return logType;
    }

    public void setLogType(String logType) {
        this.logType = logType;
    }

    /**
     * set Log template
     */
    public void setLogTemplate(LogTemplate logTemplate) {
        this.logTemplate = logTemplate;
    }

    /**
     * get log template
     */
    public LogTemplate getLogTemplate() {
        return this.logTemplate;
    }

    /**
     * Null or zero is accepted here; format falls back to 200 on its next call.
     */
    public void setMaxSize(Integer maxSize) {
        this.maxSize = maxSize;
    }

    public Integer getMaxSize() {
        return maxSize;
    }
}
