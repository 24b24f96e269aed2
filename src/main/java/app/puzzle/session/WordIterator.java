/*
 * Walks the fixed-width words stored in a WordList's data array and copies one word into a shared
 * buffer on each next() call. Before iterating, the caller sets buffer, listSize, lengthOffset,
 * wordLength, startOffset, increment and a negative position. The constructor sets startOffset to
 * -1, so hasNext() stays false until then.
 */
package app.puzzle.session;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class WordIterator implements Iterator<byte[]>
{
	public final WordList wordList;
	public byte[] buffer;
	
	////////////////////////////////////////////////////////////////////////////////////////////////
	
	public int listSize;
	public int lengthOffset;
	public int wordLength;
	public int startOffset;
	public int position;
	public int increment;
	
	////////////////////////////////////////////////////////////////////////////////////////////////
	
	public WordIterator(WordList wordList)
	{
		this.wordList = wordList;
		startOffset = -1;
	}
	
    @Override public final byte[] next()
    {
        if (!hasNext()) throw new NoSuchElementException("No more words of this length.");
		
		// The first call starts at startOffset, and later calls step by increment, wrapping modulo
		// listSize. With listSize 4, increment 1 and startOffset 2, the words come at 2, 3, 0, 1,
		// and then hasNext() turns false.
		position = position < 0 ? startOffset : (position + increment) % listSize;
		System.arraycopy(wordList.data, lengthOffset + position * wordLength, buffer, 0, wordLength);
		
		// The same buffer comes back on every call, so the next call overwrites it.
		return buffer;
    }
	
    @Override public final boolean hasNext()
    {
        if (startOffset < 0)
            // Not initialised or reset.
            return false;
        else if (position < 0)
            // First call.
            return true;
        else if ((position + increment) % listSize == startOffset) {
            // No more words of this length.
            startOffset = -1;
			return false;
		}
		
		return true;
    }
	
	public final String toString()
	{
		StringBuilder builder = new StringBuilder();
		builder.append("[ls=");
		builder.append(listSize);
		builder.append(", lo=");
		builder.append(lengthOffset);
		builder.append(", so=");
		builder.append(startOffset);
		builder.append(", po=");
		builder.append(position);
		builder.append(", i=");
		builder.append(increment);
		builder.append("]");
		return builder.toString();
	}

    @Override public final void remove() {throw new UnsupportedOperationException("remove() is not supported");}
}
