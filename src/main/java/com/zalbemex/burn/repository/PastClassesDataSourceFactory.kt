package com.zalbemex.burn.repository

import android.content.Context

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource

import com.zalbemex.burn.models.PastClassesModel

/**
 * A simple data source factory which also provides a way to observe the last created data source.
 * This allows us to channel its network request status etc back to the UI.
 */
class PastClassesDataSourceFactory(private val context: Context) : DataSource.Factory<Int, PastClassesModel>() {

    /**
     * Each create() posts the new source here, so observers can reach the source after an
     * invalidation.
     */
    val sourceLiveData = MutableLiveData<PastClassesDataSource>()
    /**
     * These two flags are shared by every source this factory creates, so they keep their last
     * value across refreshes.
     */
    val isApiError = MutableLiveData<Boolean>()
    val isPastClassesAvailable = MutableLiveData<Boolean>()

    override fun create(): DataSource<Int, PastClassesModel> {
        val source = PastClassesDataSource(context,isApiError,isPastClassesAvailable)
        sourceLiveData.postValue(source)
        return source
    }

}
