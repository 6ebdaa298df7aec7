/*
 * One timed cooldown. After start(key, seconds), isReady(key) turns true once the seconds pass,
 * for the same key or for any key if started with -1. It stays false before any start.
 */
package app.game;

/**
 * Basit soğuma süresi simulator'ü.
 */
public class Cooldown {
	
	private int cooldownSeconds;
	private int key;
	private long startTime;
	
	public Cooldown() {}
	
	public boolean isReady(int key) {
		return cooldownSeconds > 0
		&& (this.key == -1 || this.key == key)
		&& System.currentTimeMillis() - startTime >= cooldownSeconds * 1000L;
	}
	
	public void start(int key, int cooldownSeconds) {
		this.cooldownSeconds = cooldownSeconds;
		this.key = key;
		startTime = System.currentTimeMillis();
	}
	
}
