package com.quavalix.anxindoctor.event;

/**
 * 收起下拉列表
 */
public class EmptyHolderFive {
}
