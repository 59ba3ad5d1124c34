package com.zendatec.oleducation.entity;

import com.zendatec.oleducation.common.popup.PinyinHelper;

/**
 * Gives the index letter of a name: the upper-case first pinyin letter, or "#".
 */
public class CharacterParser {
    private static final CharacterParser INSTANCE = new CharacterParser();

    public static CharacterParser getInstance() {
        return INSTANCE;
    }

    public String getSortLetter(String name) {
        String pinyin = PinyinHelper.getInstance().toPinyin(name == null ? "" : name.trim());
        String letter = pinyin.length() > 0 ? pinyin.substring(0, 1).toUpperCase() : "#";
        return letter.matches("[A-Z]") ? letter : "#";
    }
}
