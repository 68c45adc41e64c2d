/*
 * Extends ShareResultEvent without additions, so it also matches ShareResultEvent checks.
 */
package com.quavalix.anxindoctor.event;

public class SharePlatformMissingEvent extends ShareResultEvent {
}
