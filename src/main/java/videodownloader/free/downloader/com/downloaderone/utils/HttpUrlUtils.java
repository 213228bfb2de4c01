package videodownloader.free.downloader.com.downloaderone.utils;

import android.text.TextUtils;
import android.util.Patterns;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

import videodownloader.free.downloader.com.downloaderone.DownloadApp;
import videodownloader.free.downloader.com.downloaderone.model.AppConfig;

/**
 * Tells addresses from search words and decides which pages the download button may parse.
 */
public class HttpUrlUtils {
	private static final Pattern WHITESPACE = Pattern.compile("\\s");
	private static final Pattern SCHEME = Pattern.compile("^[a-zA-Z][a-zA-Z0-9+.-]*://\\S+");
	// A host with a port, such as "localhost:8080/x", which WEB_URL does not accept without a dot.
	private static final Pattern HOST_PORT = Pattern.compile("^[\\w.-]+:\\d{1,5}([/?#]\\S*)?$");
	/**
	 * Matches watch pages with v= anywhere in the query, and youtu.be links, with or without
	 * http(s).
	 */
	private static final Pattern YOUTUBE_VIDEO = Pattern.compile(
			"^(https?://)?((www\\.|m\\.)?youtube\\.com/watch\\?(\\S*&)?v=|youtu\\.be/)[\\w-]+", Pattern.CASE_INSENSITIVE);

	/**
	 * Text with any whitespace counts as search words; otherwise a scheme, a dotted host or a port
	 * makes it an address. Example: "example.com" is an address, "cat videos" is not.
	 */
	public static boolean isUrl(String text) {
		// Any whitespace, even a trailing space, makes the text search words.
		if (TextUtils.isEmpty(text) || WHITESPACE.matcher(text).find()) {
			return false;
		}
		return SCHEME.matcher(text).matches() || Patterns.WEB_URL.matcher(text).matches()
				|| HOST_PORT.matcher(text).matches();
	}

	public static boolean isYoutubeVideoUrl(String url) {
		return url != null && YOUTUBE_VIDEO.matcher(url).find();
	}

	/**
	 * A page can be parsed when it is not a YouTube video and its URL contains one of the
	 * supported sites.
	 */
	public static boolean canDownload(String url) {
		// Stays false until initSupportUrls has set the list.
		if (TextUtils.isEmpty(url) || isYoutubeVideoUrl(url) || DownloadApp.otherSupportUrls == null) {
			return false;
		}
		for (String site : DownloadApp.otherSupportUrls) {
			// A plain substring test, so the site may appear anywhere in the URL, query included.
			if (url.contains(site)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * The built-in sites plus the comma-separated list saved from the remote config.
	 */
	public static void initSupportUrls() {
		// The built-in sites come first and are always present.
		List<String> urls = new ArrayList<>(Arrays.asList("instagram.com", "facebook.com", "twitter.com"));
		String saved = SharePrefrenceHelper.getString(DownloadApp.mContext, SharePrefrenceHelper.SUPPORT_URLS, "");
		if (!TextUtils.isEmpty(saved)) {
			for (String site : saved.split(",")) {
				// Entries are trimmed and blank ones dropped: "a.com, ,b.com" adds a.com and
				// b.com. Duplicates are kept.
				if (!site.trim().isEmpty()) {
					urls.add(site.trim());
				}
			}
		}
		// The whole list is swapped in one assignment and never changed in place.
		DownloadApp.otherSupportUrls = urls;
	}

	/**
	 * The parse host from the remote config, or AppConfig.HOST when none has been saved.
	 */
	public static String getParseHost() {
		String host = SharePrefrenceHelper.getString(DownloadApp.mContext, SharePrefrenceHelper.DOWN_HOST, "");
		return TextUtils.isEmpty(host) ? AppConfig.HOST : host;
	}
}
