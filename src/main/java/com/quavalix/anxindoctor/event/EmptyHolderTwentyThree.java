package com.quavalix.anxindoctor.event;

public class EmptyHolderTwentyThree {
    //最上方的点击 - 回到消息页的顶部
}
