package res;

import cn.garvanex.enjoy.R;

/**
 * UpdateWidgetService 绘制的视图 id
 */
public class WidgetViewIds {
    public static final int PROGRESS_IMAGE = WidgetIds.progressImage;
    public static final int CHART_IMAGE = WidgetIds.chartImage;
    public static final int TARGET_TIME_TEXT = WidgetIds.targetTimeText;
    public static final int CURRENT_TIME_TEXT = WidgetIds.currentTimeText;
    public static final int STATUS_TEXT = WidgetIds.statusText;
    public static final int RANDOM_PROGRESS_IMAGE = R.id.randomProgressImage;
    public static final int RANDOM_PROGRESS_TEXT = R.id.randomProgressText;
}
