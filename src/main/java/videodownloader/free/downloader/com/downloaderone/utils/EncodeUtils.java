package videodownloader.free.downloader.com.downloaderone.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

public class EncodeUtils {
	/**
	 * XORs the text's UTF-8 bytes with the key's bytes in turn, then Base64-encodes them without
	 * line breaks; an empty key leaves the bytes as they are. A null text encodes as empty.
	 */
	public static String Encode(String text, String key) {
		byte[] data = (text == null ? "" : text).getBytes(StandardCharsets.UTF_8);
		byte[] keyBytes = (key == null ? "" : key).getBytes(StandardCharsets.UTF_8);
		if (keyBytes.length > 0) {
			for (int i = 0; i < data.length; i++) {
				// The key repeats: with a 3-byte key, data byte 4 is XORed with key byte 1.
				data[i] ^= keyBytes[i % keyBytes.length];
			}
		}
		// NO_WRAP keeps the result on one line with no trailing newline.
		return Base64.encodeToString(data, Base64.NO_WRAP);
	}
}
