/* Stand-in for MVPArt (me.jessyan:art, not served here): a repository (model) a presenter talks to. */
package me.jessyan.art.mvp;

public interface IModel {

    void onDestroy();
}
