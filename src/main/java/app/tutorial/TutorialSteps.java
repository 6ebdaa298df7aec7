package app.tutorial;

import app.text.Localization;

/**
 * The three tutorial pages, in the order of the side bar and of TutorialPage: 0 the game rules,
 * 1 the game screen, 2 multiplayer. The key names the step's icon ("tutorial/&lt;name&gt;" once
 * the "tutorial-" prefix is dropped); the title is the heading of that page.
 */
public final class TutorialSteps {
    private static final String[] NAMES = {"game-rules", "game-ui", "multiplayer"};

    private TutorialSteps() {
    }

    /**
     * Indexes outside 0–2 give the first step, as TutorialPage shows the game rules for them.
     */
    private static String name(int step) {
        return step >= 0 && step < NAMES.length ? NAMES[step] : NAMES[0];
    }

    public static String stepKey(int step) {
        return "tutorial-" + name(step);
    }

    public static CharSequence stepTitle(int step) {
        return Localization.getText(name(step) + "-title");
    }
}
