package unnamed;

import android.content.Context;

// Holds the application context, handed in by the application at start.
public class AppContext {
    public static Context context;

    public static void set(Context context) {
        AppContext.context = context;
    }

    /**
     * Null until set is called.
     */
    public static Context get() {
        return context;
    }
}
