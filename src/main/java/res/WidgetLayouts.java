package res;

import cn.garvanex.enjoy.R;

/**
 * 小部件布局
 */
public class WidgetLayouts {
    public static final int largeTaskWidget = R.layout.large_task_widget;
    public static final int mediumTaskWidget = R.layout.medium_task_widget;
    public static final int smallTaskWidget = R.layout.small_task_widget;

    public static final int SMALL_TASK_WIDGET = smallTaskWidget;
    public static final int MEDIUM_TASK_WIDGET = mediumTaskWidget;
    /** the chart widget has the large widget's views */
    public static final int CHART_TASK_WIDGET = largeTaskWidget;
    public static final int RANDOM_PROGRESS_WIDGET = R.layout.random_progress_widget;
}
