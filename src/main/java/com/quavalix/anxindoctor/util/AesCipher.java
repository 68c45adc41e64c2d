/*
 * Encrypts and decrypts strings with AES in two separate schemes. encryptToHex and decryptHex
 * derive a 128-bit key from a SHA-256 hash of the passphrase, use the provider's default "AES"
 * transformation, carry ciphertext as uppercase hex, and throw on failure. encryptBase64 and
 * decryptBase64 use the key string's bytes as the key with "AES/ECB/PKCS7padding" and carry
 * ciphertext as Base64. On failure they print the stack trace and return null. Text from one pair
 * must go back through its counterpart with the same key string.
 */
package com.quavalix.anxindoctor.util;

import android.util.Base64;

import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 用于生成秘钥、加密、解密的工具类。
 *
 */
public class AesCipher {

    /**
     * 根据口令生成密钥
     */
    private static byte[] generateKey(byte[] seed) throws Exception {
        // 以口令的SHA-256摘要前16字节作为128位密钥
        MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
        // Whatever the passphrase length, the key is always 16 bytes, and the same string always
        // yields the same key.
        byte[] encodedKey = Arrays.copyOf(messageDigest.digest(seed), 16);
        return encodedKey;
    }

    /**
     * 加密
     */
    private static byte[] encryptAes(byte[] key, byte[] clearContent) throws Exception {
        SecretKeySpec secretKeySpec = new SecretKeySpec(key, "AES");
        // The bare "AES" name leaves mode and padding to the provider's default; decryptAes
        // requests the same name so the two match.
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec);
        byte[] encryptedBytes = cipher.doFinal(clearContent);
        return encryptedBytes;
    }

    /**
     * 解密
     */
    private static byte[] decryptAes(byte[] key, byte[] encrypted) throws Exception {
        SecretKeySpec secretKeySpec = new SecretKeySpec(key, "AES");
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.DECRYPT_MODE, secretKeySpec);
        byte[] decryptedBytes = cipher.doFinal(encrypted);
        return decryptedBytes;
    }

    /**
     * 加密并返回16进制方式的字符串形式。
     */
    public static String encryptToHex(String key, String content) throws Exception {
        // getBytes() uses the platform default charset for key and content, and decryptHex decodes
        // its result with that same default.
        byte[] keyBytes = generateKey(key.getBytes());
        byte[] clearContentBytes = content.getBytes();
        byte[] encryptedBytes = encryptAes(keyBytes, clearContentBytes);
        String hexEncrypted = bytesToHex(encryptedBytes);
        return hexEncrypted;
    }

    /**
     * 解密16进制方式的字符串形式的密文。
     */
    public static String decryptHex(String key, String hexEncrypted) throws Exception {
        byte[] keyBytes = generateKey(key.getBytes());
        byte[] encryptedBytes = hexToBytes(hexEncrypted);
        byte[] decryptedBytes = decryptAes(keyBytes, encryptedBytes);
        String clearContent = new String(decryptedBytes);
        return clearContent;
    }

    /**
     * 解密base64字符串
     * @param str 被解密的字符串
     * @param key 解密秘钥
     * @return 解密后的字符串，出错时为null
     */
    public static String decryptBase64(String str,String key) throws Exception {
        try {
            final byte[] textByte = Base64.decode(str.getBytes(), Base64.DEFAULT);
            final Cipher cipher = Cipher.getInstance("AES/ECB/PKCS7padding");
            // The key string's bytes are used as they are, so there must be 16, 24 or 32 of them;
            // any other length makes init throw, and the catch then returns null.
            SecretKeySpec secretKeySpec = new SecretKeySpec(key.getBytes(), "AES");
            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec);
            String decodeString = new String(cipher.doFinal(textByte), "UTF-8");
            return decodeString;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;

    }

    /**
     * 加密并使用Base64算法序列化
     * @param str 被加密的字符串
     * @param key 加密秘钥
     * @return base64加密后的字符串，出错时为null
     * @throws Exception
     */
    public static String encryptBase64(String str, String key) throws Exception {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS7padding");
            SecretKeySpec secretKeySpec = new SecretKeySpec(key.getBytes(), "AES");
            cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec);
            byte[] cipherText = cipher.doFinal(str.getBytes());
            // NO_WRAP gives a single line with no line breaks; Base64.DEFAULT in decryptBase64
            // still decodes that form.
            return Base64.encodeToString(cipherText,Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Two hex characters make one byte: "FF" parses to 255, which byteValue() narrows to -1. An
     * odd trailing character is ignored, and a non-hex pair throws NumberFormatException.
     */
    private static byte[] hexToBytes(String hexEncrypted) {
        int hexLength = hexEncrypted.length();
        int len = hexLength / 2;
        byte[] c = new byte[len];
        for (int i = 0; i < len; i++) {
            int value = Integer.valueOf(hexEncrypted.substring(2 * i, 2 * i + 2), 16).byteValue();
            c[i] = (byte) value;
        }
        return c;
    }

    /**
     * High nibble first: for the byte -1, both (-1 >> 4) & 0x0F and -1 & 0x0F are 15, giving "FF";
     * the mask keeps the index in 0..15 despite the sign-extending shift. A null array gives an
     * empty string.
     */
    private static String bytesToHex(byte[] data) {
        String HEX_COLLECTION = "0123456789ABCDEF";
        if (data == null) {
            return "";
        }
        StringBuffer stringBuffer = new StringBuffer(2 * data.length);
        for (int i = 0; i < data.length; i++) {
            stringBuffer.append(HEX_COLLECTION.charAt((data[i] >> 4) & 0x0F)).append(
                HEX_COLLECTION.charAt(data[i] & 0x0F));
        }
        return stringBuffer.toString();
    }
}
