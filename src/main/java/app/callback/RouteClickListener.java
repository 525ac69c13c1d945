/*
 * Route click callback, plus a static helper that lets callers leave out the optional source and
 * destination by passing a bit mask.
 */
package app.callback;

import com.jaldario.taxi.data.NavigationRout;

public interface RouteClickListener {
    /**
     * The route must be non-null, while the source and destination may be null.
     */
    void onRouteClick(@org.jetbrains.annotations.NotNull NavigationRout route, @org.jetbrains.annotations.Nullable Object source, @org.jetbrains.annotations.Nullable Object destination);

    public static final class RouteClickDefaults {
        // Bits 2 and 4 of the mask replace the second and third argument with null
        public static void onRouteClick$default(RouteClickListener routeClickListener, NavigationRout navigationRout, Object source, Object destination, int mask, Object marker) {
            // Any non-null marker aborts with UnsupportedOperationException before the listener
            // runs.
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: onViewClick");
            }
            if ((mask & 2) != 0) {
                source = null;
            }
            if ((mask & 4) != 0) {
                destination = null;
            }
            // Example: mask 6 sets both source and destination to null before forwarding, while
            // mask 0 passes the values through unchanged.
            routeClickListener.onRouteClick(navigationRout, source, destination);
        }
    }
}
