/*
 * Timer task run after a non-400 failure on a card equip; it calls equipCard again only if that
 * card is still the equipped one.
 */
package app.profile2;

import com.badlogic.gdx.utils.Timer;

class CardEquipRetryTask extends Timer.Task {
    final CardEquipCallback callback;

    CardEquipRetryTask(CardEquipCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        if (this.callback.cardId.equals(this.callback.manager.profile.getCardsEquipped())) {
            this.callback.manager.equipCard(this.callback.cardId);
        }

    }
}
