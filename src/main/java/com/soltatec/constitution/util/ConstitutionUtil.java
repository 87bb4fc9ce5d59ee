/*
 * Helpers for swapping fragments with a fade and for reading raw resources into a single string.
 * The by-name reader resolves a resource id and delegates to the by-id reader, which is the path
 * the loaders use for "file" entries.
 */
package com.soltatec.constitution.util;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.soltatec.constitution.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class ConstitutionUtil {

	public static void addFragment(FragmentActivity activity, Fragment fragment, int container_id, boolean addToBackStack) {
		// Start a new FragmentTransaction
		FragmentManager fragmentManager = activity.getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		// Custom animations only apply to operations added after this call, so it has to come
		// before replace.
		fragmentTransaction.setCustomAnimations(R.anim.fadein, R.anim.fadeout);

		// Push this transaction on to the back stack only when requested.
		if (addToBackStack) {
			fragmentTransaction.addToBackStack(null);
		} else {
			// After this, calling addToBackStack on the same transaction throws, so the two
			// branches are exclusive.
			fragmentTransaction.disallowAddToBackStack();
		}
		
		// Removes whatever fragments occupy the container and adds the new one.
		fragmentTransaction.replace(container_id, fragment);
		// Commit is scheduled rather than run at once, and it throws if it is called after the
		// activity has saved its state.
		fragmentTransaction.commit();

	}

	public static String openRawFile(Context context, int id)
			throws IOException, Resources.NotFoundException, IllegalArgumentException,
			IllegalAccessException {

		Resources res = context.getResources();
		InputStream inputStream = res.openRawResource(id);
		BufferedReader reader = new BufferedReader(new InputStreamReader(
				inputStream, "UTF-8"), 16000);
		StringBuilder sb = new StringBuilder(16000);

		String strLine;
		try {
			while ((strLine = reader.readLine()) != null) {
				// Lines are trimmed and joined with a space, so "a\n  b" becomes "a b ". Breaks and
				// indentation in raw files are lost.
				sb.append(strLine.trim()).append(' ');
			}
		} finally {
			// Closing the reader also closes the underlying resource stream.
			reader.close();
		}

		return sb.toString();
	}

	public static String openRawFile(Context context, String fileName)
			throws IOException, Resources.NotFoundException, IllegalArgumentException,
			IllegalAccessException {

		// The name is the resource name without an extension. When no raw resource matches, the id
		// is 0, and the by-id reader then throws a not-found error.
		int id = context.getResources().getIdentifier(fileName, "raw",
				context.getPackageName());
		return openRawFile(context, id);
	}

}
