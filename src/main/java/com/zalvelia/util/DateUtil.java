/*
 * Static date helpers format and parse dates with SimpleDateFormat patterns, test whether today is
 * a weekend or a given day, validate date strings strictly, insert dashes into eight-digit date
 * strings, map a date to its Korean weekday name and check Korean mobile numbers. Each method
 * builds its own formatter per call, so no formatter is shared between threads. Unless
 * Locale.KOREA is passed, the default locale and time zone apply.
 */
package com.zalvelia.util;

import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DateUtil
{
	public static String getFormatedDate(Timestamp timestamp, String pattern)
	{
		// A null timestamp gives an empty string instead of reaching the formatter.
		if(timestamp == null) return "";
		SimpleDateFormat simpledateformat = new SimpleDateFormat(pattern);
		return simpledateformat.format(new Date(timestamp.getTime()));
	}

	public static String getFormatedDate(long millis, String pattern)
	{
		SimpleDateFormat simpledateformat = new SimpleDateFormat(pattern);
		return simpledateformat.format(new Date(millis));
	}

	public static String getFormatedDate(String pattern)
	{
		SimpleDateFormat simpledateformat = new SimpleDateFormat(pattern);
		return simpledateformat.format(new Date());
	}

	public static String getFormatedDate( Date date, String pattern)
	{
		SimpleDateFormat simpledateformat = new SimpleDateFormat(pattern);
		return simpledateformat.format(date);
	}


	public static Date getDate(String value, String pattern) throws ParseException
	{
		SimpleDateFormat simpledateformat = new SimpleDateFormat(pattern);
		// The formatter is lenient by default, so out-of-range fields roll over instead of
		// failing: "2012-13-01" with "yyyy-MM-dd" parses as 2013-01-01.
		return simpledateformat.parse(value);
	}

	public static boolean getNowWeekend()
	{
		// The day of the week is read in the device's default time zone.
		int dayOfWeek = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);

		// Only Saturday and Sunday count as the weekend.
		if(dayOfWeek == Calendar.SUNDAY || dayOfWeek == Calendar.SATURDAY)
		{
			return true;
		} else
		{
			return false;
		}
	}


	public static boolean checkDate(String date, String date_pattern ){

		boolean convertSuccess = true;

		SimpleDateFormat dateFormat = new SimpleDateFormat();
		Date toDay = new Date();
		dateFormat.applyPattern( date_pattern );
		// Strict parsing rejects out-of-range fields, so "20120230" with "yyyyMMdd" returns false.
		// Text after a matched date is not checked.
		dateFormat.setLenient(false);

		try {
			dateFormat.parse(date);
		} catch(ParseException pe) {
			convertSuccess = false;
		}
		return convertSuccess;
	}





	public static String stringToDash(String str)  // 20120314 -> 2012-03-14
	{
		try
		{
			// Shorter strings come back unchanged. Longer ones keep only their first eight
			// characters, so "20120314123000" becomes "2012-03-14".
			if(str == null || str.length() < 8) return str;

			return str.substring(0,4)+"-"+str.substring(4,6)+"-"+str.substring(6,8);
		} catch(Exception e) {
			return str;
		}
	}


	static public String getDateDay(String date, String dateType) throws Exception
	{
		String day = "" ;

		SimpleDateFormat dateFormat = new SimpleDateFormat(dateType) ;

		// A parse failure reaches the caller as a ParseException.
		Date nDate = dateFormat.parse(date) ;
		// The Calendar uses the same default time zone as the formatter, so the weekday belongs to
		// the parsed date.
		Calendar cal = Calendar.getInstance() ;
		cal.setTime(nDate);

		// DAY_OF_WEEK is always SUNDAY to SATURDAY, so one Korean weekday name is always chosen.
		int dayNum = cal.get(Calendar.DAY_OF_WEEK) ;

		switch(dayNum){
			case Calendar.SUNDAY:
				day = "일";
				break ;
			case Calendar.MONDAY:
				day = "월";
				break ;
			case Calendar.TUESDAY:
				day = "화";
				break ;
			case Calendar.WEDNESDAY:
				day = "수";
				break ;
			case Calendar.THURSDAY:
				day = "목";
				break ;
			case Calendar.FRIDAY:
				day = "금";
				break ;
			case Calendar.SATURDAY:
				day = "토";
				break ;

		}


		return day ;
	}

	public static boolean isValidCellPhoneNumber(String phoneNumber) {

		Pattern p = null;
		try {
			// Optional spaces at either end, one of six prefixes, any run of dashes, ")" or
			// spaces, three or four digits, optional dashes or spaces, then four digits.
			// "010-1234-5678" and "011) 123 4567" both match.
			p = Pattern.compile("^\\s*(010|011|016|017|018|019)(-|\\)|\\s)*(\\d{3,4})(-|\\s)*(\\d{4})\\s*$");
			if(p != null){
				Matcher m = p.matcher(phoneNumber);
				return m.matches();
			}else{
				return false;
			}
		}
		catch ( Exception e ){ return false; }
	}

	/* today check */
	public static boolean isTodayCheck(String month_version_str)
	{
		try{

			long nowTime = System.currentTimeMillis();
			SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.KOREA);
			String today_month_version_str = sdf.format(new Date(nowTime));
			// Matches only a yyyyMMdd string for today. A null argument gives false.
			if(today_month_version_str != null && today_month_version_str.equalsIgnoreCase(month_version_str)){return true;}
		}catch(Exception e){}

		return false;
	}

	/* get today of string */


	public static String getTodayString() {

		long nowTime = System.currentTimeMillis();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.KOREA);
		// Uses the same format as isTodayCheck, so passing this value there returns true on the
		// same day.
		return sdf.format(new Date(nowTime));
	}

	public static String getFormated(Date date, String second_format){

		SimpleDateFormat sdf = new SimpleDateFormat(second_format);
		return sdf.format(date);
	}
}
