/*
 * Config keyed "search-table", which uses that same key's localized text as its placeholder.
 */
package ui.textfield;

import app.text.Localization;

public class SearchConfig extends TextFieldConfig {

    public SearchConfig() {
        super("search-table", Localization.getText("search-table"));
    }

}
