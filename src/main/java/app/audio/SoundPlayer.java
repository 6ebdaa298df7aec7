/*
 * Plays, preloads and stops sounds by name, fetching each Sound from an AssetProvider and logging
 * any exception instead of throwing it. The muted flag silences play calls only; preload and stop2
 * ignore it.
 */
package app.audio;

import com.badlogic.gdx.audio.Sound;

import app.assets.AssetProvider;
import logging.Log2;

public class SoundPlayer {
	
	private boolean muted;

	private final AssetProvider audioManager;

	public SoundPlayer(AssetProvider audioManager) {
		this.audioManager = audioManager;
	}

	public boolean isMuted() {
		return muted;
	}

	public void play2(String name) {
		playWithVolume(name, 1);
	}
	
	public void playWithVolume(String name, float volume) {
		try {
			// Muted players and volumes of 0 or below return before any asset lookup.
			if(muted || volume <= 0) {
				return;
			}
			
			Sound sound = audioManager.loadSound(name);
			// Volume is halved, so play2 at 1 plays at 0.5.
			long id = sound.play(volume * 0.5f);
			
			// libGDX's Sound.play returns -1 when it could not play; that is only logged.
			if(id == -1) {
				Log2.infof("Failed to play %s", name);
			}
		}catch(Exception ex) {
			Log2.exception(ex);
		}
	}
	
	/**
	 * Loads the sound now, so that its first play does not wait for it.
	 */
	public void preload(String name) {
		try {
			audioManager.loadSound(name);
		}catch(Exception ex) {
			Log2.exception(ex);
		}
	}

	public void setMuted(boolean muted) {
		this.muted = muted;
	}
	
	public void stop2(String name) {
		try {
			Sound sound = audioManager.loadSound(name);
			sound.stop();
		}catch(Exception ex) {
			Log2.exception(ex);
		}
	}
	
	
}
