/*
 * Builds the account profile popup: a heading, a subscription panel on the right, a panel of
 * sign-in providers with link and unlink controls on the left, and buttons for username, sign-out,
 * password, email and account deletion underneath. The whole layout is built in onContextAttached
 * from the session's current profile. Linking and unlinking pass through linkProvider or
 * confirmUnlink, then the session manager, then the handler from createLinkCallback, which either
 * rebuilds the screen through reload or puts this screen back and opens an error popup. Nested
 * dialogs are new PopupDialog instances opened through the MainMenu view model.
 */
package app.profile4;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Scaling;
import com.melbeno.pocket.profile.exception.ReasonedException;
import app.ui.context.ContextGroup;
import app.ui.context.ContextTable;
import app.ui.binding.BindableGroup;
import app.ui.binding.BindableTable;
import app.ui.widget.FitLabel;
import app.menu.SkinnedButton;
import app.menu.NotificationButton;
import app.menu.ThinDivider;
import app.popup.PopupBackground;
import app.subscription.SubscribeBanner;
import app.subscription.UpgradePrompt;
import app.subscription.CancelSubscriptionPanel;
import app.subscription.PatternBackground;
import app.subscription.SubscriptionFeatures;
import app.subscription.features.PlanFeatureIcon;
import billing.Subscription;
import app.profile2.UserProfile;
import app.profile2.ProfileSessionManager;
import app.callback.VoidCallback;
import app.auth2.AuthCallback;
import app.events.Event;
import app.events.EventListener;
import app.menu2.MainMenu;
import app.text.Localization;
import app.game.TierUtils;
import avatar.AvatarView;
import theme.ColorPalette;
import assets.Assets;

public class ProfileScreen extends PopupContent {

	public ProfileScreen(PopupDialog pd) {
		super(1435, pd);
	}

	// buttons for linking/unlinking providers with icons
	private ContextGroup createProviderButton(float w, float h, String provider, UserProfile profile) {
		// Provider names used here are "facebook", "apple", "google" and "password"; the name also
		// picks the icon region "profile/button/<provider>-2", and only the password provider gets
		// its own link label key.
		boolean isPassword = provider.equals("password");
		boolean isAlreadyLinked = profile.hasAuthProvider(provider);

		ContextGroup group = new ContextGroup();
		group.setSize(w, h);

		Image icon = new Image(Assets.getRegion("profile/button/" + provider + "-2", "texture/menu/menu"));
		icon.setOrigin(1);
		icon.setScale(1.175f);
		icon.setPosition(35, group.getHeight()/2, 1);
		group.addActor(icon);

		// Linked rows show a linked badge, a green label and a remove icon.
		if(isAlreadyLinked) {
			Image linkIcon = new Image(Assets.getRegion("profile/linked", "texture/menu/menu"));
			linkIcon.setOrigin(1);
			linkIcon.setScale(1.15f);
			linkIcon.setPosition(95, group.getHeight()/2, 1);
			group.addActor(linkIcon);

			FitLabel alreadyLinked = new FitLabel(Localization.getText("auth-linked"), new Label.LabelStyle(Assets.getFont("font/menu/exo-bold-outline"), ColorPalette.greenLabel));
			alreadyLinked.setSize(200, group.getHeight());
			alreadyLinked.setAlignment(8);
			alreadyLinked.setPosition(125, group.getHeight()/2, 8);
			alreadyLinked.setFontScale(0.9f);
			group.addActor(alreadyLinked);

			Image remove = new Image(Assets.getRegion("multiplayer/social-panel/reject-btn", "texture/menu/menu"));
			remove.setOrigin(1);
			remove.setScale(0.7f);
			remove.setPosition(group.getWidth() - 30, group.getHeight()/2, 1);
			group.addActor(remove);

			// The remove icon is hidden while the profile has one provider or fewer; confirmUnlink
			// checks the same count again from the session.
			remove.setVisible(! (profile.getAuthProviderCount() <= 1));
			remove.addListener(new ClickListener() {
				@Override public void clicked(InputEvent event, float x, float y) {
					// Only left-button clicks act, as in ProfileLinkListener.
					if(event.getButton() != Input.Buttons.LEFT) return;
					confirmUnlink(provider);
				}
			});
		}
		else {
			// Unlinked rows show a link icon, a sky-blue label, an underline drawn from a
			// one-pixel texture, and a hit area that carries a ProfileLinkListener.
			Image unlinkIcon = new Image(Assets.getRegion("profile/link", "texture/menu/menu"));
			unlinkIcon.setOrigin(1);
			unlinkIcon.setScale(1.15f);
			unlinkIcon.setPosition(90, group.getHeight()/2, 1);
			group.addActor(unlinkIcon);

			FitLabel providerName = new FitLabel(Localization.getText("auth-link" + (isPassword ? "-password" : "")), new Label.LabelStyle(Assets.getFont("font/menu/exo-bold-outline"), ColorPalette.skyBlue));
			providerName.setSize(300, group.getHeight());
			providerName.setAlignment(8);
			providerName.setPosition(115, group.getHeight()/2, 8);
			providerName.setFontScale(0.9f);
			group.addActor(providerName);

			// Underline width depends on the language code; any language other than "eng", "arb"
			// or "frn" keeps width 0, so no underline shows, and in each listed language the
			// password label gets the longer line.
			float underlineW = 0;
			switch(Localization.getLanguage()) {
				case "eng":
					underlineW = isPassword ? 272 : 114;
					break;

				case "arb":
					underlineW = isPassword ? 232 : 105;
					break;

				case "frn":
					underlineW = isPassword ? 330 : 134;
					break;
			}

			// Vertical nudge for the underline: -5 for "arb", -0.5 for "frn", 0 otherwise; it is
			// added to a baseline 7.5 below the link icon's bottom edge.
			float underlineOffset = 0;
			if(Localization.getLanguage().equals("arb")) {
				underlineOffset = -5;
			}
			else
				if(Localization.getLanguage().equals("frn")) {
					underlineOffset = -.5f;
			}

			Actor underline = new Image(Assets.getTexture("texture/pixel"));
			underline.setColor(ColorPalette.skyBlue);
			underline.setSize(underlineW, 3);
			underline.setPosition(75, unlinkIcon.getY(Align.bottom) - 7.5f + underlineOffset, 8);
			group.addActor(underline);

			// An empty Actor draws nothing; it is a hit area covering the row except its rightmost
			// 90 units, so clicks on the icon, the label or the gap between them all reach the
			// listener.
			Actor clickable = new Actor();
			clickable.setSize(group.getWidth()-90, group.getHeight());
			clickable.setPosition(0, group.getHeight()/2, 8);
			group.addActor(clickable);

			clickable.addListener(new ProfileLinkListener(this, isPassword, provider));
		}

		return group;
	}

	/**
	 * Adds the panel to this screen before returning, so callers only reposition it. The avatar
	 * sits at the top-left, pushed out to x -35, and the provider table takes the width less 300
	 * on the right.
	 */
	private ContextGroup buildAuthPanel(float w, float h, UserProfile p) {
		ContextGroup authPanel = new ContextGroup();
		authPanel.setSize(w, h);
		authPanel.setOrigin(1);
		addActor(authPanel);

		AvatarView av = new AvatarView();
		av.setOrigin(Align.topLeft);
		av.setScale(0.85f);
		av.setPosition(-35, authPanel.getHeight() + 15, Align.topLeft);
		authPanel.addActor(av);

		av.applyAvatarCode(p.getAvatar(), p.getTier());

		// Each row is a quarter of the height less 15; for a height of 415 that gives 400, so each
		// row is 100 high.
		float groupW = authPanel.getWidth()-300;
		float groupH = authPanel.getHeight()-15;

		float btnH = groupH/4;

		ContextTable buttonsGroup = new ContextTable();
		buttonsGroup.align(Align.center);
		buttonsGroup.setSize(groupW, groupH);
		buttonsGroup.setPosition(authPanel.getWidth() - 10, authPanel.getHeight()/2, Align.right);
		authPanel.addActor(buttonsGroup);

		// Rows are added in a fixed order, one per table row, and four rows at btnH fill groupH
		// exactly.
		buttonsGroup.add(createProviderButton(groupW, btnH, "facebook", p)).row();
		buttonsGroup.add(createProviderButton(groupW, btnH, "apple", p)).row();
		buttonsGroup.add(createProviderButton(groupW, btnH, "google", p)).row();
		buttonsGroup.add(createProviderButton(groupW, btnH, "password", p)).row();

		return authPanel;
	}

	/**
	 * Fills a 500-wide frame at the top-right: premium profiles get a tier image, a check mark and
	 * an active-until label above a list of actions, while other profiles get a scrolling list of
	 * the "golden" plan features above a subscribe banner.
	 */
	private void buildSubscriptionSection(UserProfile p) {
		BindableGroup frame = new BindableGroup();
		frame.setSize(500, getHeight()-140);
		frame.setOrigin(1);
		frame.setPosition(getWidth()-40, getHeight()-120, Align.topRight);
		addActor(frame);

		// Background style 29 for golden tiers and 28 otherwise; its listeners are cleared so
		// clicks on the background do nothing.
		SkinnedButton skin = new SkinnedButton(frame.getWidth(), frame.getHeight(), TierUtils.isGolden(p.getTier()) ? 29 : 28);
		skin.setPosition(frame.getWidth()/2, frame.getHeight()/2, 1);
		frame.addActor(skin);
		skin.clearListeners();

		if(p.isPremium())
			skin.addActor(new PatternBackground(skin.getWidth(), skin.getHeight()));

		BindableTable listGroup = new BindableTable();
		// In libGDX Align, 4 is bottom, so the list's rows stack upward from the bottom of the
		// frame's lower half.
		listGroup.align(4);
		listGroup.padBottom(15f);
		listGroup.setSize(frame.getWidth(), frame.getHeight()/2);
		listGroup.setPosition(frame.getWidth()/2, 0, 4);
		frame.addActor(listGroup);

		Subscription sub = p.getSubscription();

		//can't have prompts if not supporting managing subscription
		boolean showManageSub = p.isPremium() && (sub != null) && (sub.getManageUrl() != null );
		// The upgrade prompt appears only for premium profiles on the "silver" tier.
		boolean showUpgradePrompt = p.isPremium() && p.getTier().equals("silver");
		// The cancel panel needs showManageSub, which already implies a premium profile and a
		// non-null sub, so sub is non-null when isCancelled is called; it shows while the
		// subscription is not cancelled.
		boolean showCancelledPanel = p.isPremium() && showManageSub && ! sub.isCancelled();

		// Row width is the list width less 30; the banner and prompt take 15 less again, the
		// cancel panel 50 less.
		float tblW = listGroup.getWidth()-30;

		//show prompt to invite buy premium if is not premium
		if(! p.isPremium())
			listGroup.add(new SubscribeBanner(tblW-15)).padBottom(5).row();

		//show prompt to inform user that premium can be updated to gold if tier is premium
		if(showUpgradePrompt)
			listGroup.add(new UpgradePrompt(tblW-15)).padBottom(5).row();

		// The manage button closes this dialog with false, then opens the subscription's manage
		// URL through Gdx.net.openURI.
		if(showManageSub)
			listGroup.add(new NotificationButton(tblW, 100, 3, "manage-subscription", "", 0.85f){
				@Override protected void onPressed() {
					dialog.close(false);
					Gdx.net.openURI(sub.getManageUrl());
				}
			}).row();

		if(showCancelledPanel)
			listGroup.add(new CancelSubscriptionPanel(tblW-50, 50, sub.getManageUrl())).row();

		if(p.isPremium()) {
			Image tier = new Image(Assets.getRegion("subscription/" + p.getTier(), "texture/menu/menu"));
			// Scaling.fit keeps the region's aspect ratio inside frame width less 75 by 200, i.e.
			// 425 by 200; a 400x100 region scales by min(425/400, 200/100) = 1.0625 to 425x106.25.
			Vector2 vec = Scaling.fit.apply(tier.getWidth(), tier.getHeight(), frame.getWidth()-75, 200);
			tier.setSize(vec.x, vec.y);
			tier.setPosition(frame.getWidth()/2, frame.getHeight()-30, 2);
			frame.addActor(tier);

			ContextTable columnsTable = new ContextTable();
			columnsTable.align(1);
			columnsTable.setSize(frame.getWidth(), 200);

			// Lifts the check-mark column above the frame's centre by 50 per action row beyond the
			// first, less 25 when the cancel panel is shown, then less 10. Example: manage button
			// plus cancel panel is 2 rows, so 1*100/2 - 25 - 10 = 15; with no rows the column sits
			// 10 below centre.
			float space = (Math.max(listGroup.getChildren().size-1, 0)*100/2) - (showCancelledPanel ? Math.abs(50)/2 : 0);
			space -= 10;

			columnsTable.setPosition(frame.getWidth()/2, frame.getHeight()/2+space, Align.center);
			frame.addActor(columnsTable);

			Image correct2 = new Image(Assets.getRegion("logo/correct", "texture/menu/menu"));
			columnsTable.add(correct2).row();

			// Starts from the active text wrapped in markup colour tags; with a renewal date,
			// "until" and the date go after it, or before it for "arb".
			String expiration = String.format("[LABEL_GREEN]%s[LABEL_WHITE]", Localization.getText("subscription-active"));
			if(sub != null)
				if(sub.hasRenewalDate()) {
					if(Localization.getLanguage().equals("arb"))
						expiration = sub.getRenewalDate() + " " + Localization.getText("until") + " " + expiration;
					else
						expiration += " " + Localization.getText("until") + " " + sub.getRenewalDate();
				}

			Label.LabelStyle labelStyle = new Label.LabelStyle(Assets.getFont("font/menu/exo-bold-1-arb"), null);
			// Markup is switched on in the font's data so the bracketed colour tags are read as
			// colours rather than printed.
			labelStyle.font.getData().markupEnabled = true;

			FitLabel expirationLabel = new FitLabel(expiration, labelStyle);
			expirationLabel.setFontScale(0.45f);
			expirationLabel.setAlignment(Align.center);
			expirationLabel.setWidth(columnsTable.getWidth()-60);
			// The cell uses the label's width, the table width less 60, with a fixed height of 50.
			columnsTable.add(expirationLabel).size(expirationLabel.getWidth(), 50);
		}
		else {
			// The feature table is added to this screen first and then handed to the ScrollPane,
			// which makes it the pane's child inside the frame.
			Table items = new BindableTable();
			items.align(2);
			items.padBottom(60);
			addActor(items);

			ScrollPane.ScrollPaneStyle style = new ScrollPane.ScrollPaneStyle();
			ScrollPane scrollPane = new ScrollPane(items, style);
			scrollPane.setSize(frame.getWidth(), frame.getHeight()-100+30);
			scrollPane.setPosition(frame.getWidth()/2, frame.getHeight()-5, 2);
			// Horizontal scrolling off, vertical on.
			scrollPane.setScrollingDisabled(true, false);
			frame.addActor(scrollPane);

			// The scroll pane was added to the frame after the list, so without this it would draw
			// over the subscribe banner and receive its clicks first.
			listGroup.toFront();

			// Lists the "golden" plan's features, one 110-high row each.
			for(String f : SubscriptionFeatures.featuresOf("golden"))
				items.add(new PlanFeatureIcon(scrollPane.getWidth(), 110, f)).row();
		}
	}

	/**
	 * Opens a new popup holding a SuccessDialog; msgKey and params go to Localization.getText,
	 * e.g. ("auth-link-account-already-linked", "Google").
	 */
	private void showPopup(String icon, String msgKey, Object... params) {
		PopupDialog popup = new PopupDialog();
		popup.setPendingContent(new SuccessDialog(icon, Localization.getText(msgKey, params), popup));
		((MainMenu) viewModel).showPopup(popup);
	}

	/**
	 * Shared result handler for link, unlink and password-link requests. Success rebuilds the
	 * screen through reload. Failures are sorted by the ReasonedException reason; any other
	 * throwable counts as "unknown" and reaches the default case.
	 */
	private VoidCallback createLinkCallback(String provider) {
		return new VoidCallback() {
			@Override public void onSuccess() {
				reload();
			}

			@Override public void onFailure(Throwable error) {
				String reason = "unknown";
				if(error instanceof ReasonedException)
					reason = ((ReasonedException) error).getReason();

				switch(reason) {
					case "already_linked": //provider is already linked
					case "not_linked": //unlinking a provider which is not linked
						// The profile is refreshed with a new handler for the same provider, so a
						// successful refresh goes on to onSuccess and reload.
						styleBinding.getPrefs().refreshProfile(createLinkCallback(provider));
						break;

					case "provider_id_exist": //provider is already linked to another account
						// Each remaining case first puts this screen back in the dialog, in place
						// of the loading view shown before the request, then opens its message
						// popup.
						dialog.showContent(ProfileScreen.this);
						String providerName = provider.substring(0, 1).toUpperCase() + provider.substring(1);
						showPopup("logo/caution", "auth-link-account-already-linked", providerName);
						break;

					case "one_provider_required": //can't unlink the one remaining provider of this account
						dialog.showContent(ProfileScreen.this);
						showPopup("logo/caution", "auth-unlink-one-provider");
						break;

					default:
						dialog.showContent(ProfileScreen.this);
						showPopup("logo/wrong-popup-icon", "sorry-unknown-error");
						break;
				}
			}
		};
	}

	/**
	 * Package-visible so LinkConfirmPopup and ProfileLinkListener can call it. The password
	 * provider opens a password entry popup whose onPasswordSet shows loading here and sends the
	 * password; other providers get an AuthCallback from styleBinding.findScreen and run its
	 * authenticate.
	 */
	final void linkProvider(String provider) {
		if(provider.equals("password")) {
			PopupDialog popup = new PopupDialog();
			popup.setPendingContent(new AuthLinkPasswordScreen(popup) {
				@Override protected void onPasswordSet(String password) {
					dialog.showLoading();
					styleBinding.getPrefs().linkPassword(password, createLinkCallback(provider));
				}
			});

			((MainMenu) viewModel).showPopup(popup);
		}
		else {
			AuthCallback callback = styleBinding.findScreen(provider);
			// With no AuthCallback for this provider name the click does nothing and no loading
			// view is shown.
			if(callback == null) return;

			dialog.showLoading();
			callback.authenticate(new AuthCallback.AuthResultListener() {
				@Override public void onSuccess(String token) {
					// The returned token is passed to the session together with the provider name;
					// the result goes through the shared handler.
					styleBinding.getPrefs().linkAuthProvider(provider, token, createLinkCallback(provider));
				}

				// Cancelling only restores this screen, with no message.
				@Override public void onCancel() {
					dialog.showContent(ProfileScreen.this);
				}

				@Override public void onError(Throwable e) {
					dialog.showContent(ProfileScreen.this);
					showPopup("logo/wrong-popup-icon", "sorry-unknown-error");
				}
			});
		}
	}

	/**
	 * Rebuilds the content as a fresh ProfileScreen in the same dialog from the session's current
	 * profile instead of updating widgets in place; the height is 920 with a password provider and
	 * 800 without.
	 */
	private void reload() {
		UserProfile profile = styleBinding.getPrefs().getProfile();

		//reload content by inflating new ProfileScreen, resizing parent to account for additional rows
		float height = profile.hasAuthProvider("password") ? 920 : 800;
		dialog.setHeight(height);
		dialog.showContent(new ProfileScreen(dialog));
	}

	/**
	 * Shows loading, then asks the session to log out; success closes the dialog with true.
	 */
	private void signOut() {
		dialog.showLoading();

		styleBinding.getPrefs().logout(new VoidCallback() {
			@Override public void onSuccess() {
				//after signing out, show dialog again
				dialog.close(true);
			}

			@Override public void onFailure(Throwable error) {
				//failure is ignored
			}
		});
	}

	/**
	 * Rechecks the provider count from the session's current profile, so with one provider or
	 * fewer only the warning popup opens. With two or more, a confirmation popup opens, and yes
	 * shows loading and calls session.verify with the shared handler.
	 */
	private void confirmUnlink(String provider) {
		ProfileSessionManager session = styleBinding.getPrefs();

		if(session.getProfile().getAuthProviderCount() <= 1)
			showPopup("logo/caution", "auth-unlink-one-provider");
		else {
			// Password gets its own prompt; other providers get the generic prompt with the
			// capitalised name.
			String unlinkPrompt = provider.equals("password") ? Localization.getText("auth-unlink-password-confirmation") : Localization.getText("auth-unlink-confirmation", provider.substring(0, 1).toUpperCase() + provider.substring(1));

			PopupDialog popup = new PopupDialog();
			popup.setPendingContent(new ConfirmDialog("logo/caution", unlinkPrompt, popup) {
				@Override protected void onYes() {
					dialog.showLoading();
					session.verify(provider, createLinkCallback(provider));
				}
			});

			((MainMenu) viewModel).showPopup(popup);
		}
	}

	/**
	 * Lays the screen out top-down: heading and divider, subscription section, provider panel,
	 * optional email label, then the action buttons under the provider panel and the delete button
	 * at the bottom right.
	 */
	@Override
	protected void onContextAttached() {
		ProfileSessionManager session = styleBinding.getPrefs();
		UserProfile profile = session.getProfile();

		String email = profile.getEmail();

		//accounts with a password also get change password/email buttons
		boolean hasPassword = profile.hasAuthProvider("password");

		//whether to show email label at top of panel. if there's a password, always show
		//otherwise, only show if email is not null and not empty
		boolean showEmail = false;
		// Precedence groups this as hasPassword || (email non-null && non-empty), so a password
		// account shows the label even with a null email.
		if(hasPassword || (profile.getEmail() != null) && ! profile.getEmail().isEmpty())
			showEmail = true;

		//====== SETTINGS LABEL - TOP LEFT ======
		Color labelColor = ColorPalette.whiteLabel;

		Label.LabelStyle headingLabel = new Label.LabelStyle(Assets.getFont("font/menu/exo-bold-1-arb"), labelColor);
		FitLabel settings = new FitLabel(Localization.getText("profile-settings"), headingLabel);
		settings.setFontScale(0.55f);
		settings.setAlignment(8);
		settings.setSize(getWidth()-50, 70);
		settings.setPosition(getWidth()/2, getHeight()-45, 1);
		addActor(settings);

		//====== THIN DIVIDER BELOW PROFILE LABEL ======
		Actor whiteLine = new ThinDivider(getWidth()-50);
		whiteLine.setPosition(getWidth()/2, getHeight()-95, 1);
		addActor(whiteLine);

		buildSubscriptionSection(profile);

		// Provider panel width is what remains after the 500-wide frame, 25 of spacing and a 40
		// margin on each side.
		float authPanelW = getWidth()-525-80;
		float authPanelH = 415;

		//show in the left side the linked authentication providers
		Actor authPanel = new PopupBackground(authPanelW, authPanelH, 0.15f, true, 2);
		authPanel.setPosition(40, getHeight() - 120, Align.topLeft);
		addActor(authPanel);

		if(showEmail) {
			// With a password but no email, the label turns red and shows the "no-email-linked"
			// text.
			labelColor = email == null ? ColorPalette.redLabel : ColorPalette.whiteLabel;
			String emailText = email == null ? Localization.getText("no-email-linked") : email;

			Label.LabelStyle emailLabel = new Label.LabelStyle(Assets.getFont("font/menu/exo-medium-outline"), labelColor);
			FitLabel linkedEmail = new FitLabel(emailText, emailLabel);
			linkedEmail.setFontScale(0.75f);
			linkedEmail.setSize(400, 70);
			// In libGDX Align, 16 is right, so the email sits right-aligned at the top-right.
			linkedEmail.setAlignment(16);
			linkedEmail.setPosition(getWidth()-25, getHeight()-52.5f, Align.right);
			addActor(linkedEmail);
		}

		// The provider panel is 45 narrower than its background and centred on it; buildAuthPanel
		// has already added it to this screen.
		ContextGroup authLinkPanel = buildAuthPanel(authPanel.getWidth()-45, authPanel.getHeight(), profile);
		authLinkPanel.setPosition(authPanel.getX(Align.center), authPanel.getY(Align.center), Align.center);

		float btnW = 410;
		float btnH = 125;

		// Buttons form two columns 205 either side of the provider panel's centre, 410 apart,
		// equal to a button's width, so each pair meets edge to edge; the first row is 15 above
		// the bottom.
		float btnYPad = 15;
		float btnHalfXPad = 205;

		NotificationButton changeUsername = new NotificationButton(btnW, btnH, 3, "change-username", "profile/sign-in-register-popup/registration", 0.85f) {
			@Override protected void onPressed() {
				PopupDialog md = new PopupDialog();
				md.setPendingContent(new ChangeUsernameContent(md));
				((MainMenu) viewModel).showPopup(md);

				// When the new popup sends "username_change", this dialog closes with true.
				md.showMessageWith("username_change", new EventListener() {
					@Override public void onEvent(Event event) {
						dialog.close(true);
					}
				});
			}
		};
		changeUsername.setPosition(authPanel.getX(Align.center) - btnHalfXPad, btnYPad, Align.bottom);
		addActor(changeUsername);

		NotificationButton logout = new NotificationButton(btnW, btnH, 3, "sign-out", "profile/sign-in-register-popup/sign-out", 0.85f) {
			@Override protected void onPressed() {
				PopupDialog confirmPopup = new PopupDialog();
				// Sign-out runs only after yes in a confirmation popup.
				confirmPopup.setPendingContent(new ConfirmDialog("logo/caution", Localization.getText("sign-out-confirmation"), confirmPopup) {
					@Override protected void onYes() {
						signOut();
					}
				});

				((MainMenu) viewModel).showPopup(confirmPopup);
			}
		};
		logout.setPosition(authPanel.getX(Align.center) + btnHalfXPad, btnYPad, Align.bottom);
		addActor(logout);

		//====== ONLY OFFER TO CHANGE PASSWORDS AND EMAILS IF ACCOUNT HAS A PASSWORD ======
		if(hasPassword) {
			NotificationButton changePassword = new NotificationButton(btnW, btnH, 3, "change-password", "profile/sign-in-register-popup/change-password", 0.85f) {
				@Override protected void onPressed() {
					PopupDialog md = new PopupDialog();
					md.setPendingContent(new ChangePasswordContent(md));
					((MainMenu) viewModel).showPopup(md);
				}
			};

			// The second row, 120 above the first, exists only for password accounts.
			changePassword.setPosition(authPanel.getX(Align.center) - btnHalfXPad, btnYPad + 120, Align.bottom);
			addActor(changePassword);

			// The label key is "set-email" when no email is stored, else "change-email"; the null
			// case also gets an alert badge below.
			NotificationButton changeEmail = new NotificationButton(btnW, btnH, 3, email == null ? "set-email" : "change-email", "profile/sign-in-register-popup/change-email", 0.85f) {
				@Override protected void onPressed() {
					PopupDialog md = new PopupDialog();
					md.setPendingContent(new ChangeEmailContent(md));
					((MainMenu) viewModel).showPopup(md);

					md.showMessageWith("email_change", new EventListener() {
						@Override public void onEvent(Event event) {
							//reload dialog after the email was changed
							reload();
						}
					});
				}
			};
			changeEmail.setPosition(authPanel.getX(Align.center) + btnHalfXPad, btnYPad + 120, Align.bottom);
			addActor(changeEmail);

			if(email == null)
				changeEmail.addAlertBadge();
		}

		DeleteAccountButton deleteAccount = new DeleteAccountButton(600) {
			@Override protected void onDelete() {
				PopupDialog dp = new PopupDialog();
				dp.setPendingContent(new DeleteProfileScreen(dp));
				((MainMenu) viewModel).showPopup(dp);

				// When the popup sends "account_delete", this dialog closes with true.
				dp.showMessageWith("account_delete", new EventListener() {
					@Override public void onEvent(Event event) {
						//reopen this setting popup after the account was deleted
						dialog.close(true);
					}
				});
			}
		};
		// setPosition with an alignment uses the unscaled size, so these coordinates place the
		// unscaled box, and the 0.55 scale then shrinks it about its origin.
		deleteAccount.setScale(0.55f);
		deleteAccount.setPosition(getWidth()+105, 8, Align.topRight);
		addActor(deleteAccount);
	}

	/**
	 * Back closes the dialog with true, as sign-out, a username change and account deletion do.
	 */
	@Override protected void onBack() {
		dialog.close(true);
	}
}
