/*
 * Names shared by broadcast extras and WidgetDataStore, so a map that arrives under one key is
 * stored under the same key.
 */
package constant;

/**
 * 更新广播的 extra 键；各小部件数据也以同名键保存在 WidgetDataStore 中
 */
public class WidgetExtraKeys {
    public static final String SMALL_WIDGET_DATA = "smallWidgetData";
    public static final String MEDIUM_WIDGET_DATA = "mediumWidgetData";
    public static final String CHART_WIDGET_DATA = "chartWidgetData";
    /** 1: 小型, 2: 中型, 3: 图表, 其他: 随机进度 */
    public static final String WIDGET_TYPE = "widgetType";
}
