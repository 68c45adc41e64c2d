/*
 * A public count that stays -1 unless a value is given, plus DEFAULT_ONE, a static that is not
 * final.
 */
package com.quavalix.anxindoctor.event;

/**
 * 统计的类
 * 比如新消息的红点
 * 其他红点的显示
 */
public class CountHolder {

    public static int DEFAULT_ONE = 1;

    public int count = -1;

    public CountHolder(int count) {
        this.count = count;
    }


    public CountHolder() {

    }
}
