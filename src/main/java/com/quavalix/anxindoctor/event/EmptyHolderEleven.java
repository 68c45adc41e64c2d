package com.quavalix.anxindoctor.event;

/**
 * 首页-公告栏-新的更新
 */
public class EmptyHolderEleven {
}
