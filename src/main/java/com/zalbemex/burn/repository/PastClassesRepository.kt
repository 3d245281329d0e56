/*
 * Builds a live, paged list of the member's past classes from PastClassesDataSourceFactory, in
 * pages of PAGE_SIZE without placeholders, and bundles it with the factory's error and
 * availability flags and a refresh action.
 */
package com.zalbemex.burn.repository

import android.content.Context

import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList

import com.zalbemex.burn.models.PastClassesListing
import com.zalbemex.burn.models.PastClassesModel

/**
 * The member's past classes, paged from the server PAGE_SIZE at a time.
 */
class PastClassesRepository(private val context: Context) {

    fun pastClasses(): PastClassesListing<PastClassesModel> {
        val factory = PastClassesDataSourceFactory(context)
        val config = PagedList.Config.Builder()
            .setPageSize(PAGE_SIZE)
            .setInitialLoadSizeHint(PAGE_SIZE)
            .setEnablePlaceholders(false)
            .build()
        // refresh invalidates the current data source, when one has been created, so the paged
        // list reloads from a new one; before that it does nothing.
        return PastClassesListing(
            pagedList = LivePagedListBuilder(factory, config).build(),
            isApiError = factory.isApiError,
            isPastClassesAvailable = factory.isPastClassesAvailable,
            refresh = { factory.sourceLiveData.value?.invalidate() }
        )
    }

    companion object {
        const val PAGE_SIZE = 10
    }
}
