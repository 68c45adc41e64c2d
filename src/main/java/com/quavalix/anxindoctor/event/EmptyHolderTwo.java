package com.quavalix.anxindoctor.event;

/**
 * 停止旋转
 */
public class EmptyHolderTwo {
}
