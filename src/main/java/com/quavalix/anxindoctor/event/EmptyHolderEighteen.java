package com.quavalix.anxindoctor.event;

/**
 * 音频按钮的状态
 * 在进入其他页面的时候停止播放音频的
 */
public class EmptyHolderEighteen {

}
