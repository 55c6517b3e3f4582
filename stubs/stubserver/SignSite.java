// Stand-in for the signature web site (can't be had here): POST /a/re.php draws the name as a PNG in the
// asked colour and a font the style code picks, keeps it in memory and answers a page linking /sign/<id>.png.
package stubserver;

import com.sun.net.httpserver.HttpExchange;

import javax.imageio.ImageIO;
import java.awt.*;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

final class SignSite {
    private static final Map<String, byte[]> images = new ConcurrentHashMap<>();
    private static final String[] FACES = {Font.SERIF, Font.SANS_SERIF, Font.MONOSPACED, Font.DIALOG, Font.DIALOG_INPUT};
    private static final int[] STYLES = {Font.PLAIN, Font.BOLD, Font.ITALIC};
    private static final int W = 480, H = 160;

    private SignSite() {}

    static void page(HttpExchange ex) throws IOException {
        try {
            Map<String, String> q = StubServers.params(ex);
            String name = q.getOrDefault("id", "").trim(), html;
            if (name.isEmpty()) {
                html = "<html><body>请输入名字</body></html>";
            } else {
                String id = UUID.randomUUID().toString().replace("-", "");
                images.put(id, render(name, q.get("id1"), q.get("id6")));
                html = "<html><body><img src=\"" + StubServers.base() + "/sign/" + id + ".png\"></body></html>";
            }
            StubServers.send(ex, 200, "text/html; charset=utf-8", html);
        } catch (Exception e) {
            StubServers.send(ex, 500, "text/plain; charset=utf-8", "error: " + e);
        }
    }

    static void image(HttpExchange ex) throws IOException {
        String file = ex.getRequestURI().getPath().substring("/sign/".length());
        byte[] png = file.endsWith(".png") ? images.get(file.substring(0, file.length() - 4)) : null;
        if (png == null) StubServers.send(ex, 404, "text/plain; charset=utf-8", "not found");
        else StubServers.send(ex, 200, "image/png", png);
    }

    static byte[] render(String name, String style, String colour) throws IOException {
        int pick = Math.floorMod(style == null ? 0 : style.trim().hashCode(), FACES.length * STYLES.length);
        String hex = colour == null ? "" : colour.trim();
        Color c = hex.matches("#[0-9a-fA-F]{6}") ? new Color(Integer.parseInt(hex.substring(1), 16)) : Color.BLACK;
        BufferedImage img = new BufferedImage(W, H, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, W, H);
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        Font f = new Font(FACES[pick / STYLES.length], STYLES[pick % STYLES.length], 72);
        while (g.getFontMetrics(f).stringWidth(name) > W - 30 && f.getSize() > 16) f = f.deriveFont(f.getSize2D() - 4);
        g.setFont(f);
        g.setColor(c);
        FontMetrics fm = g.getFontMetrics();
        g.drawString(name, (W - fm.stringWidth(name)) / 2, (H - fm.getHeight()) / 2 + fm.getAscent());
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}
