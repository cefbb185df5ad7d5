package android.support.v7.widget;

/**
 * Stand-in for the support library's item animator: the list stand-in shows changes without
 * animation.
 */
public class DefaultItemAnimator {
}
