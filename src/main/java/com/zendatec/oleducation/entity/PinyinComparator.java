/*
 * Compares two users first by a sort letter from CharacterParser and then by the full pinyin from
 * PinyinHelper.
 */
package com.zendatec.oleducation.entity;

import com.zendatec.oleducation.common.popup.PinyinHelper;

import java.util.Comparator;

/**
 * Orders users by the pinyin of their names; names without a letter ("#") come last.
 */
public class PinyinComparator implements Comparator<UserInfo> {
    private final CharacterParser parser = CharacterParser.getInstance();

    @Override
    public int compare(UserInfo lhs, UserInfo rhs) {
        String l = parser.getSortLetter(lhs.getUsername());
        String r = parser.getSortLetter(rhs.getUsername());
        if (!l.equals(r)) {
            // Different letters decide at once. "#" loses to any letter, so a "#" name sorts after
            // "Z"; otherwise the letters compare as plain Strings.
            return "#".equals(l) ? 1 : "#".equals(r) ? -1 : l.compareTo(r);
        }
        // Same letter, for example both "Z": fall back to each name's full pinyin. A null name
        // becomes the empty key, which sorts before every other key.
        return key(lhs).compareTo(key(rhs));
    }

    private String key(UserInfo user) {
        return user.getUsername() == null ? "" : PinyinHelper.getInstance().toPinyin(user.getUsername());
    }
}
