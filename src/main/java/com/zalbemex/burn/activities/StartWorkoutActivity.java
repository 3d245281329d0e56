package com.zalbemex.burn.activities;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The live workout of the given WORKOUT_TYPE (issue 8 brings it in). CITY is the key of the stored
 * state a workout's name ends with.
 */
public class StartWorkoutActivity extends AppCompatActivity {
    public static final String CITY = "CITY";
}
