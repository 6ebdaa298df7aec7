/*
 * Timer task run after a network error on a card equip; it re-sends only while the profile still
 * lists that card as equipped.
 */
package app.profile2;

import com.badlogic.gdx.utils.Timer;

class CardEquipRetryTaskB extends Timer.Task {
    final CardEquipCallback callback;

    CardEquipRetryTaskB(CardEquipCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        if (this.callback.cardId.equals(this.callback.manager.profile.getCardsEquipped())) {
            this.callback.manager.equipCard(this.callback.cardId);
        }

    }
}
