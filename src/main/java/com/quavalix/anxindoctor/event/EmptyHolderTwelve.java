package com.quavalix.anxindoctor.event;

/**
 * 更公告板关闭-更新已读
 */

public class EmptyHolderTwelve {
}
