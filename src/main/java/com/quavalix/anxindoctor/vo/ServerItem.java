/*
 * Declares an empty class with no fields or methods.
 */
package com.quavalix.anxindoctor.vo;

public class ServerItem {
}
