/*
 * Adds a booked class to the device calendar as an event, skipping it when the same booking is
 * already there. addEventToCalendar needs WRITE_CALENDAR, parses the start and end times with
 * CalendarUtils, and asks isEventPresent whether an instance in that time window already carries
 * this appointment id. The event description is a URI built by buildEventUri, and isEventPresent
 * reads its classID query parameter back, so the two must keep the same format for duplicate
 * detection to work.
 */
package com.zalbemex.burn.utils

import android.Manifest
import android.content.ContentValues
import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.CalendarContract

import androidx.core.content.ContextCompat

import com.zalbemex.burn.R
import com.zalbemex.burn.models.ScheduleDateModel

import java.util.TimeZone

import kotlin.jvm.JvmStatic

import timber.log.Timber

object DeviceCalendarHelper {

    @JvmStatic
    fun addEventToCalendar(context: Context, scheduleDateModel: ScheduleDateModel) {
        val permissionStatus =
            ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_CALENDAR)
        // Callers must obtain the permission first; otherwise an IllegalStateException is thrown.
        if (permissionStatus != PackageManager.PERMISSION_GRANTED) {
            throw IllegalStateException("Permission unavailable")
        } else {
            val startDate =
                CalendarUtils.parseDate(scheduleDateModel.STARTDATETIME)
            // If either the start or the end time fails to parse, the method returns without
            // inserting anything.
            if (startDate != null) {
                // Both times are epoch milliseconds, the unit the calendar provider expects for
                // DTSTART and DTEND.
                val calStart = startDate.time
                val endDate = CalendarUtils.parseDate(scheduleDateModel.ENDDATETIME)
                if (endDate != null) {
                    val calEnd = endDate.time

                    if (isEventPresent(
                            context,
                            calStart,
                            calEnd,
                            scheduleDateModel.APPOINTMENTID.toString()
                        )
                    ) {
                        Timber.w("Event already present on calendar, not adding again")
                        return
                    }

                    val location = LocationUtils.getLocation(
                        context,
                        scheduleDateModel.FACILITYLOCATIONID.toString()
                    )
                    // An unknown location leaves both the title part and the event location empty.
                    val addressOfLocation = location?.name ?: ""

                    val eventTitle = context.getString(
                        R.string.event_calendar_title, scheduleDateModel.NAME,
                        context.getString(R.string.app_name),
                        addressOfLocation
                    )

                    // Build the Event to insert
                    val dateValues = ContentValues()

                    dateValues.put(CalendarContract.Events.TITLE, eventTitle)
                    // The event is always written into the calendar with id 1.
                    dateValues.put(CalendarContract.Events.CALENDAR_ID, "1")
                    dateValues.put(CalendarContract.Events.DTSTART, calStart)
                    dateValues.put(CalendarContract.Events.DTEND, calEnd)

                    // if modifying code below this point,
                    // be extremely careful as we want to search this later
                    val description = buildEventUri(context, scheduleDateModel)
                    // This description is searched later by isEventPresent, which reads its
                    // classID parameter.
                    dateValues.put(
                        CalendarContract.Events.DESCRIPTION, description
                    )

                    // retrieve the device current timeZone
                    val time = TimeZone.getDefault()
                    // The event is tagged with the device's default time zone id.
                    dateValues.put(CalendarContract.Events.EVENT_TIMEZONE, time.id)
                    dateValues.put(CalendarContract.Events.EVENT_LOCATION, addressOfLocation)

                    // The URI returned by the insert is not kept.
                    context.contentResolver
                        .insert(CalendarContract.Events.CONTENT_URI, dateValues)

                }
            }

        }
    }

    private fun isEventPresent(
        context: Context,
        utcStartDateTimeMs: Long,
        utcEndDateTimeMs: Long,
        appointmentApiId: String
    ): Boolean {
        // Looks for instances overlapping the start to end window whose text matches the
        // appointment id.
        val eventCursor = CalendarContract.Instances.query(
            context.contentResolver, arrayOf(
                CalendarContract.Instances._ID,
                CalendarContract.Instances.BEGIN,
                CalendarContract.Instances.END,
                CalendarContract.Instances.DESCRIPTION
            ), utcStartDateTimeMs, utcEndDateTimeMs, appointmentApiId
        )

        // Only the first matching instance is checked.
        if (eventCursor.count > 0) {
            eventCursor.moveToFirst()
            val storedDescription =
                eventCursor.getString(eventCursor.getColumnIndex(CalendarContract.Instances.DESCRIPTION))
            val storedAppointmentApiId =
                Uri.parse(storedDescription).getQueryParameter("classID")

            // The cursor is closed on both return paths.
            eventCursor.close()
            return appointmentApiId == storedAppointmentApiId
        }

        eventCursor.close()
        return false
    }

    private fun buildEventUri(
        context: Context,
        scheduleDateModel: ScheduleDateModel
    ): String {
        val userName = PrefsHelper.getSharedPrefStringData(context, "")
        return APIUrls.WEB_URI.buildUpon()
            .appendPath("webportal")
            .appendPath("schedulemobile")
            .appendPath(userName)
            .appendQueryParameter("appointmentID", scheduleDateModel.NAME)
            .appendQueryParameter("dateRangeFrom", scheduleDateModel.STARTDATETIME)
            .appendQueryParameter("dateRangeTo", scheduleDateModel.ENDDATETIME)
            .appendQueryParameter(
                "locationid",
                scheduleDateModel.FACILITYLOCATIONID.toString()
            )
            .appendQueryParameter("classID", scheduleDateModel.APPOINTMENTID.toString())
            .toString()

    }
}
