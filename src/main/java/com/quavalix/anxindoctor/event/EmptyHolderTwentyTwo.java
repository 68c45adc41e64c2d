package com.quavalix.anxindoctor.event;

/**
 * 有消息来了，会同时产生步骤
 * 通过编辑框的状态来判断是否要显示红点
 */

public class EmptyHolderTwentyTwo {
}
