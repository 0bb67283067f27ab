/*
 * Holds one eagerly created instance that keeps the Application passed to init; each later init
 * call replaces the stored one.
 */
package appinit;

import android.app.Application;

/**
 * 应用注册表：单例，保存启动时传入的 Application
 */
public class Registry {
    private static final Registry instance = new Registry();
    private Application application;

    private Registry() {
    }

    public static Registry getInstance() {
        return instance;
    }

    public void init(Application application) {
        this.application = application;
    }
}
