package com.quavalix.anxindoctor.util;

/** The name some callers use for {@link Logger}. */
public class LogUtils extends Logger {
}
