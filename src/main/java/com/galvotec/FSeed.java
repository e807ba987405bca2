/*
 * Serves as a base form for Struts actions. It holds the current HTTP request and response plus
 * the user in me, and offers helpers built on them: parameter reads, number parsing with
 * fallbacks, file upload and download, date parsing and arithmetic, numeric string checks,
 * decoding of numeric character references and spelling numbers in Vietnamese. setRequest must be
 * called before any parameter read or getPageIndex, and setResponse before download. me must be
 * set before isDate or countElementsDate, which take the date pattern from it. Number words are
 * stored as character references and turned into text by ncrToString.
 */
package com.galvotec;

import com.selravan.EException;
import com.lib.AppConfigs;
import com.talsara.OnlineUser;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.action.ActionForm;
import org.apache.struts.upload.FormFile;

public class FSeed
extends ActionForm {
	private static Log log = LogFactory.getLog(FSeed.class);
	private HttpServletRequest request;
	private HttpServletResponse response;
	private String sessionID;
	public OnlineUser me;
	private int pageIndex;
	public FSeed() {
		super();
	}
	/**
	 * Copies only the user and that user's session ID from another form. Request, response and
	 * page index stay unset, and form.me must be non-null.
	 */
	public FSeed(FSeed form) {
		super();
		this.sessionID	= form.me.getSessionID();
		this.me			= form.me;
	}
	public void setRequest(HttpServletRequest request) {
		this.request	= request;
		this.sessionID	= request.getSession().getId();
	}
	public void setResponse(HttpServletResponse response) {
		this.response = response;
	}
	public HttpServletResponse getResponse() {
		return this.response;
	}
	public HttpServletRequest getRequest() {
		return this.request;
	}
	public String getValue(String param) {
		return this.request.getParameter(param);
	}
	public String[] getValues(String param) {
		return this.request.getParameterValues(param);
	}
	/**
	 * Falls back only when the parameter is absent; an empty value is returned as is.
	 */
	public String getValue(String param, String defaultValue) {
		String result = this.request.getParameter(param);

		return result == null? defaultValue : result;
	}
	/**
	 * Any parse failure, including null or an out-of-range value, yields the default. The numeric
	 * overloads without a default let the exception reach the caller.
	 */
	public int stringToInt(String value, int defaultValue) {
		int result = defaultValue;
		try {
			result = Integer.valueOf(value, 10).intValue();
		} catch(Exception ex) {
		} finally {
		}
		return result;
	}
	public int stringToInt(String value) {
		return Integer.valueOf(value, 10).intValue();
	}
	public long stringToLong(String value, long defaultValue) {
		long result = defaultValue;
		try {
			result = Long.valueOf(value, 10).longValue();
		} catch(Exception ex) {
		} finally {
		}
		return result;
	}
	public long stringToLong(String value) {
		return Long.valueOf(value, 10).longValue();
	}
	public float stringToFloat(String value) {
		return Float.valueOf(value).floatValue();
	}
	public float stringToFloat(String value, float defaultValue) {
		float result = defaultValue;
		try {
			result = Float.valueOf(value).floatValue();
		} catch(Exception ex) {
		} finally {
		}
		return result;
	}
	public double stringToDouble(String value) {
		return Double.valueOf(value).doubleValue();
	}
	public double stringToDouble(String value, double defaultValue) {
		double result = defaultValue;
		try {
			result = Double.valueOf(value).doubleValue();
		} catch(Exception ex) {
		} finally {
		}
		return result;
	}
	/**
	 * Copies an uploaded file to path in buffer-sized chunks and returns its reported size. It
	 * returns 0 when the file exceeds the size limit (0 means no limit) or the write fails. A
	 * failure is logged when logging is on and rethrown as EException only in debug mode. Within
	 * the limit, the upload's temporary data is destroyed afterwards.
	 */
	public long upload(FormFile upFile, String path)
	throws EException {
		final String LOCATION = "->upload(" +upFile+ "," +path+ ")";
		long result = 0;
		byte[] buffer = null;
		if (AppConfigs.FILE_UPLOAD_MAXSIZE == 0 || upFile.getFileSize() <= AppConfigs.FILE_UPLOAD_MAXSIZE) {
			try {
				buffer = new byte[AppConfigs.FILE_BUFFER_SIZE];
				FileOutputStream fos = null;
				BufferedInputStream bis = null;
				try {
					fos = new FileOutputStream(new File(path));
					bis = new BufferedInputStream(upFile.getInputStream());
					int size = 0;
					while ((size = bis.read(buffer)) != -1) {
						fos.write(buffer, 0, size);
					}
					result = upFile.getFileSize();
				} catch (Exception exp) {
					if (AppConfigs.APP_SAVE_LOG)
						log.error(LOCATION + "file.save.error");
					if (AppConfigs.APP_DEBUG)
						throw new EException(LOCATION, exp);
				} finally {
					if (fos != null) try {
						fos.close();
					} catch (Exception exp) {
					} finally {
						fos = null;
					}
					if (bis != null) try {
						bis.close();
					} catch (Exception exp) {
					}
				}
			} finally {
				upFile.destroy();upFile = null;
				buffer = null;
			}
		}
		return result;
	}
	/**
	 * Parses strictly with the user's pattern, so an invalid day such as the 31st of a 30-day
	 * month fails, and input longer than the pattern is refused. The year must also lie strictly
	 * inside each positive configured bound: with a minimum of 1900, the year 1900 itself fails.
	 * Null input and any exception give false.
	 */
	public boolean isDate(String date) {
		SimpleDateFormat sdf	= null;
		String pattern			= this.me.getDateFormat();
		java.util.Date cdate	= null;
		boolean result = false;

		sdf = new SimpleDateFormat(pattern);
		sdf.setLenient (false);
		if (date != null && date.length() <= sdf.toPattern().length()) {
			try {
				cdate = sdf.parse(date);
				if (cdate != null) {
					if ((AppConfigs.APP_DATE_YEAR_MIN > 0 && getYear(this.DateToSqlDate(cdate)) <= AppConfigs.APP_DATE_YEAR_MIN) ||
							(AppConfigs.APP_DATE_YEAR_MAX > 0 && getYear(this.DateToSqlDate(cdate)) >= AppConfigs.APP_DATE_YEAR_MAX))
						cdate = null;
				}
				result = cdate != null;
			} catch (Exception ex) {
			} finally {
				pattern	= null;
				sdf		= null;
				cdate	= null;
			}
		}
		return result;
	}
	/**
	 * Returns the number of separator-split parts (1 to 3) if they form a valid date, else 0. The
	 * search starts at index 1, so a separator at the very start is not counted. For one separator
	 * the count is 2, so one auto-add part plus separator is prepended and the padded string must
	 * pass isDate. Only the local copy is padded.
	 */
	public int countElementsDate(String date) {
		int result = 1;
		int i = 1;//safe position in string

		if (date == null) return 0;

		while (i > 0) {
			i = date.indexOf(AppConfigs.APP_DATE_SEPARATE, i);
			if (i > 0) {
				result++;//because subString
				i++;
			}
		}

		if (result <= 3) {//more than 3 elements is invalid
			//validate result
			for (i = 0; i < 3 - result; i++) {
				date = AppConfigs.APP_DATE_AUTOADD + AppConfigs.APP_DATE_SEPARATE + date;
			}
			if (this.isDate(date) == false) result =0;
		} else result = 0;

		return result;
	}
	/**
	 * Streams a file to the response as an attachment and returns its length. It returns 0 when
	 * the file exceeds the download limit (0 means no limit) or any error occurs, since errors are
	 * swallowed. An empty content type falls back to application/x-download, and an empty download
	 * name falls back to the current time in milliseconds.
	 */
	public long download(String filename, String downloadName, String contentType) {
		long result			= 0;
		byte[] bufferMem 	= null;
		File file			= new File(filename);
		FileInputStream fis	= null;
		long filesize 		= 0;
		int cb 				= 0;//current bytes
		long tb 			= 0;//total bytes
		int bufferSize 		= 0;
		try {
			bufferSize = AppConfigs.FILE_BUFFER_SIZE;
			bufferMem = new byte[bufferSize];
			fis = new FileInputStream(file);
			filesize = file.length();
			if (AppConfigs.FILE_DOWNLOAD_MAXSIZE == 0 || filesize <= AppConfigs.FILE_DOWNLOAD_MAXSIZE) {
				if (contentType != null && !contentType.equals(""))
					this.response.setContentType(contentType);
				else
					this.response.setContentType("application/x-download");
				this.response.setHeader("Content-Disposition", "attachment; filename=\"" + (downloadName.equals("")? String.valueOf(System.currentTimeMillis()): downloadName) + "\";");
				// Reads until the byte total reaches the length taken before streaming began.
				while (tb < filesize) {
					cb = fis.read (bufferMem, 0, bufferSize);
					tb += cb;
					this.response.getOutputStream().write(bufferMem, 0, cb);
				}
				this.response.getOutputStream().flush();
				this.response.getOutputStream().close();
				fis.close();
				result = filesize;
			}
		} catch (Exception ex) {
		} finally {
			if (fis != null) try {
				fis.close();
			} catch (Exception ex) {
			}
			bufferMem 		= null;
			file 			= null;
			fis 			= null;
		}
		return result;
	}
	public boolean deleteFile(String filename) {
		boolean result	= false;
		File file		= new File(filename);

		try {
			result = file.delete();
		} catch (Exception ex) {
		} finally {
			file = null;
		}
		return result;
	}
	/**
	 * The destination is deleted first so an existing file is replaced. If the rename then fails,
	 * the old destination is already gone and false is returned.
	 */
	public boolean renameFile(String srcFile, String desFile) {
		boolean result	= false;
		deleteFile(desFile);//delete file with same name
		File sFile		= new File(srcFile);
		File dFile		= new File(desFile);

		try {
			result = sFile.renameTo(dFile);
		} catch (Exception ex) {
		} finally {
			sFile	= null;
			dFile	= null;
		}
		return result;
	}
	/**
	 * Returns null when countElementsDate finds no valid form. With autoadd, the same leading
	 * parts as in countElementsDate are prepended before parsing; without it, a partial date is
	 * parsed as given.
	 */
	public java.util.Date stringToDate(String date, boolean autoadd) {
		java.util.Date buffer	= null;
		int count				= countElementsDate(date);

		if (count > 0) {
			if (autoadd == true)
				for (int i = 0; i < 3 - count; i++) {
					date = AppConfigs.APP_DATE_AUTOADD + AppConfigs.APP_DATE_SEPARATE + date;
				}
			buffer = stringToDate(date);//validated
		}
		return buffer;
	}
	/**
	 * Uses the user's pattern when a user is set, else the default pattern. Parsing here is
	 * lenient, unlike isDate, and null or unparsable input gives null.
	 */
	public java.util.Date stringToDate(String date) {
		java.util.Date result	= null;
		String df				= AppConfigs.APP_DATE_DEFAULT;
		if (this.me != null) df = this.me.getDateFormat();
		SimpleDateFormat sdf	= new SimpleDateFormat(df);
		try {
			if (date != null)
				result = sdf.parse(date);
		} catch (Exception ex) {
			result = null;
		} finally {
			sdf = null;
		}
		return result;
	}
	public java.sql.Date stringToSqlDate(String date, boolean autoadd) {
		java.util.Date buffer = this.stringToDate(date, autoadd);
		return this.DateToSqlDate(buffer);
	}
	public java.sql.Date stringToSqlDate(String date) {
		java.util.Date buffer	= this.stringToDate(date);
		java.sql.Date result	= null;
		if (buffer != null) result = this.DateToSqlDate(buffer);
		return result;
	}
	/**
	 * Formats with the default pattern rather than the user's.
	 */
	public String dateToString(java.sql.Date date) {
		return dateToString(date, AppConfigs.APP_DATE_DEFAULT);
	}
	public String dateToString(java.sql.Date date, String dateFormat) {
		String result = null;
		SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);

		try {
			if (date != null) result = sdf.format(date);
		} catch (Exception ex) {
			result = null;
		} finally {
			sdf = null;
		}
		return result;
	}
	public String dateToString(java.util.Date date) {
		return (date == null?null:dateToString(new java.sql.Date(date.getTime())));
	}
	public java.sql.Date getCurrentSqlDate() {
		return new java.sql.Date(System.currentTimeMillis());
	}
	public java.util.Date getCurrentDate() {
		return new java.util.Date();
	}
	public java.sql.Date DateToSqlDate(java.util.Date date) {
		return (date == null?null:new java.sql.Date(date.getTime()));
	}
	/**
	 * Returns Calendar's day-of-week number, 1 for Sunday through 7 for Saturday, in the default
	 * time zone.
	 */
	public int getDay(java.sql.Date date) {
		Calendar cld = Calendar.getInstance();
		cld.setTime(date);
		return cld.get(Calendar.DAY_OF_WEEK);
	}
	public int getDate(java.sql.Date date) {
		Calendar cld = Calendar.getInstance();
		cld.setTime(date);
		return cld.get(Calendar.DATE);
	}
	public int getMonth(java.sql.Date date) {
		Calendar cld = Calendar.getInstance();
		cld.setTime(date);
		return cld.get(Calendar.MONTH) + 1;//Calendar.MONTH is 0-11
	}
	public int getYear(java.sql.Date date) {
		Calendar cld = Calendar.getInstance();
		cld.setTime(date);
		return cld.get(Calendar.YEAR);
	}
	public int getDaysOfMonth(java.sql.Date date) {
		return getDaysOfMonth(getMonth(date), getYear(date));
	}
	/**
	 * Returns 0 for a month outside 1 to 12. February gets 29 days in leap years.
	 */
	public int getDaysOfMonth(int month, int year) {
		int[] days = {
			31,28+(isLeapYear(year)==true?1:0),31,
			30,31,30,
			31,31,30,
			31,30,31
		};
		return (month > 0 && month < 13 ? days[month-1]:0);
	}
	/**
	 * Applies the Gregorian rule: 2000 and 2024 are leap years, 1900 is not.
	 */
	public boolean isLeapYear(int year) {
		return  ((year % 400 == 0) |
				(year % 4 == 0) & (year % 100 != 0));
	}
	/**
	 * Counts calendar days between the dates in either order. It jumps the earlier date 365 days
	 * at a time while the years differ, adding 365 per jump, then adds the day-of-year difference.
	 * For 31 Dec 2023 to 1 Jan 2024, one jump gives 365 and lands on 30 Dec 2024 (day 365); then 1
	 * - 365 adds -364, for a total of 1. The sign is negative when fromDate is not before toDate.
	 */
	public int getDays(java.util.Date fromDate, java.util.Date toDate) {
		int DAY_OF_YEAR = 365;
		int result	= 0;
		Calendar fd	= Calendar.getInstance();
		Calendar td = Calendar.getInstance();
		if (fromDate.before(toDate)) {
			fd.setTime(fromDate);
			td.setTime(toDate);
		} else {
			td.setTime(fromDate);
			fd.setTime(toDate);
		}
		while (fd.get(Calendar.YEAR) != td.get(Calendar.YEAR)) {
			result += DAY_OF_YEAR;
			fd.add(Calendar.DAY_OF_YEAR, DAY_OF_YEAR);
		}
		result += td.get(Calendar.DAY_OF_YEAR) - fd.get(Calendar.DAY_OF_YEAR);
		return (fromDate.before(toDate)?1:-1) * result;
	}
	/**
	 * Negative days move backwards, and the time of day of the input is kept.
	 */
	public java.sql.Date addDays(java.util.Date date, int days) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		cal.add(Calendar.DAY_OF_YEAR, days);
		return DateToSqlDate(cal.getTime());
	}
	 // check the input is integer or not
	public boolean isInteger(String value) {
		String num	= "-0123456789";
		for (int i = 0; i < value.length(); i++) {
			if (num.indexOf(value.charAt(i)) < 0) return false;
		}
		if (value.lastIndexOf("-") < 1) return true;
		return false;
	}
	// check the input is positive strictly or not
	public boolean isPositive(String value) {
		return isFloat(value) &&
				value.indexOf("-") < 0;
	}
	// check the input is negative strictly or not
	public boolean isNegative(String value) {
		return isFloat(value) &&
				value.indexOf("-") == 0;
	}
	// check the input is float or not
	public boolean isFloat(String value) {
		String num	= "-.0123456789";
		for (int i = 0; i < value.length(); i++) {
			if (num.indexOf(value.charAt(i)) < 0) return false;
		}
		if (value.lastIndexOf("-") < 1 &&
			value.indexOf(".") == value.lastIndexOf("."))
			return true;
		return false;
	}
	/**
	 * Decodes numeric character references such as "&#65;" or "&#x41;"; one that does not parse,
	 * or has no ';', is copied unchanged. Only lowercase x marks hex.
	 */
	public String ncrToString(String ncr) {
		StringBuffer result	= new StringBuffer();
		String tok			= null;
		int radix			= 10;
		int i = 0;
		// After each reference, j is set to its ';' and the loop increment resumes just past it.
		// Plain text before each reference is copied first.
		for (int j = 0; j < ncr.length(); j++) {
			i = ncr.indexOf("&#", j);
			if (i < 0) {
				result.append(ncr.substring(j, ncr.length()));
				break;
			}
			result.append(ncr.substring(j, i));
			j = ncr.indexOf(";", i);
			if (j < 0) {
				result.append(ncr.substring(i, ncr.length()));
				break;
			}
			tok = ncr.substring(i + 2, j);
			try {
				radix = 10;
				// An x right after '&#' (leading spaces aside) switches parsing to hex, and the
				// parsed code is appended as one char.
				if (tok.trim().charAt(0) == 'x') {
					radix	= 16;
					tok		= tok.substring(1, tok.length());
				}
				result.append((char)(Integer.parseInt(tok, radix)));
			} catch (NumberFormatException exp) {
				// Not a number -> keep string
				result.append(ncr.substring(i, j + 1)); 
			}
		}
		return new String(result);
	}
	/**
	 * Splits the decimal digits into groups of three from the left, with the first group taking
	 * the leftover length. For 1234567 (7 digits), part starts at 2 and the groups are 1, 234 and
	 * 567. Each group is spoken by numberTo3 and followed by the scale word for its position. An
	 * all-zero group adds nothing, not even its scale word.
	 */
	public String numberToVnSpeech(long number) {
		String result		= "";
		String subResult	= "";
		if (number == 0) return ncrToString("Kh&#244;ng");

		String snumber		= String.valueOf(number);
		String[] lever		= {"", " ngh&#236;n", " tri&#7879;u", " t&#7881;"};//units of 10^0, 10^3, 10^6, 10^9
		String pnumber		= null;
		int part			= (snumber.length() - 1) / 3;

		while(part >= 0) {//one group of 3 digits per pass
			if (pnumber == null) {//leading group may be shorter than 3 digits
				int head = snumber.length() % 3;
				pnumber = snumber.substring(0, head == 0 ? 3 : head);
			} else
				pnumber = snumber.substring(0, 3);
			snumber = snumber.substring(pnumber.length());
			subResult = numberTo3(pnumber);
			if (subResult.length() > 0) result += subResult + lever[part];
			part--;
		}
		return ncrToString(result);
	}
	/**
	 * Reads the group right to left into n as units, tens and hundreds by subtracting the code of
	 * '0'; a shorter group leaves the higher slots at 0. For '105', n is {5,0,1}: the hundreds
	 * word, then speech[0] because the zero tens sit between nonzero digits, then the units word.
	 * For '015', n is {5,1,0}: speech[3], then speech[4] because a 5 follows nonzero tens.
	 */
	private String numberTo3(String number) {
		String result		= "";
		String[] digit		= {" kh&#244;ng", " m&#7897;t", " hai", " ba", " b&#7889;n", " n&#259;m", " s&#225;u", " b&#7843;y", " t&#225;m", " ch&#237;n"};
		String[] speech		= {" linh", " m&#432;&#417;i", " tr&#259;m", " m&#432;&#7901;i", " l&#259;m"};
		int n[]				= {0,0,0};
		for (int i = 0; i < number.length(); i++) {
			n[i] = number.charAt(number.length() - i - 1) - 48;
		}
		if (n[2] > 0)
			result = digit[n[2]] + speech[2];//tram
		if (n[1] > 1)
			result += digit[n[1]] + speech[1];//muoi
		else if (n[1] == 1)
			result += speech[3];//muoi
		else if (n[2] > 0 && n[0] > 0)
			result += speech[0];//linh
		if (n[0] > 0) {//units digit
			if (	n[0] == 5 && n[1] > 0)//5 after the tens is read "lam"
				result += speech[4];
			else
				result += digit[n[0]];
		}

		return result;
	}
	/**
	 * Returns 0 when the request carries no pageIndex parameter, otherwise the value held in the
	 * field.
	 */
	public int getPageIndex() {
		return this.getValue("pageIndex") == null? 0: this.pageIndex;
	}
	public void setPageIndex(int pageIndex) {
		this.pageIndex = pageIndex;
	}
}
