/*
 * Filters a city list by the keyword typed into a search. VerifyLanguageUtils decides which test
 * to use. Letter-only keywords match as a case-insensitive prefix of the full pinyin and can fall
 * back to the abbreviated pinyin; any other keyword matches as a prefix of the display name.
 * Results keep the source order.
 */
package com.jalbevia.trip.common.utils;

import android.text.TextUtils;

import com.jalbevia.trip.common.bean.city.CommonCityBean;

import java.util.ArrayList;
import java.util.List;

public class SearchUtils {

    /**
     * 判断城市名称、全拼或简拼中是否包含关键字
     */
    private static boolean isContainKeyWord(CommonCityBean commonCityBean, String keyCode) {
        return commonCityBean.getShowName().contains(keyCode)
                || commonCityBean.getPinYin().contains(keyCode)
                || commonCityBean.getJianPin().contains(keyCode);
    }

    public static List<CommonCityBean> searchCity(List<CommonCityBean> source, String keyWord, int localNumber) {
        List<CommonCityBean> dest = new ArrayList<>();

        // A null or empty source gives a new empty list, never null.
        if (source == null || source.size() == 0) {
            return dest;
        }

        if (VerifyLanguageUtils.verify(keyWord) == VerifyLanguageUtils.MODE_FOREIGN) { // 英文逻辑
            /*************** 1、筛选出全拼以关键字开头的城市 ***************/
            for (CommonCityBean c : source) {
                if (TextUtils.isEmpty(keyWord)
                        || TextUtils.isEmpty(c.getPinYin())) {
                    continue;
                }

                String pinYinUpper = c.getPinYin().toUpperCase();
                String pinYinLower = c.getPinYin().toLowerCase();
                String keyWordUpper = keyWord.toUpperCase();
                String keyWordLower = keyWord.toLowerCase();

                // Trying all four case pairs makes the prefix test case-insensitive. For example,
                // keyword "Bei" and pinyin "beijing" match through the lower-case pair "beijing"
                // and "bei".
                if (pinYinUpper.startsWith(keyWordUpper) || pinYinUpper.startsWith(keyWordLower)
                        || pinYinLower.startsWith(keyWordUpper) || pinYinLower.startsWith(keyWordLower)) {
                    dest.add(c);
                }

            }

            /*************** 2、全拼无结果时，不区分大小写，筛选出简拼以关键字开头的城市 ***************/
            if (localNumber == 0 && dest.size() == 0) {
                for (CommonCityBean c : source) {
                    if (TextUtils.isEmpty(c.getJianPin())) {
                        continue;
                    }
                    String jianPin = c.getJianPin();
                    if (TextUtils.isEmpty(keyWord)) {
                        continue;
                    }
                    String jianPinUpper = jianPin.toUpperCase();
                    String jianPinLower = jianPin.toLowerCase();
                    String keyWordUpper = keyWord.toUpperCase();
                    String keyWordLower = keyWord.toLowerCase();
                    if (jianPinUpper.startsWith(keyWordUpper) || jianPinUpper.startsWith(keyWordLower)
                            || jianPinLower.startsWith(keyWordUpper) || jianPinLower.startsWith(keyWordLower)) {
                        dest.add(c);
                    }
                }
            }
        } else { // 中文逻辑
            for (CommonCityBean c : source) {
                String chineseName = c.getShowName();
                // Mixed input such as "bj1" lands here, and so does the empty keyword. An empty
                // keyword is a prefix of every name, so every city with a display name is
                // returned.
                if (!TextUtils.isEmpty(chineseName) && chineseName.startsWith(keyWord)) {
                    dest.add(c);
                }
            }
        }

        return dest;
    }


}
