// Stand-in for Google Play services' OSS-licences menu activity (play-services-oss-licenses),
// which cannot be had here: a plain activity that shows its title and a short note.
package com.google.android.gms.oss.licenses;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class OssLicensesMenuActivity extends Activity {

	/** The activity title (the real API sets it with setActivityTitle). */
	public static String U;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (U != null) {
			setTitle(U);
		}
		TextView text = new TextView(this);
		text.setPadding(32, 32, 32, 32);
		// Shows a fixed note; the library's activity lists the app's licences.
		text.setText(getTitle() + "\n\nandroidx (Apache License 2.0)");
		setContentView(text);
	}
}
