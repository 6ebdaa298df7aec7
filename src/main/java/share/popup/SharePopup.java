/*
 * Runs a share flow inside a fixed-size popup. Attaching it requests a share link, the returned
 * URL is downloaded as an image, written to external storage and handed to the host, and then a
 * success view closes the popup after 1.5 seconds. Each stage redraws the whole popup through
 * showLoading, showError or showSuccess, which clear all children first. A failure at any step
 * shows the error view, whose retry button restarts from the link request. The closed flag and the
 * request field are shared between the network callbacks and close, so late results are dropped
 * and a pending request is cancelled.
 */
package share.popup;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.PixmapIO;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import app.callback.ResultCallback;
import app.core.GameHost;
import app.menu.NotificationButton;
import app.popup.PopupBackground;
import app.popup.PopupView;
import app.prefs2.BasePreferences;
import app.text.Localization;
import app.ui.binding.BindableGroup;
import app.ui.widget.LoadingSpinner;
import logging.Log2;
import theme.ColorPalette;
import assets.Assets;

public class SharePopup extends BindableGroup implements PopupView
{
    /**
     * Sent with the share request and also stored in the preferences handed to the host.
     */
    private final String contentType;
    /**
     * May be null; then only content_type is stored for the host.
     */
    private final String itemId;

    /**
     * The pending share-link request, or null once it has answered; close cancels it if it is
     * still set.
     */
    private Net.HttpRequest request;

    /**
     * Set by any close call and never cleared. Callbacks check it so late network results don't
     * redraw a popup that has been closed.
     */
    private boolean closed;

    public SharePopup(String contentType, String itemId)
    {
        this.contentType = contentType;
        this.itemId = itemId;

        // Every view is laid out against this fixed size, and the centered origin makes the
        // closing scale animation grow from the middle.
        setSize(940, 580);
        setOrigin(Align.center);
    }

    private void shareImage(String imageUrl)
    {
        Pixmap.downloadFromUrl(imageUrl, new Pixmap.DownloadPixmapResponseListener()
        {
            @Override
            public void downloadFailed(Throwable t)
            {
                if (closed) return;

                showError();
            }

            @Override
            public void downloadComplete(Pixmap pixmap)
            {
                try
                {
                    // Returning here still reaches the finally block, so the pixmap is disposed
                    // even after the popup has closed.
                    if (closed) return;

                    // Each share writes to the same external file name, replacing the previous
                    // one.
                    FileHandle file = Gdx.files.external("share-image.jpg");
                    PixmapIO.writePNG(file, pixmap);
                    GameHost host = styleBinding.getHost();
                    host.storeFile(imageUrl, file);

                    // Values passed with the share listener: content_type always, item_id only
                    // when one was given.
                    BasePreferences prefs = new BasePreferences();
                    prefs.putString("content_type", contentType);
                    if (itemId != null)
                    {
                        prefs.putString("item_id", itemId);
                    }
                    host.registerListener("share", prefs);

                    showSuccess();
                }
                catch (Exception ex)
                {
                    Log2.exception(ex);
                    showError();
                }
                finally
                {
                    pixmap.dispose();
                }
            }
        });
    }

    private void fetchShareLink()
    {
        // Shown first so the popup is not blank while the link request runs.
        showLoading();

        // The returned request is kept so close can cancel it while it is pending.
        this.request = styleBinding.getPrefs().createShare(contentType, itemId, new ResultCallback<String>()
        {
            @Override
            public void onSuccess(String s)
            {
                try
                {
                    // Cleared first so a later close does not try to cancel a request that
                    // already finished.
                    request = null;
                    // This only starts the download, so the catch below covers a failure to start
                    // it; download errors arrive in the listener instead.
                    shareImage(s);
                }
                catch (Exception ex)
                {
                    Log2.exception(ex);
                    if (closed) return;
                    showError();
                }
            }

            @Override
            public void onFailure(Throwable t)
            {
                request = null;
                if (closed) return;
                showError();
            }
        });
    }

    private void showError()
    {
        // Removes whatever view was showing, including the spinner or an earlier error view.
        clearChildren();

        Actor background = new PopupBackground(getWidth(), getHeight());
        background.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
        addActor(background);

        Actor icon = new Image(Assets.getTexture("logo/wrong-popup-icon", "texture/menu/menu"));
        icon.setPosition(getWidth() / 2, getHeight() / 2 + 100, Align.center);
        addActor(icon);

        Label title = new Label(
            Localization.getText("sorry-unknown-error"),
            new Label.LabelStyle(Assets.getFont("font/menu/exo-bold-outline"), ColorPalette.whiteLabel));

        title.setAlignment(Align.center);
        title.setFontScale(0.9f);
        title.setPosition(getWidth() / 2, icon.getY(Align.bottom) - 30, Align.top);
        addActor(title);

        // Retrying repeats the whole flow from the link request, which switches back to the
        // loading view.
        Actor retry = new NotificationButton(650, 91, 5, "try-again", "profile/sign-in-register-popup/reset", 1)
        {
            @Override
            protected void onPressed()
            {
                fetchShareLink();
            }
        };
        retry.setPosition(getWidth() / 2, 80, Align.bottom);
        addActor(retry);
    }

    private void showLoading()
    {
        clearChildren();

        Actor background = new PopupBackground(getWidth(), getHeight());
        background.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
        addActor(background);

        Actor spinner = new LoadingSpinner();
        spinner.setOrigin(Align.center);
        spinner.setScale(0.9f);
        spinner.setPosition(getWidth() / 2, getHeight() / 2 + 45, Align.center);
        addActor(spinner);

        Label title;

        // For the arb language the dots go before the text; every other language puts them after
        // it.
        if (Localization.getLanguage().equals("arb"))
        {
            title = new Label(
                "..." + Localization.getText("please-wait"),
                new Label.LabelStyle(Assets.getFont("font/menu/exo-bold-outline"), ColorPalette.whiteLabel));
        }
        else
        {
            title = new Label(
                Localization.getText("please-wait") + "...",
                new Label.LabelStyle(Assets.getFont("font/menu/exo-bold-outline"), ColorPalette.whiteLabel));
        }

        // A label as wide as the popup, so centered alignment centers the text across it.
        title.setSize(getWidth(), 50);
        title.setAlignment(Align.center);
        title.setPosition(getWidth() / 2, spinner.getY(Align.bottom) - 30, Align.top);
        addActor(title);
    }

    private void showSuccess()
    {
        clearChildren();

        Actor background = new PopupBackground(getWidth(), getHeight());
        background.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
        addActor(background);

        Actor icon = new Image(Assets.getTexture("logo/correct-popup-icon", "texture/menu/menu"));
        icon.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
        addActor(icon);

        // The success view stays up until the queued action runs close(true).
        addAction(Actions.sequence(
            Actions.delay(1.5f),
            Actions.run(new Runnable()
            {
                @Override
                public void run()
                {
                    close(true);
                }
            })
        ));
    }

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
     * Each attach starts a fresh link request.
     */
    @Override
    protected void onContextAttached()
    {
        fetchShareLink();
    }

    @Override
    public void close(boolean animated)
    {
        // Set first so any callback still pending sees it, even if cancelling below throws.
        closed = true;

        // A failed cancel is only logged; removal still goes ahead.
        try
        {
            if (request != null)
            {
                Gdx.net.cancelHttpRequest(request);
            }
        }
        catch (Exception ex)
        {
            Log2.exception(ex);
        }

        if (!animated)
        {
            remove();
        }
        else
        {
            // Grows to 125% while fading out over 0.0625 seconds, then detaches itself.
            addAction(Actions.sequence(
                Actions.parallel(
                    Actions.scaleTo(1.25f, 1.25f, 0.0625f),
                    Actions.alpha(0f, 0.0625f)
                ),
                Actions.removeActor()
            ));
        }
    }
}
