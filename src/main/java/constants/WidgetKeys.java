/*
 * Each task size's JSON object has its own key, while the week goes in as an int list written by
 * putIntList, as the tests store it.
 */
package constants;

/**
 * WidgetPrefs 中小部件数据的键
 */
public class WidgetKeys {
    /** {"taskTargetTime":…,"taskCurrentTime":…} of each task widget */
    public static final String LARGE_JSON = "largeJson";
    public static final String MEDIUM_JSON = "mediumJson";
    public static final String SMALL_JSON = "smallJson";
    /** JSON array of the week's times, one a day from Monday */
    public static final String WEEK_TIMES = "weekTimes";
}
