package com.zalbemex.burn.models;

import java.util.ArrayList;

/** The class types of a location (SCHEDULECLASSMODELS). */
public class ScheduleClassListModel extends Model {
    private ArrayList<ScheduleClassModel> scheduleClassModels = new ArrayList<>();

    public ArrayList<ScheduleClassModel> getScheduleClassModels() {
        return scheduleClassModels;
    }
}
