/*
 * Format checks for user input, each true only when the whole string matches. Null or empty input
 * gives false, except in isValidCodeFormat, which needs a non-null code.
 */
package com.quavalix.anxindoctor.util;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 注释：EditText 校验<br>
 */
public class InputValidator {

    /**
     * Three ASCII letters then eight digits, e.g. ABC12345678; matches() already anchors both
     * ends.
     */
    public static boolean isValidCodeFormat(String code){
        // 前三位是字母，后八位是数字
        Pattern p = Pattern.compile("[A-Za-z][A-Za-z][A-Za-z]\\d{8}$");
        Matcher m = p.matcher(code);
        return  m.matches();
    }

    /**
     * Exactly 11 digits, the first being 1.
     */
    public static boolean isValidPhone(String phone) {
        if (TextUtils.isEmpty(phone)) {
            return false;
        }
        Pattern p = Pattern.compile("^1\\d{10}$"); // 判断是否为手机号格式
        Matcher m = p.matcher(phone);
        return m.matches();
    }

    /**
     * 6 to 16 ASCII letters or digits; any symbol fails.
     */
    public static boolean isValidPassword(String password) {
        if (!TextUtils.isEmpty(password)) {
            Pattern p = Pattern.compile("^[A-Za-z0-9]{6,16}$");
            Matcher m = p.matcher(password);
            return  m.matches();
        } else {
            return false;
        }
    }

    /**
     * Only the length is checked, 4 to 6 characters of any kind.
     */
    public static boolean isValidSmsCode(String smsCode) {
        if (TextUtils.isEmpty(smsCode)) {
            return false;
        } else if (smsCode.length() < 4 || smsCode.length() > 6) {
            //短信验证码长度为4-6位
            return false;
        }
        return true;
    }


    public static boolean isValidBankCard(String cardNumber){
        if (TextUtils.isEmpty(cardNumber)) {
            return false;
        }
        Pattern p = Pattern.compile("^(\\d{16,19})$");  // 银行卡号为16到19位数字
        Matcher m = p.matcher(cardNumber);
        return m.matches();
    }
}
