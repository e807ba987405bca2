/*
 * Checks that the AppConfigs constants hold the expected configured values, and that getValue
 * returns the caller's default when a key is blank or missing.
 */
package com.lib;

import static org.junit.Assert.*;

import org.junit.Test;

public class AppConfigsTest {

    @Test
    public void valuesComeFromConfigs() {
        assertEquals("anchor", AppConfigs.APP_ANCHOR);
        assertEquals("dd/MM/yyyy", AppConfigs.APP_DATE_DEFAULT);
        assertEquals(1900, AppConfigs.APP_DATE_YEAR_MIN);
        assertEquals(2, AppConfigs.SESSION_MAX_USERS);
        assertTrue(AppConfigs.SESSION_DENY_GUEST);
        assertTrue(AppConfigs.APP_DEBUG);
        assertFalse(AppConfigs.APP_SAVE_LOG);
    }

    @Test
    public void blankOrMissingKeyTakesTheDefault() {
        // APP.ROWS.VIEW is blank, yet the constant still reads 20, while getValue returns the
        // caller's "7" for it.
        assertEquals(20, AppConfigs.APP_ROWS_VIEW);
        assertEquals("7", AppConfigs.getValue("APP.ROWS.VIEW", "7"));
        assertEquals("7", AppConfigs.getValue("NO.SUCH.KEY", "7"));
        // With no default argument, a missing key gives null.
        assertNull(AppConfigs.getValue("NO.SUCH.KEY"));
        // A key that has a value ignores the default.
        assertEquals("10", AppConfigs.getValue("APP.PAGES.VIEW", "7"));
    }
}
