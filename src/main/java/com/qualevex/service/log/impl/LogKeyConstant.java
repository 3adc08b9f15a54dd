package com.qualevex.service.log.impl;

/**
 * key constant used in the Log template,
 * logTemplate like:
 * '%CNAME.%MNAME{%PARAMS};uid:%UID;ip:%IP;spend:%SPEND'
 * every part between the ';' will be parsed out the key constant from here,
 * and that replace operation will be declare in the interface of logFormator
 */
public final class LogKeyConstant {
    
	/**占位符-------uuid*/
	public static final String UUID = "%UUID";
	

	/**占位符-------uid*/
    public static final String UID = "%UID";
    
    /**占位符-------ip*/
    public static final String IP = "%IP";
    
    /**占位符-------cname*/
    public static final String CNAME = "%CNAME";
    
    /**占位符-------mname*/
    public static final String MNAME = "%MNAME";
    
    /**占位符-------spend*/
    public static final String SPEND = "%SPEND";
    
    /**占位符-------params*/
    public static final String PARAMS = "%PARAMS";
    
    /**占位符-------busiInfo*/
    public static final String BUSI_INFO = "%BUSI_INFO";
    
    //empty constructor to avoid creating instances
    private LogKeyConstant() {
        
    }
}
