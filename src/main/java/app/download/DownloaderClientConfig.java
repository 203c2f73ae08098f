/*
 * Holds the connection and read timeouts, in milliseconds, for a downloader client as an immutable
 * value compared, hashed and printed by both fields.
 */
package app.download;


import org.jetbrains.annotations.NotNull;

public final class DownloaderClientConfig {
   public final long connectionTimeoutInMillis;
   public final long readTimeoutInMillis;

   public DownloaderClientConfig(long connectionTimeoutInMillis, long readTimeoutInMillis) {
      this.connectionTimeoutInMillis = connectionTimeoutInMillis;
      this.readTimeoutInMillis = readTimeoutInMillis;
   }

   /**
    * Equal only when both timeouts match; the same instance gives true, null or another type
    * false.
    */
   public final boolean equals(Object other) {
      boolean result = true;
      if(this != other) {
         if(!(other instanceof DownloaderClientConfig)) {
            result = false;
         } else {
            DownloaderClientConfig config = (DownloaderClientConfig)other;
            if(this.connectionTimeoutInMillis != config.connectionTimeoutInMillis || this.readTimeoutInMillis != config.readTimeoutInMillis) {
               result = false;
            }
         }
      }

      return result;
   }

   public final int hashCode() {
      // Computes 31 * hash(connect) + hash(read); for example, 1000 and 2000 give 31000 + 2000 =
      // 33000.
      return Long.hashCode(this.connectionTimeoutInMillis) * 31 + Long.hashCode(this.readTimeoutInMillis);
   }

   @NotNull
   public final String toString() {
      return new StringBuilder("DownloaderClientConfig(connectionTimeoutInMillis=").append(this.connectionTimeoutInMillis)
              .append(", readTimeoutInMillis=").append(this.readTimeoutInMillis).append(")").toString();
   }
}
