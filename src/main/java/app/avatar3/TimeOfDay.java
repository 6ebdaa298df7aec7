/*
 * Returns the local hour of day, 0 to 23. It is worked out once, on the first call, and reused for
 * the rest of the process; if that throws, 0 is cached instead.
 */
package app.avatar3;

import java.util.Calendar;
import java.util.Date;

public class TimeOfDay {

  private static int cachedHour = -1;

  public static int getHourOfDay() {
    if (cachedHour != -1) {
      return cachedHour;
    }

    try {
      Calendar c = Calendar.getInstance();
      c.setTime(new Date());
      cachedHour = c.get(Calendar.HOUR_OF_DAY);
    } catch (Exception ignored) {
      cachedHour = 0;
    }

    return cachedHour;
  }
}
