package app.patterns;

import com.elvalia.pattern.R;

/**
 * The pattern groups built into the app, one row of drawables a group.
 */
public final class PatternList {
    public static final int[][] patternGroups = {
            {R.drawable.pattern_builtin_1, R.drawable.pattern_builtin_2},
    };

    private PatternList() {
    }
}
