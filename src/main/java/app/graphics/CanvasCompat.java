/*
 * Static helpers that forward to Canvas.saveLayerAlpha, either with a rectangle or with four edge
 * coordinates. Each returns the save count the canvas reports, which callers hand back to
 * restoreToCount to drop the layer. The class is limited to its library group and has no
 * instances.
 */
package app.graphics;

import android.graphics.Canvas;
import android.graphics.RectF;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class CanvasCompat {
    private CanvasCompat() {
    }

    /**
     * Null bounds are passed straight through to the canvas, which then sizes the layer itself.
     */
    public static int saveLayerAlphaRect(@NonNull Canvas canvas, @Nullable RectF bounds, int alpha) {
                return canvas.saveLayerAlpha(bounds, alpha);
    }

    public static int saveLayerAlphaBounds(@NonNull Canvas canvas, float left, float top,
            float right, float bottom, int alpha) {
                return canvas.saveLayerAlpha(left, top, right, bottom, alpha);
    }
}
