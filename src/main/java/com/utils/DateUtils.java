/*
 * Wraps one fixed moment, now by default, and returns it either as milliseconds since the epoch or
 * formatted by a pattern.
 */
package com.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {
	private final Date date;

	public DateUtils() {
		this(new Date());
	}

	/** Throws for a null date, so callers can fall back to now. */
	public DateUtils(Date date) {
		if (date == null)
			throw new IllegalArgumentException("date is null");
		this.date = date;
	}

	public long getLong() {
		return date.getTime();
	}

	public String getString(String pattern) {
		// Creates a new SimpleDateFormat on each call, using the default locale and time zone.
		return new SimpleDateFormat(pattern).format(date);
	}
}
