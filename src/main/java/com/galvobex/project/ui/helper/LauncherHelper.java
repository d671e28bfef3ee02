/*
 * Classifies a launch URL as an app link (http or https), a custom-scheme deep link or a default
 * launch, and records the URL's path for the caller. It also keeps first-launch and logged-in
 * flags in one private SharedPreferences file. getLaunchType must run before getPath, because path
 * is only set as a side effect of the link checks. isBranch returns false as shown, so any URL
 * starting with "http" is classed as an app link before the custom scheme is tried.
 */
package com.galvobex.project.ui.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

import com.galvobex.project.config.AppConfig;

public class LauncherHelper {

	public enum Type {
		DEFAULT,
		BRANCH,
		APPLINK,
		DEEPLINK
	}

	private static String SHARED_PREFS_FILE_NAME = "LauncherHelper";
	private static String KEY_FIRST_LAUNCH = "KEY_FIRST_LAUNCH";
	private static String KEY_LOGGED_IN = "KEY_LOGGED_IN";
	private Context context;
	private final AppConfig config;
	private final String url;
	private String path;

	public LauncherHelper(Context context, AppConfig config, String url){
		this.context = context;
		this.config = config;
		this.url = url;
	}

	/**
	 * Checks run in a fixed order and the first match wins, so an http(s) URL never reaches the
	 * deep-link check.
	 */
	public Type getLaunchType() {
		if (isBranch()) {
			return Type.BRANCH;
		}
		if (isAppLink()) {
			return Type.APPLINK;
		}
		if (isDeepLink()) {
			return Type.DEEPLINK;
		}
		return Type.DEFAULT;
	}

	public String getPath() {
		return path;
	}

	private boolean isBranch() {
		return false;
	}

	private boolean isAppLink() {
		if (url != null && (url.startsWith("http") || url.startsWith("https"))) {
			Uri intentUri = Uri.parse(url);
			String hostUrl = intentUri.getScheme() + "://" + intentUri.getEncodedAuthority();
			path = url.substring(hostUrl.length(), url.length());
			return true;
		}
		return false;
	}

	private boolean isDeepLink() {
		if (url != null) {
			String hostUrl = config.getScheme() + "://";
			if (url != null && url.startsWith(hostUrl)) {
				// keep the leading slash of the path
				path = url.substring(hostUrl.length() - 1, url.length());
				return true;
			}
		}
		return false;
	}

	public boolean isFirstLaunch() {
		SharedPreferences prefs = context.getSharedPreferences(SHARED_PREFS_FILE_NAME, Context.MODE_PRIVATE);
		// The flag reads true until setFirstLaunch has stored false.
		return prefs.getBoolean(KEY_FIRST_LAUNCH, true);
	}

	public void setFirstLaunch() {
		SharedPreferences prefs = context.getSharedPreferences(SHARED_PREFS_FILE_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean(KEY_FIRST_LAUNCH, false);
		// commit writes synchronously, so the next isFirstLaunch on this device returns false.
		editor.commit();
	}

	/**
	 * The static login helpers use the same file as the instance methods and need no URL. An
	 * absent key reads as logged out.
	 */
	public static boolean isLoggedIn(Context context) {
		return context.getSharedPreferences(SHARED_PREFS_FILE_NAME, Context.MODE_PRIVATE).getBoolean(KEY_LOGGED_IN, false);
	}

	public static void login(Context context) {
		SharedPreferences.Editor editor = context.getSharedPreferences(SHARED_PREFS_FILE_NAME, Context.MODE_PRIVATE).edit();
		editor.putBoolean(KEY_LOGGED_IN, true);
		editor.commit();
	}

	public static void logout(Context context) {
		SharedPreferences.Editor editor = context.getSharedPreferences(SHARED_PREFS_FILE_NAME, Context.MODE_PRIVATE).edit();
		editor.putBoolean(KEY_LOGGED_IN, false);
		editor.commit();
	}

}
