/*
 * Shared singleton that turns Chinese characters into pinyin through pinyin4j, using one
 * lowercase, toneless output format set up once in the private constructor.
 */
package com.evtevia.trip.utils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 汉字转拼音（拼音数据由pinyin4j提供）
 */
public class CharacterParser {
    private static final CharacterParser INSTANCE = new CharacterParser();
    private final HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();

    private CharacterParser() {
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
    }

    public static CharacterParser getInstance() {
        return INSTANCE;
    }

    /**
     * 把字符串中的汉字换成小写无声调的全拼，其他字符原样保留
     */
    public String getSelling(String chs) {
        StringBuilder sb = new StringBuilder();
        // chs must not be null; an empty string gives an empty string.
        for (char c : chs.toCharArray()) {
            String[] pinyin = null;
            try {
                pinyin = PinyinHelper.toHanyuPinyinStringArray(c, format);
            } catch (BadHanyuPinyinOutputFormatCombination ignored) {
            }
            if (pinyin != null && pinyin.length > 0) {
                // For a character with several readings the first is taken. With WITHOUT_TONE the
                // ü sound comes back as u:, written here as v, so 女 becomes nv.
                sb.append(pinyin[0].replace("u:", "v"));
            } else {
                // Non-Chinese characters give null and are kept as they are; a format exception
                // also keeps the character.
                sb.append(c);
            }
        }
        return sb.toString();
    }
}
