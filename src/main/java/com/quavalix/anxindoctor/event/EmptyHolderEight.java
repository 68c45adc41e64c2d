package com.quavalix.anxindoctor.event;

/**
 * 关闭大图浏览 - 气泡的点击
 */
public class EmptyHolderEight {
}
