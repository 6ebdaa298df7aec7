/*
 * Defines the purchase catalogue: seven consumable coin packs, one ad-removal entitlement and four
 * subscriptions, along with the coin amount each pack grants. On iOS the consumable and
 * entitlement ids carry an extra prefix, while other platforms use the bare ids; subscription ids
 * are the same on every platform. getCashAmount accepts both forms, so a pack grants the same
 * coins whichever platform bought it.
 */
package app.store4;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.pay.PurchaseManager;

import app.core.GameBase;
import app.store3.PurchaseManagerBase;

public class StoreProducts extends PurchaseManagerBase {
    protected StoreProducts(GameBase game, PurchaseManager purchaseManager) {
        super(game, purchaseManager);
    }

    @Override
    protected int getCashAmount(String productId) {
        // For example, coins_3 and its prefixed iOS form both give 35000. Unknown ids, including
        // the entitlement and subscription ids, give 0 coins, and a null productId throws, as a
        // switch on a null String does.
        switch (productId) {
            case "coins_1":
            case "pockettarneeb_coins_1":
                return 10000;
            case "coins_2":
            case "pockettarneeb_coins_2":
                return 22500;
            case "coins_3":
            case "pockettarneeb_coins_3":
                return 35000;
            case "coins_4":
            case "pockettarneeb_coins_4":
                return 50000;
            case "coins_5":
            case "pockettarneeb_coins_5":
                return 100000;
            case "coins_6":
            case "pockettarneeb_coins_6":
                return 250000;
            case "coins_7":
            case "pockettarneeb_coins_7":
                return 500000;
            default:
                return 0;
        }
    }

    @Override
    public String getEntitlementId() {
        if (Gdx.app.getType().equals(Application.ApplicationType.iOS)) {
            return "pockettarneeb_remove_ads";
        }
        return "remove_ads";
    }

    @Override
    public String[] getConsumableIds() {
        if (Gdx.app.getType().equals(Application.ApplicationType.iOS)) {
            return new String[]{"pockettarneeb_coins_1", "pockettarneeb_coins_2", "pockettarneeb_coins_3", "pockettarneeb_coins_4", "pockettarneeb_coins_5", "pockettarneeb_coins_6", "pockettarneeb_coins_7"};
        }
        return new String[]{"coins_1", "coins_2", "coins_3", "coins_4", "coins_5", "coins_6", "coins_7"};
    }

    @Override
    public String[] getSubscriptionIds() {
        return new String[]{"pt_silver_monthly_1", "pt_silver_annual_1", "pt_golden_monthly_1", "pt_golden_annual_1"};
    }
}
