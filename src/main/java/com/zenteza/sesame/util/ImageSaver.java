/*
 * Writes images to storage. A Bitmap is compressed to full-quality JPEG bytes, and those bytes are
 * written to a file named pathName inside the given directory. A null or blank directory falls
 * back to a fixed folder under external storage, which is created if missing. Callers get back the
 * file path, or an empty string when opening, writing or closing the file fails.
 */
package com.zenteza.sesame.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

@SuppressLint("SimpleDateFormat") 
public class ImageSaver {
	public static String saveBitmap(Context context, String pathname, Bitmap bitmap) {
		Bitmap largBit = bitmap;
		// Passing "" as dir selects the default folder in saveBytes.
		return saveBitmapNamed(context, "", pathname, largBit);
	}

	public static String saveBitmapNamed(Context context, String dir, String pathname, Bitmap bitmap) {
		String pathStr = "";
		byte[] contents = toJpegBytes(bitmap);
		pathStr = saveBytes(context, dir, pathname, contents);
		return pathStr;
	}
	
	public static String saveBytes(Context context, String dir, String pathName, byte[] contents) {
		String pathStr = "";
		FileOutputStream out = null;
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd_HHmmss"); 
        Date curDate = new Date(System.currentTimeMillis());
        String dateStr = formatter.format(curDate);
		try {
			if (null == dir || dir.trim().length() == 0) {
				dir = Environment.getExternalStorageDirectory() + "/ZenteZa/pic/head/";
			}
			File eDir = new File(dir);
			if (!eDir.exists()) {
				eDir.mkdirs();
			}
			
			// The "" + concatenation turns a null pathName into a file literally named "null".
			File f = new File(dir, "" + pathName);
			pathStr = f.getPath();
			out = new FileOutputStream(new File(dir, "" + pathName));
			out.write(contents);
		} catch (Exception e) {
			// Any failure, including a folder that mkdirs could not create, surfaces as an empty
			// path rather than an exception.
			pathStr = "";
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					pathStr = "";
				}
			}
		}
		return pathStr;
	}

	public static byte[] toJpegBytes(Bitmap bmp) {
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		// Quality 100 keeps maximum JPEG quality; the whole encoded image is held in memory as one
		// byte array.
		bmp.compress(Bitmap.CompressFormat.JPEG, 100, stream);
		byte[] photoByte = stream.toByteArray();
		return photoByte;
	}
}
