package com.qualevex.service.log.impl;

/**
 * 日志类型，将日志分为2种，一种是自动生成的日志信息，另一种是用户
 * 自己定义的业务日志记录信息。所有的日志类型都在这里列举。
 */
public enum LogType {
    
    /**auto log info*/
    AUTO,
    
    /**manual business-log info*/
    MANUAL
    
    ;
}
