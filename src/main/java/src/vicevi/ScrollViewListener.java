/*
 * Callback for scroll changes of MyScrollView, with new and old offsets.
 */
package src.vicevi;

public interface ScrollViewListener {

    void onScrollChanged(MyScrollView scrollView,
                         int x, int y, int oldx, int oldy);

}
