package com.quavalix.anxindoctor.event;

/**
 * 最早的处理
 */
public class EmptyHolderTwenty {
}
