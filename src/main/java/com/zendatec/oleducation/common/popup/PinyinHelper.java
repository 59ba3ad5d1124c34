package com.zendatec.oleducation.common.popup;

import java.nio.charset.Charset;

/**
 * Turns Chinese text into its pinyin initials ("北京市" gives "bjs"). The common characters
 * (GB2312 level 1) are stored in pinyin order, so the first code of each letter's block tells
 * the letter; other characters are kept as they are.
 */
public class PinyinHelper {
    private static final PinyinHelper INSTANCE = new PinyinHelper();
    private static final String LETTERS = "abcdefghjklmnopqrstwxyz";
    private static final int[] STARTS = { 0xB0A1, 0xB0C5, 0xB2C1, 0xB4EE, 0xB6EA, 0xB7A2, 0xB8C1,
            0xB9FE, 0xBBF7, 0xBFA6, 0xC0AC, 0xC2E8, 0xC4C3, 0xC5B6, 0xC5BE, 0xC6DA, 0xC8BB, 0xC8F6,
            0xCBFA, 0xCDDA, 0xCEF4, 0xD1B9, 0xD4D1, 0xD7FA };
    private final Charset gb2312 = Charset.forName("GB2312");

    public static PinyinHelper getInstance() {
        return INSTANCE;
    }

    public String toPinyin(String text) {
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            sb.append(c < 0x80 ? c : initial(c));
        }
        return sb.toString();
    }

    private char initial(char c) {
        byte[] b = String.valueOf(c).getBytes(gb2312);
        if (b.length == 2) {
            int code = ((b[0] & 0xFF) << 8) | (b[1] & 0xFF);
            for (int i = LETTERS.length() - 1; i >= 0; i--) {
                if (code >= STARTS[i] && code < STARTS[i + 1]) {
                    return LETTERS.charAt(i);
                }
            }
        }
        return c;
    }
}
