/*
 * A first-in, first-out queue of tasks run from the frame loop. Each task's delay, times
 * delayScale (0.9 by default), holds back the tasks queued after it. update runs tasks while the
 * timer is spent, and flush runs every task at once.
 */
package app.game;

import com.badlogic.gdx.utils.Queue;

public class ActionQueue extends Queue<ActionQueue. DelayedRunnable> {
	
	private float timer;
	private float delayScale = 0.90f;
	
	public static class DelayedRunnable {
		private float delay;
		private Runnable task;
		
		public void setDelay(float delay) {
			this.delay = delay;
		}
		
		public void setTask(Runnable task) {
			this.task = task;
		}
	}
	
	public DelayedRunnable add(Runnable runnable) {
		return addDelayed(runnable, 0);
	}
	
	public DelayedRunnable addDelayed(Runnable runnable, float delay) {
		DelayedRunnable dr = new DelayedRunnable();
		dr.setTask(runnable);
		dr.setDelay(delay);
		addLast(dr);
		return dr;
	}
	
	public void enqueue (DelayedRunnable dr) {
		addLast(dr);
	}
	
	/**
	 * Dequeue tüm komutlar dequeue edilene kadar.
	 */
	public void flush() {
		while(size > 0) {
			DelayedRunnable dr = removeFirst();
			if(dr != null && dr.task != null) {
				dr.task.run();
				// Resetting the timer after each task lets update resume with no leftover wait.
				timer = 0;
			}
		}
	}
	
	public void setDelayScale(float delayScale) {
		this.delayScale = delayScale;
	}
	
	public void update(float delta) {
		if(timer > 0) {
			timer -= delta;
		}
		
		if(timer <= 0) {
			// Zero-delay tasks keep the timer at 0, so several can run in one frame: delays 0, 2,
			// 0 at scale 0.9 run the first two now and the third after 1.8 seconds. Entries with
			// no task are dropped without touching the timer.
			while(size > 0 && timer <= 0){
				DelayedRunnable dr = removeFirst();
				if(dr != null && dr.task != null){
					dr.task.run();
					timer = dr.delay * delayScale;
				}
			}
		}
	}
	
}
