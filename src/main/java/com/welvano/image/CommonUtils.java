package com.welvano.image;

import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class CommonUtils {

	public static String getCurrentTime(){
		Date date=new Date();
		SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd  HH:mm:ss",Locale.getDefault());
		String currTime=sdf.format(date);
		return currTime;	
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
}
