/*
 * Wraps a SpinnerDateModel whose DateEditor pattern is the date part followed by the time part,
 * and every setter rebuilds the editor from both parts. The getters read the current Date through
 * a default Calendar.
 */
package com.adventnet.beans.probeans;

import java.util.Calendar;
import java.util.Date;

import javax.swing.JSpinner;
import javax.swing.SpinnerDateModel;

/**
 * A date and time field (a spinner) whose parts are read one by one; the month counts from 1.
 */
public class ProDateTimeComponent extends JSpinner
{
	private String datePattern = "MMM dd, yyyy";
	private String timePattern = " hh:mm:ss a";

	public ProDateTimeComponent()
	{
		super(new SpinnerDateModel());
		setEditor(new JSpinner.DateEditor(this, datePattern + timePattern));
	}

	public void setAMPMTimeView(boolean ampm)
	{
		// The leading space keeps the time apart from the date part in the joined pattern.
		timePattern = ampm ? " hh:mm:ss a" : " HH:mm:ss";
		setEditor(new JSpinner.DateEditor(this, datePattern + timePattern));
	}

	/** Takes a format such as "MMM:DD:YYYY". */
	public void setDateFormat(String format)
	{
		// For example, "MMM:DD:YYYY" becomes "MMM:dd:yyyy", because in SimpleDateFormat D is day
		// of year and Y is week year.
		datePattern = format.replace('D', 'd').replace('Y', 'y');
		setEditor(new JSpinner.DateEditor(this, datePattern + timePattern));
	}

	private int get(int field)
	{
		Calendar cal = Calendar.getInstance();
		cal.setTime((Date)getValue());
		return cal.get(field);
	}

	public int getDay()
	{
		return get(Calendar.DAY_OF_MONTH);
	}

	public int getMonth()
	{
		// Calendar months run 0 to 11, so January gives 0 + 1 = 1.
		return get(Calendar.MONTH) + 1;
	}

	public int getYear()
	{
		return get(Calendar.YEAR);
	}

	public int getHour()
	{
		// Always 0 to 23, whatever the AM/PM view shows.
		return get(Calendar.HOUR_OF_DAY);
	}

	public int getMinute()
	{
		return get(Calendar.MINUTE);
	}

	public int getSecond()
	{
		return get(Calendar.SECOND);
	}
}
