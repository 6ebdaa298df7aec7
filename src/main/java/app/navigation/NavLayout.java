/*
 * Builds a page's navigation chrome and returns the group that page content should go into. Space
 * is reserved on the right for the notch inset and the side bar. The optional top bar and sub side
 * bar are added next. The content group is then sized and scaled to fit the area left over. With
 * showRightPanel, a back button fills the gap left of the content, topped by a reset button when
 * onReset is set, or else by a terms button when showHelp is set.
 */
package app.navigation;

import app.ads.VolumeControl;
import app.device.SafeArea;
import app.menu2.MenuPage;
import app.ui.binding.BindableGroup;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Scaling;

public final class NavLayout {

	/**
	 * Default options: top and side bars shown, no sub side bar or right panel.
	 */
	public static BindableGroup create(MenuPage page) {
		return createWithOptions(page, new LayoutOptions());
	}

	public static BindableGroup createWithOptions(MenuPage page, LayoutOptions options) {
		float rightPadding = 0;
		float leftPadding = 0;

		// With a notch, padding of inset plus 35 goes to the side that has the inset: the right
		// when the right inset is positive, otherwise the left. Without a notch both stay 0.
		boolean safeAreaNotch = SafeArea.hasSafeInset();
		boolean safeAreaNotchOnRight = true;
		if (safeAreaNotch) {
			safeAreaNotchOnRight = SafeArea.getRightInset() > 0;
		}
		if (safeAreaNotch && safeAreaNotchOnRight) {
			rightPadding = SafeArea.getRightInset() + 35;
		}
		if (safeAreaNotch && !safeAreaNotchOnRight) {
			leftPadding = SafeArea.getLeftInset() + 35;
		}

		// rightPadding becomes notch padding plus the scaled side bar width; at scale 0.5 the
		// default width gives 100. The side bar is created at this full width, so it also covers
		// the notch strip.
		float sideBarWidthActual = options.showSideBar ? ((options.sideBarWidth > 0 ? options.sideBarWidth : 200) * page.getScale()) : 0;
		rightPadding = rightPadding + sideBarWidthActual;

		if (options.showSideBar) {
			SideNavBar sideNavBar = new SideNavBar(rightPadding, page.getHeight());
			sideNavBar.setPosition(page.getWidth(), page.getHeight() / 2, Align.right);
			sideNavBar.setName("sideNavBar");
			page.addActor(sideNavBar);
		}

		float topBarHeightActual = options.showTopBar ? ((options.topBarHeight > 0 ? options.topBarHeight : 150) * page.getScale()) : 0;

		if (options.showTopBar) {
			// The top bar spans the width left of the side bar. Its left inset is leftPadding, or
			// at least 30 when there is a notch and VolumeControl is disabled.
			TopNavBar topNavBar = new TopNavBar(page.getWidth() - rightPadding, topBarHeightActual, Math.max(leftPadding, (safeAreaNotch && !VolumeControl.isEnabled()) ? 30 : 0));
			topNavBar.setPosition(page.getWidth() - rightPadding, page.getHeight(), Align.topRight);
			topNavBar.setName("topNavBar");
			page.addActor(topNavBar);
		}

		float subSideBarWidth = options.showSubSideBar ? (220 * page.getScale()) : 0;

		if (options.showSubSideBar) {
			BindableGroup subSideBar = new BindableGroup();
			subSideBar.setSize(subSideBarWidth, page.getHeight() - topBarHeightActual);
			subSideBar.setPosition(page.getWidth() - rightPadding, page.getHeight() - topBarHeightActual, Align.topRight);
			subSideBar.setName("subSideNavBar");
			page.addActor(subSideBar);
			// toBack places the sub side bar beneath the bars already added to the page.
			subSideBar.toBack();
		}

		boolean withoutNavBars = !options.showTopBar && !options.showSideBar && !options.showSubSideBar;

		// The back panel strip takes 140 units plus any left notch padding.
		float backPanelWidth = options.showRightPanel ? 35 + 105 + leftPadding : 0;

		// The content width is what remains after every reserved strip; a notched page with no
		// bars loses a further 50.
		float newWidth = page.getWidth() - (rightPadding + subSideBarWidth + backPanelWidth + (withoutNavBars && safeAreaNotch ? 50 : 0));
		float newHeight = options.maxHeight;
		float maxViewHeight = page.getHeight() - topBarHeightActual;

		// Content is laid out at least maxHeight tall (830 by default), or as tall as the area
		// below the top bar when that is taller.
		newHeight = Math.max(newHeight, maxViewHeight);

		// Fits newWidth x newHeight into newWidth x maxViewHeight and divides by the original size
		// to get per-axis factors, and the smaller one is used. 1000x830 into 1000x600 gives about
		// 0.723 on both axes.
		Vector2 scaleVec = Scaling.contain.apply(newWidth, newHeight, newWidth, maxViewHeight).cpy().scl(1f / newWidth, 1f / newHeight);

		// With a notch the group is 35 shorter, but its scale is still computed from the full
		// height.
		float offset = safeAreaNotch ? 35 : 0;

		BindableGroup contentGroup = new BindableGroup();
		contentGroup.setSize(newWidth, newHeight - offset);
		contentGroup.setOrigin(Align.top);
		// Anchored at its top just below the top bar, centered in newWidth and shifted right past
		// the back panel.
		contentGroup.setPosition(newWidth / 2 + backPanelWidth, page.getHeight() - (!options.showTopBar ? 0 : topBarHeightActual), Align.top);
		contentGroup.setScale(Math.min(scaleVec.x, scaleVec.y));
		contentGroup.setTouchable(Touchable.childrenOnly);
		page.addActor(contentGroup);

		if (options.showRightPanel) {
			float scale = Math.min(scaleVec.x, scaleVec.y);
			// Half the gap between the page's left edge and the scaled content's left edge. The
			// button is built twice that wide in unscaled units, so after scaling it fills the
			// gap.
			float sideWidth = ((contentGroup.getX(Align.center) - (contentGroup.getWidth() * contentGroup.getScaleX() / 2)) / 2);
			float width = sideWidth * 2 * (1f / scale);
			float height = maxViewHeight * (1f / scale);
			// The arrow anchor moves from half the width to 0.6 of it when there is left notch
			// padding.
			float scaleX = leftPadding > 0 ? 0.6f : 0.5f;
			Actor backButton = new BackButton(width, height, scaleX, options.helpTarget);
			backButton.setPosition(sideWidth + 10, maxViewHeight / 2, Align.center);
			backButton.setScale(scale);
			page.addActor(backButton);
			// onReset takes precedence over showHelp. Either button is 26.5% of the back button's
			// height, and its top edge meets the back button's scaled top edge.
			if (options.onReset != null) {
				ResetButton resetButton = new ResetButton(width, height * 0.265f, scaleX, options.onReset);
				resetButton.setOrigin(Align.top);
				resetButton.setPosition(backButton.getX(Align.center), backButton.getY(Align.center) + (height / 2) * scale, Align.top);
				resetButton.setScale(scale);
				page.addActor(resetButton);
			} else if (options.showHelp) {
				TermsButton termsButton = new TermsButton(width, height * 0.265f, scaleX);
				termsButton.setOrigin(Align.top);
				termsButton.setPosition(backButton.getX(Align.center), backButton.getY(Align.center) + (height / 2) * scale, Align.top);
				termsButton.setScale(scale);
				page.addActor(termsButton);
			}
		}
		return contentGroup;
	}

}
