/*
 * Holds the current promo picture clipped to the frame interior and makes it clickable when the
 * promo has a link. On attach it shows a dark fill and a loading spinner. setPromo swaps in a
 * promo's texture, fading the old picture out, slowly zooming the new one and replacing the click
 * listener.
 */
package game.promo;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.ScissorStack;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Scaling;

import app.ui.widget.LoadingSpinner;

import app.ui.binding.BindableGroup;

import app.promo.PromoItem;

import app.prefs2.BasePreferences;

import app.deeplink.DynamicLinkHandler;

public class PromoImage extends BindableGroup
{
	/**
	 * The current picture; setPromo replaces it and lets the old one fade out and remove itself.
	 */
	private Image image;

	public PromoImage(float width, float height)
	{
		super();
		setSize(width, height);
		setOrigin(Align.center);
	}

	@Override
	protected void onContextAttached()
	{
		image = new Image(context.loadTexture("texture/pixel"));
		image.setColor(0f, 0f, 0f, 0.8f);

		Vector2 tempSize = Scaling.fill.apply(image.getWidth(), image.getHeight(), getWidth(), getHeight());
		image.setSize(tempSize.x, tempSize.y);

		image.setPosition(getWidth() / 2f, getHeight() / 2f, Align.center);
		image.setTouchable(Touchable.disabled);
		image.setOrigin(Align.center);
		addActor(image);
		image.toBack();

		Actor spinnerTree = new LoadingSpinner();
		spinnerTree.setPosition(getWidth() / 2f, getHeight() / 2f - 10f, Align.center);
		spinnerTree.setTouchable(Touchable.disabled);
		addActor(spinnerTree);
	}

	@Override
	public void draw(Batch batch, float parentAlpha)
	{
		// Flushing first keeps sprites already batched by other actors from being clipped by this
		// scissor.
		batch.flush();

		//clip children to the frame interior
		final Rectangle scissor = Rectangle.tmp2;
		// The clip area is inset 3.75 units on each side, hence 7.5 taken off each size.
		scissor.set(getX() + 15f / 4f, getY() + 15f / 4f, getWidth() - 7.5f, getHeight() - 7.5f);

		Camera camera = getStage().getCamera();

		Rectangle clipBounds = Rectangle.tmp;
		ScissorStack.calculateScissors(camera, getStage().getViewport().getScreenX(), getStage().getViewport().getScreenY(),
			getStage().getViewport().getScreenWidth(), getStage().getViewport().getScreenHeight(), batch.getTransformMatrix(), scissor, clipBounds);

		boolean restore = ScissorStack.pushScissors(clipBounds);
		// A false result means the clip area is empty, so nothing is drawn and nothing must be
		// popped.
		if (!restore)
			return;

		super.draw(batch, parentAlpha);

		// Children must be flushed to the GPU while the scissor is still active.
		batch.flush();

		ScissorStack.popScissors();
	}

	public void setPromo(final PromoItem promo)
	{
		//fade out
		if (image != null)
		{
			image.addAction(Actions.sequence(Actions.alpha(0f, 0.1f), Actions.removeActor()));
			image = null;
		}

		image = new Image(context.loadTexture(promo.getTexture()));

		// Scaling.fill keeps the aspect ratio and covers the whole area; e.g. a 200x100 texture in
		// a 300x300 group becomes 600x300, and the scissor in draw cuts off the overflow.
		Vector2 tempSize = Scaling.fill.apply(image.getWidth(), image.getHeight(), getWidth(), getHeight());
		image.setSize(tempSize.x, tempSize.y);

		image.setPosition(getWidth() / 2f, getHeight() / 2f, Align.center);
		image.setTouchable(Touchable.disabled);
		image.setOrigin(Align.center);
		// Zooms to 1.15 over 1.15 times the duration, e.g. 5.75 s for a 5 s promo, so the zoom is
		// still running when the carousel moves on.
		image.addAction(Actions.scaleTo(1.15f, 1.15f, promo.getDuration() * 1.15f));
		addActor(image);
		// toBack puts the new picture under the old one, which fades out on top of it.
		image.toBack();

		//assign listener
		clearListeners();

		// After clearListeners there is at most one click listener, for the current promo; promos
		// without a url get none.
		final String id = promo.getId();
		final int sort = promo.getSort();
		final String url = promo.getUrl();

		if (url != null && !url.isEmpty())
		{
			addListener(new ClickListener()
			{
				@Override
				public void clicked(InputEvent event, float x, float y)
				{
					final int button = event.getButton();
					if (button != 0) return;

					//log analytics event
					BasePreferences params = new BasePreferences();

					if (id != null)
						params.putString("promo_id", id);

					params.putString("promo_sort", Integer.toString(sort));

					styleBinding.getAnalytics().logEvent("promo_click", params);

					// https links open externally; any other url goes to the in-app link handler,
					// with a click sound when stateBinding is set.
					if (url.startsWith("https://"))
						Gdx.net.openURI(url);
					else
					{
						if (stateBinding != null)
							stateBinding.play2("audio/misc/button/click-1");

						new DynamicLinkHandler(styleBinding).handleLink(url);
					}
				}
			});
		}
	}
}
