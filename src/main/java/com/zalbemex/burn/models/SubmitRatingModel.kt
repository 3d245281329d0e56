package com.zalbemex.burn.models

/** The answer to a rating (profile/feedback): the stored feedback's id. */
class SubmitRatingModel : Model() {

    var FEEDBACKID: Int = 0
}
