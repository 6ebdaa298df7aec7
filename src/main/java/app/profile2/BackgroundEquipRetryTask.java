/*
 * Timer task run after a non-400 failure on a background equip; it re-sends the equip only if the
 * profile still has that same background equipped.
 */
package app.profile2;

import com.badlogic.gdx.utils.Timer;

class BackgroundEquipRetryTask extends Timer.Task {
	final BackgroundEquipCallback callback;

	BackgroundEquipRetryTask(final BackgroundEquipCallback callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		if (this.callback.backgroundId.equals(this.callback.manager.profile.getBackgroundsEquipped())) {
			this.callback.manager.equipBackground(this.callback.backgroundId);
		}
	}
}
