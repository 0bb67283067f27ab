package m1;

import android.graphics.Color;

import java.util.List;

/**
 * Stand-in for the chart library's bar data set, under the name the code calls: no registry
 * reached here serves that library. It holds the bars, their colour and their value labels.
 */
public class b_2 {
    private final List<c_2> entries;
    private int color = Color.BLUE;
    private int valueTextColor = Color.BLACK;
    /**
     * Starts at 10 here; the library's data sets default to 17.
     */
    private float valueTextSize = 10f;
    private n1.c_2 formatter = new n1.c_2();

    public b_2(List<c_2> entries, String label) {
        // The label is dropped here; the library keeps it for the legend.
        this.entries = entries;
    }

    /** The bars' colour. */
    public void R(int color) {
        this.color = color;
    }

    /** Highlight on touch: a still image never shows it. */
    public void S(boolean enabled) {
    }

    /** Colour of the value labels. */
    public void U(int color) {
        valueTextColor = color;
    }

    /** Size of the value labels, in dp. */
    public void V(float size) {
        valueTextSize = size;
    }

    /** Highlight on drag: a still image never shows it. */
    public void T(boolean enabled) {
    }

    /** Highlight colour: a still image never shows it. */
    public void c0(int color) {
    }

    /** The formatter of the value labels. */
    public void a(n1.c_2 formatter) {
        this.formatter = formatter;
    }

    public List<c_2> getEntries() {
        return entries;
    }

    public int getColor() {
        return color;
    }

    public int getValueTextColor() {
        return valueTextColor;
    }

    public float getValueTextSize() {
        return valueTextSize;
    }

    public n1.c_2 getFormatter() {
        return formatter;
    }
}
