package com.zalbemex.burn.models

/**
 * The answer of profile/{id}/guest-pass: SUCCESS and the guest-pass text to send (MESSAGE).
 */
class SendGuestPassMessageModel : Model()
