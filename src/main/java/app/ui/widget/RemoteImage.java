/*
 * Downloads an image from a URL when first attached and shows it centred, scaled to fit the group
 * while keeping its aspect ratio. The download callback and dispose share the disposed flag: a
 * download finishing after disposal releases its pixmap instead of showing it, and dispose
 * releases the texture of an image already shown. A failed download is only logged, leaving the
 * group empty.
 */
package app.ui.widget;

import app.assets.AssetProvider;
import app.ui.context.ContextGroup;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Scaling;
import logging.Log2;

public class RemoteImage extends ContextGroup {

    private final String url;
    /**
     * Set on first attach so the download starts only once.
     */
    private boolean activated;
    private boolean disposed;

    public RemoteImage(float width, float height, String url) {
        this.url = url;
        setSize(width, height);
    }

    private void showPixmap(Pixmap pixmap) {
        // Removes any earlier children before adding the new image.
        clear();

        Texture texture = new Texture(pixmap);
        texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        // The texture is built from the pixmap, so the pixmap can be released at once.
        pixmap.dispose();

        Image image = new Image(texture);
        // dispose finds the image by this name.
        image.setName("texture-image");
        // Fit keeps the aspect ratio: a 400 by 200 image in a 100 by 100 group becomes 100 by 50.
        Vector2 size = Scaling.fit.apply(image.getWidth(), image.getHeight(), getWidth(), getHeight());
        image.setSize(size.x, size.y);
        image.setPosition(getWidth()/2, getHeight()/2, 1);
        addActor(image);
    }

    @Override
    protected void onContextAttached() {
        Pixmap.downloadFromUrl(url, new Pixmap.DownloadPixmapResponseListener() {
            @Override
            public void downloadFailed(Throwable t) {
                Log2.exception(t);
            }

            @Override
            public void downloadComplete(Pixmap pixmap) {
                if (disposed) {
                    pixmap.dispose();
                    return;
                }
                showPixmap(pixmap);
            }
        });
    }

    @Override
    public void dispose() {
        disposed = true;
        try {
            Image img = (Image) findActor("texture-image");
            // Nothing has been shown yet, so there is no texture to free.
            if(img == null) return;
            TextureRegionDrawable drawable = (TextureRegionDrawable) img.getDrawable();
            Texture texture = drawable.getRegion().getTexture();
            if(!texture.isManaged())
                texture.dispose();
        } catch (Exception e) {
            // Any failure while casting or reading the drawable is logged, not thrown.
            Log2.exception(e);
        }
    }

    @Override
    public void attach(AssetProvider assets) {
        if (activated) return;
        activated = true;
        super.attach(assets);
    }
}
