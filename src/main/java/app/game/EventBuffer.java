/*
 * Collects events from any thread under a lock and hands them out in arrival order through drain.
 */
package app.game;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Queue;

/**
 * Basit event arabellek.
 */
public class EventBuffer {
	
	private final Array<Object> drained;
	private final Queue<Object> pending;
	
	public EventBuffer() {
		drained = new Array<Object>();
		pending = new Queue<Object>();
	}
	
	public void push(Object event) {
		synchronized(this) {
			pending.addLast(event);
		}
	}
	
	public Array<Object> drain() {
		synchronized(this) {
			drained.clear();
			
			while(pending.size > 0) {
				drained.add(pending.removeFirst());
			}
			
			// The same Array is cleared and returned on every drain, so callers must finish with
			// it before draining again.
			return drained;
		}
	}
	
	public int pendingCount() {
		return pending.size;
	}
	
}
