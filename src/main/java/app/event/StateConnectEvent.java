/*
 * Immutable event pairing a string resource id with a color resource id. It offers component
 * accessors, getters and a copy method. Equality compares both ints, and the hash combines them in
 * a fixed order, so events with the same pair of values compare and hash alike.
 */
package app.event;

import androidx.annotation.ColorRes;
import androidx.annotation.StringRes;

import org.jetbrains.annotations.NotNull;

public final class StateConnectEvent extends Event {
   private final int res;
   private final int color;

   /**
    * The resource annotations let lint flag ids of the wrong kind; the values are stored without
    * checks.
    */
   public StateConnectEvent(@StringRes int res, @ColorRes int color) {
      super(null);
      this.res = res;
      this.color = color;
   }

   // Parameters whose bit is set in mask take the value of the given event
   public static StateConnectEvent copy$default(StateConnectEvent event, int res, int color, int mask, Object marker) {
      // Bit 0 governs res and bit 1 governs color, so mask 2 takes res from the argument and keeps
      // event.color, while mask 3 reproduces event exactly.
      return event.copy((mask & 1) != 0 ? event.res : res,
              (mask & 2) != 0 ? event.color : color);
   }

   public final int component1() {
      return this.res;
   }

   public final int component2() {
      return this.color;
   }

   public final int getRes() {
      return this.res;
   }

   public final int getColor() {
      return this.color;
   }

   @NotNull
   public final StateConnectEvent copy(@StringRes int res, @ColorRes int color) {
      return new StateConnectEvent(res, color);
   }

   @Override
   @NotNull
   public String toString() {
      return "StateConnectEvent(res=" + this.res + ", color=" + this.color + ")";
   }

   @Override
   public int hashCode() {
      // Integer.hashCode returns the value itself, so res 2 and color 5 give 2*31+5 = 67; overflow
      // wraps, yet equal events still hash alike.
      return Integer.hashCode(this.res) * 31 + Integer.hashCode(this.color);
   }

   @Override
   public boolean equals(@org.jetbrains.annotations.Nullable Object other) {
      if (this != other) {
         if (other instanceof StateConnectEvent) {
            StateConnectEvent event = (StateConnectEvent)other;
            // Both fields must match, so the same string with a different color counts as a
            // different event.
            if (this.res == event.res && this.color == event.color) {
               return true;
            }
         }

         return false;
      } else {
         return true;
      }
   }
}
