package com.jalravan.android.ultimatewordsearch;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import base.BaseGameActivity;
import app.puzzle.config.WordType;

/**
 * Implements the Help activity.
 */
public class HelpActivity extends BaseGameActivity {

	@Override
	public final void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		/* set default result code */
		setResult(Activity.RESULT_OK);

		/* use help screen XML defs */
		setContentViewWithToolbar(R.layout.help_screen);

		/* set up the action bar */
		ActionBar actionBar = getSupportActionBar();
		// The action bar may be absent, so Up navigation is enabled only when it exists.
		if(actionBar != null) {
			/* show the Up button in the action bar */
			finishOnBack = true;
			actionBar.setDisplayHomeAsUpEnabled(true);
		}

		/* replace text placeholders with text */
		TextView helpIntro = findViewById(R.id.help_intro);
		// The app name is passed as a format argument into the help_intro string.
		helpIntro.setText(getString(R.string.help_intro, getString(R.string.app_name)));

		TextView helpLegal = findViewById(R.id.help_legal);
		// The privacy URI is inserted into help_legal before the HTML is parsed, so it becomes a
		// link span.
		helpLegal.setText(Html.fromHtml(getString(R.string.help_legal, getString(R.string.app_privacy_uri))));

		/* linkify (requires display HTML) */
		helpLegal.setMovementMethod(LinkMovementMethod.getInstance());

		/* hide irrelevant linguistic help details for custom word lists */
		if(SearchDefaults.defaultGroup != WordType.LANGUAGE) {
			// Word-definition help applies only to the LANGUAGE word group. The same test hides
			// language options in MainSettingsFragment.
			findViewById(R.id.help_group_ab_define_word).setVisibility(View.GONE);
		}
	}
}
