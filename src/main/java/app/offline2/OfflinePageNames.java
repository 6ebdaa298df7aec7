/*
 * Maps an offline page index to its asset key and its localized label: 0 is solo play and 1 is
 * LAN.
 */
package app.offline2;

import app.text.Localization;

public final class OfflinePageNames
{
    public static String getPageLabel(int page)
    {
        switch(page)
        {
            case 0:
                return Localization.getText("play_solo");

            case 1:
                return Localization.getText("lan");

            default:
                // Any other page goes through getPageKey, which throws IllegalArgumentException,
                // so both methods reject pages other than 0 and 1.
                return Localization.getText(getPageKey(page));
        }
    }

    public static String getPageKey(int page)
    {
        switch(page)
        {
            case 0:
                return "offline-solo";

            case 1:
                return "offline-lan";

            default:
                throw new IllegalArgumentException(String.format("Unknown page %s",page));
        }
    }
}
