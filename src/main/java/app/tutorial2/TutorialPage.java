/*
 * Builds a scrollable, multi-page tutorial screen with libGDX scene2d: one fixed-size group shows
 * one page at a time, and left/right arrow buttons rebuild that same group as the neighbouring
 * page. The constructor only records which of three page chains to start in; onContextAttached
 * reads the language, creates the shared content group and shows the first page. Every show method
 * follows the same order: clear content, set its height, drop the previous scroll pane and buttons
 * through addNavArrows, add new buttons, stack actors top-down inside content, then wrap content
 * in a new ScrollPane. The chains are game rules → card values → bids → game flow → score
 * calculation; game UI → caller panel → levels → round points; and multiplayer → table objects →
 * player stats → notes.
 */
package app.tutorial2;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.raldebex.gdx.rtllang.arabic.ArLabelUtils;

import app.menu.ScalePressListener;
import app.rewards.RankRangeRow;
import app.text.Localization;
import app.tutorial.TutorialStepRow;
import app.ui.binding.BindableGroup;
import app.ui.context.ContextGroup;
import app.ui.context.ContextTable;
import app.ui.widget.FitLabel;
import theme.ColorPalette;
import assets.Assets;

/**
 * A page group whose language-dependent layout is fixed once per attach. isArabic and labelStyle
 * are set in onContextAttached before any page is built, and every page method reads them or
 * queries the language code directly.
 */
public class TutorialPage extends BindableGroup {

	/**
	 * Holds every actor of the page on screen. The same instance is cleared and refilled by each
	 * show method, then moved into that page's new scroll table. Its width, 250 less than this
	 * group's, is set once in onContextAttached, while each page sets its own height. All page
	 * positions are in its local coordinates with y growing upward, so titles are placed from the
	 * top.
	 */
	private ContextGroup content;
	/**
	 * The scroll pane of the page on screen; a new one is made on every page change after
	 * addNavArrows has taken the old one off this group.
	 */
	private ScrollPane scroll;
	/**
	 * Arrow images inside the two buttons; new images are created each time a page builds its
	 * buttons.
	 */
	private Image leftArrow;
	private Image rightArrow;
	/**
	 * Each button is an 80 by 180 group centred on this group's vertical middle, 50 in from the
	 * left or right edge, and carries the click listener for its arrow.
	 */
	private ContextGroup rightButton;
	private ContextGroup leftButton;

	/**
	 * Chooses the first page in onContextAttached: 1 and 2 select two chains, and every other
	 * value selects the rules chain.
	 */
	private final int page;
	/**
	 * True only when the language code is "arb". It is assigned only in onContextAttached, while
	 * several page methods query Localization.getLanguage() again each time they run.
	 */
	private boolean isArabic;
	/**
	 * Shared style for every label built through ArLabelUtils; created in onContextAttached, so
	 * createBodyLabel, createWideBodyLabel and showRoundPoints depend on that method having run
	 * first.
	 */
	private Label.LabelStyle labelStyle;

	/**
	 * Only used as padding * 6.5 = 130, the width that createBodyLabel trims from content.
	 */
	private final float padding = 20;
	private final float titleScale = 0.8f;
	/**
	 * Font scale for section headers in showBids, showScoreCalculation and showGameUi.
	 */
	private final float headerScale = 0.75f;
	/**
	 * Body font scale outside Arabic; many pages also set it again on a label after creating it.
	 */
	private final float bodyScale = 1.10f;
	/**
	 * Font scale set on note labels after createBodyLabel has sized them with the smaller note
	 * scale.
	 */
	private final float noteScale = 0.90f;
	private final float arabicBodyScale = 0.95f;
	private final float rowSpacing = 70f;

	/**
	 * Fixes the width at 1920 and takes the height from the caller. Nothing is built yet, because
	 * the pages need labelStyle and content, which only onContextAttached creates. The centred
	 * origin makes any scaling or rotation of the whole page pivot on its middle.
	 */
	public TutorialPage(int page, float height) {
		setSize(1920, height);
		setOrigin(Align.center);
		this.page = page;
	}

	/**
	 * Creates a wrapping body label sized to content. The wrap width is content width minus 130,
	 * which is 1920 - 250 - 130 = 1540 at the default width. Notes get scale 0.65 in Arabic or
	 * 0.70 otherwise; body text gets 0.95 in Arabic or 1.10 otherwise. Callers stack the next
	 * actor under this label's getY(Align.bottom), so the height set here decides the gap. A
	 * caller that later calls setFontScale with another value keeps the height computed here.
	 */
	private Label createBodyLabel(String key, boolean isNotes) {
		float scale = isNotes
				? (isArabic ? 0.65f : 0.70f)
				: (isArabic ? arabicBodyScale : bodyScale);

		// Arabic text hands ArLabelUtils.createLabel a top padding of 350 instead of 30, along
		// with the chosen scale.
		float topPadding = isArabic ? 350 : 30 ;
		
		Label lbl = ArLabelUtils.createLabel(
				Localization.getText(key),
				labelStyle,
				content.getWidth() - (padding * 6.5f),
				topPadding,
				scale);
		// The height is the preferred height returned for the new label times the scale; a
		// preferred height of 200 with scale 1.10 gives 220.
		lbl.setHeight(lbl.getPrefHeight() * scale);

		// Arabic labels keep the alignment ArLabelUtils gave them. Other languages are pinned to
		// the top-left of their box, so any spare height falls below the text.
		if (!isArabic) lbl.setAlignment(Align.left | Align.top);

		// The font scale is applied after the height is fixed, so the height above does not depend
		// on it.
		lbl.setFontScale(scale);
		return lbl;
	}
	
	/**
	 * Works like createBodyLabel but wraps at a fixed 705 instead of a width derived from content,
	 * and passes a top padding of 70 in Arabic rather than 350. Both branches of the scale
	 * expression yield arabicBodyScale for Arabic and bodyScale otherwise. Only showCallerPanel
	 * uses it, and it widens each label to 850 afterwards without recomputing the height.
	 */
	private Label createWideBodyLabel(String key) {
		float scale = isArabic
				? (isArabic ? arabicBodyScale : bodyScale)
				: bodyScale;
		float topPadding = isArabic ? 70 : 30 ;
		float wrapWidth = 705;

		Label lbl = ArLabelUtils.createLabel(
				Localization.getText(key),
				labelStyle,
				wrapWidth,
				topPadding,
				scale);

		lbl.setHeight(lbl.getPrefHeight() * scale);

		if (!isArabic) lbl.setAlignment(Align.left | Align.top);
		lbl.setFontScale(scale);
		return lbl;
	}

	/**
	 * Middle page of the multiplayer chain: the left arrow goes back to showMultiplayer and the
	 * right arrow to showPlayerStats. It shows a title, a picture on the right and a ten-row
	 * legend table on the left.
	 */
	private void showTableObjects() {
		// Clearing and resizing content must come before every layout step, because the title is
		// placed from content's height; with 825 the title's top lands at 805.
		content.clear();
		content.setHeight(825);
		addNavArrows();
		leftArrow = new Image(Assets.texture("tutorial-menu-arrow", "texture/tutorial/tutorial"));
		// The arrow ignores touches, so a press anywhere on the 80 by 180 button, including over
		// the arrow, reaches the group that carries the listener.
		leftArrow.setTouchable(Touchable.disabled);
		leftButton = new ContextGroup();
		leftButton.setSize(80, 180);
		// The button's left edge sits 50 from this group's left edge, with its vertical centre at
		// half the page height; the arrow is then centred in the button at (40, 90).
		leftButton.setPosition(50, getHeight() / 2, Align.left);
		leftButton.addActor(leftArrow);
		leftArrow.setPosition(leftButton.getWidth() / 2, leftButton.getHeight() / 2, Align.center);
		// The listener is handed the arrow image. Its onClicked rebuilds this same group as the
		// neighbouring page instead of switching to another actor.
		leftButton.addListener(new ScalePressListener(leftArrow) {
			@Override
			protected void onClicked() {
				showMultiplayer();
			}
		});
		addActor(leftButton);

		rightArrow = new Image(
				Assets.textureFlipped("tutorial-menu-arrow", "texture/tutorial/tutorial", true, false));
		rightArrow.setTouchable(Touchable.disabled);
		rightButton = new ContextGroup();
		rightButton.setSize(80, 180);
		// Mirrors the left button: its right edge is 50 from this group's right edge, which is x
		// 1870 at the default 1920 width.
		rightButton.setPosition(getWidth() - 50, getHeight() / 2, Align.right);
		addActor(rightButton);
		rightButton.addActor(rightArrow);
		rightArrow.setPosition(rightButton.getWidth() / 2, rightButton.getHeight() / 2, Align.center);
		rightButton.addListener(new ScalePressListener(rightArrow) {
			@Override
			protected void onClicked() {
				showPlayerStats();
			}
		});

		// Each page title is 800 wide and centred, with its top 20 below content's top.
		Label title = new Label(Localization.getText("table-object-title"),
				new Label.LabelStyle(Assets.font("font/menu/exo-bold-outline-big"), ColorPalette.whiteLabel));
		title.setWidth(800);
		title.setFontScale(0.8f);
		title.setAlignment(Align.center);
		title.setPosition(content.getWidth() / 2, content.getHeight() - 20, Align.top);
		content.addActor(title);

		Actor gameTableImage = new Image(Assets.texture("examples/game-object", "texture/tutorial/tutorial"));
		gameTableImage.setOrigin(Align.center);
		// The picture's top-right corner sits 150 in from content's right edge and 50 under the
		// title.
		gameTableImage.setPosition(content.getWidth() - 150, title.getY(Align.bottom) - 50, Align.topRight);
		content.addActor(gameTableImage);

		ContextTable itemsTable = new ContextTable();
		itemsTable.setSize(490, 600);
		// The legend table's left edge is at x 200 and its vertical centre 50 below the picture's
		// centre. Its ten rows split the 600 height evenly, 600 / 10 = 60 each.
		itemsTable.setPosition(200, gameTableImage.getY(Align.center) - 50, Align.left);
		content.addActor(itemsTable);
		itemsTable.add(new TutorialStepRow(1, "game-legend-1"))
				.size(itemsTable.getWidth(), itemsTable.getHeight() / 10).row();
		itemsTable.add(new TutorialStepRow(2, "game-legend-2"))
				.size(itemsTable.getWidth(), itemsTable.getHeight() / 10).row();
		itemsTable.add(new TutorialStepRow(3, "game-legend-3"))
				.size(itemsTable.getWidth(), itemsTable.getHeight() / 10).row();
		itemsTable.add(new TutorialStepRow(4, "game-legend-4"))
				.size(itemsTable.getWidth(), itemsTable.getHeight() / 10).row();
		itemsTable.add(new TutorialStepRow(5, "game-legend-5"))
				.size(itemsTable.getWidth(), itemsTable.getHeight() / 10).row();
		itemsTable.add(new TutorialStepRow(6, "game-legend-6"))
				.size(itemsTable.getWidth(), itemsTable.getHeight() / 10).row();
		itemsTable.add(new TutorialStepRow(7, "game-legend-7"))
				.size(itemsTable.getWidth(), itemsTable.getHeight() / 10).row();
		itemsTable.add(new TutorialStepRow(8, "game-legend-8"))
				.size(itemsTable.getWidth(), itemsTable.getHeight() / 10).row();
		itemsTable.add(new TutorialStepRow(9, "game-legend-9"))
				.size(itemsTable.getWidth(), itemsTable.getHeight() / 10).row();
		itemsTable.add(new TutorialStepRow(10, "game-legend-10"))
				.size(itemsTable.getWidth(), itemsTable.getHeight() / 10).row();
		
		// Each page wraps content in a fresh table. Adding content to it with Table.add moves
		// content out of the previous page's table, since a scene2d actor has only one parent.
		Table ct = new ContextTable();
		bindChildren(ct);
		scroll = new ScrollPane(ct);
		// The pane has the same width as content, 250 narrower than the page, and exactly the
		// page's height. Centring it leaves 125 free on each side. Only content taller than the
		// page gives the pane anything to scroll.
		scroll.setSize(getWidth()-250, getHeight());
		scroll.setPosition(getWidth()/2, getHeight()/2, Align.center);
		
		addActor(scroll);
		
		ct.add(content);
	}

	/**
	 * Last page of the multiplayer chain, with only a left arrow back to showPlayerStats. The
	 * language code "frn" gets a content height of 1200 instead of 1100. Four body labels are
	 * stacked 70 apart under the title.
	 */
	private void showNotes() {
		content.clear();
		if (Localization.getLanguage().equals("frn"))
			content.setHeight(1200);
		else
			content.setHeight(1100);
		addNavArrows();

		leftArrow = new Image(Assets.texture("tutorial-menu-arrow", "texture/tutorial/tutorial"));
		leftArrow.setTouchable(Touchable.disabled);
		leftButton = new ContextGroup();
		leftButton.setSize(80, 180);
		leftButton.setPosition(50, getHeight() / 2, Align.left);
		leftButton.addActor(leftArrow);
		leftArrow.setPosition(leftButton.getWidth() / 2, leftButton.getHeight() / 2, Align.center);
		leftButton.addListener(new ScalePressListener(leftArrow) {
			@Override
			protected void onClicked() {
				showPlayerStats();
			}
		});
		addActor(leftButton);

		Label title = new Label(Localization.getText("notes-title"),
				new Label.LabelStyle(Assets.font("font/menu/exo-bold-outline-big"), ColorPalette.whiteLabel));
		title.setWidth(800);
		title.setFontScale(0.8f);
		title.setAlignment(Align.center);
		title.setPosition(content.getWidth() / 2, content.getHeight() - 20, Align.top);
		content.addActor(title);

		Label bodyLabel1 = createBodyLabel("notes-body-01", false);
		// setFontScale(1.1f) replaces the scale applied by createBodyLabel, but the label keeps
		// the height computed with that earlier scale, so the 70 gap below is measured from that
		// height.
		bodyLabel1.setFontScale(1.1f);
		bodyLabel1.setPosition(60, title.getY(Align.bottom) - 25, Align.topLeft);
		content.addActor(bodyLabel1);
		Label bodyLabel2 = createBodyLabel("notes-body-02", false);
		bodyLabel2.setFontScale(1.1f);
		bodyLabel2.setPosition(60, bodyLabel1.getY(Align.bottom) - 70, Align.topLeft);
		content.addActor(bodyLabel2);
		Label bodyLabel3 = createBodyLabel("notes-body-03", false);
		bodyLabel3.setFontScale(1.1f);
		bodyLabel3.setPosition(60, bodyLabel2.getY(Align.bottom) - 70, Align.topLeft);
		content.addActor(bodyLabel3);
		Label bodyLabel4 = createBodyLabel("notes-body-04", false);
		bodyLabel4.setFontScale(1.1f);
		bodyLabel4.setPosition(60, bodyLabel3.getY(Align.bottom) - 70, Align.topLeft);
		content.addActor(bodyLabel4);

		Table ct = new ContextTable();
		bindChildren(ct);
		scroll = new ScrollPane(ct);
		scroll.setSize(getWidth()-250, getHeight());
		scroll.setPosition(getWidth()/2, getHeight()/2, Align.center);
		
		addActor(scroll);
		
		ct.add(content);
	}

	/**
	 * Third page of the multiplayer chain: the left arrow returns to showTableObjects and the
	 * right arrow goes to showNotes. One body label is followed by a picture.
	 */
	private void showPlayerStats() {
		content.clear();
		content.setHeight(900);
		addNavArrows();
		leftArrow = new Image(Assets.texture("tutorial-menu-arrow", "texture/tutorial/tutorial"));
		leftArrow.setTouchable(Touchable.disabled);
		leftButton = new ContextGroup();
		leftButton.setSize(80, 180);
		leftButton.setPosition(50, getHeight() / 2, Align.left);
		leftButton.addActor(leftArrow);
		leftArrow.setPosition(leftButton.getWidth() / 2, leftButton.getHeight() / 2, Align.center);
		leftButton.addListener(new ScalePressListener(leftArrow) {
			@Override
			protected void onClicked() {
				showTableObjects();
			}
		});
		addActor(leftButton);

		rightArrow = new Image(
				Assets.textureFlipped("tutorial-menu-arrow", "texture/tutorial/tutorial", true, false));
		rightArrow.setTouchable(Touchable.disabled);
		rightButton = new ContextGroup();
		rightButton.setSize(80, 180);
		rightButton.setPosition(getWidth() - 50, getHeight() / 2, Align.right);
		addActor(rightButton);
		rightButton.addActor(rightArrow);
		rightArrow.setPosition(rightButton.getWidth() / 2, rightButton.getHeight() / 2, Align.center);
		rightButton.addListener(new ScalePressListener(rightArrow) {
			@Override
			protected void onClicked() {
				showNotes();
			}
		});

		Label title = new Label(Localization.getText("player-stats-title"),
				new Label.LabelStyle(Assets.font("font/menu/exo-bold-outline-big"), ColorPalette.whiteLabel));
		title.setWidth(800);
		title.setFontScale(0.8f);
		title.setAlignment(Align.center);
		title.setPosition(content.getWidth() / 2, content.getHeight() - 20, Align.top);
		content.addActor(title);

		Label bodyLabel = createBodyLabel("player-stats-body", false);
		bodyLabel.setFontScale(1.1f);
		bodyLabel.setPosition(60, title.getY(Align.bottom) - 30, Align.topLeft);
		content.addActor(bodyLabel);

		Actor playerStats = new Image(
				Assets.texture("examples/player-profile-popup", "texture/tutorial/tutorial"));
		playerStats.setOrigin(Align.center);
		// The picture keeps its texture size and is centred horizontally, with its top 60 under
		// the body label.
		playerStats.setPosition(content.getWidth() / 2 , bodyLabel.getY(Align.bottom) - 60, Align.top);
		content.addActor(playerStats);
		
		Table ct = new ContextTable();
		bindChildren(ct);
		scroll = new ScrollPane(ct);
		scroll.setSize(getWidth()-250, getHeight());
		scroll.setPosition(getWidth()/2, getHeight()/2, Align.center);
		
		addActor(scroll);
		
		ct.add(content);
	}

	/**
	 * First page of the multiplayer chain, shown for page value 2, with only a right arrow to
	 * showTableObjects. The picture's top-right corner sits 80 in from content's right, and the
	 * legend table on the left has eleven rows.
	 */
	private void showMultiplayer() {
		content.clear();
		content.setHeight(855);
		addNavArrows();
		rightArrow = new Image(
				Assets.textureFlipped("tutorial-menu-arrow", "texture/tutorial/tutorial", true, false));
		rightArrow.setTouchable(Touchable.disabled);
		rightButton = new ContextGroup();
		rightButton.setSize(80, 180);
		rightButton.setPosition(getWidth() - 50, getHeight() / 2, Align.right);
		addActor(rightButton);
		rightButton.addActor(rightArrow);
		rightArrow.setPosition(rightButton.getWidth() / 2, rightButton.getHeight() / 2, Align.center);
		rightButton.addListener(new ScalePressListener(rightArrow) {
			@Override
			protected void onClicked() {
				showTableObjects();
			}
		});

		Label title = new Label(Localization.getText("multiplayer-title"),
				new Label.LabelStyle(Assets.font("font/menu/exo-bold-outline-big"), ColorPalette.whiteLabel));
		title.setWidth(800);
		title.setFontScale(0.8f);
		title.setAlignment(Align.center);
		title.setPosition(content.getWidth() / 2, content.getHeight() - 20, Align.top);
		content.addActor(title);

		Actor gameTableImage = new Image(
				Assets.texture("examples/multiplayer-menu", "texture/tutorial/tutorial"));
		gameTableImage.setOrigin(Align.center);
		gameTableImage.setPosition(content.getWidth() -80, title.getY(Align.bottom) - 50, Align.topRight);
		content.addActor(gameTableImage);

		ContextTable itemsTable = new ContextTable();
		// The legend table is as tall as the picture it describes, and each of its eleven rows
		// gets an eleventh of that height.
		itemsTable.setSize(490, gameTableImage.getHeight());
		// The legend's left edge is at x 40, with its centre 10 below the picture's centre.
		itemsTable.setPosition(40, gameTableImage.getY(Align.center) - 10, Align.left);
		content.addActor(itemsTable);
		itemsTable.add(new TutorialStepRow(1, "legend-1"))
				.size(itemsTable.getWidth(), itemsTable.getHeight() / 11).row();
		itemsTable.add(new TutorialStepRow(2, "legend-2"))
				.size(itemsTable.getWidth(), itemsTable.getHeight() / 11).row();
		itemsTable.add(new TutorialStepRow(3, "legend-3"))
				.size(itemsTable.getWidth(), itemsTable.getHeight() / 11).row();
		itemsTable.add(new TutorialStepRow(4, "legend-4"))
				.size(itemsTable.getWidth(), itemsTable.getHeight() / 11).row();
		itemsTable.add(new TutorialStepRow(5, "legend-5"))
				.size(itemsTable.getWidth(), itemsTable.getHeight() / 11).row();
		itemsTable.add(new TutorialStepRow(6, "legend-6"))
				.size(itemsTable.getWidth(), itemsTable.getHeight() / 11).row();
		itemsTable.add(new TutorialStepRow(7, "legend-7"))
				.size(itemsTable.getWidth(), itemsTable.getHeight() / 11).row();
		itemsTable.add(new TutorialStepRow(8, "legend-8"))
				.size(itemsTable.getWidth(), itemsTable.getHeight() / 11).row();
		itemsTable.add(new TutorialStepRow(9, "legend-9"))
				.size(itemsTable.getWidth(), itemsTable.getHeight() / 11).row();
		itemsTable.add(new TutorialStepRow(10, "legend-10"))
				.size(itemsTable.getWidth(), itemsTable.getHeight() / 11).row();
		itemsTable.add(new TutorialStepRow(11, "legend-11"))
				.size(itemsTable.getWidth(), itemsTable.getHeight() / 11).row();
		
		Table ct = new ContextTable();
		bindChildren(ct);
		scroll = new ScrollPane(ct);
		scroll.setSize(getWidth()-250, getHeight());
		scroll.setPosition(getWidth()/2, getHeight()/2, Align.center);
		
		addActor(scroll);
		
		ct.add(content);
	}

	/**
	 * Removes the current arrow buttons and scroll pane; each page builds and adds its own afterwards. On a
	 * page with a single arrow, the other field still holds a button that was already removed.
	 * Removing that button again on the next page change leaves the group unchanged.
	 */
	private void addNavArrows() {
		// When the first page is built, all three fields are still null and nothing is taken off
		// the group.
		removeActor(scroll);
		removeActor(rightButton);
		removeActor(leftButton);
	}

	/**
	 * Default first page, chosen for any page value other than 1 and 2, with only a right arrow to
	 * showCardValues. Content is 1590 tall in Arabic and 1700 otherwise, and seven body labels run
	 * down from the title.
	 */
	private void showGameRules() {
		content.clear();
		content.setHeight(isArabic ? 1590 : 1700);
		addNavArrows();
		rightArrow = new Image(
				Assets.textureFlipped("tutorial-menu-arrow", "texture/tutorial/tutorial", true, false));
		rightArrow.setTouchable(Touchable.disabled);
		rightButton = new ContextGroup();
		rightButton.setSize(80, 180);
		rightButton.setPosition(getWidth() - 50, getHeight() / 2, Align.right);
		addActor(rightButton);

		rightButton.addActor(rightArrow);
		rightArrow.setPosition(rightButton.getWidth() / 2, rightButton.getHeight() / 2, Align.center);
		rightButton.addListener(new ScalePressListener(rightArrow) {
			@Override
			protected void onClicked() {
				showCardValues();
			}
		});

		// This title is a FitLabel given the same style, width, scale and position as the plain
		// Label titles on other pages.
		FitLabel title = new FitLabel(Localization.getText("game-rules-title"),
				new Label.LabelStyle(Assets.font("font/menu/exo-bold-outline-big"), ColorPalette.whiteLabel));
		title.setWidth(800);
		title.setFontScale(0.8f);
		title.setAlignment(Align.center);
		title.setPosition(content.getWidth() / 2, content.getHeight() - 20, Align.top);
		content.addActor(title);

		// ------------- Body
		Label body1 = createBodyLabel("game-rules-body-1", false);
		body1.setFontScale(bodyScale);
		// body1 starts 10 under the title, and each later body starts 70 under the previous one's
		// bottom; if body1's bottom is at y 1200, body2's top is at 1130.
		body1.setPosition(60, title.getY(Align.bottom) - 10, Align.topLeft);
		content.addActor(body1);
		Label body2 = createBodyLabel("game-rules-body-2", false);
		body2.setFontScale(bodyScale);
		body2.setPosition(60, body1.getY(Align.bottom) - 70, Align.topLeft);
		content.addActor(body2);
		Label body3 = createBodyLabel("game-rules-body-3", false);
		body3.setFontScale(bodyScale);
		body3.setPosition(60, body2.getY(Align.bottom) - 70, Align.topLeft);
		content.addActor(body3);
		Label body4 = createBodyLabel("game-rules-body-4", false);
		body4.setFontScale(bodyScale);
		body4.setPosition(60, body3.getY(Align.bottom) - 70, Align.topLeft);
		content.addActor(body4);
		Label body5 = createBodyLabel("game-rules-body-5", false);
		body5.setFontScale(bodyScale);
		body5.setPosition(60, body4.getY(Align.bottom) - 70, Align.topLeft);
		content.addActor(body5);
		Label body6 = createBodyLabel("game-rules-body-6", false);
		body6.setFontScale(bodyScale);
		body6.setPosition(60, body5.getY(Align.bottom) - 70, Align.topLeft);
		content.addActor(body6);
		Label body7 = createBodyLabel("game-rules-body-7", false);
		body7.setFontScale(bodyScale);
		body7.setPosition(60, body6.getY(Align.bottom) - 70, Align.topLeft);
		content.addActor(body7);

		Table ct = new ContextTable();
		bindChildren(ct);
		scroll = new ScrollPane(ct);
		scroll.setSize(getWidth()-250, getHeight());
		scroll.setPosition(getWidth()/2, getHeight()/2, Align.center);
		
		addActor(scroll);
		
		ct.add(content);
	}

	/**
	 * Third page of the rules chain: the left arrow goes to showCardValues and the right arrow to
	 * showGameFlow. Height is decided first by the language code "frn" (2450), then by isArabic
	 * (1990 against 2120). Three headers divide the text. Each header is placed at x 80 and each
	 * body at x 60.
	 */
	private void showBids() {
		content.clear();
		if (Localization.getLanguage().equals("frn"))
			content.setHeight(2450);
		else
			content.setHeight(isArabic ? 1990 : 2120);
		addNavArrows();
		leftArrow = new Image(Assets.texture("tutorial-menu-arrow", "texture/tutorial/tutorial"));
		leftArrow.setTouchable(Touchable.disabled);
		leftButton = new ContextGroup();
		leftButton.setSize(80, 180);
		leftButton.setPosition(50, getHeight() / 2, Align.left);
		leftButton.addActor(leftArrow);
		leftArrow.setPosition(leftButton.getWidth() / 2, leftButton.getHeight() / 2, Align.center);
		leftButton.addListener(new ScalePressListener(leftArrow) {
			@Override
			protected void onClicked() {
				showCardValues();
			}
		});
		addActor(leftButton);

		rightArrow = new Image(
				Assets.textureFlipped("tutorial-menu-arrow", "texture/tutorial/tutorial", true, false));
		rightArrow.setTouchable(Touchable.disabled);
		rightButton = new ContextGroup();
		rightButton.setSize(80, 180);
		rightButton.setPosition(getWidth() - 50, getHeight() / 2, Align.right);
		addActor(rightButton);
		rightButton.addActor(rightArrow);
		rightArrow.setPosition(rightButton.getWidth() / 2, rightButton.getHeight() / 2, Align.center);
		rightButton.addListener(new ScalePressListener(rightArrow) {
			@Override
			protected void onClicked() {
				showGameFlow();
			}
		});

		Label title = new Label(Localization.getText("bids-title"),
				new Label.LabelStyle(Assets.font("font/menu/exo-bold-outline-big"), ColorPalette.whiteLabel));
		title.setWidth(800);
		title.setFontScale(0.8f);
		title.setAlignment(Align.center);
		title.setPosition(content.getWidth() / 2, content.getHeight() - 20, Align.top);
		content.addActor(title);

		Label headerLable1 = new Label(Localization.getText("bids-header"),
				new Label.LabelStyle(Assets.font("font/menu/exo-bold-outline-big"), ColorPalette.whiteLabel));
		headerLable1.setFontScale(headerScale);
		// Header alignment tests the language code directly rather than isArabic; both compare
		// against "arb", so right alignment goes with Arabic text.
		if (Localization.getLanguage().equals("arb"))
			headerLable1.setAlignment(Align.right);
		else
			headerLable1.setAlignment(Align.left);
		// Headers are content width - 150 wide, which is 1520 at the default 1670 content width.
		headerLable1.setWidth(content.getWidth() - 150);
		headerLable1.setPosition(80, title.getY(Align.bottom), Align.topLeft);
		content.addActor(headerLable1);

		Label bodyLabel1 = createBodyLabel("bids-body-01", false);
		// The computed height is replaced by a fixed 150, so bodyLabel2 is placed from this box no
		// matter how many lines the text actually takes.
		bodyLabel1.setHeight(150);
		bodyLabel1.setFontScale(1.1f);
		bodyLabel1.setPosition(60, headerLable1.getY(Align.bottom), Align.topLeft);
		content.addActor(bodyLabel1);

		Label bodyLabel2 = createBodyLabel("bids-body-02", false);
		bodyLabel2.setFontScale(1.1f);
		// -70 + 40 leaves a 30 gap under bodyLabel1; the next label uses -70 + 15, a 55 gap.
		bodyLabel2.setPosition(60, bodyLabel1.getY(Align.bottom) - 70 + 40, Align.topLeft);
		content.addActor(bodyLabel2);

		Label bodyLabel3 = createBodyLabel("bids-body-03", false);
		bodyLabel3.setFontScale(1.1f);
		bodyLabel3.setPosition(60, bodyLabel2.getY(Align.bottom) - 70 + 15, Align.topLeft);
		content.addActor(bodyLabel3);

		Label bodyLabel4_1 = createBodyLabel("bids-body-2-01", false);
		bodyLabel4_1.setFontScale(1.1f);
		// This block follows bodyLabel3 with no gap.
		bodyLabel4_1.setPosition(60, bodyLabel3.getY(Align.bottom), Align.topLeft);
		content.addActor(bodyLabel4_1);

		// header 2

		Label headerLable2 = new Label(Localization.getText("bids-header-2"),
				new Label.LabelStyle(Assets.font("font/menu/exo-bold-outline-big"), ColorPalette.whiteLabel));
		headerLable2.setFontScale(headerScale);
		if (Localization.getLanguage().equals("arb"))
			headerLable2.setAlignment(Align.right);
		else
			headerLable2.setAlignment(Align.left);
		headerLable2.setWidth(content.getWidth() - 150);
		// Each later header starts 40 below the body text before it.
		headerLable2.setPosition(80, bodyLabel4_1.getY(Align.bottom) - 40, Align.topLeft);
		content.addActor(headerLable2);

		Label bodyLabel4 = createBodyLabel("bids-body-2-02", false);
		bodyLabel4.setFontScale(1.1f);
		bodyLabel4.setPosition(60, headerLable2.getY(Align.bottom), Align.topLeft);
		content.addActor(bodyLabel4);

		Label bodyLabel5 = createBodyLabel("bids-body-2-03", false);
		bodyLabel5.setFontScale(1.1f);
		bodyLabel5.setPosition(60, bodyLabel4.getY(Align.bottom) - 70, Align.topLeft);
		content.addActor(bodyLabel5);

		// header 3

		Label headerLable3 = new Label(Localization.getText("bids-header-3"),
				new Label.LabelStyle(Assets.font("font/menu/exo-bold-outline-big"), ColorPalette.whiteLabel));
		headerLable3.setFontScale(headerScale);
		if (Localization.getLanguage().equals("arb"))
			headerLable3.setAlignment(Align.right);
		else
			headerLable3.setAlignment(Align.left);
		headerLable3.setWidth(content.getWidth() - 150);
		headerLable3.setPosition(80, bodyLabel5.getY(Align.bottom) - 40, Align.topLeft);
		content.addActor(headerLable3);

		Label bodyLabel6 = createBodyLabel("bids-body-3-01", false);
		bodyLabel6.setFontScale(1.1f);
		bodyLabel6.setPosition(60, headerLable3.getY(Align.bottom), Align.topLeft);
		content.addActor(bodyLabel6);

		// Notes get their height from the note scale (0.70, or 0.65 in Arabic) but are drawn at
		// noteScale 0.90. The first note sits 100 below the last body and the second 50 below the
		// first.
		Label bodyLabel7 = createBodyLabel("bids-note-01", true);
		bodyLabel7.setFontScale(noteScale);
		bodyLabel7.setPosition(60, bodyLabel6.getY(Align.bottom) - 100f, Align.topLeft);
		content.addActor(bodyLabel7);

		Label bodyLabel8 = createBodyLabel("bids-note-02", true);
		bodyLabel8.setFontScale(noteScale);
		bodyLabel8.setPosition(60, bodyLabel7.getY(Align.bottom) - 50f, Align.topLeft);
		content.addActor(bodyLabel8);

		Table ct = new ContextTable();
		bindChildren(ct);
		scroll = new ScrollPane(ct);
		scroll.setSize(getWidth()-250, getHeight());
		scroll.setPosition(getWidth()/2, getHeight()/2, Align.center);
		
		addActor(scroll);
		
		ct.add(content);
	}

	/**
	 * Second page of the rules chain: the left arrow goes to showGameRules and the right arrow to
	 * showBids. Each of two text blocks is followed by a centred picture, and a note closes the
	 * page.
	 */
	private void showCardValues() {
		content.clear();
		content.setHeight(960);
		addNavArrows();
		leftArrow = new Image(Assets.texture("tutorial-menu-arrow", "texture/tutorial/tutorial"));
		leftArrow.setTouchable(Touchable.disabled);
		leftButton = new ContextGroup();
		leftButton.setSize(80, 180);
		leftButton.setPosition(50, getHeight() / 2, Align.left);
		leftButton.addActor(leftArrow);
		leftArrow.setPosition(leftButton.getWidth() / 2, leftButton.getHeight() / 2, Align.center);
		leftButton.addListener(new ScalePressListener(leftArrow) {
			@Override
			protected void onClicked() {
				showGameRules();
			}
		});
		addActor(leftButton);

		rightArrow = new Image(
				Assets.textureFlipped("tutorial-menu-arrow", "texture/tutorial/tutorial", true, false));
		rightArrow.setTouchable(Touchable.disabled);
		rightButton = new ContextGroup();
		rightButton.setSize(80, 180);
		rightButton.setPosition(getWidth() - 50, getHeight() / 2, Align.right);
		addActor(rightButton);
		rightButton.addActor(rightArrow);
		rightArrow.setPosition(rightButton.getWidth() / 2, rightButton.getHeight() / 2, Align.center);
		rightButton.addListener(new ScalePressListener(rightArrow) {
			@Override
			protected void onClicked() {
				showBids();
			}
		});

		FitLabel title = new FitLabel(Localization.getText("card-values-title"),
				new Label.LabelStyle(Assets.font("font/menu/exo-bold-outline-big"), ColorPalette.whiteLabel));
		title.setWidth(800);
		title.setFontScale(0.8f);
		title.setAlignment(Align.center);
		title.setPosition(content.getWidth() / 2, content.getHeight() - 20, Align.top);
		content.addActor(title);

		// This body is a FitLabel built directly with the shared font rather than through
		// createBodyLabel. Only its alignment, scale, width and position are set here; its height
		// is left as construction set it.
		FitLabel bodyLabel1 = new FitLabel(Localization.getText("card-values-body"),
				new Label.LabelStyle(Assets.font("font/menu/exo-medium-plane"), ColorPalette.whiteLabel));
		if (Localization.getLanguage().equals("arb"))
			bodyLabel1.setAlignment(Align.right);
		else
			bodyLabel1.setAlignment(Align.left);
		bodyLabel1.setFontScale(1.1f);
		bodyLabel1.setWidth(content.getWidth() - 150);
		bodyLabel1.setPosition(80, title.getY(Align.bottom) - 20, Align.topLeft);

		content.addActor(bodyLabel1);

		Actor cardsOrder = new Image(Assets.texture("examples/cards-order", "texture/tutorial/tutorial"));
		// The picture keeps its texture size and is centred horizontally, with its top 30 under
		// the text.
		cardsOrder.setPosition(content.getWidth() / 2, bodyLabel1.getY(Align.bottom) - 30, Align.top);
		content.addActor(cardsOrder);

		Label bodyLabel2 = new Label(Localization.getText("card-values-body-2"),
				new Label.LabelStyle(Assets.font("font/menu/exo-medium-plane"), ColorPalette.whiteLabel));
		if (Localization.getLanguage().equals("arb"))
			bodyLabel2.setAlignment(Align.right);
		else
			bodyLabel2.setAlignment(Align.left);
		bodyLabel2.setFontScale(1.1f);
		bodyLabel2.setWidth(content.getWidth() - 150);
		bodyLabel2.setWrap(true);
		// Font scale, width and wrap are all set before getPrefHeight is read. A wrapped scene2d
		// label computes its preferred height from its current width and font scale, so reading it
		// earlier would give the wrong height.
		bodyLabel2.setHeight(bodyLabel2.getPrefHeight());
		bodyLabel2.setPosition(80, cardsOrder.getY(Align.bottom) - 50, Align.topLeft);
		content.addActor(bodyLabel2);

		Actor suitsOrder = new Image(Assets.texture("examples/suits-order", "texture/tutorial/tutorial"));
		suitsOrder.setPosition(content.getWidth() / 2, bodyLabel2.getY(Align.bottom) - 30, Align.top);
		content.addActor(suitsOrder);

		Label noteLable = createBodyLabel("card-values-note", true);
		noteLable.setFontScale(noteScale);
		noteLable.setPosition(60, suitsOrder.getY(Align.bottom) - 50f, Align.topLeft);
		content.addActor(noteLable);

		Table ct = new ContextTable();
		bindChildren(ct);
		scroll = new ScrollPane(ct);
		scroll.setSize(getWidth()-250, getHeight());
		scroll.setPosition(getWidth()/2, getHeight()/2, Align.center);
		
		addActor(scroll);
		
		ct.add(content);
	}

	/**
	 * Fourth page of the rules chain: the left arrow goes to showBids and the right arrow to
	 * showScoreCalculation. It is the tallest page, 3200 in Arabic and 3270 otherwise, with body
	 * labels and example pictures running down content.
	 */
	private void showGameFlow() {
		content.clear();
		content.setHeight(isArabic ? 3200 : 3270);
		addNavArrows();
		leftArrow = new Image(Assets.texture("tutorial-menu-arrow", "texture/tutorial/tutorial"));
		leftArrow.setTouchable(Touchable.disabled);
		leftButton = new ContextGroup();
		leftButton.setSize(80, 180);
		leftButton.setPosition(50, getHeight() / 2, Align.left);
		leftButton.addActor(leftArrow);
		leftArrow.setPosition(leftButton.getWidth() / 2, leftButton.getHeight() / 2, Align.center);
		leftButton.addListener(new ScalePressListener(leftArrow) {
			@Override
			protected void onClicked() {
				showBids();
			}
		});
		addActor(leftButton);

		rightArrow = new Image(
				Assets.textureFlipped("tutorial-menu-arrow", "texture/tutorial/tutorial", true, false));
		rightArrow.setTouchable(Touchable.disabled);
		rightButton = new ContextGroup();
		rightButton.setSize(80, 180);
		rightButton.setPosition(getWidth() - 50, getHeight() / 2, Align.right);
		addActor(rightButton);
		rightButton.addActor(rightArrow);
		rightArrow.setPosition(rightButton.getWidth() / 2, rightButton.getHeight() / 2, Align.center);
		rightButton.addListener(new ScalePressListener(rightArrow) {
			@Override
			protected void onClicked() {
				showScoreCalculation();
			}
		});

		FitLabel title = new FitLabel(Localization.getText("game-flow-title"),
				new Label.LabelStyle(Assets.font("font/menu/exo-bold-outline-big"), ColorPalette.whiteLabel));
		title.setWidth(800);
		title.setFontScale(0.8f);
		title.setAlignment(Align.center);
		title.setPosition(content.getWidth() / 2, content.getHeight() - 20, Align.top);
		content.addActor(title);

		Label bodyLabel1 = createBodyLabel("game-flow-body-01", false);
		bodyLabel1.setFontScale(bodyScale);
		bodyLabel1.setPosition(60, title.getY(Align.bottom) - 20, Align.topLeft);
		content.addActor(bodyLabel1);

		Label bodyLabel2 = createBodyLabel("game-flow-body-02", false);
		bodyLabel2.setFontScale(bodyScale);
		bodyLabel2.setPosition(60, bodyLabel1.getY(Align.bottom) - 70, Align.topLeft);
		content.addActor(bodyLabel2);

		Actor firstRoundImage = new Image(Assets.texture("examples/playing-order", "texture/tutorial/tutorial"));
		firstRoundImage.setPosition(content.getWidth() / 2, bodyLabel2.getY(Align.bottom) - 70, Align.top);
		content.addActor(firstRoundImage);

		Label iranBegins = createBodyLabel("game-flow-body-03", false);
		// The height is forced to 180, so the next label starts a fixed 70 below this box whatever
		// the text measures.
		iranBegins.setHeight(180);
		iranBegins.setFontScale(1.1f);
		iranBegins.setPosition(60, firstRoundImage.getY(Align.bottom) - 70, Align.topLeft);
		content.addActor(iranBegins);

		Label notIranBegins = createBodyLabel("game-flow-body-04", false);
		notIranBegins.setFontScale(bodyScale);
		notIranBegins.setPosition(60, iranBegins.getY(Align.bottom) - 70, Align.topLeft);
		content.addActor(notIranBegins);

		Actor previousPlayer = new Image(Assets.texture("examples/1", "texture/tutorial/tutorial"));
		// Two pictures share one row. The first has its top-left at x 200, the second its
		// top-right 200 from content's right, and both tops are 80 under notIranBegins.
		previousPlayer.setPosition(200, notIranBegins.getY(Align.bottom) - 80, Align.topLeft);
		content.addActor(previousPlayer);

		Actor nextPlayer = new Image(Assets.texture("examples/2", "texture/tutorial/tutorial"));
		nextPlayer.setPosition(content.getWidth() - 200, notIranBegins.getY(Align.bottom) - 80, Align.topRight);
		content.addActor(nextPlayer);

		Label serveSelectedCards = createBodyLabel("game-flow-body-05", false);
		serveSelectedCards.setFontScale(bodyScale);
		// The next label is placed 20 under the bottom of nextPlayer, the right-hand picture.
		serveSelectedCards.setPosition(60, nextPlayer.getY(Align.bottom) - 20, Align.topLeft);
		content.addActor(serveSelectedCards);

		Label afterServing = createBodyLabel("game-flow-body-06", false);
		afterServing.setFontScale(bodyScale);
		afterServing.setPosition(60, serveSelectedCards.getY(Align.bottom) - 70, Align.topLeft);
		content.addActor(afterServing);

		Label nextRoundRules = createBodyLabel("game-flow-body-07", false);
		nextRoundRules.setFontScale(bodyScale);
		nextRoundRules.setPosition(60, afterServing.getY(Align.bottom) - 70, Align.topLeft);
		content.addActor(nextRoundRules);

		Label otherRoundsService = createBodyLabel("game-flow-body-08", false);
		// The height is forced to 180 here too, fixing the distance to endOfRound.
		otherRoundsService.setHeight(180);
		otherRoundsService.setFontScale(bodyScale);
		otherRoundsService.setPosition(60, nextRoundRules.getY(Align.bottom) - 70, Align.topLeft);
		content.addActor(otherRoundsService);

		Label endOfRound = createBodyLabel("game-flow-body-09", false);
		endOfRound.setFontScale(bodyScale);
		endOfRound.setPosition(60, otherRoundsService.getY(Align.bottom) - 70, Align.topLeft);
		content.addActor(endOfRound);

		Table ct = new ContextTable();
		bindChildren(ct);
		scroll = new ScrollPane(ct);
		scroll.setSize(getWidth()-250, getHeight());
		scroll.setPosition(getWidth()/2, getHeight()/2, Align.center);
		
		addActor(scroll);
		
		ct.add(content);
	}

	/**
	 * Last page of the rules chain, with only a left arrow back to showGameFlow. Height is 2480 in
	 * Arabic; otherwise it is 2730 for "frn" and 2660 for other languages. The page mixes headers,
	 * body text, two BidBanner actors, one ResultBanner and two icon pictures.
	 */
	private void showScoreCalculation() {
		content.clear();
		if(isArabic)
			content.setHeight(2480);
		else
			if (Localization.getLanguage().equals("frn"))
				content.setHeight(2730);
			else
				content.setHeight(2660);
		
		addNavArrows();
		leftArrow = new Image(Assets.texture("tutorial-menu-arrow", "texture/tutorial/tutorial"));
		leftArrow.setTouchable(Touchable.disabled);
		leftButton = new ContextGroup();
		leftButton.setSize(80, 180);
		leftButton.setPosition(50, getHeight() / 2, Align.left);
		leftButton.addActor(leftArrow);
		leftArrow.setPosition(leftButton.getWidth() / 2, leftButton.getHeight() / 2, Align.center);
		leftButton.addListener(new ScalePressListener(leftArrow) {
			@Override
			protected void onClicked() {
				showGameFlow();
			}
		});
		addActor(leftButton);

		Label title = new Label(Localization.getText("score-calculation-title"),
				new Label.LabelStyle(Assets.font("font/menu/exo-bold-outline-big"), ColorPalette.whiteLabel));
		title.setWidth(800);
		title.setFontScale(0.8f);
		title.setAlignment(Align.center);
		title.setPosition(content.getWidth() / 2, content.getHeight() - 20, Align.top);
		content.addActor(title);

		Label bodyLabel1 = createBodyLabel("score-calculation-body-01", false);
		bodyLabel1.setFontScale(bodyScale);
		bodyLabel1.setPosition(60, title.getY(Align.bottom) - 15, Align.topLeft);
		content.addActor(bodyLabel1);

		FitLabel headerLable1 = new FitLabel(Localization.getText("score-calculation-header-01"),
				new Label.LabelStyle(Assets.font("font/menu/exo-bold-outline-big"), ColorPalette.whiteLabel));
		headerLable1.setFontScale(headerScale);
		if (Localization.getLanguage().equals("arb"))
			headerLable1.setAlignment(Align.right);
		else
			headerLable1.setAlignment(Align.left);
		headerLable1.setWidth(content.getWidth() - 150);
		headerLable1.setPosition(80, bodyLabel1.getY(Align.bottom) - 40, Align.topLeft);
		content.addActor(headerLable1);

		Label bodyLabel2 = createBodyLabel("score-calculation-body-02", false);
		bodyLabel2.setFontScale(bodyScale);
		// Body text under the first header is indented to x 160, or to x 50 in Arabic.
		bodyLabel2.setPosition(isArabic ? 50 : 160, headerLable1.getY(Align.bottom), Align.topLeft);
		content.addActor(bodyLabel2);

		// The BidBanner is built at 1200 by 285 from a mix of literal strings and localized texts,
		// then centred 45 under bodyLabel2.
		Actor iranSyriaScheme = new BidBanner(1200, 285, "7 - 12",
				Localization.getText("calculations-3-row-schedule-col1"),
				Localization.getText("calculations-3-row-schedule-col2"),
				"13 " + Localization.getText("Kabboot"), "+26", "-16");
		iranSyriaScheme.setPosition(content.getWidth() / 2, bodyLabel2.getY(Align.bottom) - 45, Align.top);
		content.addActor(iranSyriaScheme);

		Label bodyLabel3 = createBodyLabel("score-calculation-body-03", false);
		bodyLabel3.setFontScale(bodyScale);
		bodyLabel3.setPosition(isArabic ? 50 : 160, iranSyriaScheme.getY(Align.bottom) - 70, Align.topLeft);
		content.addActor(bodyLabel3);

		// ResultBanner receives the localization keys themselves, not translated text, and is 900
		// by 160.
		Actor summerBidScheme = new ResultBanner(900, 160,
				"calculations-2-row-schedule-01-col1",
				"calculations-2-row-schedule-01-col2");
		summerBidScheme.setPosition(content.getWidth() / 2, bodyLabel3.getY(Align.bottom) - 40, Align.top);
		content.addActor(summerBidScheme);

		FitLabel headerLable2 = new FitLabel(Localization.getText("score-calculation-header-02"),
				new Label.LabelStyle(Assets.font("font/menu/exo-bold-outline-big"), ColorPalette.whiteLabel));
		headerLable2.setFontScale(headerScale);
		if (Localization.getLanguage().equals("arb"))
			headerLable2.setAlignment(Align.right);
		else
			headerLable2.setAlignment(Align.left);
		headerLable2.setWidth(content.getWidth() - 150);
		// This header leaves an 80 gap above it, where the other headers leave 40.
		headerLable2.setPosition(80, summerBidScheme.getY(Align.bottom) - 80, Align.topLeft);
		content.addActor(headerLable2);

		Actor iranSyriaScheduleWinter = new BidBanner(1200, 285, "2 - 6",
				Localization.getText("calculations-2-row-schedule-02-col1"),
				Localization.getText("calculations-3-row-schedule-col2"), "7 - 13",
				Localization.getText("calculations-3-row-schedule-syrian-win-double"),
				Localization.getText("calculations-3-row-schedule-syrian-loss"));
		iranSyriaScheduleWinter.setPosition(content.getWidth() / 2, headerLable2.getY(Align.bottom) - 20,
				Align.top);
		content.addActor(iranSyriaScheduleWinter);

		FitLabel headerLable3 = new FitLabel(Localization.getText("score-calculation-header-03"),
				new Label.LabelStyle(Assets.font("font/menu/exo-bold-outline-big"), ColorPalette.whiteLabel));
		headerLable3.setFontScale(headerScale);
		if (Localization.getLanguage().equals("arb"))
			headerLable3.setAlignment(Align.right);
		else
			headerLable3.setAlignment(Align.left);
		headerLable3.setWidth(content.getWidth() - 150);
		headerLable3.setPosition(80, iranSyriaScheduleWinter.getY(Align.bottom) - 40, Align.topLeft);
		content.addActor(headerLable3);

		Label rule1 = createBodyLabel("score-calculation-body-04", false);
		rule1.setFontScale(bodyScale);
		rule1.setPosition(80, headerLable3.getY(Align.bottom) - 20, Align.topLeft);
		content.addActor(rule1);

		Label rule2_1 = createBodyLabel("massive-desc", false);
		rule2_1.setFontScale(bodyScale);
		rule2_1.setPosition(80, rule1.getY(Align.bottom) - 60, Align.topLeft);
		content.addActor(rule2_1);

		Actor x2 = new Image(Assets.texture("x2", "texture/tutorial/tutorial"));
		// Arabic puts the icons near the right edge, at content width - 140 (1530 at the default
		// width); other languages put them at x 80. x2 sits 50 under rule2_1 in Arabic or 60
		// otherwise, and x4 sits 45 or 60 under x2.
		x2.setPosition(isArabic ? content.getWidth() - 140 : 80, rule2_1.getY(Align.bottom) - (isArabic ? 50 : 60), Align.topLeft);
		content.addActor(x2);

		Actor x4 = new Image(Assets.texture("x4", "texture/tutorial/tutorial"));
		x4.setPosition(isArabic ? content.getWidth() - 140 : 80, x2.getY(Align.bottom) - (isArabic ? 45 : 60), Align.topLeft);
		content.addActor(x4);

		Label rule3 = createBodyLabel("score-calculation-body-05", false);
		rule3.setFontScale(bodyScale);
		// In Arabic the x term reduces to -170 + 120 = -50 whatever the content width, so the
		// label starts 50 left of content's edge; other languages start at 210. rule3 starts 40
		// under rule2_1, and rule4 starts 40 under rule3.
		rule3.setPosition(isArabic ? (content.getWidth() - 170 - content.getWidth()) + 120 : 210,
				rule2_1.getY(Align.bottom) - 40, Align.topLeft);
		content.addActor(rule3);

		Label rule4 = createBodyLabel("score-calculation-body-06", false);
		rule4.setFontScale(bodyScale);
		rule4.setPosition(isArabic ? (content.getWidth() - 170 - content.getWidth()) + 120 : 210,
				rule3.getY(Align.bottom) - 40, Align.topLeft);
		content.addActor(rule4);
		
		Table ct = new ContextTable();
		bindChildren(ct);
		scroll = new ScrollPane(ct);
		scroll.setSize(getWidth()-250, getHeight());
		scroll.setPosition(getWidth()/2, getHeight()/2, Align.center);
		
		addActor(scroll);
		
		ct.add(content);
	}

	/**
	 * First page of the game UI chain, shown for page value 1, with only a right arrow to
	 * showCallerPanel. A screenshot is flanked by two eight-row legend tables numbered 1–8 and
	 * 9–16, followed by a header and seven IconLegendRow entries.
	 */
	private void showGameUi() {
		content.clear();
		content.setHeight(1910);
		addNavArrows();
		rightArrow = new Image(
				Assets.textureFlipped("tutorial-menu-arrow", "texture/tutorial/tutorial", true, false));
		rightArrow.setTouchable(Touchable.disabled);
		rightButton = new ContextGroup();
		rightButton.setSize(80, 180);
		rightButton.setPosition(getWidth() - 50, getHeight() / 2, Align.right);
		addActor(rightButton);
		rightButton.addActor(rightArrow);
		rightArrow.setPosition(rightButton.getWidth() / 2, rightButton.getHeight() / 2, Align.center);
		rightButton.addListener(new ScalePressListener(rightArrow) {
			@Override
			protected void onClicked() {
				showCallerPanel();
			}
		});

		Label title = new Label(Localization.getText("game-ui-title"),
				new Label.LabelStyle(Assets.font("font/menu/exo-bold-outline-big"), ColorPalette.whiteLabel));
		title.setWidth(800);
		title.setFontScale(0.8f);
		title.setAlignment(Align.center);
		title.setPosition(content.getWidth() / 2, content.getHeight() - 20, Align.top);
		content.addActor(title);

		Label bodyLabel1 = new Label(Localization.getText("game-ui-body"),
				new Label.LabelStyle(Assets.font("font/menu/exo-medium-plane"), ColorPalette.whiteLabel));
		bodyLabel1.setFontScale(1.1f);
		bodyLabel1.setWrap(true);

		if (Localization.getLanguage().equals("arb"))
			bodyLabel1.setAlignment(Align.right);
		else
			bodyLabel1.setAlignment(Align.left);

		// The width, 1540 at the default size, is set before getPrefHeight is read, so the wrapped
		// height matches the final width.
		bodyLabel1.setWidth(content.getWidth() - 130);
		bodyLabel1.setHeight(bodyLabel1.getPrefHeight());
		bodyLabel1.setPosition(80, title.getY(Align.bottom) - 20, Align.topLeft);
		content.addActor(bodyLabel1);

		Actor gameTableImage = new Image(Assets.texture("examples/3", "texture/tutorial/tutorial"));
		gameTableImage.setPosition(content.getWidth() / 2, bodyLabel1.getY(Align.bottom) - 80, Align.top);
		content.addActor(gameTableImage);

		ContextTable itemsTable1 = new ContextTable();
		// Each legend table is as tall as the screenshot and split into eight rows of height / 8.
		// The left table's left edge is at x 40, and both tables are vertically centred on the
		// picture.
		itemsTable1.setSize(300, gameTableImage.getHeight());
		itemsTable1.setPosition(40, gameTableImage.getY(Align.center), Align.left);
		itemsTable1.add(new TutorialStepRow(1, "ball-1"))
				.size(itemsTable1.getWidth(), itemsTable1.getHeight() / 8).row();
		itemsTable1.add(new TutorialStepRow(2, "ball-2"))
				.size(itemsTable1.getWidth(), itemsTable1.getHeight() / 8).row();
		itemsTable1.add(new TutorialStepRow(3, "ball-3"))
				.size(itemsTable1.getWidth(), itemsTable1.getHeight() / 8).row();
		itemsTable1.add(new TutorialStepRow(4, "ball-4"))
				.size(itemsTable1.getWidth(), itemsTable1.getHeight() / 8).row();
		itemsTable1.add(new TutorialStepRow(5, "ball-5"))
				.size(itemsTable1.getWidth(), itemsTable1.getHeight() / 8).row();
		itemsTable1.add(new TutorialStepRow(6, "ball-6"))
				.size(itemsTable1.getWidth(), itemsTable1.getHeight() / 8).row();
		itemsTable1.add(new TutorialStepRow(7, "ball-7"))
				.size(itemsTable1.getWidth(), itemsTable1.getHeight() / 8).row();
		itemsTable1.add(new TutorialStepRow(8, "ball-8"))
				.size(itemsTable1.getWidth(), itemsTable1.getHeight() / 8).row();
		content.addActor(itemsTable1);
		ContextTable itemsTable2 = new ContextTable();
		itemsTable2.setSize(300, gameTableImage.getHeight());
		// The right table's right edge sits 40 from content's right, mirroring the left table.
		itemsTable2.setPosition(content.getWidth() - 40, gameTableImage.getY(Align.center), Align.right);
		content.addActor(itemsTable2);

		itemsTable2.add(new TutorialStepRow(9, "ball-9"))
				.size(itemsTable2.getWidth(), itemsTable2.getHeight() / 8).row();
		itemsTable2.add(new TutorialStepRow(10, "ball-10"))
				.size(itemsTable2.getWidth(), itemsTable2.getHeight() / 8).row();
		itemsTable2.add(new TutorialStepRow(11, "ball-11"))
				.size(itemsTable2.getWidth(), itemsTable2.getHeight() / 8).row();
		itemsTable2.add(new TutorialStepRow(12, "ball-12"))
				.size(itemsTable2.getWidth(), itemsTable2.getHeight() / 8).row();
		itemsTable2.add(new TutorialStepRow(13, "ball-13"))
				.size(itemsTable2.getWidth(), itemsTable2.getHeight() / 8).row();
		itemsTable2.add(new TutorialStepRow(14, "ball-14"))
				.size(itemsTable2.getWidth(), itemsTable2.getHeight() / 8).row();
		itemsTable2.add(new TutorialStepRow(15, "ball-15"))
				.size(itemsTable2.getWidth(), itemsTable2.getHeight() / 8).row();
		itemsTable2.add(new TutorialStepRow(16, "ball-16"))
				.size(itemsTable2.getWidth(), itemsTable2.getHeight() / 8).row();

		FitLabel header = new FitLabel(Localization.getText("game-ui-header"),
				new Label.LabelStyle(Assets.font("font/menu/exo-bold-outline-big"), ColorPalette.whiteLabel));
		header.setFontScale(headerScale);
		if (Localization.getLanguage().equals("arb"))
			header.setAlignment(Align.right);
		else
			header.setAlignment(Align.left);
		header.setWidth(content.getWidth() - 150);
		header.setPosition(80, gameTableImage.getY(Align.bottom) - 50, Align.topLeft);
		content.addActor(header);
		// sections content
		ContextTable bannersTable = new ContextTable();
		// The 1520 by 500 block starts at x 80, with its top 20 under the header.
		bannersTable.setSize(1520, 500);
		bannersTable.setPosition(80, header.getY(Align.bottom) - 20, Align.topLeft);
		
		// Table alignment moves the block of rows to the top-right for "arb", while each cell
		// stays left-aligned within the single column.
		if (Localization.getLanguage().equals("arb"))
			bannersTable.align(Align.topRight);
		else
			bannersTable.align(Align.topLeft);
		// spaceBottom(60) keeps 60 between consecutive rows.
		bannersTable.add(new IconLegendRow("helper", "helper-desc")).spaceBottom(60).align(Align.left).row();
		bannersTable.add(new IconLegendRow("dakek", "dakek-desc")).spaceBottom(60).align(Align.left).row();
		bannersTable.add(new IconLegendRow("dakek-0", "dakek-0-desc")).spaceBottom(60).align(Align.left)
				.row();
		bannersTable.add(new IconLegendRow("out-call", "out-call-desc")).spaceBottom(60).align(Align.left)
				.row();
		bannersTable.add(new IconLegendRow("out-call-dakek", "out-call-dakek-desc"))
				.spaceBottom(60).align(Align.left).row();
		bannersTable.add(new IconLegendRow("x2", "x2-desc")).spaceBottom(60).align(Align.left).row();
		bannersTable.add(new IconLegendRow("x4", "x4-desc")).spaceBottom(60).align(Align.left).row();
		content.addActor(bannersTable);

		Table ct = new ContextTable();
		bindChildren(ct);
		scroll = new ScrollPane(ct);
		scroll.setSize(getWidth()-250, getHeight());
		scroll.setPosition(getWidth()/2, getHeight()/2, Align.center);
		
		addActor(scroll);
		
		ct.add(content);
	}

	/**
	 * Second page of the game UI chain: the left arrow goes back to showGameUi and the right arrow
	 * to showLevels. The language code "frn" gets height 1100, other languages 900. A picture at
	 * the left is followed by three text blocks in a column to its right.
	 */
	private void showCallerPanel() {
		content.clear();

		if (Localization.getLanguage().equals("frn"))
			content.setHeight(1100);
		else
			content.setHeight(900);

		addNavArrows();
		rightArrow = new Image(
				Assets.textureFlipped("tutorial-menu-arrow", "texture/tutorial/tutorial", true, false));
		rightArrow.setTouchable(Touchable.disabled);
		rightButton = new ContextGroup();
		rightButton.setSize(80, 180);
		rightButton.setPosition(getWidth() - 50, getHeight() / 2, Align.right);
		addActor(rightButton);
		rightButton.addActor(rightArrow);
		rightArrow.setPosition(rightButton.getWidth() / 2, rightButton.getHeight() / 2, Align.center);
		rightButton.addListener(new ScalePressListener(rightArrow) {
			@Override
			protected void onClicked() {
				showLevels();
			}
		});

		leftArrow = new Image(Assets.texture("tutorial-menu-arrow", "texture/tutorial/tutorial"));
		leftArrow.setTouchable(Touchable.disabled);
		leftButton = new ContextGroup();
		leftButton.setSize(80, 180);
		leftButton.setPosition(50, getHeight() / 2, Align.left);
		leftButton.addActor(leftArrow);
		leftArrow.setPosition(leftButton.getWidth() / 2, leftButton.getHeight() / 2, Align.center);
		leftButton.addListener(new ScalePressListener(leftArrow) {
			@Override
			protected void onClicked() {
				showGameUi();
			}
		});
		addActor(leftButton);

		Label title = new Label(Localization.getText("caller-panel-title"),
				new Label.LabelStyle(Assets.font("font/menu/exo-bold-outline-big"), ColorPalette.whiteLabel));
		title.setWidth(800);
		title.setFontScale(0.8f);
		title.setAlignment(Align.center);
		title.setPosition(content.getWidth() / 2, content.getHeight() - 20, Align.top);
		content.addActor(title);

		Actor callerPanelImage = new Image(Assets.texture("examples/4", "texture/tutorial/tutorial"));
		// The picture's top-left corner sits at x 80, 60 under the title.
		callerPanelImage.setPosition(80, title.getY(Align.bottom) - 60, Align.topLeft);
		content.addActor(callerPanelImage);

		Label b1 = createWideBodyLabel("caller-panel-body-01");
		b1.setWidth(850);
		b1.setFontScale(bodyScale);
		// The text column starts 15 right of the picture, with its top level with the picture's
		// top; each later block follows 70 under the previous one.
		b1.setPosition(callerPanelImage.getX(Align.right) + 15, callerPanelImage.getY(Align.top) , Align.topLeft);
		content.addActor(b1);

		Label b2 = createWideBodyLabel("caller-panel-body-02");
		b2.setWidth(850);
		b2.setFontScale(bodyScale);
		b2.setPosition(callerPanelImage.getX(Align.right) + 15, b1.getY(Align.bottom) - 70,
				Align.topLeft);
		content.addActor(b2);

		Label b3 = createWideBodyLabel("caller-panel-body-03");
		b3.setWidth(850);
		b3.setFontScale(bodyScale);
		b3.setPosition(callerPanelImage.getX(Align.right) + 15, b2.getY(Align.bottom) - 70,
				Align.topLeft);
		content.addActor(b3);

		Table ct = new ContextTable();
		bindChildren(ct);
		scroll = new ScrollPane(ct);
		scroll.setSize(getWidth()-250, getHeight());
		scroll.setPosition(getWidth()/2, getHeight()/2, Align.center);
		
		addActor(scroll);
		
		ct.add(content);
	}

	/**
	 * Third page of the game UI chain: the left arrow goes to showCallerPanel and the right arrow
	 * to showRoundPoints. Three pictures from the levels atlas sit in a row, each with a caption
	 * whose top touches the picture's bottom.
	 */
	private void showLevels() {
		content.clear();
		content.setHeight(745);
		addNavArrows();
		rightArrow = new Image(
				Assets.textureFlipped("tutorial-menu-arrow", "texture/tutorial/tutorial", true, false));
		rightArrow.setTouchable(Touchable.disabled);
		rightButton = new ContextGroup();
		rightButton.setSize(80, 180);
		rightButton.setPosition(getWidth() - 50, getHeight() / 2, Align.right);
		addActor(rightButton);
		rightButton.addActor(rightArrow);
		rightArrow.setPosition(rightButton.getWidth() / 2, rightButton.getHeight() / 2, Align.center);
		rightButton.addListener(new ScalePressListener(rightArrow) {
			@Override
			protected void onClicked() {
				showRoundPoints();
			}
		});

		leftArrow = new Image(Assets.texture("tutorial-menu-arrow", "texture/tutorial/tutorial"));
		leftArrow.setTouchable(Touchable.disabled);
		leftButton = new ContextGroup();
		leftButton.setSize(80, 180);
		leftButton.setPosition(50, getHeight() / 2, Align.left);
		leftButton.addActor(leftArrow);
		leftArrow.setPosition(leftButton.getWidth() / 2, leftButton.getHeight() / 2, Align.center);
		leftButton.addListener(new ScalePressListener(leftArrow) {
			@Override
			protected void onClicked() {
				showCallerPanel();
			}
		});
		addActor(leftButton);

		Label title = new Label(Localization.getText("levels-title"),
				new Label.LabelStyle(Assets.font("font/menu/exo-bold-outline-big"), ColorPalette.whiteLabel));
		title.setWidth(800);
		title.setFontScale(0.8f);
		title.setAlignment(Align.center);
		title.setPosition(content.getWidth() / 2, content.getHeight() - 20, Align.top);
		content.addActor(title);

		Label bodyLabel1 = createBodyLabel("levels-body-01", false);
		bodyLabel1.setFontScale(bodyScale);
		bodyLabel1.setPosition(60, title.getY(Align.bottom) - 20, Align.topLeft);
		content.addActor(bodyLabel1);

		Label bodyLabel2 = createBodyLabel("levels-body-02", false);
		bodyLabel2.setFontScale(bodyScale);
		bodyLabel2.setPosition(60, bodyLabel1.getY(Align.bottom) - 70, Align.topLeft);
		content.addActor(bodyLabel2);

		Actor centerImage = new Image(Assets.texture("5-1", "texture/levels/levels"));
		// The centre picture is placed by its top-centre at content's middle, 80 under bodyLabel2.
		centerImage.setPosition(content.getWidth() / 2, bodyLabel2.getY(Align.bottom) - 80, Align.top);
		content.addActor(centerImage);

		Label ratio2 = new Label(Localization.getText("ratio-2"),
				new Label.LabelStyle(Assets.font("font/menu/exo-bold-outline"), ColorPalette.whiteLabel));
		ratio2.setAlignment(Align.center);
		// A Label built this way takes its preferred size at construction, so aligning its
		// top-centre to the picture's bottom-centre centres the caption under it.
		ratio2.setPosition(centerImage.getX(Align.center), centerImage.getY(Align.bottom), Align.top);
		content.addActor(ratio2);

		Actor leftImage = new Image(Assets.texture("5-0", "texture/levels/levels"));
		// Side pictures are placed by their top-centre, 450 beyond the centre picture's left or
		// right edge, with the same top as the centre picture.
		leftImage.setPosition(centerImage.getX(Align.left) - 450, bodyLabel2.getY(Align.bottom) - 80,
				Align.top);
		content.addActor(leftImage);

		Label ratio3 = new Label(Localization.getText("ratio-1"),
				new Label.LabelStyle(Assets.font("font/menu/exo-bold-outline"), ColorPalette.whiteLabel));
		ratio3.setAlignment(Align.center);
		ratio3.setPosition(leftImage.getX(Align.center), leftImage.getY(Align.bottom), Align.top);
		content.addActor(ratio3);

		Actor rightImage = new Image(Assets.texture("5-2", "texture/levels/levels"));
		rightImage.setPosition(centerImage.getX(Align.right) + 450, bodyLabel2.getY(Align.bottom) - 80,
				Align.top);
		content.addActor(rightImage);
		Label ratio4 = new Label(Localization.getText("ratio-3"),
				new Label.LabelStyle(Assets.font("font/menu/exo-bold-outline"), ColorPalette.whiteLabel));
		ratio4.setAlignment(Align.center);
		ratio4.setPosition(rightImage.getX(Align.center), rightImage.getY(Align.bottom), Align.top);
		content.addActor(ratio4);

		Table ct = new ContextTable();
		bindChildren(ct);
		scroll = new ScrollPane(ct);
		scroll.setSize(getWidth()-250, getHeight());
		scroll.setPosition(getWidth()/2, getHeight()/2, Align.center);
		
		addActor(scroll);
		
		ct.add(content);
	}

	/**
	 * Last page of the game UI chain, with only a left arrow back to showLevels. A body label is
	 * followed by one row of five RankRangeRow cells built from literal bounds.
	 */
	private void showRoundPoints() {
		content.clear();
		content.setHeight(745);
		addNavArrows();
		leftArrow = new Image(Assets.texture("tutorial-menu-arrow", "texture/tutorial/tutorial"));
		leftArrow.setTouchable(Touchable.disabled);
		leftButton = new ContextGroup();
		leftButton.setSize(80, 180);
		leftButton.setPosition(50, getHeight() / 2, Align.left);
		leftButton.addActor(leftArrow);
		leftArrow.setPosition(leftButton.getWidth() / 2, leftButton.getHeight() / 2, Align.center);
		leftButton.addListener(new ScalePressListener(leftArrow) {
			@Override
			protected void onClicked() {
				showLevels();
			}
		});
		addActor(leftButton);

		Label title = new Label(Localization.getText("rp-title"),
				new Label.LabelStyle(Assets.font("font/menu/exo-bold-outline-big"), ColorPalette.whiteLabel));
		title.setWidth(800);
		title.setFontScale(0.8f);
		title.setAlignment(Align.center);
		title.setPosition(content.getWidth() / 2, content.getHeight() - 20, Align.top);
		content.addActor(title);

		// Built inline: uses a smaller Arabic top padding than createBodyLabel
		float scale = isArabic ? arabicBodyScale : bodyScale;
		Label bodyLabel1 = ArLabelUtils.createLabel(
				Localization.getText("rp-body"),
				labelStyle,
				content.getWidth() - 130,
				isArabic ? 150 : 30,
				scale);
		// Uses the same height rule as createBodyLabel: the preferred height times the scale, set
		// before the font scale.
		bodyLabel1.setHeight(bodyLabel1.getPrefHeight() * scale);
		if (!isArabic) bodyLabel1.setAlignment(Align.left | Align.top);
		bodyLabel1.setFontScale(scale);
		bodyLabel1.setPosition(80, title.getY(Align.bottom) - 50, Align.topLeft);
		content.addActor(bodyLabel1);

		ContextTable b1 = new ContextTable();
		b1.setSize(content.getWidth() - 130, 180);
		// The 180-high table is centred horizontally, with its top 110 under the body text.
		b1.setPosition(content.getWidth() / 2, bodyLabel1.getY(Align.bottom) - 110, Align.top);
		// Cells are separated by 50 of right padding, and by 70 before the last cell, whose upper
		// bound is an empty string.
		b1.add(new RankRangeRow(1, "0", "500")).padRight(50);
		b1.add(new RankRangeRow(2, "500", "1500")).padRight(50);
		b1.add(new RankRangeRow(3, "1500", "3000")).padRight(50);
		b1.add(new RankRangeRow(4, "3000", "6000")).padRight(70);
		b1.add(new RankRangeRow(5, "6000+", ""));
		content.addActor(b1);
		
		Table ct = new ContextTable();
		bindChildren(ct);
		scroll = new ScrollPane(ct);
		scroll.setSize(getWidth()-250, getHeight());
		scroll.setPosition(getWidth()/2, getHeight()/2, Align.center);
		
		addActor(scroll);
		
		ct.add(content);
	}

	/**
	 * Runs the setup in the order the pages need it: first isArabic and labelStyle, which body
	 * labels read, then a new content group 250 narrower than this page (1670 at width 1920), and
	 * only then the first page. On a repeated call the previous content stays inside the old
	 * scroll pane, which the page method then takes off this group through addNavArrows.
	 */
	@Override
	protected void onContextAttached() {
		isArabic = Localization.getLanguage().equals("arb");

		labelStyle = new Label.LabelStyle(
				Assets.font("font/menu/exo-medium-plane"),
				ColorPalette.whiteLabel);

		content = new ContextGroup();
		content.setWidth(getWidth() - 250);

		// Page 1 opens at showGameUi, page 2 at showMultiplayer, and any other value at
		// showGameRules. From there the arrows only move between pages of the same chain, never
		// across chains.
		switch (page) {
		case 1:
			showGameUi();
			break;
		case 2:
			showMultiplayer();
			break;
		default:
			showGameRules();
			break;
		}
	}
}
