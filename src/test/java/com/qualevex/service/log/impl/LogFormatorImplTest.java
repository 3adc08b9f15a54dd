/*
 * Builds a LogFormatorImpl over a LogTemplateImpl whose templates are keyed by level and type. It
 * then checks key normalising, length cutting, per-type param formatting and the
 * IllegalArgumentException cases. The formator helper sets template, level and type before format
 * is called.
 */
package com.qualevex.service.log.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.util.Arrays;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

/**
 * the rules of formatting a log line from its template
 */
public class LogFormatorImplTest {
    
    private static LogFormatorImpl formator(String level, String type) {
        LogTemplateImpl template = new LogTemplateImpl();
        Map<String, String> templates = new HashMap<String, String>();
        // Keys take the form level.type; only info.manual and info.auto exist here.
        templates.put("info.manual", "%CNAME:%BUSI_INFO");
        templates.put("info.auto", "%PARAMS");
        template.setLogTemplateMap(templates);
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
        // " INFO " and "Manual " still find info.manual; with max size 5, the formatted line
        // "C:abcdef" is cut to "C:abc".
        LogFormatorImpl formator = formator(" INFO ", "Manual ");
        formator.setMaxSize(5);
        assertEquals("C:abc", formator.format(info("abcdef")));
    }
    
    @Test
    public void paramsAreFormattedByTheirType() {
        Map<String, Object> info = new HashMap<String, Object>();
        info.put(LogKeyConstant.PARAMS, new Object[] {null, 7, "s",
            new GregorianCalendar(2026, 11, 11, 13, 5, 9).getTime(),
            Arrays.asList(1, 2), Collections.singletonMap("k", "v"), new StringBuilder("sb")});
        // Null prints as " is null", dates as yyyy-MM-dd HH:mm:ss, lists and maps as their size,
        // and other objects by toString. Month 11 in GregorianCalendar is December.
        assertEquals("[P1: is null, P2:7, P3:s, P4:2026-12-11 13:05:09, P5:size=2, P6:size=1, P7:sb]",
                formator("info", "auto").format(info));
        
        info.put(LogKeyConstant.PARAMS, new Object[0]);
        // An empty params array renders as a single dash.
        assertEquals("-", formator("info", "auto").format(info));
    }
    
    @Test
    public void incompleteFormatorOrMissingTemplateThrows() {
        assertThrows(IllegalArgumentException.class, () -> formator("info", "manual").format(null));
        assertThrows(IllegalArgumentException.class, () -> formator(null, "manual").format(info("x")));
        assertThrows(IllegalArgumentException.class, () -> formator("info", null).format(info("x")));
        // No debug.manual template exists, so a valid level and type can still fail.
        assertThrows(IllegalArgumentException.class, () -> formator("debug", "manual").format(info("x")));
    }
}
