package com.daltaza.fkb.saas.android.utils;

/**
 * The app's name for the pinyin converter of com.evtevia.trip.utils.
 */
public class CharacterParser {

    public static CharacterParser getInstance() {
        return new CharacterParser();
    }

    public String getSelling(String chs) {
        return com.evtevia.trip.utils.CharacterParser.getInstance().getSelling(chs);
    }
}
