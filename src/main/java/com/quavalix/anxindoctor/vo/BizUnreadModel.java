/*
 * Empty class with no fields or methods.
 */
package com.quavalix.anxindoctor.vo;

public class BizUnreadModel {
}
