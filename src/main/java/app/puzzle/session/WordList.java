/*
 * Holds a fixed quota of encoded words per length in one byte array, with one block of word-sized
 * slots for each length. The constructor sizes each block from the ScoreTable counts, and addWord
 * fills the slots in order until that length's quota is met. complete() checks the total, freezes
 * the list and shuffles each block in place.
 */
package app.puzzle.session;

import com.google.android.gms.internal.measurement.b6_2;

import java.util.Arrays;

import util.RandomSource;
import app.puzzle.config.WordType;
import alphabet.AlphabetFactory;
import app.score.ScoreTable;

public final class WordList
{
    // Random generator specific for use of word list.
    public final RandomSource random;

	////////////////////////////////////////////////////////////////////////////////////////////////
    
	// Expected word counts per length and the length bounds.
    public final ScoreTable spec;

	// Encoded words, grouped by length.
    public final byte[] data;
	
	// Words added per length.
    public final int[] addedPerLength;
	
	// Index of first start index of a word of specific length.
    public final int[] firstIndexPerLength;
	
    public int addedCount;
	
	////////////////////////////////////////////////////////////////////////////////////////////////

    // Indicates that the word list is complete and can no longer be changed.
    public boolean readOnly;

	public WordList(ScoreTable spec)
	{
        random = new RandomSource();
		
        if (spec.wordCount() <= 0) throw new IllegalArgumentException("The word count must be greater than zero.");
        else {
            int minLength = spec.minLength();
            int maxLength = spec.maxLength();
            
			// Lengths outside 3 to 20 are rejected, so the arrays sized maxLength + 1 and indexed
			// directly by length never exceed 21 entries.
			if (minLength < 3 || maxLength > 20) throw new IllegalArgumentException("Minimum or maximum available length is invalid.");
            else {
                this.spec = spec;
                addedPerLength = new int[maxLength + 1];
                firstIndexPerLength = new int[maxLength + 1];
                // A value of -1 marks a length with no block, and lengths whose count is zero keep
                // it.
                Arrays.fill(firstIndexPerLength, -1);
                
                int offset = 0;
                for (int length = minLength; length <= maxLength; length++) {
                    int count = spec.wordCountAt(length);
                    if (count > 0) {
                        // Blocks are laid out back to back. With 2 words of length 3 and 1 of
                        // length 4, the block for 3 starts at 0, the block for 4 starts at 6, and
                        // data holds 10 bytes.
                        firstIndexPerLength[length] = offset;
                        offset += count * length;
                    }
                }
                
                data = new byte[offset];
            }
        }
	}
	
    public final void addWord(byte[] word, int length)
    {
        if (readOnly) throw new IllegalStateException("Word list is complete and read-only. Cannot add word.");
        else {
            // The symbol codec comes from the label of the builder behind spec.wordCounts. That
            // object must be a WordListBuilder whose label is a WordType, and anything else fails
            // the cast.
            WordType alphabetType = (WordType)((WordListBuilder)spec.wordCounts).label;
            if (alphabetType == null) throw new IllegalStateException("No word type available to get the needed symbol codec.");
            
			else {
                if (length < spec.minLength() || length > spec.maxLength()) throw new IllegalArgumentException(b6_2.b("Word length is out of range: ", length));
					
                else {
                    int expected = spec.wordCountAt(length);
                    int addedCountPerLength = addedPerLength[length];
                    
					// Each length accepts at most its expected count, so one more word throws
					// before anything is written.
					if (expected - addedCountPerLength < 1) throw new IllegalStateException(b6_2.c("Limit for word count at length ", length, " is exceeded."));
                        
					// Add word to word list.
                    AlphabetFactory.forType(alphabetType).encode(word, data, firstIndexPerLength[length] + addedCountPerLength * length, length);
                    // The word was encoded into the next free slot of its block, at
                    // firstIndexPerLength[length] + added * length, so the counter moves on to the
                    // following slot.
                    addedPerLength[length]++;
                    addedCount++;
                }
            }
        }
    }

    public final void complete()
    {
        if (readOnly) throw new IllegalStateException("Word list is already complete.");
        else {
            // The total must match exactly. The check comes before readOnly is set, so a failed
            // call leaves the list open for more words.
            if (spec.wordCount() != addedCount) throw new IllegalStateException("Word list cannot be completed until all words have been added.");
            readOnly = true;

            for (int length = spec.minLength(), maxLength = spec.maxLength(); length <= maxLength; length++) {
                int startPos = firstIndexPerLength[length];
                
                if (startPos >= 0) {
                    int totalWordsAtLength = addedPerLength[length];
                    // A block that received no words is marked absent again.
                    if (totalWordsAtLength < 1) firstIndexPerLength[length] = -1;
                    else if (totalWordsAtLength > 1) {
                        // Randomize word list by changing word indices at random.
                        byte[] swapBuf = new byte[length];
                        
                        // Shuffles the block by swapping whole words. t counts down from the last
                        // word, and the word at t is swapped with one at an index drawn with bound
                        // t + 1, scaled by length so each copy lands on a word boundary. With 3
                        // words, t takes 2, 1, then 0.
                        for (; --totalWordsAtLength >= 0;) {
                            int randomPos = startPos + random.nextInt(totalWordsAtLength + 1) * length;
                            int index = startPos + totalWordsAtLength * length;
                            System.arraycopy(data, randomPos, swapBuf, 0, length);
                            System.arraycopy(data, index, data, randomPos, length);
                            System.arraycopy(swapBuf, 0, data, index, length);
                        }
                    }
                }
            }
        }
    }
	
	public final String toString()
	{
		StringBuilder builder = new StringBuilder(1000);
        ScoreTable table = spec;
        
		int minLength = table.minLength();
		int maxLength = table.maxLength();
        builder.append("min=");
        builder.append(minLength);
        builder.append(", max=");
        builder.append(maxLength);
        builder.append(", exp=");
        builder.append(table.wordCount());
        builder.append(", add=");
        builder.append(addedCount);
        builder.append(", ro=");
        builder.append(readOnly);
		
        // Each length is appended after an @@ separator, with its expected count, added count and
        // first index.
        for (int length = minLength; length <= maxLength; length++){
            builder.append("@@len=");
            builder.append(length);
            builder.append(": [exp=");
            builder.append(table.wordCountAt(length));
            builder.append(", add=");
            builder.append(addedPerLength[length]);
            builder.append(", 1st=");
            builder.append(firstIndexPerLength[length]);
            builder.append(']');
        }
        return builder.toString();
    }
}
