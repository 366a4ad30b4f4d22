/*
 * Shows a rating prompt as a support DialogFragment with three buttons sharing one listener. Rate
 * opens the app's market page and records that the user rated, later only dismisses, and never
 * records the same flag without opening anything. The flag uses the same "rated" key that
 * RatingRequest.isReady checks, so rate or never stops future prompts.
 */
package com.beltatix.feedback;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.beltatix.core.R;
import com.beltatix.helpers.PrefsHelper;

public class RatingDialogFragment extends DialogFragment {
	
	private static final String KEY_IS_RATED = "rated";
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setMessage(R.string.rating_content);
		
		final String packageName = getActivity().getPackageName();
		final PrefsHelper prefs = new PrefsHelper(getActivity());
		
		DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				
				switch (which) {
				
					case DialogInterface.BUTTON_POSITIVE:
						
						// The market: scheme needs an installed store app to handle it, and if
						// none is installed, startActivity throws ActivityNotFoundException.
						Uri marketUri = Uri.parse("market://details?id=" + packageName);
						Intent marketIntent = new Intent(Intent.ACTION_VIEW, marketUri);
						getActivity().startActivity(marketIntent);
						// The flag is written after startActivity, so if that call throws, the
						// user is not marked as rated.
						prefs.putBoolean(KEY_IS_RATED, true);
						
						break;
					
					case DialogInterface.BUTTON_NEGATIVE:
						
						dialog.dismiss();
						break;
						
					case DialogInterface.BUTTON_NEUTRAL:
						
						prefs.putBoolean(KEY_IS_RATED, true);
						break;
						
					default:
						
						// do nothing
				}
			}
		};
		
		builder.setPositiveButton(R.string.rate_positive, listener);
		builder.setNegativeButton(R.string.rate_negative, listener);
		builder.setNeutralButton(R.string.rate_never, listener);
		
		return builder.create();
	}

}
