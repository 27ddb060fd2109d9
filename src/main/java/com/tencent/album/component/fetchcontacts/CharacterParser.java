/*
 * Eager singleton holding one pinyin4j output format, set up once in the constructor. toPinyin
 * walks the text one char at a time, asks pinyin4j for its readings and appends the first reading
 * or the char itself.
 */
package com.tencent.album.component.fetchcontacts;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 汉字转换成拼音（pinyin4j）：每个汉字取第一个读音，小写、不带声调；其它字符原样保留。
 * 例如 "张三" 得到 "zhangsan"，"Tom" 仍是 "Tom"。
 */
public class CharacterParser {
    private static final CharacterParser instance = new CharacterParser();

    private final HanyuPinyinOutputFormat format;

    private CharacterParser() {
        format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        // WITH_V writes ü as v, so 绿 becomes lv.
        format.setVCharType(HanyuPinyinVCharType.WITH_V);
    }

    public static CharacterParser getInstance() {
        return instance;
    }

    /**
     * Never returns "": callers take the first letter as the section, so a missing or empty name
     * gives "#".
     */
    public String toPinyin(String text) {
        if (text == null || text.length() == 0) {
            return "#";
        }
        StringBuilder pinyin = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            String[] readings = null;
            try {
                // pinyin4j returns null for a character that is not Chinese, which keeps that
                // character as is.
                readings = PinyinHelper.toHanyuPinyinStringArray(c, format);
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                e.printStackTrace();
            }
            if (readings != null && readings.length > 0) {
                // Only the first reading of a character with several is used, so the result may
                // not match how a name is read.
                pinyin.append(readings[0]);
            } else {
                // Non-Chinese text keeps its case, e.g. "张Tom" gives "zhangTom".
                pinyin.append(c);
            }
        }
        return pinyin.toString();
    }
}
