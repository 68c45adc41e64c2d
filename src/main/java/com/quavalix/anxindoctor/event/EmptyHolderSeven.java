package com.quavalix.anxindoctor.event;

/**
 * 发送我的患者直播数据
 */

public class EmptyHolderSeven {
}
