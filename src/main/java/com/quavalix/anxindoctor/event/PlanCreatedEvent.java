/*
 * Extends CloseFlupPlanEvent, so it is also a ClosePlanScreensEvent instance.
 */
package com.quavalix.anxindoctor.event;

public class PlanCreatedEvent extends CloseFlupPlanEvent {
}
