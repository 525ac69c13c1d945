/*
 * Contract for anything that can supply a View, which may be null.
 */
package app.view;

import android.view.View;

import org.jetbrains.annotations.Nullable;

public interface ViewProvider {
   @Nullable
   View getView();
}
