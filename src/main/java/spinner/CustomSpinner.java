/*
 * Declares only the two-argument constructor, which layout inflation calls for spinners written in
 * XML; all behaviour comes from AppCompatSpinner.
 */
package spinner;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSpinner;

/**
 * Base of the size and difficulty spinners of the new-puzzle dialog.
 */
public class CustomSpinner extends AppCompatSpinner {
    public CustomSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
