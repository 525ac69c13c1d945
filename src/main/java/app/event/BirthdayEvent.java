/*
 * Immutable event carrying one boolean flag, with data-class style accessors, copying and value
 * equality. The constructor passes null to the parent constructor before storing the flag, and the
 * copy methods build new instances rather than changing this one.
 */
package app.event;

import org.jetbrains.annotations.NotNull;

public final class BirthdayEvent extends Event {
   private final boolean isBirthday;

   public BirthdayEvent(boolean isBirthday) {
      super(null);
      this.isBirthday = isBirthday;
   }

   // Parameters whose bit is set in mask take the value of the given event
   public static BirthdayEvent copy$default(BirthdayEvent event, boolean isBirthday, int mask, Object marker) {
      // Bit 0 picks the source, so mask 1 keeps event.isBirthday and mask 0 takes the argument;
      // marker is never read.
      return event.copy((mask & 1) != 0 ? event.isBirthday : isBirthday);
   }

   public final boolean component1() {
      return this.isBirthday;
   }

   public final boolean getIsBirthday() {
      return this.isBirthday;
   }

   @NotNull
   public final BirthdayEvent copy(boolean isBirthday) {
      return new BirthdayEvent(isBirthday);
   }

   @Override
   @NotNull
   public String toString() {
      return "BirthdayEvent(isBirthday=" + this.isBirthday + ")";
   }

   @Override
   public int hashCode() {
      // Matches equals, since equal flags always give the same hash of 1 or 0.
      return this.isBirthday ? 1 : 0;
   }

   @Override
   public boolean equals(@org.jetbrains.annotations.Nullable Object other) {
      // A reference to itself is equal at once; otherwise only another BirthdayEvent with the same
      // flag is equal, so null and other types give false.
      if (this != other) {
         if (other instanceof BirthdayEvent) {
            BirthdayEvent event = (BirthdayEvent)other;
            if (this.isBirthday == event.isBirthday) {
               return true;
            }
         }

         return false;
      } else {
         return true;
      }
   }
}
