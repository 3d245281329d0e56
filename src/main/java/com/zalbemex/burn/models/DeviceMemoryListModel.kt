package com.zalbemex.burn.models

/**
 * The readings of one workout read from a wearable's memory, in time order.
 */
class DeviceMemoryListModel(var list_memory_device: List<DeviceMemoryModel> = ArrayList())
