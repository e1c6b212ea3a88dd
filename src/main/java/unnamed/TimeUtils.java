package unnamed;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {

    // the current time in milliseconds
    public static long nowMillis() {
        return System.currentTimeMillis();
    }

    // today as "yyyy-MM-dd", in the device's time zone
    public static String nowFormatted() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(nowMillis()));
    }
}
