package com.zalbemex.burn.models

/**
 * PastClassesModel List
 */
class PastClassesListModel(val pastClassModels: List<PastClassesModel>) : Model()
