/*
 * Posts form-encoded parameters to Fitbit's API from an AsyncTask, using the token stored under
 * FITBIT_TOKEN in shared preferences. The parameters are percent-encoded into one query string and
 * written as the body. Only a 2xx answer is read and parsed; any other status or an exception
 * gives the caller null, and the error body is never read.
 */
package com.zalbemex.burn.aynctaskfitbit;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;

import com.zalbemex.burn.asynctask.IAsyncCaller;
import com.zalbemex.burn.models.Model;
import com.zalbemex.burn.parser.Parser;
import com.zalbemex.burn.utils.APIConstants;
import com.zalbemex.burn.utils.PrefsHelper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import timber.log.Timber;

/**
 * Sends one form request to Fitbit's API with the member's Fitbit token (FITBIT_TOKEN) and hands the
 * parsed model to the caller on the main thread, or null when the request failed.
 */
public class ServerIntractorAsync extends AsyncTask<Void, Void, Model> {
    private final Context mContext;
    private final String mProgressMessage;
    private final boolean mShowProgress;
    private final String mUrl;
    /**
     * Iterated in insertion order, so form fields go out in the order they were added; it must not
     * be null.
     */
    private final LinkedHashMap<String, String> mParams;
    private final APIConstants.REQUEST_TYPE mRequestType;
    private final IAsyncCaller mCaller;
    private final Parser<Model> mParser;
    private ProgressDialog mProgressDialog;

    public ServerIntractorAsync(Context context, String progressMessage, boolean showProgress, String url,
                                LinkedHashMap<String, String> params, APIConstants.REQUEST_TYPE requestType,
                                IAsyncCaller caller, Parser<Model> parser) {
        mContext = context;
        mProgressMessage = progressMessage;
        mShowProgress = showProgress;
        mUrl = url;
        mParams = params;
        mRequestType = requestType;
        mCaller = caller;
        mParser = parser;
    }

    @Override
    protected void onPreExecute() {
        // Unlike the JSON task, this has no null-context check, so showing progress needs a real
        // context.
        if (mShowProgress) {
            mProgressDialog = ProgressDialog.show(mContext, null, mProgressMessage, true, false);
        }
    }

    @Override
    protected Model doInBackground(Void... voids) {
        try {
            // The Uri.Builder is used only to percent-encode the pairs; getEncodedQuery then
            // yields text of the form a=1&b=2.
            Uri.Builder form = new Uri.Builder();
            for (Map.Entry<String, String> param : mParams.entrySet()) {
                form.appendQueryParameter(param.getKey(), param.getValue());
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(mUrl).openConnection();
            connection.setRequestMethod(mRequestType.name());
            // The token is read fresh for each request, so a token saved after this task was
            // created is still used.
            connection.setRequestProperty("Authorization", "Bearer " + PrefsHelper.getSharedPrefStringData(mContext, "FITBIT_TOKEN"));
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.build().getEncodedQuery().getBytes(StandardCharsets.UTF_8));
            }
            int status = connection.getResponseCode();
            // A refused request is logged and returns null, just as a network failure does.
            if (status < 200 || status >= 300) {
                Timber.w("%s %s answered %d", mRequestType, mUrl, status);
                return null;
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int n;
                // Reads until the stream reports no more bytes, then decodes the whole buffer as
                // UTF-8 at once.
                while ((n = in.read(buffer)) > 0) {
                    bytes.write(buffer, 0, n);
                }
                return mParser.parseResponse(bytes.toString("UTF-8"), mContext);
            }
        } catch (Exception e) {
            Timber.e(e, "%s %s failed", mRequestType, mUrl);
            return null;
        }
    }

    @Override
    protected void onPostExecute(Model model) {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        // No null check here, so a caller must always be supplied.
        mCaller.onComplete(model);
    }
}
