/*
 * Maps Chinese surnames whose surname reading differs from the usual one to their pinyin,
 * replacing only the leading surname characters. The lazily created singleton builds the lookup
 * table once, in its constructor.
 */
package com.mirotec.office.util;

import java.util.HashMap;
import java.util.Map;

public class PinyinConverter {

    private static PinyinConverter instance = null;

    private Map<String, String> pinyinMap;

    private PinyinConverter() {

        initPinyinMap();
    }

    /**
     * 获取实例
     *
     * @return
     */
    public static PinyinConverter getInstance() {
        if (instance == null) {
            instance = new PinyinConverter();
        }

        return instance;
    }

    /**
     * 初始化多音字姓氏的拼音
     */
    private void initPinyinMap() {
        pinyinMap = new HashMap<>();
        pinyinMap.put("种", "chong");
        pinyinMap.put("蒯", "kuai");
        pinyinMap.put("万俟", "moqi");
        pinyinMap.put("覃", "qin");
        pinyinMap.put("仇", "qiu");
        pinyinMap.put("单", "shan");
        pinyinMap.put("折", "she");
        pinyinMap.put("沈", "shen");
        pinyinMap.put("解", "xie");
        pinyinMap.put("尉", "yu");
        pinyinMap.put("查", "zha");
        pinyinMap.put("翟", "zhai");

    }

    /**
     * 转化为拼音
     * @param name
     * @return
     */
    public String toPinyin(String name) {
        String pinyin = "";
        if (name == null || "".equals(name)) {
            return pinyin;
        }
        // 复姓占两个字
        if (name.length() > 1 && pinyinMap.containsKey(name.substring(0, 2))) {
            return pinyinMap.get(name.substring(0, 2)) + name.substring(2);
        }
        String prefix = name.substring(0, 1);
        if (pinyinMap.containsKey(prefix)) {
            pinyin = pinyinMap.get(prefix) + name.substring(1);
        }

        // A name whose surname is not in the table returns the empty string, not the original
        // name.
        return pinyin;
    }
}
