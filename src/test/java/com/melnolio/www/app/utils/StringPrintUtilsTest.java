/*
 * Pins what the string helpers return when called through the Kotlin file facade: which inputs
 * count as empty, the fallback for an empty server message, trimming, and rounding to two places.
 */
package com.melnolio.www.app.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The string rules every screen prints server answers through (Java callers use the StringPrintUtilsKt facade). */
@RunWith(RobolectricTestRunner.class)
public class StringPrintUtilsTest {
    @Test
    public void emptyAndNullTextCountAsEmpty() {
        assertTrue(StringPrintUtilsKt.isEmptyStr(""));
        // The null check ignores letter case, but a single space is not empty, so blank text is
        // not treated like null.
        assertTrue(StringPrintUtilsKt.isEmptyStr("NuLL"));
        assertFalse(StringPrintUtilsKt.isEmptyStr(" "));
    }

    @Test
    public void serverMessagesFallBackWhenEmpty() {
        // Both a real null and the text null get the same fallback, while a non-empty message
        // passes through unchanged.
        assertEquals("数据请求失败", StringPrintUtilsKt.printNoNullNetRet(null));
        assertEquals("数据请求失败", StringPrintUtilsKt.printNoNullNetRet("null"));
        assertEquals("登录成功", StringPrintUtilsKt.printNoNullNetRet("登录成功"));
        assertEquals("", StringPrintUtilsKt.printNoNull(null));
        assertEquals("7", StringPrintUtilsKt.printNoNull(7));
    }

    @Test
    public void trimmingKeepsTabsAndDoubleFormatRounds() {
        // Spaces, carriage returns and newlines are removed, even between a and b, but the tab
        // survives. trimRRStr drops only the carriage return.
        assertEquals("a\tb", StringPrintUtilsKt.trimStr(" a\r\n\tb "));
        assertEquals("a\nb", StringPrintUtilsKt.trimRRStr("a\r\nb"));
        // 2.346 rounds up to 2.35, and the zero delta demands an exact double match.
        assertEquals(2.35, StringPrintUtilsKt.doubleFormat(2.346), 0.0);
    }
}
