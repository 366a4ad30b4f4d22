/*
 * Computes a Base64 SHA digest of the app's first signing signature, the key hash format Facebook
 * uses. Returns "Not found" when the package lookup or the digest algorithm fails, or when there
 * are no signatures.
 */
package com.beltatix.facebook;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Base64;
import android.util.Log;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class FacebookUtils {
	
	public static final String TAG = "FacebookUtils";
	
	public static String getKeyHash(Context context) {
		
		Log.i(TAG, "Getting Facebook hash...");
		PackageInfo info;
		try {
			
			info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
			Signature[] signatures = info.signatures;
			
			if (signatures.length != 0) {
				
				Signature signature = signatures[0];
				// "SHA" is the JCA name for SHA-1, which gives a 20-byte digest, and
				// Base64.DEFAULT adds a trailing newline to the encoded string.
				MessageDigest md = MessageDigest.getInstance("SHA");
				md.update(signature.toByteArray());
				return Base64.encodeToString(md.digest(), Base64.DEFAULT);
			}
			
		} catch (PackageManager.NameNotFoundException e) {
			// Nothing to do. We just won't return any Key Hash
		} catch (NoSuchAlgorithmException e) {
			// Nothing to do. We just won't return any Key Hash
		}
		
		// This log line is reached only on the fallback path, because a found hash returns
		// earlier.
		Log.i(TAG, "done.");
		
		return "Not found";
	}
}
