package com.zalbemex.burn.models

/**
 * The answer to a rating or feedback posted to profile/feedback: SUCCESS and the server's MESSAGE.
 */
class SubmitRatingModel : Model()
