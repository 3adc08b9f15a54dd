package com.qualevex.platform.bo;

/**
 * the current visitor of the platform: its user id and ip
 */
public class Visitor {
    
    /**user id*/
    private String ucid;
    
    /**ip of the visitor*/
    private String ip;
    
    /**
     * create a visitor with its user id and ip
     */
    public Visitor(String ucid, String ip) {
        // Both values are kept as given, null included; with no setters a visitor never changes.
        this.ucid = ucid;
        this.ip = ip;
    }
    
    /**
     * get the user id
     */
    public String getUcid() {
        return ucid;
    }
    
    /**
     * get the ip
     */
    public String getIp() {
        return ip;
    }
}
