package com.quavalix.anxindoctor.event;

/**
 * 作为一个服务包开启的通知 - 去掉锁，去掉上方的空白区域
 */
public class EmptyHolderSix {
}
