/*
 * Spinner whose entries and descriptions come from the two difficulty string arrays, with each
 * list position mapped straight to the Difficulty constant of the same ordinal. Because of that
 * mapping, the order of both arrays must match the order of the Difficulty constants.
 */
package com.jalravan.android.ultimatewordsearch.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.jalravan.android.ultimatewordsearch.R;

import app.puzzle.config.Difficulty;

import spinner.CustomSpinner;
import spinner.SizeSpinnerAdapter;

public class DifficultySpinner extends CustomSpinner {

     public DifficultySpinner(Context context, AttributeSet attrs) {
          super(context, attrs);

          setAdapter(new SizeSpinnerAdapter(
                    getContext(),
                    getResources().getStringArray(R.array.puzzle_difficulties),
                    getResources().getStringArray(R.array.puzzle_difficulties_descrs)
          ));
     }

     public Difficulty getSelectedDifficulty() {
          // Return LEVEL_2 if nothing is selected.
          int position = this.getSelectedItemPosition();
          if (position == -1)
               return Difficulty.LEVEL_2;
          // Position -1 is the spinner's invalid position, handled above, so any other position is
          // used as an ordinal here.
          return Difficulty.values()[position];
     }

     public void setSelectedDifficulty(Difficulty value) {
          // The ordinal is used as the list position, the reverse of getSelectedDifficulty.
          this.setSelection(value.ordinal());
     }
}
