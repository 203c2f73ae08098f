/*
 * Holds a background's fixed origin together with a loaded result that starts as null and a flag
 * that starts false. Callers fill in both later through the public fields or the setters. Nothing
 * here keeps the flag and the result in step.
 */
package app.background;

import org.jetbrains.annotations.NotNull;

import background.origin.BackgroundWithOrigin;
import com.elvalia.segmentationuilib.views.background.backgroundloader.BackgroundResult;

public abstract class BackgroundItem2
{
    @NotNull
    public final BackgroundWithOrigin source;
    /**
     * Stays null until something assigns it, so getBackground can return null before loading.
     */
    public BackgroundResult background;
    public boolean loaded;
    
    public BackgroundItem2(final BackgroundWithOrigin source, final BackgroundItemViewConfiguration backgroundItemViewConfiguration) {
        this.source = source;
        this.background = null;
        this.loaded = false;
    }
    
    @NotNull
    public BackgroundWithOrigin getSource() {
        return this.source;
    }
    
    public BackgroundResult getBackground() {
        return this.background;
    }
    
    public boolean isLoaded() {
        return this.loaded;
    }
    
    public void setBackground(final BackgroundResult background) {
        this.background = background;
    }
    
    public void setLoaded(final boolean loaded) {
        this.loaded = loaded;
    }
    
}
