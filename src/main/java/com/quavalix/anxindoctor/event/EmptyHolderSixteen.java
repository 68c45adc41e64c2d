package com.quavalix.anxindoctor.event;

/**
 * 最新状态的变化
 */

public class EmptyHolderSixteen {
}
