package m1;

/**
 * Stand-in for the chart library's bar entry, under the name the code calls: no registry reached
 * here serves that library. x is the bar's slot, y its value.
 */
public class c_2 {
    private final float x;
    private final float y;

    public c_2(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}
