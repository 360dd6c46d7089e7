/* Stand-in for MVPArt (me.jessyan:art, not served here): the view side of a screen; presenters answer it through Message. */
package me.jessyan.art.mvp;

public interface IView {

    default void showLoading() {
    }

    default void hideLoading() {
    }

    void showMessage(String message);

    void handleMessage(Message message);
}
