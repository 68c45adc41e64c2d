/*
 * An empty marker class; receiving its type is the whole signal.
 */
package com.quavalix.anxindoctor.event;

public class EmptyHolderNineteen {
}
