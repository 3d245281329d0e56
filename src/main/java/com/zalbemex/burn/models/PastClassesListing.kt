/*
 * Bundles observable paged items, error and availability flags, and a refresh callback to invoke.
 */
package com.zalbemex.burn.models

import androidx.lifecycle.LiveData
import androidx.paging.PagedList

data class PastClassesListing<T>(
        val pagedList: LiveData<PagedList<T>>,
        val isApiError: LiveData<Boolean>,
        val isPastClassesAvailable: LiveData<Boolean>,
        val refresh: () -> Unit)
