/*
 * Shows a looping slideshow of promos chosen for the user's profile inside a drawn frame, with
 * left and right arrows and an optional caption. onContextAttached loads the promo list, builds
 * the frame and a PromoImage, then starts the carousel once the promo assets are loaded. From then
 * on, showPromo reschedules itself after each promo's duration. The static currentIndex is shared
 * by every carousel, so dispose advances it and the next carousel opens on the following promo.
 */
package game.promo;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;

import app.profile2.UserProfile;

import app.ui.widget.WrappedText;

import asset.loading.DefaultLoadCallback;

import app.ui.binding.BindableGroup;

import app.promo.PromoItem;
import app.promo.PromoRegistry;

import app.config.RemoteConfig;

import app.prefs2.BasePreferences;

import registry.StringBundle;

import theme.ColorPalette;

public class PromoCarousel extends BindableGroup
{
	/**
	 * Shared across instances; a stale value past the end of a newer, shorter promo list falls
	 * back to 0 in showPromo.
	 */
	private static int currentIndex;

	private PromoImage promoImage;
	private Image gradient;
	private WrappedText caption;

	/**
	 * False until the promo assets are loaded; showPromo does nothing before then, so arrow taps
	 * during loading are ignored.
	 */
	private boolean started;

	private final Array<PromoItem> promos = new Array<PromoItem>();

	public PromoCarousel(float width, float height)
	{
		super();
		setSize(width, height);
		setOrigin(Align.center);
	}

	//adds the left or right arrow that switches promos
	private void addArrowButton(final boolean right)
	{
		// No arrows for an empty list, so buildFrame has to run after promos is filled.
		if (promos.isEmpty())
			return;

		Actor arrow = new Image(context.loadSprite("picker-arrow", "texture/menu/menu", right, false));
		arrow.setPosition(right ? getWidth() - 25f : 25f, getHeight() / 2f, right ? Align.right : Align.left);
		arrow.setOrigin(Align.center);
		arrow.getColor().a = 0.8f;
		arrow.setScale(1.2f);

		addActor(arrow);

		//enlarge touch area
		Actor down = new Actor();
		// The hit area is three times the arrow's scaled width and the full carousel height,
		// centred on the arrow; it is added after the arrow, so it sits on top and receives the
		// touches.
		down.setSize(arrow.getWidth() * arrow.getScaleX() * 3f, getHeight());
		down.setPosition(arrow.getX(Align.center), arrow.getY(Align.center), Align.center);
		addActor(down);

		down.addListener(new ClickListener()
		{
			@Override
			public void clicked(InputEvent event, float x, float y)
			{
				final int button = event.getButton();
				// Only button 0, the primary button or a touch, switches promos.
				if (button != 0) return;

				//wrap around to the last promo
				if (!right && currentIndex == 0)
					currentIndex = promos.size;

				// Example with 3 promos: right at index 2 asks for 3, which showPromo wraps to 0;
				// left at 0 was turned into 3 above and asks for 2, the last promo.
				showPromo(currentIndex + (right ? 1 : -1), true);
			}
		});
	}

	private void showPromo(int index, boolean animate)
	{
		//skip until started
		if (!started)
			return;

		if (promos.isEmpty())
			return;

		// Out-of-range indexes fall back to 0, which also covers a shared index left over from a
		// longer list.
		if (index >= promos.size) index = 0;
		if (index < 0) index = 0;

		currentIndex = index;

		final PromoItem promo = promos.get(index);
		promoImage.setPromo(promo);

		// Clearing actions cancels the previous promo's pending auto-advance and its pending view
		// event, so a promo skipped before that delay is never logged.
		promoImage.clearActions();
		// Auto-advance after this promo's duration; currentIndex + 1 at the end of the list is
		// wrapped to 0 by the next call.
		promoImage.addAction(Actions.sequence(Actions.delay(promo.getDuration()), Actions.run(new Runnable()
		{
			@Override
			public void run()
			{
				showPromo(currentIndex + 1, true);
			}
		})));

		// log view event
		promoImage.addAction(Actions.sequence(Actions.delay(Math.min(RemoteConfig.getFloat2("promo_view_event_duration", 2f), promo.getDuration())), Actions.run(new Runnable()
		{
			@Override
			public void run()
			{
				// Runs after the shorter of the remote promo_view_event_duration (2 when unset)
				// and the promo's duration; e.g. a 1.5 s promo logs after 1.5 s, a 6 s promo after
				// 2 s.
				BasePreferences preferences = new BasePreferences();

				// The id is optional; the sort value is sent on every view event.
				if (promo.getId() != null)
					preferences.putString("promo_id", promo.getId());

				preferences.putString("promo_sort", Integer.toString(promo.getSort()));

				styleBinding.getAnalytics().logEvent("promo_view", preferences);
			}
		})));

		// Each promo gets a fresh caption: the old one is removed, and none is created when the
		// promo has no text.
		if (caption != null)
			caption.remove();

		caption = null;

		final String text = promo.getText();

		if (text != null)
		{
			BitmapFont font = context.loadFont("font/menu/exo-bold-outline");
			caption = new WrappedText(text, 0.85f, Align.center, true, new Label.LabelStyle(font, ColorPalette.whiteLabel));
			caption.setTouchable(Touchable.disabled);
			// Leaves 10 units free on each side; the caption is positioned after addActor,
			// bottom-centred 20 units above the carousel's bottom edge.
			caption.setWidth(getWidth() - 20f);

			addActor(caption);

			caption.setPosition(getWidth() / 2f, 20f, Align.bottom);
		}

		gradient.clearActions();

		// The gradient backs the caption only: it fades in over 0.1 s when a caption exists and is
		// hidden otherwise, changing instantly on the first, unanimated show.
		gradient.addAction(Actions.alpha(caption != null ? 1f : 0f, animate ? 0.1f : 0f));
	}

	private void buildFrame()
	{
		//bottom corners and edge
		Actor bottomRight = new Image(context.loadSprite("promos/frame/top-corner", "texture/menu/menu", false, true));

		// Corner scale is capped at 1 and otherwise makes a corner's height 15% of the carousel
		// width; e.g. width 400 and a corner 80 high give 400 * 0.15 / 80 = 0.75.
		float scale = Math.min(1f, getWidth() * 0.15f / bottomRight.getHeight());

		bottomRight.setOrigin(Align.bottomRight);
		bottomRight.setScale(scale);
		bottomRight.setPosition(getWidth(), 0f, Align.bottomRight);
		bottomRight.setTouchable(Touchable.disabled);
		addActor(bottomRight);

		Actor bottomLeft = new Image(context.loadSprite("promos/frame/top-corner", "texture/menu/menu", true, true));
		bottomLeft.setOrigin(Align.bottomLeft);
		bottomLeft.setScale(scale);
		bottomLeft.setPosition(0f, 0f, Align.bottomLeft);
		bottomLeft.setTouchable(Touchable.disabled);
		addActor(bottomLeft);

		Actor bottomEdge = new Image(context.loadSprite("promos/frame/top-body", "texture/menu/menu", true, true));
		// An Image's size ignores setScale, so the corner size is multiplied by scale here; the
		// edge spans exactly the gap between the two scaled corners.
		bottomEdge.setSize(getWidth() - bottomRight.getWidth() * scale * 2f, bottomRight.getHeight() * scale);
		bottomEdge.setPosition(getWidth() / 2f, 0f, Align.bottom);
		bottomEdge.setTouchable(Touchable.disabled);
		addActor(bottomEdge);

		//top corners and edge
		Actor topRight = new Image(context.loadSprite("promos/frame/top-corner", "texture/menu/menu", false, false));
		topRight.setOrigin(Align.topRight);
		topRight.setScale(scale);
		topRight.setPosition(getWidth(), getHeight(), Align.topRight);
		topRight.setTouchable(Touchable.disabled);
		addActor(topRight);

		Actor topLeft = new Image(context.loadSprite("promos/frame/top-corner", "texture/menu/menu", true, false));
		topLeft.setOrigin(Align.topLeft);
		topLeft.setScale(scale);
		topLeft.setPosition(0f, getHeight(), Align.topLeft);
		topLeft.setTouchable(Touchable.disabled);
		addActor(topLeft);

		Actor topEdge = new Image(context.loadSprite("promos/frame/top-body", "texture/menu/menu", true, false));
		topEdge.setSize(getWidth() - topRight.getWidth() * scale * 2f, topRight.getHeight() * scale);
		topEdge.setPosition(getWidth() / 2f, getHeight(), Align.top);
		topEdge.setTouchable(Touchable.disabled);
		addActor(topEdge);

		//sides
		Actor rightEdge = new Image(context.loadSprite("promos/frame/side-body", "texture/menu/menu", false, false));
		// Side edges fill the height left between the scaled top and bottom corners.
		rightEdge.setSize(topRight.getWidth() * scale, getHeight() - (bottomRight.getHeight() + topRight.getHeight()) * scale);
		rightEdge.setPosition(getWidth(), getHeight() / 2f, Align.right);
		rightEdge.setTouchable(Touchable.disabled);
		addActor(rightEdge);

		Actor leftEdge = new Image(context.loadSprite("promos/frame/side-body", "texture/menu/menu", true, false));
		leftEdge.setSize(topLeft.getWidth() * scale, getHeight() - (bottomLeft.getHeight() + topLeft.getHeight()) * scale);
		leftEdge.setPosition(0f, getHeight() / 2f, Align.left);
		leftEdge.setTouchable(Touchable.disabled);
		addActor(leftEdge);

		//caption background, shown while a caption is present
		gradient = new Image(context.loadSpriteDrawable("promos/frame/bottom-gradient", "texture/menu/menu"));
		gradient.setWidth(getWidth() - 25f / 2f);
		gradient.setPosition(getWidth() / 2f, scale * 5.5f, Align.bottom);
		gradient.setTouchable(Touchable.disabled);
		gradient.getColor().a = 0f;
		addActor(gradient);
		// This toBack, and promoImage's later toBack, leave the picture at the very back with the
		// gradient just above it and the frame over both.
		gradient.toBack();

		//navigation arrows
		addArrowButton(true);
		addArrowButton(false);
	}

	private void startCarousel()
	{
		//start displaying our promotions
		started = true;
		// Group.clear also drops promoImage's children, actions and listeners, removing whatever
		// it showed while the assets were loading.
		promoImage.clear();

		// Resumes from the shared index rather than 0, so a new carousel carries on where the last
		// one left off.
		showPromo(currentIndex, false);
	}

	@Override
	protected void onContextAttached()
	{
		UserProfile profile = styleBinding.getPrefs().getProfile();

		// Rebuilt from scratch on each attach: old children and promos are dropped before the
		// profile's promos are fetched again.
		clear();
		promos.clear();
		promos.addAll(PromoRegistry.promosFor(profile));

		buildFrame();

		// Slightly smaller than the carousel and centred in it.
		promoImage = new PromoImage(getWidth() - 5f, getHeight() - 5f);
		promoImage.setPosition(getWidth() / 2f, getHeight() / 2f, Align.center);

		addActor(promoImage);
		promoImage.toBack();

		// When the promo assets are already loaded the carousel starts at once; otherwise it
		// starts from the load callback.
		StringBundle list = PromoRegistry.buildPromoList();

		//load promo assets if necessary
		if (dataBinding.isLoaded(list))
			startCarousel();
		else dataBinding.loadAssets(PromoRegistry.buildPromoList(), new DefaultLoadCallback()
		{
			@Override
			public void onComplete()
			{
				startCarousel();
			}
		});
	}

	@Override
	public void dispose()
	{
		// The shared index only advances for a carousel that was attached and had actually started
		// showing promos.
		super.dispose();

		//advance to the next promo for the next carousel
		if (attached && started)
			currentIndex++;
	}
}
