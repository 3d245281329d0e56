package com.zalbemex.burn.models

/** The member's statistics as the favourites tab reads them. */
class FavoritesModel : Model() {

    var TOTALVISITSTHISMONTH: Int = 0

    var TOPTHREEFAVDAYOFWEEK: List<TopThreeDaysModel>? = null

    var TOPTHREEFAVNAMEANDTIME: List<TopThreeFavNameAndTimeModel>? = null

    var TOPTHREEFAVEINSTRUCTORS: List<TopThreeFavInstructorModel>? = null
}
