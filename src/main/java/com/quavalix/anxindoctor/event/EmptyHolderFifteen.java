package com.quavalix.anxindoctor.event;

/**
 * 下载照片成功
 */
public class EmptyHolderFifteen {
}
