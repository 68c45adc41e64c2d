package com.quavalix.anxindoctor.event;

/**
 * No fields; same inner note as EmptyHolderTwentyFour, yet a separate type.
 */
public class EmptyHolderTwentyThree {
    //最上方的点击 - 回到消息页的顶部
}
