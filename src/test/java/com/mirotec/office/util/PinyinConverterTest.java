/*
 * Checks that toPinyin romanizes only surnames in its table, keeps the given name as written, and
 * otherwise or for null gives an empty string.
 */
package com.mirotec.office.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class PinyinConverterTest {

  @Test
  public void convertsOnlyListedSurnames() {
    PinyinConverter converter = PinyinConverter.getInstance();
    assertEquals("moqi明", converter.toPinyin("万俟明"));
    assertEquals("shan田", converter.toPinyin("单田"));
    assertEquals("", converter.toPinyin("王明"));
    assertEquals("", converter.toPinyin(null));
  }
}
