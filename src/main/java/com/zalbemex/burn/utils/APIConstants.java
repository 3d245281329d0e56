/*
 * Names the HTTP methods a request can use, as passed to ServerJSONAsyncTask.
 */
package com.zalbemex.burn.utils;

public class APIConstants {
    public enum REQUEST_TYPE {GET, POST, PUT, DELETE}
}
