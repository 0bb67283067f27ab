/*
 * Names the widget layouts for providers and tests. chartTaskWidget is the same int as
 * largeTaskWidget, so changing the large layout also changes the chart widget.
 */
package res;

import cn.garvanex.enjoy.R;

/**
 * 小部件布局
 */
public class WidgetLayouts {
    public static final int largeTaskWidget = R.layout.large_task_widget;
    public static final int mediumTaskWidget = R.layout.medium_task_widget;
    public static final int smallTaskWidget = R.layout.small_task_widget;
    /** the chart widget has the large widget's views */
    public static final int chartTaskWidget = largeTaskWidget;
    public static final int randomProgressWidget = R.layout.random_progress_widget;
}
