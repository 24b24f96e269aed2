package app.puzzle.session;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.Locale;

import app.puzzle.config.Difficulty;

import app.puzzle.config.WordType;

import ads.client.a3_2;

/**
 * The two constructors put different types into the same fields. build() casts them to Bundle and
 * List, so only a no-arg instance can build. WordList reads label from the (type, locale) form.
 */
public final class WordListBuilder
{
	public Object label;
	public final Object tags;
	public final Object entries;
	
	public Cloneable extras;
	public Object items;
	public boolean enabled;
	public int priority;
	
	public final Cloneable settings;
	public final Cloneable headers;
	public int timeoutMs;
	public int limit;
	
	////////////////////////////////////////////////////////////////////////////////////////////////
	
	public WordListBuilder()
	{
		extras = new Bundle();
		items = new ArrayList();
		enabled = false;
		priority = -1;
		
		headers = new Bundle();
		settings = new Bundle();
		entries = new ArrayList();
		limit = -1;
		label = null;
		
		tags = new ArrayList();
		timeoutMs = 60000;
	}
	
	public WordListBuilder(WordType type, Locale vocabulary)
	{
		label = type;
		tags = vocabulary;
		priority = 3;
		limit = 20;
		
		extras = new int[Difficulty.LEVEL_COUNT];
		items = new int[Difficulty.LEVEL_COUNT];
		headers = new int[Difficulty.LEVEL_COUNT];
		// 21 slots cover indices 0 to 20, matching the longest length WordList accepts.
		entries = new int[Difficulty.LEVEL_COUNT][21];
		settings = new int[21];
	}
	
	public final a3_2 build()
	{
		return new a3_2(
			8, -1L, (Bundle)extras,
			-1, (java.util.List)items, enabled, priority, false,
			null, null, null, null,
			(Bundle)headers, (Bundle)settings,
			(java.util.List)entries, null, null, false, null,
			limit, (String)label, (java.util.List)tags, timeoutMs, null
		);
	}
}
