/* Stand-in for Google's Play services (which don't run here): a failed call's status. */
package com.google.android.gms.common.api;

public final class Status {
}
