/*
 * Immutable event recording with one boolean whether there is news, offering component, getter and
 * copy accessors. Equality and hashing depend only on that flag, so two separately built instances
 * with the same value are interchangeable.
 */
package app.event;

import org.jetbrains.annotations.NotNull;

public final class NewsEvent extends Event {
   private final boolean hasNews;

   public NewsEvent(boolean hasNews) {
      super(null);
      this.hasNews = hasNews;
   }

   // Parameters whose bit is set in mask take the value of the given event
   public static NewsEvent copy$default(NewsEvent event, boolean hasNews, int mask, Object marker) {
      // With mask 1 the copy keeps event.hasNews; with mask 0 it uses the hasNews argument, and
      // marker is ignored.
      return event.copy((mask & 1) != 0 ? event.hasNews : hasNews);
   }

   public final boolean component1() {
      return this.hasNews;
   }

   public final boolean getHasNews() {
      return this.hasNews;
   }

   @NotNull
   public final NewsEvent copy(boolean hasNews) {
      return new NewsEvent(hasNews);
   }

   @Override
   @NotNull
   public String toString() {
      return "NewsEvent(hasNews=" + this.hasNews + ")";
   }

   @Override
   public int hashCode() {
      // The hash is 1 for true and 0 for false, which keeps it consistent with equals.
      return this.hasNews ? 1 : 0;
   }

   @Override
   public boolean equals(@org.jetbrains.annotations.Nullable Object other) {
      // Anything that is not a NewsEvent, including null, falls through to false.
      if (this != other) {
         if (other instanceof NewsEvent) {
            NewsEvent event = (NewsEvent)other;
            if (this.hasNews == event.hasNews) {
               return true;
            }
         }

         return false;
      } else {
         return true;
      }
   }
}
