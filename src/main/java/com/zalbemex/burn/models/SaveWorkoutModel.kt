package com.zalbemex.burn.models

/**
 * The answer to adding a photo to a workout.
 */
class SaveWorkoutModel : Model()
