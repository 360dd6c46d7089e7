/* Stand-in for MVPArt (me.jessyan:art, not served here): an Application that holds the AppComponent. */
package me.jessyan.art.base;

import me.jessyan.art.di.component.AppComponent;

public interface App {

    AppComponent getAppComponent();
}
