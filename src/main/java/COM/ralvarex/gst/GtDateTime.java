package COM.ralvarex.gst;

import COM.ralvarex.rpc.XDR;
import COM.ralvarex.rpc.XDRCodable;

import java.io.IOException;
import java.util.Calendar;
import java.util.TimeZone;

/**
 *	GtDateTime contains Gt_datetime_t.
 *
 * <pre>
 * public class GtDateTime implements XDRCodable
 * </pre>
 */
public class GtDateTime implements XDRCodable {

	/**
	 *	Year number.
	 */
	public int year;

	/**
	 *	Month number from (zero) January to (eleven) December.
	 */
	public int month;

	/**
	 *	Day of the month.
	 */
	public int day;

	/**
	 *	Hour of the day.
	 */
	public int hour;

	/**
	 *	Minute of the hour.
	 */
	public int minute;

	/**
	 *	Second of the minute.
	 */
	public int second;

	/**
	 *	Local time adjustment from UTC in seconds.
	 */
	public int ltoffutc;

	/**
	 *	Constructor of an empty <code>GtDateTime</code> instance.
	 */
	public GtDateTime() {
	}

	/**
	 *	Constructor with initial settings for each <code>GtDateTime</code>
	 *	member.
	 *
	 * <pre>
	 * public GtDateTime(
	 *		int year,
	 *		int month,
	 *		int day,
	 *		int hour,
	 *		int minute,
	 *		int second,
	 *		int ltoffutc
	 * )
	 * </pre>
	 *
	 * @param year Year number.
	 * @param month Month number from (zero) January to (eleven) December.
	 * @param day Day of the month.
	 * @param hour Hour of the day.
	 * @param minute Minute of the hour.
	 * @param second Second of the minute.
	 * @param ltoffutc Local time adjustment from UTC in seconds.
	 */
	public GtDateTime(
		int year,
		int month,
		int day,
		int hour,
		int minute,
		int second,
		int ltoffutc
	) {
		this.year = year;
		this.month = month;
		this.day = day;
		this.hour = hour;
		this.minute = minute;
		this.second = second;
		this.ltoffutc = ltoffutc;
	}

	/**
	 *	Returns <code>gtdatetime</code> as a GMT <code>Calendar</code>.
	 *
	 * <pre>
	 * public Calendar getCalendar()
	 * </pre>
	 *
	 * @return <code>gtdatetime</code> as a <code>Calendar</code>.
	 */
	public Calendar getCalendar() {
		// The fields are read as GMT, and ltoffutc is not applied. month goes in unchanged, so it
		// must already be zero-based like Calendar's. set() leaves MILLISECOND alone, so it keeps
		// the value taken from the current time.
		Calendar c = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
		c.set(year, month, day, hour, minute, second);
		return c;
	}
	
	/**
	 * Returns a local time calendar by applying the timezone
	 * offset value to the time.
	 *
	 * @return the local time calendar
	 */
	public Calendar getLocalCalendar() {
		Calendar c = getCalendar();
		TimeZone tz = TimeZone.getDefault();
		// Seconds to milliseconds: 3600 becomes 3600000, so with no daylight saving in effect
		// 12:00 GMT reads as 13:00. setTimeZone keeps the same instant and only shifts the field
		// view.
		tz.setRawOffset(ltoffutc * 1000);
		c.setTimeZone(tz);
		return c;
	}

	/**
	 *	Encode the gtdatetime into the specified XDR record <code>xdrs.</code>
	 *
	 * <pre>
	 * public boolean encode(XDR xdrs) throws IOException
	 * </pre>
	 *
	 * @param xdrs the XDR record.
	 */
	public boolean encode(XDR xdrs) throws IOException {
		// Wire order is year, month, day, hour, minute, second, ltoffutc, and decode must read in
		// the same order. Writing stops at the first field that fails.
		if (!xdrs.xdr_int(year))
			return false;
		if (!xdrs.xdr_int(month))
			return false;
		if (!xdrs.xdr_int(day))
			return false;
		if (!xdrs.xdr_int(hour))
			return false;
		if (!xdrs.xdr_int(minute))
			return false;
		if (!xdrs.xdr_int(second))
			return false;
		if (!xdrs.xdr_int(ltoffutc))
			return false;
		return true;
	}

	/**
	 *	Decode the gtdatetime from the specified XDR record <code>xdrs.</code>
	 *
	 * <pre>
	 * public boolean decode(XDR xdrs) throws IOException
	 * </pre>
	 *
	 * @param xdrs the XDR record.
	 */
	public boolean decode(XDR xdrs) throws IOException {
		// On failure, the fields already read keep their new values and the rest keep their old
		// ones.
		year = xdrs.xdr_int();
		if (!xdrs.getSuccess())
			return false;
		month = xdrs.xdr_int();
		if (!xdrs.getSuccess())
			return false;
		day = xdrs.xdr_int();
		if (!xdrs.getSuccess())
			return false;
		hour = xdrs.xdr_int();
		if (!xdrs.getSuccess())
			return false;
		minute = xdrs.xdr_int();
		if (!xdrs.getSuccess())
			return false;
		second = xdrs.xdr_int();
		if (!xdrs.getSuccess())
			return false;
		ltoffutc = xdrs.xdr_int();
		if (!xdrs.getSuccess())
			return false;
		return true;
	}
}
