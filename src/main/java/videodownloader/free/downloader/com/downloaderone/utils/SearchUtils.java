package videodownloader.free.downloader.com.downloaderone.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class SearchUtils {
	public static String buildSearchUrl(String words) {
		try {
			// Form encoding turns spaces into +, so "cat videos" becomes cat+videos.
			return "https://www.google.com/search?q=" + URLEncoder.encode(words, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			// UTF-8 is always supported, so this is not reached.
			throw new IllegalStateException(e);
		}
	}
}
