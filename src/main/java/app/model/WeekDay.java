/*
 * Holds one day's label and date; toString joins them with a space.
 */
package app.model;

/**
 * 一周中的一天：图表的 x 轴标签（今日或周几）与日期 MM-dd
 */
public class WeekDay {
    public String label;
    public String date;

    @Override
    public String toString() {
        return label + " " + date;
    }
}
