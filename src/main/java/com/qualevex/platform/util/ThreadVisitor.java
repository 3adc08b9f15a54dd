package com.qualevex.platform.util;

import com.qualevex.platform.bo.Visitor;

/**
 * holds the visitor of the current thread
 */
public final class ThreadVisitor {
    
    /**
     * Each thread sees only its own visitor; a reused thread keeps it until null is set.
     */
    private static final ThreadLocal<Visitor> CURRENT = new ThreadLocal<Visitor>();
    
    //empty constructor to avoid creating instance
    private ThreadVisitor() {
        
    }
    
    /**
     * bind the visitor to the current thread, null unbinds it
     */
    public static void setCurrentThreadUser(Visitor visitor) {
        CURRENT.set(visitor);
    }
    
    /**
     * get the visitor of the current thread, null if none is bound
     */
    public static Visitor getCurrentThreadUser() {
        return CURRENT.get();
    }
}
