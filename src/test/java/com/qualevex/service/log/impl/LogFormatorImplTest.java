package com.qualevex.service.log.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

/**
 * the rules of formatting a log line from its template
 */
public class LogFormatorImplTest {
    
    private static LogFormatorImpl formator(String level, String type) {
        LogTemplateImpl template = new LogTemplateImpl();
        template.setLogTemplateMap(Collections.singletonMap("info.manual", "%CNAME:%BUSI_INFO"));
        LogFormatorImpl formator = new LogFormatorImpl();
        formator.setLogTemplate(template);
        formator.setLogLevel(level);
        formator.setLogType(type);
        return formator;
    }
    
    private static Map<String, Object> info(String text) {
        Map<String, Object> info = new HashMap<String, Object>();
        info.put(LogKeyConstant.CNAME, "C");
        info.put(LogKeyConstant.BUSI_INFO, text);
        return info;
    }
    
    @Test
    public void templateKeyIgnoresCaseAndSpacesAndLongLinesAreCut() {
        LogFormatorImpl formator = formator(" INFO ", "Manual ");
        formator.setMaxSize(5);
        assertEquals("C:abc", formator.format(info("abcdef")));
    }
    
    @Test
    public void incompleteFormatorOrMissingTemplateThrows() {
        assertThrows(IllegalArgumentException.class, () -> formator("info", "manual").format(null));
        assertThrows(IllegalArgumentException.class, () -> formator(null, "manual").format(info("x")));
        assertThrows(IllegalArgumentException.class, () -> formator("info", null).format(info("x")));
        assertThrows(IllegalArgumentException.class, () -> formator("debug", "manual").format(info("x")));
    }
}
