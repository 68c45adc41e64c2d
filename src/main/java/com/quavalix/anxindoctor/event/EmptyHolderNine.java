package com.quavalix.anxindoctor.event;

/**
 * 复诊结束的时候发通知进行关闭
 */
public class EmptyHolderNine {
}
