package com.zalbemex.burn.stubserver;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

/**
 * Dates as the app sends and reads them. The seed's class times are relative ("+2d 18:30", a day
 * offset from today and a time) so that the seeded classes always lie around today.
 */
class Dates {
    static final DateTimeFormatter SERVER = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");

    static String now() {
        return LocalDateTime.now().format(SERVER);
    }

    /** "+2d 18:30" or "-1d 07:00" to a server date-time; anything else is returned as it is. */
    static String resolve(String relative) {
        if (!relative.matches("[+-]\\d+d \\d{2}:\\d{2}")) return relative;
        int days = Integer.parseInt(relative.substring(0, relative.indexOf('d')));
        String time = relative.substring(relative.indexOf(' ') + 1);
        return LocalDate.now().plusDays(days).format(DateTimeFormatter.ISO_LOCAL_DATE) + "T" + time + ":00";
    }
}
