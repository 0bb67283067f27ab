package m1;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the chart library's bar data, under the name the code calls: no registry reached
 * here serves that library. It holds the data sets and the bar width, a share of one x slot.
 */
public class a_2 {
    private final List<b_2> dataSets = new ArrayList<>();
    private float barWidth = 0.85f;

    public void a(b_2 dataSet) {
        dataSets.add(dataSet);
    }

    public void s(float width) {
        barWidth = width;
    }

    public List<b_2> getDataSets() {
        return dataSets;
    }

    public float getBarWidth() {
        return barWidth;
    }
}
