/*
 * Immutable event holding a single boolean named same, with data-class style accessors, a copy
 * method and value-based equality. It is built through a constructor that hands null to the parent
 * before storing the flag.
 */
package app.event;

import org.jetbrains.annotations.NotNull;

public final class OrderEvent extends Event {
   private final boolean same;

   public OrderEvent(boolean same) {
      super(null);
      this.same = same;
   }

   // Parameters whose bit is set in mask take the value of the given event
   public static OrderEvent copy$default(OrderEvent event, boolean same, int mask, Object marker) {
      // Only bit 0 of mask matters: when set the original flag is kept, otherwise the passed value
      // replaces it.
      return event.copy((mask & 1) != 0 ? event.same : same);
   }

   public final boolean component1() {
      return this.same;
   }

   public final boolean getSame() {
      return this.same;
   }

   @NotNull
   public final OrderEvent copy(boolean same) {
      return new OrderEvent(same);
   }

   @Override
   @NotNull
   public String toString() {
      return "OrderEvent(same=" + this.same + ")";
   }

   @Override
   public int hashCode() {
      // Two events with equal flags always share the hash 1 or 0, as equals requires.
      return this.same ? 1 : 0;
   }

   @Override
   public boolean equals(@org.jetbrains.annotations.Nullable Object other) {
      // Equality holds for the same reference, or for another OrderEvent whose flag matches; every
      // other case returns false.
      if (this != other) {
         if (other instanceof OrderEvent) {
            OrderEvent event = (OrderEvent)other;
            if (this.same == event.same) {
               return true;
            }
         }

         return false;
      } else {
         return true;
      }
   }
}
