/*
 * Extends GameHost with a finish callback plus openCalculatorListing and showRateDialog2.
 */
package app.platform;

import app.core.GameHost;

public interface FinishListener extends GameHost {

    void onFinished();

    void openCalculatorListing();

    void showRateDialog2();

}
