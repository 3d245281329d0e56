/*
 * Sends one HTTP request from an AsyncTask. onPreExecute may show a blocking dialog.
 * doInBackground connects with the REQUEST_TYPE name as the method, adds a bearer token when
 * AuthManager holds one, writes the optional JSON body, reads the reply as UTF-8 and turns it into
 * a Model. onPostExecute closes the dialog and passes the result to the caller. A non-2xx answer
 * is handled as mModelOnError chooses, and any exception gives null.
 */
package com.zalbemex.burn.asynctask;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.zalbemex.burn.authorization.AuthManager;
import com.zalbemex.burn.models.Model;
import com.zalbemex.burn.parser.Parser;
import com.zalbemex.burn.utils.APIConstants;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import timber.log.Timber;

/**
 * Sends one JSON request in the background and hands the parsed model to the caller on the main
 * thread, or null when the request failed or its answer could not be read. The signed-in member's
 * token goes with each request.
 */
public class ServerJSONAsyncTask extends AsyncTask<Void, Void, Model> {
    private final Context mContext;
    private final String mProgressMessage;
    private final boolean mShowProgress;
    private final String mUrl;
    private final JSONObject mBody;
    private final APIConstants.REQUEST_TYPE mRequestType;
    private final IAsyncCaller mCaller;
    private final Parser<Model> mParser;
    /**
     * When true, a refused request comes back as an unsuccessful model with the server's message;
     * when false, the refusal's body goes through the caller's parser.
     */
    private final boolean mModelOnError;
    /**
     * Set only by onPreExecute when a dialog is shown, so it stays null otherwise, and
     * onPostExecute checks for that.
     */
    private ProgressDialog mProgressDialog;

    /**
     * Turns refusals into an unsuccessful model carrying the server's message, because
     * mModelOnError is passed as true.
     */
    public ServerJSONAsyncTask(Context context, String progressMessage, boolean showProgress, String url,
                               JSONObject body, APIConstants.REQUEST_TYPE requestType, IAsyncCaller caller,
                               Parser<Model> parser) {
        this(context, progressMessage, showProgress, url, body, requestType, caller, parser, true);
    }

    public ServerJSONAsyncTask(Context context, String progressMessage, boolean showProgress, String url,
                               JSONObject body, APIConstants.REQUEST_TYPE requestType, IAsyncCaller caller,
                               Parser<Model> parser, boolean modelOnError) {
        mContext = context;
        mProgressMessage = progressMessage;
        mShowProgress = showProgress;
        mUrl = url;
        mBody = body;
        mRequestType = requestType;
        mCaller = caller;
        mParser = parser;
        mModelOnError = modelOnError;
    }

    /**
     * Shows no progress and passes refusals' bodies to the parser; the context is still handed to
     * the parser.
     */
    public ServerJSONAsyncTask(Context context, String url, JSONObject body, APIConstants.REQUEST_TYPE requestType,
                               IAsyncCaller caller, Parser<Model> parser) {
        this(context, null, false, url, body, requestType, caller, parser, false);
    }

    @Override
    protected void onPreExecute() {
        // A null context skips the dialog instead of failing when it is shown.
        if (mShowProgress && mContext != null) {
            mProgressDialog = ProgressDialog.show(mContext, null, mProgressMessage, true, false);
        }
    }

    @Override
    protected Model doInBackground(Void... voids) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(mUrl).openConnection();
            // The enum constant's name becomes the HTTP method; a name HttpURLConnection does not
            // know makes it throw, and the task returns null.
            connection.setRequestMethod(mRequestType.name());
            // A connect or read timeout throws and is caught below, so the caller gets null.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            connection.setRequestProperty("Accept", "application/json");
            // Before a login answer has stored an access token, requests go out without an
            // Authorization header.
            if (AuthManager.getInstance().isTokenManaged()) {
                connection.setRequestProperty("Authorization",
                        "Bearer " + AuthManager.getInstance().getUserToken().getAccessToken());
            }
            // With a null body, output is never enabled and no Content-Type is set.
            if (mBody != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(mBody.toString().getBytes(StandardCharsets.UTF_8));
                }
            }
            // Sending happens here. Only statuses 200 to 299 count as success, so 404 or 500 goes
            // down the error path.
            int status = connection.getResponseCode();
            boolean ok = status >= 200 && status < 300;
            // An error response is read from getErrorStream, which can be null; read turns that
            // into "".
            String response = read(ok ? connection.getInputStream() : connection.getErrorStream());
            connection.disconnect();
            if (ok) {
                return mParser.parseResponse(response, mContext);
            }
            Timber.w("%s %s answered %d", mRequestType, mUrl, status);
            // In this mode the parser receives the error body, which may be the empty string.
            if (!mModelOnError) {
                return mParser.parseResponse(response, mContext);
            }
            Model model = new Model();
            model.setSuccess(false);
            // An empty body leaves the message null. Any other body must be a JSON object, or the
            // JSONException is caught below and the task returns null. For example, a 401 with
            // {"MESSAGE":"Expired"} gives a model with success false and message "Expired".
            model.setMessage(response.isEmpty() ? null : new JSONObject(response).optString("MESSAGE", null));
            return model;
        } catch (Exception e) {
            Timber.e(e, "%s %s failed", mRequestType, mUrl);
            return null;
        }
    }

    /**
     * Collects every byte before decoding, so a multi-byte UTF-8 character split across two
     * 8192-byte reads still decodes correctly. The try-with-resources closes the stream.
     */
    private static String read(InputStream in) throws java.io.IOException {
        if (in == null) {
            return "";
        }
        try (InputStream stream = in) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = stream.read(buffer)) > 0) {
                bytes.write(buffer, 0, n);
            }
            return bytes.toString("UTF-8");
        }
    }

    @Override
    protected void onPostExecute(Model model) {
        // Checks that the dialog is still showing before dismissing it.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        // A null caller makes the request fire-and-forget; the result is dropped.
        if (mCaller != null) {
            mCaller.onComplete(model);
        }
    }
}
