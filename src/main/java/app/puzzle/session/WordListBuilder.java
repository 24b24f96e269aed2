/*
 * Gathers settings for a word list (a label, counts per length and per difficulty, and length
 * bounds) and turns them into an AdRequestParcel in build(). The two constructors fill the same
 * fields with different kinds of objects: Bundles and lists in one, int arrays in the other.
 */
package app.puzzle.session;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.Locale;

import app.puzzle.config.Difficulty;

import app.puzzle.config.WordType;

import ads.client.AdRequestParcel;

public final class WordListBuilder
{
	public Object label;
	public final Object locale;
	public final Object countsByDifficultyAndLength;
	
	public Cloneable countsByDifficulty;
	public Object shortestLengths;
	public boolean complete;
	public int minWordLength;
	
	public final Cloneable countsByLength;
	public final Cloneable longestLengths;
	public int totalCount;
	public int maxWordLength;
	
	////////////////////////////////////////////////////////////////////////////////////////////////
	
	public WordListBuilder()
	{
		countsByDifficulty = new Bundle();
		shortestLengths = new ArrayList();
		complete = false;
		minWordLength = -1;
		
		longestLengths = new Bundle();
		countsByLength = new Bundle();
		countsByDifficultyAndLength = new ArrayList();
		maxWordLength = -1;
		label = null;
		
		locale = new ArrayList();
		totalCount = 60000;
	}
	
	public WordListBuilder(WordType type, Locale vocabulary)
	{
		label = type;
		locale = vocabulary;
		minWordLength = 3;
		maxWordLength = 20;
		
		countsByDifficulty = new int[Difficulty.LEVEL_COUNT];
		shortestLengths = new int[Difficulty.LEVEL_COUNT];
		longestLengths = new int[Difficulty.LEVEL_COUNT];
		// 21 slots cover lengths 0 to 20, matching the 3 to 20 range that WordList accepts and its
		// arrays indexed directly by length.
		countsByDifficultyAndLength = new int[Difficulty.LEVEL_COUNT][21];
		countsByLength = new int[21];
	}
	
	/**
	 * Casts fields to Bundle, List and String, so it needs an instance from the no-argument
	 * constructor. With the int arrays from the typed constructor, these casts throw
	 * ClassCastException.
	 */
	public final AdRequestParcel build()
	{
		return new AdRequestParcel(
			8, -1L, (Bundle)countsByDifficulty,
			-1, (java.util.List)shortestLengths, complete, minWordLength, false,
			null, null, null, null,
			(Bundle)longestLengths, (Bundle)countsByLength,
			(java.util.List)countsByDifficultyAndLength, null, null, false, null,
			maxWordLength, (String)label, (java.util.List)locale, totalCount, null
		);
	}
}
