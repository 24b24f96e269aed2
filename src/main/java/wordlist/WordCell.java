/*
 * A plain mutable holder whose fields default to null, 0 and false.
 */
package wordlist;

/**
 * One word laid out in a row of WordListView. A cell whose word is null ends its row.
 */
public final class WordCell {
    public String word;
    public float wordWidth;
    public boolean found;
}
