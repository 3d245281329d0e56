package com.zalbemex.burn.models;

import org.threeten.bp.LocalDate;

/**
 * The header row of a day of the week that has no classes (ScheduleDateFragment): it starts at the
 * day's midnight and sits at the day's place in the Sunday-to-Saturday week.
 */
public class ScheduleDatePlaceHolderModel extends ScheduleDateModel {

    public ScheduleDatePlaceHolderModel(String date, long headerPosition) {
        setSTARTDATETIME(date + "T00:00:00");
        setENDDATETIME(date + "T00:00:00");
        setHeaderPosition(headerPosition);
        setPositionUpdate(LocalDate.parse(date).getDayOfWeek().getValue() % 7);
    }
}
