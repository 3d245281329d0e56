package com.zalbemex.burn.models

/**
 * One past class of the member; RANK 0 is a class without workout figures.
 */
data class PastClassesModel(
    val APPOINTMENTID: Int = 0,
    val NAME: String? = null,
    val STARTDATETIME: String? = null,
    val CALORIES: Int = 0,
    val POINTS: Int = 0,
    val RANK: Int = 0
)
