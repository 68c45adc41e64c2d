package com.quavalix.anxindoctor.event;

/**
 * 首页按钮的点击
 * 滚动到首页
 */
public class EmptyHolderThree {
}
