package com.quavalix.anxindoctor.event;

/**
 * 显示空数据的红点
 */
public class EmptyHolderTen {

}
