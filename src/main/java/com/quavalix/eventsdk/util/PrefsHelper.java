package com.quavalix.eventsdk.util;

/**
 * The SDK's preferences, for callers outside the SDK.
 */
public class PrefsHelper extends com.quavalix.eventsdk.j.PrefsHelper {
}
