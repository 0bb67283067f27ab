package l1;

/**
 * Stand-in for the chart library's y axis, under the name the code calls: no registry reached
 * here serves that library. It holds the value range (F to E) and how many labels show.
 */
public class i_2 extends c_2 {
    private int labelCount = 6;
    private float maximum = 100f;
    private float minimum = 0f;

    /** The number of labels, spread evenly from the minimum to the maximum. */
    public void K(int count, boolean force) {
        // force is ignored here; the library clamps count to 2 through 25 and keeps force.
        labelCount = count;
    }

    /** Space above the largest value: the range is E exactly here. */
    public void d0(float percent) {
    }

    public void E(float max) {
        maximum = max;
    }

    public void F(float min) {
        minimum = min;
    }

    /** Lines along the axis: this replacement draws none. */
    public void I(boolean enabled) {
    }

    public int getLabelCount() {
        return labelCount;
    }

    public float getMaximum() {
        return maximum;
    }

    public float getMinimum() {
        return minimum;
    }
}
