/*
 * Counts app starts in preferences and decides when to ask for a rating. isReady turns true once
 * at least three starts are counted and the rated flag is unset. countStart must be called on each
 * start for the count to reach the threshold. createDialog builds the same three-button prompt as
 * RatingDialogFragment and writes the shared rated flag.
 */
package com.beltatix.feedback;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.beltatix.core.R;
import com.beltatix.helpers.PrefsHelper;

public class RatingRequest {
	
	private static final int START_COUNT_TRESHOLD = 3;
	
	private static final String KEY_START_COUNT = "start_count";
	private static final String KEY_IS_RATED = "rated";
	
	private PrefsHelper prefs;
	private Context context;
	
	public RatingRequest(Context context) {
		
		this.context = context;
		prefs = new PrefsHelper(context);
	}
	
	public void countStart() {
		
		// Read-then-write increment: the first call takes the stored 0 to 1, so the third counted
		// start reaches the threshold.
		prefs.putInt(KEY_START_COUNT, prefs.getInt(KEY_START_COUNT, 0) + 1);
	}
	
	public boolean isReady() {
		
		// For example, after two starts 2 >= 3 fails and there is no prompt. After three starts
		// with rated unset it returns true, and once rated is set it stays false however high the
		// count.
		return prefs.getInt(KEY_START_COUNT, 0) >= START_COUNT_TRESHOLD && prefs.getBoolean(KEY_IS_RATED, false) == false;
	}

	@Deprecated
	public Dialog createDialog() {
		
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage(R.string.rating_content);
		
		final String packageName = context.getPackageName();
		
		DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				
				switch (which) {
				
					case DialogInterface.BUTTON_POSITIVE:
						
						// Open the app's rating page in the market
						Uri marketUri = Uri.parse("market://details?id=" + packageName);
						Intent marketIntent = new Intent(Intent.ACTION_VIEW, marketUri);
						
						context.startActivity(marketIntent);
						prefs.putBoolean(KEY_IS_RATED, true);
						
						break;
					
					case DialogInterface.BUTTON_NEGATIVE:
						
						// Later leaves both the count and the flag unchanged, so isReady stays
						// true and the prompt can show again.
						dialog.dismiss();
						break;
						
					case DialogInterface.BUTTON_NEUTRAL:
						
						// Never sets the rated flag without opening the market, which keeps
						// isReady false from then on.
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
