/*
 * Maps a stored integer mode, 1 to 4, to an upload strategy, falling back to DEFAULT_MODE for any
 * other value.
 */
package com.quavalix.eventsdk.g;

/**
 * 上传策略，按保存的模式值取
 */
public enum UploadStrategy {
    AT_MAX_COUNT(1), INTERVAL_TIME(2), NEVER(3), DEFAULT_MODE(4);

    private final int mode;

    UploadStrategy(int mode) {
        this.mode = mode;
    }

    /**
     * An unknown mode gives DEFAULT_MODE.
     */
    public static UploadStrategy fromMode(int mode) {
        // Example: mode 2 gives INTERVAL_TIME and mode 0 matches nothing, so it gives
        // DEFAULT_MODE.
        for (UploadStrategy strategy : values()) {
            if (strategy.mode == mode) {
                return strategy;
            }
        }
        return DEFAULT_MODE;
    }
}
