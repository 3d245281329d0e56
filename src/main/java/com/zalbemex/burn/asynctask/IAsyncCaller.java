package com.zalbemex.burn.asynctask;

import com.zalbemex.burn.models.Model;

/**
 * Receives a request's parsed model on the main thread; null when the request failed.
 */
public interface IAsyncCaller {
    void onComplete(Model model);
}
