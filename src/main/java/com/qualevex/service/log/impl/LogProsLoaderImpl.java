package com.qualevex.service.log.impl;

import com.qualevex.service.log.LogProsLoader;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * implements of LogProsLoader interface,
 * handle loading,parsing and getting property behavior
 */
public class LogProsLoaderImpl implements LogProsLoader {
    
    /** properties file path*/
    private String prosFilePath;
    
    /**properties holder*/
    private Properties pros;
    
    /**set the pros-file-path*/
    public void setProsFilePath(String prosFilePath) {
        this.prosFilePath = prosFilePath;
    }
    
    /**
     * get pros-file-path
     */
    public String getProsFilePath() {
        return this.prosFilePath;
    }
    
    /**
     * load properties from file under path
     */
    public void load() {
        // The properties object is assigned before loading. After a failed load it stays empty, is
        // never reloaded, and every lookup returns null.
        pros = new Properties();
        
        // Resolved through the class loader, so the path is relative to the classpath root.
        try (InputStream in = this.getClass().getClassLoader().getResourceAsStream(getProsFilePath())) {
            if(in == null) {
                // A missing resource is reported through the catch below, which only prints the
                // stack trace.
                throw new FileNotFoundException(getProsFilePath());
            }
            pros.load(in);
        } 
        catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * get property value of key
     */
    public String getProperty(String key) {
        // A null key returns null without triggering a load.
        if(key == null) {
            return null;
        }
        if(pros == null) {
            load();
        }
        return pros.getProperty(key);
    }
    
    /**
     * get property value of key, if key not found ,return the value of parameter of value.
     */
    public String getProperty(String key, String value) {
        String val = getProperty(key);
        return val == null ? value : val;
    }
    
}
