package com.zalbemex.burn.models;

import java.util.ArrayList;

/** The classes of a date range (SCHEDULEDATEMODELS), in start order. */
public class ScheduleDateListModel extends Model {
    private ArrayList<ScheduleDateModel> scheduleDateModels;

    public ArrayList<ScheduleDateModel> getScheduleDateModels() {
        return scheduleDateModels;
    }
}
