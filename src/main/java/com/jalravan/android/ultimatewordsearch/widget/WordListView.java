/*
 * Lays out a puzzle's words in two to four rows and draws them, striking through found words.
 * onMeasure picks a row count and text size from the available height. It then fills reusable
 * WordCell rows through layoutWords, unfound words first and then found ones, ends each row with a
 * null-word cell and sets the width to the widest row. onDraw walks the same cells with the row
 * count and text sizes that onMeasure stored. setPuzzle has to run first so that each of the four
 * row lists holds a cell per word.
 */
package com.jalravan.android.ultimatewordsearch.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.jalravan.android.ultimatewordsearch.SearchDefaults;
import com.jalravan.android.ultimatewordsearch.ThemeAttrs;

import app.puzzle2.PlacedWord;
import app.puzzle2.SavedPuzzle;

import app.puzzle.config.WordType;

import wordlist.WordCell;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class WordListView extends View
{
  /**
   * Gap between words as a fraction of text size: at size 20 it gives 12 px when the default group
   * is SHAPE, else 8 px.
   */
  public static final float
    CELL_SPACING_RATIO = ((SearchDefaults.defaultGroup == WordType.SHAPE) ? 0.6f : 0.4f);

  /**
   * Up to four row lists of reused cells; a cell whose word is null marks where that row's content
   * ends.
   */
  public final ArrayList< List<WordCell> > rows;

  public SavedPuzzle puzzle;
  /**
   * Written by onMeasure and read by onDraw, so drawing uses the row split chosen at measure time.
   */
  public int           rowCount;
  /**
   * The value 1 makes layoutWords upper-case every word.
   */
  public int           characterSubset;

  /**
   * Required attribute, checked to be positive; textSizeMin starts at it, and onMeasure clamps the
   * chosen size between textSizeMin and textSizeMax.
   */
  public final float   minTextSize;
  public float         textSizeMin;
  public float         textSizeMax;

  public final Paint   textPaint;
  public final Paint   foundPaint;
  /**
   * Used only for line-height and metric queries, so setting its size never changes the drawing
   * paints.
   */
  public final Paint   measurePaint;
  /**
   * Reused on each draw instead of allocating new metrics.
   */
  public final Paint.FontMetrics fontMetrics;

  public WordListView( final Context context, final AttributeSet attrs )
  {
    super( context, attrs, 0 );

    this.rows = new ArrayList< List<WordCell> >( 4 );
    this.textPaint = new Paint();
    this.foundPaint = new Paint();
    this.measurePaint = new Paint();
    this.fontMetrics = new Paint.FontMetrics();

    final int[] attributes;
    final TypedArray a;

    attributes = ThemeAttrs.wordListViewAttrs;

    // Indexes into ThemeAttrs.wordListViewAttrs: 1 is the minimum text size, 2 the not-found
    // colour and 0 the found colour; the defaults -1 and 0 make the checks below throw.
    a = context.obtainStyledAttributes( attrs, attributes, 0, 0 );
    minTextSize = a.getDimension( 1, -1 );
    textSizeMin = this.minTextSize;
    int notFoundTextColour = a.getColor( 2, 0 );
    int foundTextColour = a.getColor( 0, 0 );
    a.recycle();

    if( this.minTextSize <= 0 )
      throw new IllegalArgumentException
      (
        "WordListView requires a 'minTextSize' attribute > 0."
        );

    if( notFoundTextColour == 0 )
      throw new IllegalArgumentException
      (
        "WordListView requires a 'notFoundTextColour' attribute != 0."
        );

    if( foundTextColour == 0 )
      throw new IllegalArgumentException
      (
        "WordListView requires a 'foundTextColour' attribute != 0."
        );

    this.textPaint.setTypeface( Typeface.DEFAULT );
    this.textPaint.setAntiAlias( true );
    this.textPaint.setStyle( Paint.Style.FILL );
    this.textPaint.setTextAlign( Paint.Align.LEFT );
    this.textPaint.setColor( notFoundTextColour );

    // set copies every textPaint setting, so it has to follow the textPaint setup above.
    this.foundPaint.set( this.textPaint );
    this.foundPaint.setColor( foundTextColour );
    this.foundPaint.setStrikeThruText( true );

    this.measurePaint.set( this.textPaint );
  }

  /**
   * Font spacing plus 5%, e.g. spacing 20 gives 21; this changes measurePaint's text size as a
   * side effect.
   */
  public final float measureLineHeight( final float textSize )
  {
    Paint p = this.measurePaint;

    p.setTextSize( textSize );

    return( p.getFontSpacing() * 1.05f );

  }

  @Override
  public final void onDraw( final Canvas canvas )
  {
    super.onDraw( canvas );

    if( this.puzzle == null )
      return;

    final float height =
      getHeight() - getPaddingTop() - getPaddingBottom();

    final Paint paint = this.textPaint;

    final float textSize = paint.getTextSize();
    final float rowHeight = measureLineHeight( textSize );
    // Leftover height is shared among rowCount + 1 gaps: height 200, row height 42 and 3 rows
    // leave 74, so each gap is 18.5 and rows are 60.5 apart.
    final float unusedSpace = Math.max
    (
      0.0f,
      height - ( rowHeight * this.rowCount )
      );
    final float paddingVertical = unusedSpace / ( this.rowCount + 1 );
    final float rowHeightPadded = rowHeight + paddingVertical;

    final Paint metricsPaint = this.measurePaint;

    metricsPaint.setTextSize( textSize );

    final Paint.FontMetrics fontMetrics = this.fontMetrics;

    // half of the extra line spacing goes above the first baseline
    float top = getPaddingTop()
      + ( metricsPaint.getFontMetrics( fontMetrics ) * 0.049999952f ) / 2f
      - fontMetrics.ascent
      + paddingVertical;

    final float horizontalSeparation = textSize * CELL_SPACING_RATIO;

    for( int i = 0; i < this.rowCount; ++i )
    {
      List<WordCell> rowCells = rows.get( i );

      final int size = rowCells.size();

      float x = getPaddingLeft();
      float y = top + i * rowHeightPadded;

      for( int j = 0; j < size; ++j )
      {
        final WordCell word = rowCells.get( j );

        // A null word is the end marker that onMeasure writes; a full row has none and the loop
        // stops at size.
        if( word.word == null )
          break;

        canvas.drawText
          (
            word.word,
            x,
            y,
            word.found ? this.foundPaint : this.textPaint
            );

        // wordWidth was measured by onMeasure at this same text size, so gaps stay even.
        x += word.wordWidth + horizontalSeparation;
      }
    }
  }

  /**
   * Each word whose found flag matches foundLayout goes into the currently narrowest row.
   * rowWidths and nextWordForRow carry over between the two calls, so found words continue after
   * unfound ones. With widths [50, 30] and a 40 px word, row 1 becomes 70 plus one gap.
   */
  public final void layoutWords( final List<PlacedWord> words,
    final boolean foundLayout, final float[] rowWidths,
    final int[] nextWordForRow,
    final float horizontalSeparation, final Paint paint )
  {
    for( int i = 0, count = words.size(); i < count; ++i )
    {
      final PlacedWord placedWord = words.get( i );

      if( placedWord.found == foundLayout )
      {
        String text = placedWord.word;

        if( this.characterSubset == 1 )
          text = text.toUpperCase( Locale.ENGLISH );

        // the word goes into the currently shortest row
        int row = 0;

        for( int r = 1; r < rowWidths.length; ++r )
        {
          if( rowWidths[ r ] < rowWidths[ row ] )
            row = r;
        }

        final float wordWidth = paint.measureText( text );

        rowWidths[ row ] += wordWidth;

        // A gap is counted only once a row already holds a word, so a row's width is its words
        // plus one gap between each pair.
        if( nextWordForRow[ row ] != 0 )
          rowWidths[ row ] += horizontalSeparation;

        int w = nextWordForRow[ row ];

        // This cell must already exist; setPuzzle makes getWordCount() cells in each row.
        WordCell wc = this.rows.get( row ).get( w );

        wc.word = text;
        wc.wordWidth = wordWidth;
        wc.found = foundLayout;

        nextWordForRow[ row ] = ++w;
      }
    }
  }

  @Override
  public final void onMeasure
    (
    final int widthMeasureSpec,
    final int heightMeasureSpec
    )
  {
    int height = MeasureSpec.getSize( heightMeasureSpec );

    switch( MeasureSpec.getMode( heightMeasureSpec ) )
    {
      case MeasureSpec.EXACTLY:
      case MeasureSpec.AT_MOST:
        break;

      // With no height constraint a fixed 100 px is used; the other modes take the spec size.
      case MeasureSpec.UNSPECIFIED:
        height = 100;
        break;
    }

    int width;

    if( this.puzzle != null )
    {
      float availableHeight = height -
        getPaddingTop() - getPaddingBottom();

      final float maxTextSize, minTextSize;

      maxTextSize = this.textSizeMax;
      minTextSize = this.textSizeMin;

      final float minRowHeight, maxRowHeight;

      minRowHeight = measureLineHeight( minTextSize );
      maxRowHeight = measureLineHeight( maxTextSize );

      // The number of rows that fit at the minimum size, clamped to 2..4: 200 px over a 42 px row
      // gives 4.76, so 4.
      int rowCount = (int)( availableHeight / minRowHeight );

      if( rowCount > 4 ) rowCount = 4;
      if( rowCount < 2 ) rowCount = 2;

      this.rowCount = rowCount;

      List<PlacedWord> words =
      this.puzzle.placements;

      final float effectiveAvailableHeight = availableHeight / rowCount;
      // Line height per unit of text size; taking the larger ratio keeps the chosen size inside
      // one row's share of the height. A share of 50 and a ratio of 1.2 give 41.7 before clamping.
      final float heightRatio = Math.max
        (
          minRowHeight / minTextSize,
          maxRowHeight / maxTextSize
          );

      final float textSize = Math.min
        (
          maxTextSize,
          Math.max
          (
            minTextSize,
            effectiveAvailableHeight / heightRatio
            )
          );

      final float[] rowWidths = new float[ rowCount ];
      final int[] nextWordForRow = new int[ rowCount ];

      final float horizontalSeparation = textSize * CELL_SPACING_RATIO;

      Arrays.fill( rowWidths, 0.0f );
      Arrays.fill( nextWordForRow, 0 );

      final Paint paint = this.textPaint;

      // Both paints need the final size before layoutWords measures with them; onDraw also reads
      // its size back from textPaint.
      paint.setTextSize( textSize );

      final Paint strikeThruPaint = this.foundPaint;

      strikeThruPaint.setTextSize( textSize );

      layoutWords
        (
          words,
          false,
          rowWidths,
          nextWordForRow,
          horizontalSeparation,
          paint
          );

      layoutWords
        (
          words,
          true,
          rowWidths,
          nextWordForRow,
          horizontalSeparation,
          strikeThruPaint
          );

      // mark the end of each row
      for( int i = 0; i < rowCount; ++i )
      {
        int w = nextWordForRow[ i ];
        final List<WordCell> wordCells = rows.get( i );

        // A row whose cells are all filled gets no marker.
        if( w < wordCells.size() )
        {
          WordCell wc = wordCells.get( w );

          wc.word = null;
          wc.wordWidth = -1;
          wc.found = false;
        }
      }

      int max = 0;

      for( int i = 1; i < rowCount; ++i )
      {
        if( rowWidths[ i ] > rowWidths[ max ] )
          max = i;
      }

      // The widest row rounded to the nearest pixel, plus horizontal padding.
      width = (int)( rowWidths[ max ] + 0.5f );
      width += getPaddingLeft() + getPaddingRight();
    }
    else
    {
      width = 100;
    }

    setMeasuredDimension( width, height );
  }

  /**
   * Makes sure there are four row lists, each with at least getWordCount() cells, reusing the
   * cells already there and never shrinking them. A null puzzle leaves the cells in place.
   * requestLayout reruns onMeasure to refill the rows, and invalidate redraws.
   */
  public void setPuzzle( final SavedPuzzle puzzle )
  {
    this.puzzle = puzzle;

    if( puzzle != null )
    {
      final int wordCount = puzzle.getWordCount();

      for( int i = 0; i < 4; ++i )
      {
        final List<WordCell> entry;

        if( this.rows.size() > i )
        {
          entry = this.rows.get( i );
        }
        else
        {
          entry = new ArrayList<WordCell>( wordCount );

          this.rows.add( i, entry );
        }

        if( entry.size() < wordCount )
        {
          for( int j = entry.size(); j < wordCount; ++j )
          {
            final WordCell wc = new WordCell();

            entry.add( wc );
          }
        }
      }
    }

    requestLayout();
    invalidate();
  }

  /**
   * Only stores the value; it takes effect at the next measure pass.
   */
  public void setCharacterSubset( final int characterSubset )
  {
    this.characterSubset = characterSubset;
  }
}
