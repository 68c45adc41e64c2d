package com.quavalix.anxindoctor.event;

/**
 * No fields; it differs from EmptyHolderTwentyThree and SharePlatformMissingEvent only by type.
 */
public class EmptyHolderTwentyFive {



    //最上方的点击 - 回到消息页的顶部 - 不带状态
}
