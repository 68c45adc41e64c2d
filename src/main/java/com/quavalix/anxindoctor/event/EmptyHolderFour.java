package com.quavalix.anxindoctor.event;

/**
 * 抽屉打开
 */
public class EmptyHolderFour{
}
