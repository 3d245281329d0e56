/*
 * Exposes a paged listing of past classes, built by the repository, to the UI. The listing is
 * fetched once, at construction, and its paged list, error flag and availability flag are
 * republished as LiveData. refresh forwards to that same listing, so observers keep their
 * subscriptions.
 */
package com.zalbemex.burn.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.paging.PagedList

import com.zalbemex.burn.models.PastClassesListing
import com.zalbemex.burn.models.PastClassesModel
import com.zalbemex.burn.repository.PastClassesRepository

class PastClassesViewModel (repository: PastClassesRepository): ViewModel() {

    private val listing: PastClassesListing<PastClassesModel> = repository.pastClasses()

    val pastClasses: LiveData<PagedList<PastClassesModel>> = listing.pagedList
    val isApiError: LiveData<Boolean> = listing.isApiError
    val isPastClassesAvailable: LiveData<Boolean> = listing.isPastClassesAvailable

    //Invokes the data refresh
    fun refresh() {
        listing.refresh()
    }

}
