package n1;

/**
 * Stand-in for the chart library's value formatter, under the name the code calls: no registry
 * reached here serves that library. d turns an axis or bar value into its label.
 */
public class c_2 {

    public String d(float value) {
        return String.valueOf(Math.round(value));
    }
}
