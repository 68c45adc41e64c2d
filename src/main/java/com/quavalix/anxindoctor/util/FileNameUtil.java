package com.quavalix.anxindoctor.util;

import java.math.BigInteger;
import java.security.MessageDigest;

public class FileNameUtil {

    /** Last path segment of a url or path, without its query. */
    public static String getFileName(String url) {
        if (url == null) {
            return "";
        }
        int q = url.indexOf('?');
        String s = q >= 0 ? url.substring(0, q) : url;
        return s.substring(s.lastIndexOf('/') + 1);
    }

    public static String getFileNameByUrl(String url) {
        return getFileName(url);
    }

    public static String getFileNameFromUrl(String url) {
        return getFileName(url);
    }

    /** A stable file name for any text (md5 hex). */
    public static String toFileName(String data) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(String.valueOf(data).getBytes("UTF-8"));
            return String.format("%032x", new BigInteger(1, d));
        } catch (Exception e) {
            return String.valueOf(String.valueOf(data).hashCode());
        }
    }
}
