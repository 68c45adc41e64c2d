/*
 * Has no fields or methods; it carries nothing beyond its class.
 */
package com.quavalix.anxindoctor.event;

public class CardFieldsFilledEvent {
}
