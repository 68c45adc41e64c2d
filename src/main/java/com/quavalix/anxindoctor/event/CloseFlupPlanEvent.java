/*
 * Extends ClosePlanScreensEvent without additions; PlanCreatedEvent in turn extends this class.
 */
package com.quavalix.anxindoctor.event;

public class CloseFlupPlanEvent extends ClosePlanScreensEvent {
}
