/*
 * Wraps a single AliBean holding connection values: app id, channel, gslb list, nonce, timestamp,
 * token and user id.
 */
package com.quavalix.anxindoctor.vo;

import java.util.List;

public class VideoInfo {
    private AliBean ali;

    public AliBean getAli() {
        return ali;
    }

    /**
     * Static nested class with getters only, so each field stays null or 0 if it is never filled.
     */
    public static class AliBean {
        private String appId;
        private String channel;
        private List<String> gslb;
        private String nonce;
        /**
         * Kept as a raw long; no unit conversion happens here.
         */
        private long timestamp;
        private String token;
        private String userId;

        public String getAppId() {
            return appId;
        }

        public String getChannel() {
            return channel;
        }

        public List<String> getGslb() {
            return gslb;
        }

        public String getNonce() {
            return nonce;
        }

        public long getTimestamp() {
            return timestamp;
        }

        public String getToken() {
            return token;
        }

        public String getUserId() {
            return userId;
        }
    }
}
