/*
 * Two fire-and-forget helpers that log failures instead of throwing: one streams an asset to a
 * file path, the other starts a process.
 */
package com.calderel.commonlib.utils;

import android.content.Context;
import android.util.Log;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class MhmUtils {

	private static final String TAG = "MhmUtils";

	/**
	 * Copies an asset to destPath, replacing any file there. A failure is logged.
	 */
	public static void copyFromAssets(Context context, String assetName, String destPath) {
		try (InputStream in = context.getAssets().open(assetName);
				OutputStream out = new FileOutputStream(destPath)) {
			byte[] buffer = new byte[4096];
			int count;
			// Copies up to 4096 bytes at a time until read returns -1 at end of stream;
			// try-with-resources closes both streams even on failure.
			while ((count = in.read(buffer)) > 0) {
				out.write(buffer, 0, count);
			}
		} catch (IOException e) {
			Log.e(TAG, "copyFromAssets " + assetName + " failed", e);
		}
	}

	/**
	 * Starts the command and returns without waiting for it. A failure to start is logged.
	 */
	public static void runCommand(String command) {
		try {
			// exec splits the string on whitespace, so an argument that contains spaces cannot be
			// passed this way.
			Runtime.getRuntime().exec(command);
		} catch (Exception e) {
			Log.e(TAG, "runCommand " + command + " failed", e);
		}
	}
}
