package app.audio;

/**
 * {@link SoundPlayer} fonksiyonik gönderim.  
 */
public interface SoundPlayerConsumer {
	
	/**
	 * One abstract method, so a lambda can receive the SoundPlayer.
	 */
	void accept(SoundPlayer player);
	
}
