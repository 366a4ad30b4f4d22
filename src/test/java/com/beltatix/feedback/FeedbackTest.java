/*
 * Tests the rating prompt and the exit dialog. RatingRequest becomes ready after its third counted
 * start and stays ready when Later is chosen. Rate it opens the market page and ends the requests.
 * The fragment test shows that Never, chosen through RatingDialogFragment, also ends them without
 * starting anything. The exit dialog test checks the title, the ads web view shown only online,
 * and that each button reaches its matching listener method.
 */
package com.beltatix.feedback;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.webkit.WebView;

import com.beltatix.drumkit2.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

	/**
	 * Shows the dialog first so its buttons exist, then casts it for the AlertDialog accessors.
	 */
	static AlertDialog shown(android.app.Dialog dialog) {
		dialog.show();
		return (AlertDialog) dialog;
	}

	static void click(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		// Idling the main looper runs any work the click posted before the test asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void ratingRequestAsksAfterThreeStartsUntilRated() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		RatingRequest request = new RatingRequest(activity);
		request.countStart();
		request.countStart();
		assertFalse(request.isReady());
		request.countStart();
		assertTrue(request.isReady());

		AlertDialog dialog = shown(request.createDialog());
		assertEquals("Enjoying the app? Please take a moment to rate it.", shadowOf(dialog).getMessage().toString());
		assertEquals("Later", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
		assertEquals("Never", dialog.getButton(DialogInterface.BUTTON_NEUTRAL).getText().toString());
		// Later dismisses the dialog but keeps the request ready, so the prompt can come back.
		click(dialog, DialogInterface.BUTTON_NEGATIVE);
		assertFalse(dialog.isShowing());
		assertTrue(request.isReady());

		dialog = shown(request.createDialog());
		assertEquals("Rate it", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		click(dialog, DialogInterface.BUTTON_POSITIVE);
		assertEquals("market://details?id=com.beltatix.drumkit2", shadowOf(activity).getNextStartedActivity().getDataString());
		assertFalse(request.isReady());
	}

	@Test
	public void ratingDialogFragmentsNeverStopsTheRequests() {
		FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		RatingRequest request = new RatingRequest(activity);
		// Three starts reach the ready threshold before the fragment is shown.
		for (int i = 0; i < 3; i++) request.countStart();

		new RatingDialogFragment().show(activity.getSupportFragmentManager(), "rating");
		// The fragment manager shows the dialog through the main looper, so the looper is idled
		// before the latest dialog is read.
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals("Enjoying the app? Please take a moment to rate it.", shadowOf(dialog).getMessage().toString());
		click(dialog, DialogInterface.BUTTON_NEUTRAL);
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertFalse(request.isReady());
	}

	@Test
	public void exitDialogShowsTheAdsOnlineAndTellsOkAndCancel() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		final StringBuilder heard = new StringBuilder();
		ExitDialogBuilder builder = new ExitDialogBuilder(activity).setTitleId(R.string.app_name)
				.setOk(R.string.rate_positive).setCancel(R.string.rate_negative).setAdsUrl("http://127.0.0.1/ads.html")
				.setOnConfirmClickListener(new ExitDialogBuilder.OnConfirmClickListener() {
					public void onOkClicked(DialogInterface dialog) { heard.append("ok "); }
					public void onCancelClicked(DialogInterface dialog) { heard.append("cancel"); }
				});

		AlertDialog dialog = shown(builder.create());
		assertEquals("Drum Kit 2", shadowOf(dialog).getTitle().toString());
		assertEquals("http://127.0.0.1/ads.html", shadowOf((WebView) shadowOf(dialog).getView()).getLastLoadedUrl());
		click(dialog, DialogInterface.BUTTON_POSITIVE);

		// With no active network, the next dialog built has no web view but still carries the same
		// buttons and listener.
		shadowOf(activity.getSystemService(android.net.ConnectivityManager.class)).setActiveNetworkInfo(null);
		dialog = shown(builder.create());
		assertNull(shadowOf(dialog).getView());
		assertEquals("Later", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
		click(dialog, DialogInterface.BUTTON_NEGATIVE);
		assertEquals("ok cancel", heard.toString());
	}
}
