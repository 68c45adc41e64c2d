package com.quavalix.anxindoctor.event;

public class DrugEditedHolder extends FinishSearchEvent {
}
