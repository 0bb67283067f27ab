package l1;

/**
 * Stand-in for the chart library's x axis, under the name the code calls: no registry reached
 * here serves that library. Its labels are drawn under the bars through its formatter.
 */
public class h_2 extends c_2 {
    private n1.c_2 formatter = new n1.c_2();

    public enum a_2 { BOTTOM }

    /** Lines along the axis: this replacement draws none. */
    public void G(boolean enabled) {
    }

    /** Lines along the axis: this replacement draws none. */
    public void H(boolean enabled) {
    }

    /** Where the labels go: this replacement always puts them under the bars. */
    public void R(a_2 position) {
    }

    public void N(n1.c_2 formatter) {
        this.formatter = formatter;
    }

    public n1.c_2 getFormatter() {
        return formatter;
    }
}
