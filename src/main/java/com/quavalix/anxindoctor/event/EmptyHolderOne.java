package com.quavalix.anxindoctor.event;

/**
 * 开启旋转
 */
public class EmptyHolderOne {
}
