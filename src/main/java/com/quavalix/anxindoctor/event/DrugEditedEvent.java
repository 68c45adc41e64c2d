/*
 * Extends FinishSearchEvent, adding no fields, so it also matches FinishSearchEvent checks.
 */
package com.quavalix.anxindoctor.event;

public class DrugEditedEvent extends FinishSearchEvent {
}
