package com.qualevex.service.log.impl;

/**
 * 定义的日志级别，不同的日志级别可能有不同的日志模板对应，具体的
 * 项目组可以按照情况添加
 */
public enum LogLevel {
    
    /** error level*/
    ERROR,
    
    /** info level*/
    INFO,
    
    /** debug level*/
    DEBUG
    
    ;
}
