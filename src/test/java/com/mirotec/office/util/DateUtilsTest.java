/*
 * Checks DateUtils parsing and formatting, including its fallbacks for null, empty and bad input.
 */
package com.mirotec.office.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Date;

import org.junit.Test;

public class DateUtilsTest {

  @Test
  public void parsesWithTheDefaultPatternAndFormatsBack() {
    // A null pattern falls back to one that reads both date and time; getMonth gives 3 for March,
    // counting from 1.
    Date d = DateUtils.parseDate("2026-03-04 05:06:07", null);
    assertEquals(2026, DateUtils.getYear(d));
    assertEquals(3, DateUtils.getMonth(d));
    assertEquals(4, DateUtils.getDay(d));
    assertEquals(5, DateUtils.getHour(d));
    assertEquals(6, DateUtils.getMinute(d));
    assertEquals("2026-03-04", DateUtils.formatDefault(d));
    assertEquals("04/03", DateUtils.formatDate(d, "dd/MM"));
  }

  @Test
  public void unparseableInputGivesNowAndNullDateGivesEmpty() {
    long before = System.currentTimeMillis();
    Date d = DateUtils.parseDate("not a date", "yyyy-MM-dd");
    // Unparseable text yields the current time rather than null or an exception.
    assertTrue(d.getTime() >= before);
    assertEquals("", DateUtils.formatDate(null, "yyyy"));
    // n and q are not SimpleDateFormat pattern letters, yet the result is an empty string, not an
    // exception.
    assertEquals("", DateUtils.formatDate(new Date(), "no such pattern q"));
  }

  @Test
  public void formatsMillisAsADateWhenNoPatternIsGiven() {
    long millis = DateUtils.parseDate("2025-12-31 23:00:00", null).getTime();
    assertEquals("2025-12-31", DateUtils.formatMillis(String.valueOf(millis), ""));
  }
}
