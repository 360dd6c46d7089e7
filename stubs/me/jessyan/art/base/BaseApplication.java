/* Stand-in for MVPArt (me.jessyan:art, not served here): the app's Application base; tracks activities for AppManager and builds the AppComponent from the settings applyOptions gives. */
package me.jessyan.art.base;

import android.app.Application;

import me.jessyan.art.di.component.AppComponent;
import me.jessyan.art.di.module.GlobalConfigModule;
import me.jessyan.art.integration.AppManager;

public class BaseApplication extends Application implements App {
    private AppComponent mAppComponent;

    @Override
    public void onCreate() {
        super.onCreate();
        AppManager.getAppManager().init(this);
    }

    /** Subclasses give their settings here; called once, when the AppComponent is first needed. */
    protected void applyOptions(GlobalConfigModule.Builder builder) {
    }

    @Override
    public synchronized AppComponent getAppComponent() {
        if (mAppComponent == null) {
            GlobalConfigModule.Builder builder = GlobalConfigModule.builder();
            applyOptions(builder);
            mAppComponent = new AppComponent(this, builder.build());
        }
        return mAppComponent;
    }
}
