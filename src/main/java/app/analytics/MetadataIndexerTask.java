/*
 * Runnable whose run() makes one call to MetadataIndexer.a() and does nothing else.
 */
package app.analytics;

import com.facebook.appevents.aam.MetadataIndexer;

public final class MetadataIndexerTask implements Runnable {
        @Override
        public final void run() {
            MetadataIndexer.a();
        }
    }
