/*
 * Static helpers for text: blank checks, coloured spans, number parsing with defaults, money
 * formatting from cents, pinyin and initial-letter keys, and phone masking. The parse helpers
 * catch any exception, including the NullPointerException from a null input, and return a default
 * instead. Cent amounts go through formatCentsWithPattern, which divides by 100 before applying a
 * DecimalFormat pattern.
 */
package com.quavalix.anxindoctor.util;

import android.icu.text.Transliterator;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import java.text.DecimalFormat;
import java.text.MessageFormat;

public class StringUtils {

    public static boolean isBlankOrNullText(CharSequence s) {
        // The exact text "null" also counts as blank, but " null " with spaces does not, because
        // that comparison is made on the untrimmed text.
        return s == null || s.toString().trim().length() == 0 || "null".equals(s.toString());
    }

    public static boolean isBlank(Object s) {
        return s == null || s.toString().trim().length() == 0;
    }

    public static SpannableString colorSpan(String text, int start, int end, int color) {
        SpannableString span = new SpannableString(text);
        span.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    public static SpannableString highlightMatches(int color, String text, String key) {
        SpannableString span = new SpannableString(text == null ? "" : text);
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(key)) {
            return span;
        }
        // Each search restarts at the end of the previous match, so matches never overlap: key
        // "aa" in "aaaa" colours 0..2 and 2..4, never 1..3.
        for (int i = text.indexOf(key); i != -1; i = text.indexOf(key, i + key.length())) {
            span.setSpan(new ForegroundColorSpan(color), i, i + key.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return span;
    }

    public static boolean containsChinese(String s) {
        // Looks for any character from the CJK Unified Ideographs range U+4E00..U+9FA5 anywhere in
        // the string.
        return s != null && s.matches(".*[\\u4e00-\\u9fa5].*");
    }

    public static int countItems(String ids) {
        if (isBlank(ids)) {
            return 0;
        }
        int n = 0;
        // Empty pieces from doubled or trailing commas are skipped, so "1,,2, " counts 2.
        for (String s : ids.split(",")) {
            if (s.trim().length() > 0) {
                n++;
            }
        }
        return n;
    }

    public static String extractDigits(String s) {
        return s == null ? "" : s.replaceAll("[^0-9]", "");
    }

    public static String toPinyinString(String s) {
        if (isBlank(s)) {
            return "";
        }
        // ICU turns Han characters into Latin syllables and then strips accents down to ASCII; the
        // spaces between syllables are removed and the result is lowercased.
        String latin = Transliterator.getInstance("Han-Latin; Latin-ASCII").transliterate(s);
        return latin.replaceAll("\\s+", "").toLowerCase();
    }

    public static String firstLetter(String s) {
        if (isBlank(s)) {
            return "#";
        }
        char c = Character.toUpperCase(s.trim().charAt(0));
        // Only A..Z after upper-casing is kept; digits, Chinese characters and accented letters
        // all map to "#".
        return c >= 'A' && c <= 'Z' ? String.valueOf(c) : "#";
    }

    public static String floatToString(float f) {
        // Drops the ".0" from whole values: 3.0f gives "3", while 2.5f gives "2.5".
        return f == (long) f ? String.valueOf((long) f) : String.valueOf(f);
    }

    /** An amount in cents as yuan, e.g. "1250" gives "12.50"; text that is no number stays as it is. */
    public static String formatAmount(String cents) {
        try {
            return formatCentsWithPattern(Long.parseLong(cents.trim()), "##0.00");
        } catch (Exception e) {
            return cents;
        }
    }

    public static String formatCentsWithPattern(long cents, String pattern) {
        // Divides as a double, so 1250 becomes 12.5, which the pattern "##0.00" prints as "12.50".
        return new DecimalFormat(pattern).format(cents / 100.0);
    }

    public static String formatMessage(String pattern, char[] chars) {
        // MessageFormat receives each char as a separate argument, so the pattern "{0}-{1}" with
        // {'a','b'} gives "a-b".
        Object[] args = new Object[chars.length];
        for (int i = 0; i < chars.length; i++) {
            args[i] = chars[i];
        }
        return MessageFormat.format(pattern, args);
    }

    public static String maskPhone(String phone) {
        if (phone == null || phone.length() < 11) {
            return phone;
        }
        // Keeps the first three characters and everything from index 7 on, so "12345678901"
        // becomes "123****8901"; shorter text is returned unchanged.
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }

    /**
     * Null, blank or non-numeric input gives 0, the same result as parsing "0".
     */
    public static double toDouble(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    public static float toFloatOr(CharSequence s, float def) {
        try {
            return Float.parseFloat(s.toString().trim());
        } catch (Exception e) {
            return def;
        }
    }

    public static int toIntOr(String s, int def) {
        try {
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            return def;
        }
    }

    public static int toIntOrZero(CharSequence s) {
        // A null CharSequence is passed on as null, so the trim in toIntOr throws and the default
        // 0 is returned.
        return toIntOr(s == null ? null : s.toString(), 0);
    }

    public static long toLongOr(String s, long def) {
        try {
            return Long.parseLong(s.trim());
        } catch (Exception e) {
            return def;
        }
    }

    public static long toLong(String s) {
        return toLongOr(s, 0);
    }
}
