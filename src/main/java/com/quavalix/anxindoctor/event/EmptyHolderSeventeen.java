/*
 * An empty marker class; the type alone, not any field, carries the signal.
 */
package com.quavalix.anxindoctor.event;

public class EmptyHolderSeventeen {
    //刷新公告板
}
