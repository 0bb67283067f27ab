package l1;

import android.graphics.Color;

/**
 * Stand-in for the chart library's chart component (description, legend, and the base of the
 * axes), under the name the code calls: no registry reached here serves that library.
 */
public class c_2 {
    int textColor = Color.BLACK;
    float textSize = 10f;

    /** Turns the component on or off; this replacement draws no description or legend. */
    public void g(boolean enabled) {
    }

    /** Text colour of the component's labels. */
    public void h(int color) {
        textColor = color;
    }

    /** Text size of the component's labels, in dp. */
    public void i(float size) {
        // Stored raw, unlike the library, which clamps it to 6 through 24 and converts dp to
        // pixels.
        textSize = size;
    }

    public int getTextColor() {
        return textColor;
    }

    public float getTextSize() {
        return textSize;
    }
}
