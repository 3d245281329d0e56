/*
 * Holds one page of instructors for Gson to fill.
 */
package com.zalbemex.burn.models;

import java.util.ArrayList;

/** One page of a location's instructors (SCHEDULEINSTRUCTORMODELS). */
public class ScheduleInstructorListModel extends Model {
    /**
     * Has no initializer, unlike ScheduleClassListModel, so a missing list stays null.
     */
    private ArrayList<ScheduleInstructorModel> scheduleInstructorModels;

    public ArrayList<ScheduleInstructorModel> getScheduleInstructorModels() {
        return scheduleInstructorModels;
    }
}
