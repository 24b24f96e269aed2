/*
 * Lazily opens a raw resource as UTF-8 text, gunzipping it when flagged, and yields its lines one
 * at a time. It holds one line of look-ahead in nextLine. hasNext does all the reading and fills
 * that buffer, and next hands the buffered line out and clears it. When the stream runs out, the
 * reader is closed and both flags are set, so later calls return false without touching the
 * stream. The constructor shown fixes the resource to legal_info, with no comment filtering and no
 * decompression.
 */
package app.store;

import android.content.Context;

import com.jalravan.android.ultimatewordsearch.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.zip.GZIPInputStream;

import logging.ErrorLog;

/**
 * Iterates over lines in a text raw resource file.
 */
public final class RawResourceLineIterator implements Iterator<String> {
	public final Context
		context;
	
	public final int
		resourceId;
	
	/**
	 * Lines starting with this prefix are skipped; otherwise only the part of
	 * a line before the prefix is returned. {@code null} keeps whole lines.
	 */
	public final String
		commentPrefix;
	
	public final boolean
		gzipped;
	
	public String
			nextLine;
	
	public BufferedReader
		reader;
	
	public boolean
		endOfResource,
		closed;
	
	/**
	 * Returns a line iterator over the legal_info raw resource.
	 */
	public RawResourceLineIterator(Context context) {
		this.context       = context;
		this.resourceId    = R.raw.legal_info;
		this.commentPrefix = null;
		this.gzipped       = false;
	}
	
	@Override
	public final boolean hasNext() {
		boolean hasNext0;
		
		if (!closed) {
			// A line is read only when none is buffered, so calling hasNext repeatedly never skips
			// a line.
			if (nextLine == null) {
				String line = null;
				
				if (!endOfResource) {
					try {
						// The stream is opened on the first hasNext call rather than in the
						// constructor.
						if (reader == null) {
							InputStream in = context.getResources().openRawResource(resourceId);
							
							if (gzipped) {
								in = new GZIPInputStream(in);
							}
							
							reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8), 8192);
						}
						
						BufferedReader reader0 = this.reader;
						final String commentPrefix0 = commentPrefix;
						
						// With prefix "#", a line "#note" is skipped and "ab#c" yields "ab"; the
						// first line that is not skipped ends the loop.
						while ((line = reader0.readLine()) != null) {
							if (commentPrefix0 != null) {
								int commentIdx = line.indexOf(commentPrefix0);
								
								if (commentIdx == 0) {
									continue;
								} else if (commentIdx > 0) {
									line = line.substring(0, commentIdx);
								}
							}
							
							break;
						}
						
						// A null line means end of stream; closing here and setting closed makes
						// every later hasNext return false.
						if (line == null) {
							reader0.close();
							endOfResource = closed = true;
						}
					} catch (IOException e) {
						ErrorLog.report(this, "Failed to parse text resource.", e);
						// Iterator methods cannot throw checked exceptions, so the IOException is
						// logged and rethrown unchecked.
						throw new RuntimeException(e);
					}
				}
				
				nextLine = line;
			}
			
			hasNext0 = (nextLine != null);
		} else {
			hasNext0 = false;
		}
		
		return hasNext0;
	}
	
	@Override
	public final String next() {
		String nextLine0;
		
		if (hasNext()) {
			nextLine0 = nextLine;
			// Clearing the buffer makes the next hasNext call read a fresh line.
			nextLine   = null;
		} else {
			throw new NoSuchElementException("No more lines.");
		}
		
		return nextLine0;
	}
	
	@Override
	public final void remove() {
		throw new UnsupportedOperationException("remove() not supported.");
	}
}
