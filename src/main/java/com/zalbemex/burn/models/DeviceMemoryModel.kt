package com.zalbemex.burn.models

/**
 * One heart-rate reading of a workout read from a wearable's memory: its time in the server's
 * date-time form and the beats per minute as text.
 */
class DeviceMemoryModel(var date: String? = null, var heartRate: String? = null)
