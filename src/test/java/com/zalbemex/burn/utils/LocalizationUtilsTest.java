/*
 * Checks getAbbreviatedName: a last name adds its initial and a dot, a blank last name is dropped,
 * and two nulls give an empty string.
 */
package com.zalbemex.burn.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class LocalizationUtilsTest {

    @Test
    public void abbreviatesTheLastNameOnlyWhenItIsGiven() {
        assertEquals("Ann L.", LocalizationUtils.getAbbreviatedName("Ann", "Lee"));
        assertEquals("Ann", LocalizationUtils.getAbbreviatedName("Ann", " "));
        assertEquals("", LocalizationUtils.getAbbreviatedName(null, null));
    }
}
