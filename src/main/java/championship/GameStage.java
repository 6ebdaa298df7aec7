/*
 * A stage time in epoch milliseconds with a display state. Championship.updateStageStates sets the
 * state, and the is* queries read it back.
 */
package championship;

import app.util2.DateFormatter;

public class GameStage {

  static final int UPCOMING = 0;
  static final int LOCKED = 1;
  static final int COMPLETED = 2;
  static final int CURRENT = 3;

  private final long time;
  /**
   * Starts at 0, which is UPCOMING, until setState is called.
   */
  private int state;

  public GameStage(long time) {
    this.time = time;
  }

  public String formatTime(String format) {
    return DateFormatter.formatDate(time, format);
  }

  public long getTime() {
    return time;
  }

  public boolean isCompleted() {
    return state == COMPLETED;
  }

  /**
   * Reads the clock on every call instead of the stored state, so the result changes as time
   * passes.
   */
  public boolean isPast() {
    return System.currentTimeMillis() > time;
  }

  public boolean isCurrent() {
    return state == CURRENT;
  }

  public boolean isUpcoming() {
    return state == UPCOMING;
  }

  public boolean isLocked() {
    return state == LOCKED;
  }

  public void setState(int state) {
    this.state = state;
  }
}
