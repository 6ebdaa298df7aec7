// Stands in for the game's server: the share picture that POST /share/{type} points to (the client
// downloads it with Pixmap.downloadFromUrl and shares it). A plain PNG with the lines given.
package server;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.List;

import javax.imageio.ImageIO;

final class ShareImage {
    private ShareImage() {
    }

    static byte[] png(List<String> lines) {
        System.setProperty("java.awt.headless", "true");
        BufferedImage image = new BufferedImage(600, 315, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(0x1f5c3a));
        g.fillRect(0, 0, 600, 315);
        g.setColor(new Color(0xe8c15a));
        g.fillRect(0, 0, 600, 12);
        try {
            g.setColor(Color.WHITE);
            g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 26));
            int y = 70;
            for (String line : lines) {
                g.drawString(line, 40, y);
                y += 44;
            }
        } catch (RuntimeException | Error noFonts) {
            // Without fonts on the machine the picture stays plain.
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }
}
