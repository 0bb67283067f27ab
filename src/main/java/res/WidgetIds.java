/*
 * Names the view ids the widget layouts share: the task widgets' root and three texts, the large
 * and chart widgets' two images, and the random widget's image and number.
 */
package res;

import cn.garvanex.enjoy.R;

/**
 * 小部件布局中的视图 id
 */
public class WidgetIds {
    public static final int rootLayout = R.id.rootLayout;
    public static final int progressImage = R.id.progressImage;
    public static final int chartImage = R.id.chartImage;
    public static final int targetTimeText = R.id.targetTimeText;
    public static final int currentTimeText = R.id.currentTimeText;
    public static final int statusText = R.id.statusText;
    public static final int randomProgressImage = R.id.randomProgressImage;
    public static final int randomProgressText = R.id.randomProgressText;
}
