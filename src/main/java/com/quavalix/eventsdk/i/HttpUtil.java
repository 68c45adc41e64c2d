/*
 * Wraps HttpURLConnection for the SDK's network calls: a GET that returns the body as text and a
 * JSON POST that returns status code and body in an HttpResult. Both use 30-second connect and
 * read timeouts and read successful bodies through readString, which flattens line breaks.
 * Failures are logged and default values returned instead of throwing. buildFormData separately
 * assembles multipart field text from a map.
 */
package com.quavalix.eventsdk.i;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Map;
import java.util.Set;

/**
 * 网络工具类
 */
public class HttpUtil {

    public static final int TIMEOUT_MS = 30 * 1000;
    private static String LINE_END = "\r\n";
    private static String BOUNDARY_PREFIX = "--";
    private static String BOUNDARY = "*****";
    private static final String TAG = "HttpClient";

    public static final String METHOD_POST = "POST";
    public static final String METHOD_GET  = "GET";

    /**
     * responseCode stays -1 when the request fails before a status arrives, and body stays null
     * unless the status was 200.
     */
    public static class HttpResult {
        int responseCode = -1;
        String body;

        public int getResponseCode() {
            return responseCode;
        }

        public String getBody() {
            return body;
        }

        public void setResponseCode(int responseCode) {
            this.responseCode = responseCode;
        }

        public void setBody(String body) {
            this.body = body;
        }
    }

    /**
     * Returns an empty string on any non-200 status or I/O error, so callers cannot tell an empty
     * body from a failure.
     */
    public static String get(String url) {
        String response = "";
        try {
            URL mURL = new URL(url);
            HttpURLConnection conn = (HttpURLConnection) mURL.openConnection();
            conn.setDoInput(true);
            conn.setRequestMethod(METHOD_GET);
            conn.setRequestProperty("Content-type", "application/x-www-form-urlencoded");
            conn.setConnectTimeout(HttpUtil.TIMEOUT_MS);
            //设置读取超时
            conn.setReadTimeout(HttpUtil.TIMEOUT_MS);
            conn.connect();

            if (conn.getResponseCode() == 200) {
                InputStream inputStream = conn.getInputStream();
                response = HttpUtil.readString(inputStream, "UTF-8");
            } else {
                Log.e(TAG, "ResponseCode:" + conn.getResponseCode());
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return response;
    }

    public static HttpResult post(String url, String json) {
        final HttpResult result = new HttpResult();
        HttpURLConnection conn = null;
        try {
            //初始化服务器地址
            URL mURL = new URL(url);
            // -Danxindoctor.server=http://127.0.0.1:8080 sends the upload to that server, path and query kept.
            if (System.getProperty("anxindoctor.server") != null) mURL = new URL(new URL(System.getProperty("anxindoctor.server")), mURL.getFile());
            //连接服务器
            conn = (HttpURLConnection) mURL.openConnection();
            // Output must be enabled before connect for the request body to be written afterwards.
            conn.setDoOutput(true);
            //设置可输出流
            conn.setDoInput(true);
            //设置可输入流
            conn.setRequestMethod(METHOD_POST);
            //设置请求方式为post
            conn.setRequestProperty("Content-Type",
                    "application/json; charset=UTF-8");
            conn.setRequestProperty("Accept", "application/json");
            conn.setConnectTimeout(HttpUtil.TIMEOUT_MS);
            //设置读取超时
            conn.setReadTimeout(HttpUtil.TIMEOUT_MS);
            conn.connect();

            // The body is encoded as UTF-8 to match the charset in the Content-Type header; a null
            // json sends an empty body.
            OutputStreamWriter outputStreamWriter = new OutputStreamWriter(conn.getOutputStream(), "UTF-8");
            try {
                if (null != json) {
                    outputStreamWriter.write(json);
                }
                outputStreamWriter.flush();
            } finally {
                // Closing in finally releases the stream even when write fails; the IOException
                // still reaches the outer catch.
                outputStreamWriter.close();
            }

            // Recorded before the 200 check, so non-200 statuses are kept in the result with a
            // null body.
            result.setResponseCode(conn.getResponseCode());

            if (conn.getResponseCode() == 200) {
                InputStream inputStream = conn.getInputStream();
                String retString = HttpUtil.readString(inputStream, "UTF-8");
                result.setBody(retString);
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (conn != null) {
                // Runs on success and failure alike, closing the connection after the body has
                // been read.
                conn.disconnect();
            }
        }
        return result;
    }

    /**
     * Copies the stream in 1024-byte chunks until read returns -1, then closes both streams; the
     * input is closed here, so callers must not reuse it.
     */
    public static byte[] readBytes(InputStream in) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buff = new byte[1024];
        int len = 0;
        while ((len = in.read(buff)) != -1) {
            bos.write(buff, 0, len);
        }
        byte[] data = bos.toByteArray();
        bos.close();
        in.close();
        return data;
    }

    public static String readString(InputStream in, String enc)
            throws IOException {
        byte[] data = readBytes(in);
        String str = new String(data, enc);
        // Each carriage return and line feed becomes a space, so "a", CR, LF, "b" comes back as "a
        // b" with two spaces.
        return str.replaceAll("\\r", " ").replaceAll("\\n", " ");
    }

    /**
     * For each entry appends a boundary line "--*****", a Content-Disposition line naming the key,
     * a blank line, then the value, each ended by CRLF; entries follow the map's key iteration
     * order.
     */
    public static String buildFormData(Map<String, String> files)
            throws Exception {
        Set<String> keys = files.keySet();
        StringBuffer builder = new StringBuffer();
        for (String key : keys) {
            String value = files.get(key);

            builder.append(BOUNDARY_PREFIX).append(BOUNDARY).append(LINE_END)
                    .append("Content-Disposition: form-data; name=\"")
                    .append(key).append("\"").append(LINE_END).append(LINE_END)
                    .append(value).append(LINE_END);
        }
        return builder.toString();
    }
}
