package com.quavalix.anxindoctor.event;

/**
 * An empty marker with the same note as EmptyHolderTwentyThree; the types differ.
 */
public class EmptyHolderTwentyFour extends ShareResultEvent {
    //最上方的点击 - 回到消息页的顶部
}
