/*
 * Feeds the paging library with past class appointments fetched from the server one page at a
 * time. loadInitial and loadAfter both call getPastClassData, which builds the appointments URL
 * from the stored profile id, page size and page number, then runs a ServerJSONAsyncTask with
 * PastClassesParser. The IAsyncCaller callback receives the parsed model and hands its list to the
 * paging callback. A null model is reported through the shared isApiError LiveData, and the first
 * page also reports whether any past classes exist. Pages are 1-based and only forward loading is
 * supported.
 */
package com.zalbemex.burn.repository

import android.content.Context

import androidx.lifecycle.MutableLiveData
import androidx.paging.PageKeyedDataSource

import com.zalbemex.burn.asynctask.IAsyncCaller
import com.zalbemex.burn.asynctask.ServerJSONAsyncTask
import com.zalbemex.burn.models.Model
import com.zalbemex.burn.models.PastClassesListModel
import com.zalbemex.burn.models.PastClassesModel
import com.zalbemex.burn.parser.PastClassesParser
import com.zalbemex.burn.utils.APIConstants
import com.zalbemex.burn.utils.APIUrls
import com.zalbemex.burn.utils.Constants
import com.zalbemex.burn.utils.PrefsHelper
import com.zalbemex.burn.utils.Utility

import timber.log.Timber

/**
 * A data source that uses the page keys of the past classes requests.
 */
class PastClassesDataSource internal constructor(
    private val context: Context,
    private val isApiError: MutableLiveData<Boolean>,
    private val isPastClassesAvailable: MutableLiveData<Boolean>
) : PageKeyedDataSource<Int, PastClassesModel>() {


    override fun loadInitial(
        params: LoadInitialParams<Int>,
        callback: LoadInitialCallback<Int, PastClassesModel>
    ) {
        // The first request always asks for page 1, sized by the paging config's initial load
        // size.
        getPastClassData(INITIAL_PAGE, params.requestedLoadSize, object : IAsyncCaller {
                override fun onComplete(model: Model?) {
                    if (model != null) {
                        // The cast holds because PastClassesParser always returns a
                        // PastClassesListModel.
                        val listModel = (model as PastClassesListModel).pastClassModels
                        // postValue is used because this callback may run off the main thread; an
                        // empty first page means the user has no past classes.
                        isPastClassesAvailable.postValue(listModel.isNotEmpty())
                        // Previous key 1 and next key 2 are passed; the previous key is never used
                        // because loadBefore does nothing.
                        callback.onResult(listModel, INITIAL_PAGE,INITIAL_PAGE+1)
                    }else{
                        Timber.e("Null response received for past classes request")
                        isApiError.postValue(true)
                    }
                }
            })
    }

    override fun loadAfter(params: LoadParams<Int>, callback: LoadCallback<Int, PastClassesModel>) {
        val curPage = params.key
        // params.key is the page number handed out by the previous load, e.g. 2 right after the
        // initial load.
        getPastClassData(curPage, params.requestedLoadSize, object : IAsyncCaller {
            override fun onComplete(model: Model?) {
                if (model != null) {
                    val listModel = (model as PastClassesListModel).pastClassModels
                    // Each page schedules the next, so loading key 2 makes key 3 the next request.
                    callback.onResult(listModel, params.key + 1)
                }else{
                    Timber.e("Null response received for past classes request")
                    isApiError.postValue(true)
                }
            }
        })
    }

    /**
     * Nothing lies before page 1, so backward loading is left empty.
     */
    override fun loadBefore(params: LoadParams<Int>, callback: LoadCallback<Int, PastClassesModel>) {}

    private fun getPastClassData(
        page: Int,
        pageSize: Int,
        callback: IAsyncCaller
    ) {
        // Produces
        // HOME_URI/APP_ID/profile/<profileId>/appointments/<pageSize>/<page>?includeNonPerformance=true;
        // the page size segment comes before the page number.
        val URL = APIUrls.HOME_URI.buildUpon()
            .appendPath(Constants.APP_ID)
            .appendPath("profile")
            .appendPath(PrefsHelper.getProfileId(context))
            .appendPath("appointments")
            .appendPath(pageSize.toString())
            .appendPath(page.toString())
            .appendQueryParameter("includeNonPerformance", "true")
            .toString()

        // The request runs asynchronously, and its result arrives only through the IAsyncCaller
        // passed in.
        Utility.execute(
            ServerJSONAsyncTask(
                context, URL, null, APIConstants.REQUEST_TYPE.GET,
                callback, PastClassesParser()
            )
        )
    }

    companion object {

        /**
         * Define the value of initial page index.
         */
        private const val INITIAL_PAGE = 1
    }
}
