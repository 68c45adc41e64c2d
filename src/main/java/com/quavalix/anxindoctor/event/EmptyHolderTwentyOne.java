package com.quavalix.anxindoctor.event;

/**
 * 退出去后，这一条信息是不完整的
 * 或者重新进来后，这一条信息是不完整的
 */

public class EmptyHolderTwentyOne {
}
