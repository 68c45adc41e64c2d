/*
 * Subclasses CardRefreshEvent and adds nothing, so it is also a CardRefreshEvent instance.
 */
package com.quavalix.anxindoctor.event;

public class CardAddedEvent extends CardRefreshEvent {
}
