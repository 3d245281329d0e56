package com.zalbemex.burn.models

/**
 * The answer to discarding a workout.
 */
class DiscardWorkoutModel : Model()
