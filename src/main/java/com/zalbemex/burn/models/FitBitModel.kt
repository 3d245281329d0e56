package com.zalbemex.burn.models

/**
 * Fitbit's answer to logging an activity.
 */
class FitBitModel : Model()
