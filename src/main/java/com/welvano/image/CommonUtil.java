package com.welvano.image;

import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public final class CommonUtil {

	public static String getCurrentTime(){
		Date date=new Date();
		SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd  HH:mm:ss",Locale.getDefault());
		return sdf.format(date);	
	}
	
	/**
	 * 将输入流复制到输出流
	 * @param in 输入流
	 * @param out 输出流
	 */
	public static void copyStream(InputStream in, OutputStream out) {
		try {
			byte[] buffer = new byte[1024];
			int read;
			while ((read = in.read(buffer, 0, buffer.length)) != -1) {
				out.write(buffer, 0, read);
			}
		} catch (Exception e) {
			
		}
	}

	/**
	 * The first max characters of s, then suffix; s itself when it is not longer than max.
	 */
	public static String truncate(String s, int max, String suffix) {
		if (s.length() <= max) {
			return s;
		}
		return s.substring(0, max) + suffix;
	}

	/**
	 * Unix seconds as "yyyy-MM-dd HH:mm"; "" when the text is not a number.
	 */
	public static String formatTimestamp(String seconds) {
		try {
			SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm",Locale.getDefault());
			return sdf.format(new Date(Long.parseLong(seconds.trim()) * 1000L));
		} catch (NumberFormatException e) {
			return "";
		}
	}

	/** The array's own elements, in order; an empty list for null. */
	public static List jsonArrayToList(JSONArray array) {
		List list = new ArrayList();
		for (int i = 0; array != null && i < array.length(); i++) {
			list.add(array.opt(i));
		}
		return list;
	}

	/** The elements of a page answer's "list" array. */
	public static List listFromJsonObject(JSONObject page) {
		return jsonArrayToList(page.optJSONArray("list"));
	}

	public static boolean isBlank(String s) {
		return s == null || s.trim().length() == 0;
	}

	/** A mobile number, or a landline with its area code (e.g. 010-12345678). */
	public static boolean isValidPhone(String phone) {
		return phone.matches("1[3-9]\\d{9}") || phone.matches("0\\d{2,3}-?\\d{7,8}");
	}
}
