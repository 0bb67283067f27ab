/*
 * Both fields are final and package-private, read directly by BarChartView.
 */
package view;

/**
 * BarChartView 的一根柱子：数值与柱顶标签
 */
public class ChartBarEntry {
    final float value;
    final String label;

    public ChartBarEntry(float value, String label) {
        this.value = value;
        this.label = label;
    }

    @Override
    public String toString() {
        return label + "=" + value;
    }
}
