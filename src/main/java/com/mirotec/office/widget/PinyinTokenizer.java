package com.mirotec.office.widget;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import java.util.ArrayList;

/**
 * Splits a name into tokens for sorting and grouping by initial. Every Chinese character becomes
 * a token of its own with its pinyin; a run of ASCII characters, or of other characters, becomes
 * one token. A character with several readings gets the first that pinyin4j lists, so callers
 * convert listed surnames first (util.PinyinConverter).
 */
public class PinyinTokenizer {

  /**
   * Token types, as read from PinyinToken.type: only PINYIN tokens carry a pinyin.
   */
  private static final int LATIN = 1;
  private static final int PINYIN = 2;
  private static final int UNKNOWN = 3;

  private static PinyinTokenizer instance = null;

  /**
   * Lowercase, no tone, ü written as v: 张 gives "zhang", 绿 gives "lv".
   */
  private final HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();

  private PinyinTokenizer() {
    format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
    format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
    format.setVCharType(HanyuPinyinVCharType.WITH_V);
  }

  public static PinyinTokenizer getInstance() {
    if (instance == null) {
      instance = new PinyinTokenizer();
    }
    return instance;
  }

  /**
   * "shen明Li 2" gives [shen (1), 明 → ming (2), Li 2 (1)]. A null or empty input gives an empty
   * list.
   */
  public ArrayList<PinyinToken> toPinyinTokens(String input) {
    ArrayList<PinyinToken> tokens = new ArrayList<PinyinToken>();
    if (input == null) {
      return tokens;
    }
    StringBuilder run = new StringBuilder();
    int runType = LATIN;
    for (int i = 0; i < input.length(); i++) {
      char c = input.charAt(i);
      String pinyin = pinyinOf(c);
      int type = pinyin != null ? PINYIN : c < 128 ? LATIN : UNKNOWN;
      // A run ends at a change of type and before every Chinese character.
      if (run.length() > 0 && (type != runType || type == PINYIN)) {
        tokens.add(new PinyinToken(runType, run.toString(), null));
        run.setLength(0);
      }
      if (type == PINYIN) {
        tokens.add(new PinyinToken(PINYIN, String.valueOf(c), pinyin));
      } else {
        run.append(c);
        runType = type;
      }
    }
    if (run.length() > 0) {
      tokens.add(new PinyinToken(runType, run.toString(), null));
    }
    return tokens;
  }

  /**
   * First reading of c, or null when c is not a Chinese character.
   */
  private String pinyinOf(char c) {
    try {
      String[] readings = PinyinHelper.toHanyuPinyinStringArray(c, format);
      return readings != null && readings.length > 0 ? readings[0] : null;
    } catch (BadHanyuPinyinOutputFormatCombination e) {
      // Only tone marks without ü as a Unicode letter are refused, and format uses neither.
      return null;
    }
  }

  public static class PinyinToken {
    /**
     * 1 ASCII text, 2 a Chinese character with its pinyin, 3 other text.
     */
    public int type;
    /**
     * The characters as they stand in the input.
     */
    public String text;
    /**
     * Pinyin of a type 2 token; null for the other types.
     */
    public String pinyin;

    PinyinToken(int type, String text, String pinyin) {
      this.type = type;
      this.text = text;
      this.pinyin = pinyin;
    }
  }
}
