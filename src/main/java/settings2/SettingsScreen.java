/*
 * Builds and runs a modal settings panel that edits a GameSettings store: card sort toggles, an
 * RGB background colour with presets and reset, a three-way language picker, and auto-play,
 * vibration and restore-purchases controls. When attached to its context it shows the header and a
 * spinner, loads the card texture bundle through Sounds.load, and only then calls rebuild, which
 * clears the screen and builds every panel; close unloads the same bundle. Per-frame work lives in
 * the tasks array, which act runs after the actor update and rebuild empties before building
 * again. The builders must run in header, cards, colour, language, toggles order, since each sizes
 * and places itself from panels stored by earlier ones, and onChanged must have supplied the store
 * first.
 */
package settings2;

import app.card.CardActor;
import app.core.Updatable;
import app.language.LanguageWatcher;
import app.menu.BackButton;
import app.menu.NotificationButton;
import app.menu.ThinDivider;
import app.menu2.MainMenu;
import app.popup.Focusable;
import app.popup.PopupBackground;
import app.popup.PopupView;
import app.text.Localization;
import app.ui.binding.BindableGroup;
import app.ui.binding.BindableTable;
import app.ui.context.ContextTable;
import app.ui.settings.VolumeSlider;
import app.ui.widget.LoadingSpinner;
import app.ui.widget.RadioButton;
import app.ui.widget.TiledBackground;
import app.ui.widget.TintedImage;
import app.ui.widget.ToggleButton;
import asset.loading.DefaultLoadCallback;
import logging.Log2;
import registry.StringBundle;
import settings.GameSettings;
import settings.SettingsListener;
import theme.ColorPalette;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import assets.Assets;
import shop.cards.Sounds;

/**
 * Acts as a popup view and receives its settings store through the SettingsListener callback.
 */
public class SettingsScreen extends BindableGroup implements PopupView, Focusable, SettingsListener
{
    /**
     * Per-frame updaters run by act in insertion order; rebuild clears it so closures holding
     * sliders from a discarded layout stop running and are replaced by the new layout's updaters.
     */
    private final Array<Updatable> tasks = new Array<>();

    /**
     * Reused Color holding the background colour last read from the store or derived from the
     * sliders; it is mutated in place rather than reallocated each frame.
     */
    private final Color backgroundColor = new Color();
    /**
     * Hex text from Color.toString of the colour last loaded or saved; the colour update task
     * compares against it so the store is written only when the slider-derived colour changes.
     */
    private String backgroundColorHex;
    /**
     * Set only by onChanged; every builder and listener reads and writes through it, so it has to
     * be non-null before rebuild runs.
     */
    private GameSettings settingsStore;

    /**
     * Kept as fields because the later builders take their sizes and positions from these panels.
     */
    private BindableGroup mainPanel;
    private BindableGroup colorPanel;
    private BindableGroup languagePanel;


    public SettingsScreen()
    {
        setSize(1300, 1020);
        // A centred origin makes the scaleTo in the animated close grow the screen around its
        // middle rather than its corner.
        setOrigin(Align.center);
    }


    /**
     * Builds a fresh bundle from the "standard" card textures; load and unload each call it so
     * both are given the same set of entries.
     */
    private StringBundle createPreferences()
    {
        var preferences = new StringBundle();
        preferences.merge(CardActor.loadCardTextures("standard"));
        return preferences;
    }

    private void rebuild()
    {
        // Clean up
        clear();
        // Clearing children and tasks first means a repeat rebuild, such as after a language
        // change, replaces the spinner and old panels instead of stacking new ones on top.
        tasks.clear();

        // Order matters: buildColorPanel reads mainPanel, buildLanguagePanel reads mainPanel and
        // colorPanel, and buildTogglesPanel also reads languagePanel, so moving a call earlier
        // would dereference a null panel.
        buildHeader();
        buildCardsPanel();
        buildColorPanel();
        buildLanguagePanel();
        buildTogglesPanel();

        // Added last, after the builders' own tasks, and run every frame like them; a language
        // change rebuilds the whole screen so the title, labels and highlighted language are
        // recreated from Localization.
        tasks.add(new LanguageWatcher() {
            @Override
            public void onLanguageChanged(String language)
            {
                rebuild();
            }
        });
    }

    /**
     * Listeners read this field on each use, so they switch to the new store at once, but the
     * values shown by the controls are not refreshed until the next rebuild.
     */
    @Override
    public void onChanged(GameSettings settings)
    {
        settingsStore = settings;
    }

    /**
     * Dismissal is allowed, while taps on the backdrop leave the screen open.
     */
    @Override
    public boolean isDismissable()
    {
        return true;
    }

    @Override
    public boolean isCloseOnBackdrop()
    {
        return false;
    }

    /**
     * Tasks run once per frame, after the group's own actors and actions have acted.
     */
    @Override
    public void act(float delta)
    {
        super.act(delta);

        // Update all tasks
        if(!tasks.isEmpty())
        {
            for(var task : tasks)
            {
                task.update();
            }
        }
    }

    /**
     * The full layout waits for the load callback; until then only the header and a centred
     * spinner are shown, and rebuild later clears both.
     */
    @Override
    protected void onContextAttached()
    {
        // Header
        buildHeader();

        // Show spinner
        var spinner = new LoadingSpinner();
        spinner.setPosition(getWidth() / 2f, getHeight() / 2f, Align.center);
        addActor(spinner);

        // Wait until all preferences are loaded
        Sounds.load(createPreferences(), new DefaultLoadCallback() {
            @Override
            public void onComplete()
            {
                // A failure while building is logged and swallowed, leaving the screen with
                // whatever rebuild had added before the exception.
                try
                {
                    rebuild();
                }
                catch(Exception x)
                {
                    Log2.exception(x);
                }
            }

            @Override
            public boolean isCancelled()
            {
                // Reports the load as cancelled once the screen has been removed from its parent,
                // so the loader can skip completing for a closed screen.
                return !SettingsScreen.this.hasParent();
            }
        });
    }


    /* #################################################################
     **
     ** Transition methods.
     **
     ** ################################################################ */

    @Override
    public void close(boolean animated)
    {
        // Runs for both kinds of close, before the branch.
        Sounds.unload(createPreferences(), null);

        // Unanimated close removes the actor at once; otherwise the screen scales to 1.10 and
        // fades to zero alpha in parallel over 0.035 seconds, and removeActor runs only after both
        // finish.
        if(!animated)
        {
            remove();
            return;
        }

        // Animate
        addAction(Actions.sequence
        (
            Actions.parallel
            (
                Actions.scaleTo(1.10f, 1.10f, 0.035f),
                Actions.alpha(0, 0.035f)
            ),
            Actions.removeActor()
        ));
    }

    @Override
    public void onFocus()
    {
    }

    @Override
    public float getFocusAlpha()
    {
        return 0;
    }


    /* #################################################################
     **
     ** Visual builders.
     **
     ** ################################################################ */

    public void buildColorPanel()
    {
        // With the constructor's 1300 by 1020 size, mainPanel spans x 75 to 1225 and y 670 to 870,
        // so this panel is 1150 - 1150/2.2 ≈ 627.3 wide and 470 tall, its top-left 50 below
        // mainPanel's bottom-left, giving a bottom edge at y 150.
        colorPanel = new BindableGroup();
        colorPanel.setSize(mainPanel.getWidth() - (mainPanel.getWidth() / 2.2f), 470);
        colorPanel.setPosition(mainPanel.getX(), mainPanel.getY() - 50, Align.topLeft);
        addActor(colorPanel);

        // Background
        var background = new TiledBackground(colorPanel.getWidth(), colorPanel.getHeight(), 2);

        // Channel indicators
        var swatchesBar = new ContextTable();
        // Width leaves 240 for the reset button column plus 60 of margin, about 327.3 here; the
        // row starts 20 in and 15 up, under the sliders.
        swatchesBar.setSize((colorPanel.getWidth() - 240) - 60, 30);
        swatchesBar.setPosition(20, 15);
        var redInd = new Image(Assets.getRegion("settings/color-slot", "texture/menu/menu"));
        redInd.setColor(ColorPalette.redLabel);
        var greenInd = new Image(Assets.getRegion("settings/color-slot", "texture/menu/menu"));
        greenInd.setColor(ColorPalette.greenLabel);
        var blueInd = new Image(Assets.getRegion("settings/color-slot", "texture/menu/menu"));
        blueInd.setColor(ColorPalette.blue);

        swatchesBar.add(redInd).size(20, 20).expand();
        swatchesBar.add(greenInd).size(20, 20).expand();
        swatchesBar.add(blueInd).size(20, 20).expand();

        // Color sliders
        ContextTable slidersBar = new ContextTable();
        // Height is 470 minus 40 of margin minus the 30-high swatch row, giving 400, and it sits
        // directly on the swatch row, so both tables spread three expanded cells over the same
        // width and each slider lines up with its indicator.
        slidersBar.setSize(swatchesBar.getWidth(), colorPanel.getHeight() - 40 - swatchesBar.getHeight());
        slidersBar.setPosition(swatchesBar.getX(), swatchesBar.getY(Align.top));
        var redVolume = new VolumeSlider(colorPanel.getHeight() - 80, true);
        var greenVolume = new VolumeSlider(colorPanel.getHeight() - 80, true);
        var blueVolume = new VolumeSlider(colorPanel.getHeight() - 80, true);

        slidersBar.add(redVolume).expand();
        slidersBar.add(greenVolume).expand();
        slidersBar.add(blueVolume).expand();

        var colors = new Image[3];
        var slot = 0;
        // Preset colours, shown top to bottom in the preset column in this order.
        var types = new Color[] {
                new Color(0.84313725490196f, 0.15686274509804f, 0.15686274509804f, 1),
                new Color(0.14117647058824f, 0.3137254901960784f, 0.74901960784314f, 1),
                new Color(0.15686274509804f, 0.15686274509804f, 0.15686274509804f, 1)
        };

        // Background presets
        for(var color : types)
        {
            colors[slot] = new Image(Assets.getRegion("settings/color-slot", "texture/menu/menu"));
            colors[slot].setColor(color);

            colors[slot].addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y)
                {
                    // Only left clicks apply a preset; other buttons are ignored.
                    if(event.getButton() != Input.Buttons.LEFT)
                    {
                        return;
                    }

                    // Align background color
                    settingsStore.set("background_color", color);
                    // The colour is read back from the store rather than used directly, so the
                    // sliders show what the store holds, and the hex is refreshed so the update
                    // task treats it as the saved value.
                    backgroundColor.set(settingsStore.getColor("background_color"));
                    backgroundColorHex = backgroundColor.toString();

                    // Channels are mapped from the range 0.15686 to 0.82353 onto 0 to 100 and
                    // rounded; the third preset has every channel at 0.15686 and gives 0, and the
                    // second preset's green of 0.31373 gives (0.31373 - 0.15686) / 0.66667 × 100 ≈
                    // 23.5, rounded to 24.
                    redVolume.setValue(MathUtils.round(MathUtils.map(0.15686274509804f, 0.8235294117647f, 0f, 100f, backgroundColor.r)));
                    greenVolume.setValue(MathUtils.round(MathUtils.map(0.15686274509804f, 0.8235294117647f, 0f, 100f, backgroundColor.g)));
                    blueVolume.setValue(MathUtils.round(MathUtils.map(0.15686274509804f, 0.8235294117647f, 0f, 100f, backgroundColor.b)));
                }
            });

            slot++;
        }

        // Color reset button
        var resetColorBtn = new NotificationButton(240, 91, 5, "reset", "profile/sign-in-register-popup/reset", 1) {
            @Override
            protected void onPressed()
            {
                // Resets the key in the store, then follows the same read-back and slider sync as
                // a preset click, so sliders and the stored hex match the default.
                settingsStore.reset("background_color");
                backgroundColor.set(settingsStore.getColor("background_color"));
                backgroundColorHex = backgroundColor.toString();

                redVolume.setValue(MathUtils.round(MathUtils.map(0.15686274509804f, 0.8235294117647f, 0f, 100f, backgroundColor.r)));
                greenVolume.setValue(MathUtils.round(MathUtils.map(0.15686274509804f, 0.8235294117647f, 0f, 100f, backgroundColor.g)));
                blueVolume.setValue(MathUtils.round(MathUtils.map(0.15686274509804f, 0.8235294117647f, 0f, 100f, backgroundColor.b)));
            }
        };
        // Its bottom-right corner sits 20 in from the panel's right and bottom edges.
        resetColorBtn.setPosition(colorPanel.getWidth() - 20, 20, Align.bottomRight);

        var predefinedColors = new BindableTable();
        // The preset column is 20 narrower than the reset button; its bottom centre is 15 above
        // the button's top, and with this height formula its top lands at 20 + 15 + 470 - 20 - 30
        // = 455, 15 below the panel's top, whatever the button height.
        predefinedColors.setSize(resetColorBtn.getWidth() - 20, colorPanel.getHeight() - resetColorBtn.getHeight() - 20 - 30);
        predefinedColors.setPosition(resetColorBtn.getX(Align.center), resetColorBtn.getY(Align.top) + 15, Align.bottom);

        predefinedColors.add(colors[0]).expand().row();
        predefinedColors.add(colors[1]).expand().row();
        predefinedColors.add(colors[2]).expand().row();

        // Added in this order so the tiled background is drawn beneath the button, presets and
        // sliders.
        colorPanel.addActor(background);
        colorPanel.addActor(resetColorBtn);
        colorPanel.addActor(predefinedColors);
        colorPanel.addActor(slidersBar);
        colorPanel.addActor(swatchesBar);
        colorPanel.toFront();

        // Initial sync from the stored colour, using the same read-back and mapping as the
        // listeners, so the sliders open at the saved colour.
        backgroundColor.set(settingsStore.getColor("background_color"));
        backgroundColorHex = backgroundColor.toString();

        redVolume.setValue(MathUtils.round(MathUtils.map(0.15686274509804f, 0.8235294117647f, 0f, 100f, backgroundColor.r)));
        greenVolume.setValue(MathUtils.round(MathUtils.map(0.15686274509804f, 0.8235294117647f, 0f, 100f, backgroundColor.g)));
        blueVolume.setValue(MathUtils.round(MathUtils.map(0.15686274509804f, 0.8235294117647f, 0f, 100f, backgroundColor.b)));

        tasks.add(new Updatable() {
            @Override
            public void update()
            {
                // Inverse of the slider mapping: value/100 in 0 to 1 is mapped onto 0.15686 to
                // 0.82353, so a slider at 0 gives 0.15686, at 100 gives 0.82353, and at 50 gives
                // about 0.49020.
                var ro = MathUtils.map(0, 1f, 0.15686274509804f, 0.8235294117647f, redVolume.getValue() / 100.f);
                var go = MathUtils.map(0, 1f, 0.15686274509804f, 0.8235294117647f, greenVolume.getValue() / 100.f);
                var bo = MathUtils.map(0, 1f, 0.15686274509804f, 0.8235294117647f, blueVolume.getValue() / 100.f);
                backgroundColor.set(ro, go, bo, 1);

                // Change color only when force update (i.e. color changed)
                if(backgroundColor.toString().equals(backgroundColorHex))
                {
                    return;
                }
                // Reaching here means the hex differs from the last loaded or saved one; recording
                // it before saving keeps later frames from writing the same colour again while the
                // sliders rest.
                backgroundColorHex = backgroundColor.toString();

                // Save the updated color
                settingsStore.set("background_color", backgroundColor);
            }
        });
    }

    public void buildCardsPanel()
    {
        mainPanel = new BindableGroup();
        // 150 narrower than the screen and 200 tall, centred with its top 150 below the screen's
        // top: at 1300 by 1020 that is x 75 to 1225 and y 670 to 870.
        mainPanel.setSize(getWidth() - 150, 200);
        mainPanel.setPosition(getWidth() / 2f, (getHeight() - 150), Align.top);
        addActor(mainPanel);

        // Badges
        var shittyBadgesFlair = new BadgeRow(mainPanel.getWidth() - 200 - 20, mainPanel.getHeight());
        // Added to the screen rather than to mainPanel, so it is placed in screen coordinates, 15
        // left of mainPanel's origin; its width stops 220 short of mainPanel's, the space the
        // toggle buttons take on the right.
        shittyBadgesFlair.setPosition(mainPanel.getX() - 15, mainPanel.getY());
        addActor(shittyBadgesFlair);
        // Both flags are passed together; each toggle handler writes its own key and then re-reads
        // both, so the badges show the current pair.
        shittyBadgesFlair.showBadges(settingsStore.getBoolean("cards_sort_asc"), settingsStore.getBoolean("cards_sort_invert"));

        // Buttons
        var ascBtn = new ToggleButton(200, 91, 5, "value-order-1", "value-order-2", settingsStore.getBoolean("cards_sort_asc")) {
            @Override
            protected void onToggled(boolean checked)
            {
                settingsStore.set("cards_sort_asc", checked);
                shittyBadgesFlair.showBadges(settingsStore.getBoolean("cards_sort_asc"), settingsStore.getBoolean("cards_sort_invert"));
            }
        };
        ascBtn.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y)
            {
                stateBinding.play2("audio/misc/button/click-1");

                // Centring the origin first makes the bounce grow around the middle; the two
                // scaleBy steps of +0.05 and -0.05, 0.05 seconds each, cancel out, so overlapping
                // clicks still leave the scale where it started.
                ascBtn.setOrigin(Align.center);

                var sequence = new SequenceAction();
                sequence.addAction(Actions.scaleBy(0.05f, 0.05f, 0.05f));
                sequence.addAction(Actions.scaleBy(-0.05f, -0.05f, 0.05f));

                ascBtn.addAction(sequence);
            }
        });

        var invertBtn = new ToggleButton(200, 91, 5, "colors-order-1", "colors-order-2", settingsStore.getBoolean("cards_sort_invert")) {
            @Override
            protected void onToggled(boolean checked)
            {
                SettingsScreen.this.stateBinding.play2("audio/misc/button/click-1");

                settingsStore.set("cards_sort_invert", checked);
                shittyBadgesFlair.showBadges(settingsStore.getBoolean("cards_sort_asc"), settingsStore.getBoolean("cards_sort_invert"));
            }
        };
        invertBtn.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y)
            {
                invertBtn.setOrigin(Align.center);

                var sequence = new SequenceAction();
                sequence.addAction(Actions.scaleBy(0.05f, 0.05f, 0.05f));
                sequence.addAction(Actions.scaleBy(-0.05f, -0.05f, 0.05f));

                invertBtn.addAction(sequence);
            }
        });

        mainPanel.addActor(ascBtn);
        // ascBtn's top-right goes to mainPanel's top-right and invertBtn's bottom-right to its
        // bottom-right, stacking both at the panel's right edge.
        ascBtn.setPosition(mainPanel.getWidth(), mainPanel.getHeight(), Align.topRight);
        mainPanel.addActor(invertBtn);
        invertBtn.setPosition(mainPanel.getWidth(), 0, Align.bottomRight);
    }

    public void buildLanguagePanel()
    {
        var langStarButtons = new Array<TintedImage>();

        languagePanel = new BindableGroup();
        // Shares the right column with the toggles panel: its width is mainPanel's minus
        // colorPanel's minus a 20 gap, about 502.7, and its height is 470 - 470/1.6 = 176.25.
        languagePanel.setSize(mainPanel.getWidth() - colorPanel.getWidth() - 20, colorPanel.getHeight() - (colorPanel.getHeight() / 1.6f));
        // Top-left is 20 right of colorPanel and level with its top.
        languagePanel.setPosition(colorPanel.getX(Align.right) + 20, colorPanel.getY(Align.top), Align.topLeft);
        addActor(languagePanel);

        // Background
        var background = new TiledBackground(languagePanel.getWidth(), languagePanel.getHeight(), 2);
        languagePanel.addActor(background);

        // Language options
        final var engOption = new TintedImage("eng", "settings", 100, 124, Localization.getLanguage().equals("eng"));
        final var frnOption = new TintedImage("frn", "settings", 95, 117, Localization.getLanguage().equals("frn"));
        final var arbOption = new TintedImage("arb", "settings", 76, 127,  Localization.getLanguage().equals("arb"));

        // The list holds all three so a click can switch every option off before enabling one;
        // each option was created enabled only when its code equals Localization's current
        // language, so one is highlighted when the language is any of the three.
        langStarButtons.add(engOption);
        langStarButtons.add(frnOption);
        langStarButtons.add(arbOption);

        engOption.setPosition(25, (languagePanel.getHeight() / 2f) - 2, Align.left);
        arbOption.setPosition(languagePanel.getWidth() - 40, languagePanel.getHeight() / 2f, Align.right);
        // frn is centred halfway between the centres of eng and arb, with small vertical offsets
        // of -2 and +2 among the options.
        frnOption.setPosition((engOption.getX(Align.center) + arbOption.getX(Align.center)) / 2f, (languagePanel.getHeight() / 2f) + 2, Align.center);

        engOption.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y)
            {
                // Clicking an option that is not yet enabled turns every option off, enables this
                // one and passes its code to setLanguage; clicking the enabled option only plays
                // the bounce.
                if(!engOption.enabled)
                {
                    for(var option : langStarButtons)
                    {
                        option.enabled = false;
                        option.applyColor();
                    }

                    engOption.enabled = true;
                    engOption.applyColor();
                    // Rebuilding after the change is left to the LanguageWatcher task added in
                    // rebuild.
                    styleBinding.getSocial().setLanguage("eng");
                    return;
                }

                engOption.setOrigin(Align.center);

                var sequence = new SequenceAction();
                sequence.addAction(Actions.scaleBy(0.05f, 0.05f, 0.05f));
                sequence.addAction(Actions.scaleBy(-0.05f, -0.05f, 0.05f));

                engOption.addAction(sequence);
            }
        });
        frnOption.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y)
            {
                // Same flow as the eng option, with the frn code.
                if(!frnOption.enabled)
                {
                    for(var option : langStarButtons)
                    {
                        option.enabled = false;
                        option.applyColor();
                    }

                    frnOption.enabled = true;
                    frnOption.applyColor();
                    styleBinding.getSocial().setLanguage("frn");
                    return;
                }

                frnOption.setOrigin(Align.center);

                var sequence = new SequenceAction();
                sequence.addAction(Actions.scaleBy(0.05f, 0.05f, 0.05f));
                sequence.addAction(Actions.scaleBy(-0.05f, -0.05f, 0.05f));

                frnOption.addAction(sequence);
            }
        });
        arbOption.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y)
            {
                // Same flow as the eng option, with the arb code.
                if(!arbOption.enabled)
                {
                    for(var option : langStarButtons)
                    {
                        option.enabled = false;
                        option.applyColor();
                    }

                    arbOption.enabled = true;
                    arbOption.applyColor();
                    styleBinding.getSocial().setLanguage("arb");
                    return;
                }

                arbOption.setOrigin(Align.center);

                var sequence = new SequenceAction();
                sequence.addAction(Actions.scaleBy(0.05f, 0.05f, 0.05f));
                sequence.addAction(Actions.scaleBy(-0.05f, -0.05f, 0.05f));

                arbOption.addAction(sequence);
            }
        });

        languagePanel.addActor(engOption);
        languagePanel.addActor(frnOption);
        languagePanel.addActor(arbOption);
    }

    public void buildTogglesPanel()
    {
        var togglesPanel = new BindableGroup();
        // Fills the rest of the right column: 470 - 176.25 - 20 = 273.75 tall, so language panel,
        // 20 gap and this panel add up to colorPanel's 470.
        togglesPanel.setSize(mainPanel.getWidth() - colorPanel.getWidth() - 20, colorPanel.getHeight() - languagePanel.getHeight() - 20);
        // Bottom-left aligns with colorPanel's bottom, which with these heights puts its top 20
        // below the language panel.
        togglesPanel.setPosition(colorPanel.getX(Align.right) + 20, colorPanel.getY(Align.bottom), Align.bottomLeft);

        var background = new TiledBackground(togglesPanel.getWidth(), togglesPanel.getHeight(), 2);

        var group = new Group();
        // The restore button spans the panel width less 40 and is placed bottom-centred 20 up.
        var restoreBtn = new NotificationButton(togglesPanel.getWidth() - 40, 91, 5, "restore-purchases", "profile/sign-in-register-popup/restore-purchases", 0.9f) {
            @Override
            protected void onPressed()
            {
                // Closing without animation removes the screen and unloads its bundle before the
                // dialog opens; the cast requires viewModel to be a MainMenu and throws otherwise.
                SettingsScreen.this.close(false);
                ((MainMenu) viewModel).showPopup(new RestorePurchasesDialog(false));
            }
        };
        restoreBtn.setPosition(togglesPanel.getWidth() / 2f, 20, Align.bottom);
        group.setSize(restoreBtn.getWidth(), restoreBtn.getHeight());
        // The group only holds the two radio buttons, sized like the restore button and centred on
        // its horizontal centre.
        group.setPosition(restoreBtn.getX(Align.center), (togglesPanel.getY(Align.top) / 2f) - 15, Align.center);

        var autoPlay = new RadioButton("auto-play", settingsStore.getBoolean("auto_play")) {
            @Override
            protected void onChanged(boolean checked)
            {
                // Each radio button writes its key straight to the store on change, with no
                // further sync.
                settingsStore.set("auto_play", checked);
            }
        };
        autoPlay.setSize(90, 90);
        group.addActor(autoPlay);
        // For the "arb" language the radio buttons shift: auto-play starts at x 10 instead of -25,
        // and vibration's right edge sits 115 rather than 140 short of the group's width.
        if(Localization.getLanguage().equals("arb"))
        {
            autoPlay.setX(10);
        }
        else
        {
            autoPlay.setX(-25);
        }

        var enableVibration = new RadioButton("vibration", settingsStore.getBoolean("vibration")) {
            @Override
            protected void onChanged(boolean checked)
            {
                settingsStore.set("vibration", checked);
            }
        };
        enableVibration.setSize(90, 90);
        group.addActor(enableVibration);
        if(Localization.getLanguage().equals("arb"))
        {
            enableVibration.setX(group.getWidth() - 115, Align.right);
        }
        else
        {
            enableVibration.setX(group.getWidth() - 140, Align.right);
        }

        addActor(togglesPanel);

        togglesPanel.addActor(background);
        togglesPanel.addActor(group);
        togglesPanel.addActor(restoreBtn);
    }

    public void buildHeader()
    {
        // Background dimmer
        var bg = new PopupBackground(getWidth(), getHeight());
        // The dimmer covers the whole screen area and is added first so everything else draws over
        // it.
        bg.setPosition(getWidth() / 2f, getHeight() / 2f, Align.center);
        addActor(bg);

        var back = new BackButton() {
            @Override
            protected void onSelected()
            {
                // Back uses the animated close, unlike the restore button's immediate one.
                SettingsScreen.this.close(true);
            }
        };

        var topDivider = new ThinDivider(getWidth() - 100);
        // Dividers are inset 50 on each side, one 110 below the top and one 110 above the bottom,
        // framing the title and back-button strips.
        topDivider.setPosition(50, getHeight() - 110);
        addActor(topDivider);

        var title = new Label(Localization.getText("settings-title"), new Label.LabelStyle(Assets.getFont("font/menu/exo-bold-1-arb"), ColorPalette.whiteLabel));
        title.setAlignment(Align.center);
        title.setFontScale(0.55f);
        title.setSize(250, 50);
        // The title is centred 65 below the top, inside the 110 strip above the top divider.
        title.setPosition(getWidth() / 2f, getHeight() - 65, Align.center);
        addActor(title);

        var bottomDivider = new ThinDivider(getWidth() - 100);
        bottomDivider.setPosition(50, 110);
        addActor(bottomDivider);

        // Back button
        back.setScale(0.7f);
        // At 0.7 scale the back button is pinned 5 from the left and 15 from the bottom, below the
        // bottom divider.
        back.setPosition(5, 15, Align.bottomLeft);
        addActor(back);
    }
}
