/*
 * Maps a difficulty and a locale to raw resource ids. Parallel arrays hold a shared English tier
 * and a regional tier for each of eight positions, and sizeIndexes marks where each difficulty's
 * positions end. getResourceIds returns only the word-count positions that a difficulty adds
 * beyond the previous one, with each English id followed by its regional id.
 */
package app.wordlist;

import com.jalravan.android.ultimatewordsearch.R;

import app.puzzle.config.Difficulty;

import java.util.Locale;

public abstract class WordListResources {

  // English word lists.
  public static final int[] englishLists = {
    R.raw.english_words_10,
    R.raw.english_words_20,
    R.raw.english_words_35,
    R.raw.english_words_40,
    R.raw.english_words_50,
    R.raw.english_words_55,
    R.raw.english_words_60,
    R.raw.english_words_70
  };

  // English word count data.
  public static final int[] englishWcLists = {
    R.raw.wc_english_words_10,
    R.raw.wc_english_words_20,
    R.raw.wc_english_words_35,
    R.raw.wc_english_words_40,
    R.raw.wc_english_words_50,
    R.raw.wc_english_words_55,
    R.raw.wc_english_words_60,
    R.raw.wc_english_words_70
  };

  // American-specific English word lists.
  public static final int[] americanLists = {
    R.raw.american_words_10,
    R.raw.american_words_20,
    R.raw.american_words_35,
    R.raw.american_words_40,
    R.raw.american_words_50,
    R.raw.american_words_55,
    R.raw.american_words_60,
    R.raw.american_words_70
  };

  // American-specific English word count data.
  public static final int[] americanWcLists = {
    R.raw.wc_american_words_10,
    R.raw.wc_american_words_20,
    R.raw.wc_american_words_35,
    R.raw.wc_american_words_40,
    R.raw.wc_american_words_50,
    R.raw.wc_american_words_55,
    R.raw.wc_american_words_60,
    R.raw.wc_american_words_70
  };

  // British-specific English word lists.
  public static final int[] britishLists = {
    R.raw.british_words_10,
    R.raw.british_words_20,
    R.raw.british_words_35,
    R.raw.british_words_40,
    R.raw.british_words_50,
    R.raw.british_words_55,
    R.raw.british_words_60,
    R.raw.british_words_70
  };

  // British-specific English word count data.
  public static final int[] britishWcLists = {
    R.raw.wc_british_words_10,
    R.raw.wc_british_words_20,
    R.raw.wc_british_words_35,
    R.raw.wc_british_words_40,
    R.raw.wc_british_words_50,
    R.raw.wc_british_words_55,
    R.raw.wc_british_words_60,
    R.raw.wc_british_words_70
  };

  // Canadian-specific English word lists.
  public static final int[] canadianLists = {
    R.raw.canadian_words_10,
    R.raw.canadian_words_20,
    R.raw.canadian_words_35,
    R.raw.canadian_words_40,
    R.raw.canadian_words_50,
    R.raw.canadian_words_55,
    R.raw.canadian_words_60,
    R.raw.canadian_words_70
  };

  // Canadian-specific English word count data.
  public static final int[] canadianWcLists = {
    R.raw.wc_canadian_words_10,
    R.raw.wc_canadian_words_20,
    R.raw.wc_canadian_words_35,
    R.raw.wc_canadian_words_40,
    R.raw.wc_canadian_words_50,
    R.raw.wc_canadian_words_55,
    R.raw.wc_canadian_words_60,
    R.raw.wc_canadian_words_70
  };

  // Australian-specific English word lists.
  public static final int[] australianLists = {
    R.raw.australian_words_10,
    R.raw.australian_words_20,
    R.raw.australian_words_35,
    R.raw.australian_words_40,
    R.raw.australian_words_50,
    R.raw.australian_words_55,
    R.raw.australian_words_60,
    R.raw.australian_words_70
  };

  // Australian-specific English word count data.
  public static final int[] australianWcLists = {
    R.raw.wc_australian_words_10,
    R.raw.wc_australian_words_20,
    R.raw.wc_australian_words_35,
    R.raw.wc_australian_words_40,
    R.raw.wc_australian_words_50,
    R.raw.wc_australian_words_55,
    R.raw.wc_australian_words_60,
    R.raw.wc_australian_words_70
  };

  // The index of the largest size of word list that a given difficulty level will need.
  public static final int[] sizeIndexes = { 0, 1, 3, 4, 7 };

  /**
   * Built explicitly because Locale has no predefined constant for this region. It is compared
   * with equals, so a locale with an extra variant or script does not match.
   */
  public static final Locale australianLocale = new Locale.Builder().setLanguage("en").setRegion("AU").build();

  public static int[] getResourceIds(Difficulty difficulty, Locale locale) {
    // British data is the fallback for a null locale and for any locale that is not US, Canada or
    // Australia.
    int[] localeLists = britishWcLists;
    if (locale != null) {
      if (Locale.US.equals(locale)) {
        localeLists = americanWcLists;
      } else if (Locale.CANADA.equals(locale)) {
        localeLists = canadianWcLists;
      } else if (WordListResources.australianLocale.equals(locale)) {
        localeLists = australianWcLists;
      }
    }
    int unionResIdsIdx = 0;
    // Difficulty ordinals index sizeIndexes directly, so each ordinal must be below its length of
    // five.
    int idxLimit = WordListResources.sizeIndexes[difficulty.ordinal()];
    int idxFloor = 0;
    if (difficulty.ordinal() > 0) {
      // Starting one past the previous difficulty's limit keeps consecutive difficulties from
      // overlapping. With sizeIndexes {0,1,3,4,7}, ordinals 0 to 4 get positions 0, 1, 2 to 3, 4
      // and 5 to 7, which together cover all eight positions once.
      idxFloor = WordListResources.sizeIndexes[difficulty.ordinal() - 1] + 1;
    }
    // There are two ids per position. For ordinal 2, idxFloor 2 and idxLimit 3 give (3-2+1)*2 = 4
    // entries: English[2], regional[2], English[3], regional[3].
    int[] unionResIds = new int[(idxLimit - idxFloor + 1) * 2];
    for (int i = idxFloor; i <= idxLimit; ++i) {
      unionResIds[(unionResIdsIdx * 2)] = WordListResources.englishWcLists[i];
      unionResIds[(unionResIdsIdx * 2) + 1] = localeLists[i];
      // unionResIdsIdx counts from zero within the range, so the output is packed from index 0
      // whatever idxFloor is.
      ++unionResIdsIdx;
    }
    return unionResIds;
  }
}
