/*
 * Shared by SwipeDragListener instances, which record states here and walk the layouts to close
 * other rows; both maps are plain HashMaps, so the lock must be held around every use.
 */
package text.now.app.swipereveallayout;

import java.util.HashMap;
import java.util.Map;

/**
 * Each row's swipe state (0 closed, 1 closing, 2 open, 3 opening, 4 dragging) and layout, by row
 * id. Users of the maps hold lock.
 */
public class SwipeStateManager {

    public final Object lock = new Object();
    public final Map<String, Integer> states = new HashMap<>();
    public final Map<String, SwipeRevealLayout> layouts = new HashMap<>();
    /**
     * When true, a row that opens closes the others.
     */
    public boolean openOnlyOne;
}
