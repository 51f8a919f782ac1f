package lawserver;

import com.alibaba.fastjson.JSONObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/** Uploaded files: multipart parts kept in a temporary folder and served back under /files/. */
class Uploads {
    static final String FILES = "/files/";
    private static final Pattern FILENAME = Pattern.compile("filename=\"([^\"]*)\"");
    private final Path dir;
    private int count;
    private final Map<String, String> pages = new HashMap<>();

    Uploads() {
        try {
            dir = Files.createTempDirectory("lawserver");
            dir.toFile().deleteOnExit();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Keeps the bytes and answers the file as the app reads it (bean FileUploadBean: url, name, icon, size). */
    JSONObject save(String host, String name, byte[] bytes) throws IOException {
        String stored = (++count) + "_" + name.replaceAll("[^\\w.\\-]", "_");
        Files.write(dir.resolve(stored), bytes);
        String url = "http://" + host + FILES + stored;
        return Store.obj("url", url, "name", name, "icon", url,
                "size", bytes.length < 1024 ? bytes.length + "B" : String.format("%.1fKB", bytes.length / 1024.0));
    }

    /**
     * A PNG page (600x848) picturing the text, one grey bar per line as long as the line, made once
     * per name; answers its stored name (served under FILES). No text is drawn: no fonts needed.
     */
    String page(String name, String text) throws IOException {
        String stored = pages.get(name);
        if (stored == null) {
            BufferedImage img = new BufferedImage(600, 848, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = img.createGraphics();
            g.setColor(Color.WHITE);
            g.fillRect(0, 0, 600, 848);
            g.setColor(Color.GRAY);
            int y = 60;
            for (String line : text.split("\n")) {
                g.fillRect(40, y, Math.min(520, 20 * line.length()), 14);
                y += 36;
            }
            g.dispose();
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(img, "png", png);
            String url = save("", name + ".png", png.toByteArray()).getString("url");
            stored = url.substring(url.indexOf(FILES) + FILES.length());
            pages.put(name, stored);
        }
        return stored;
    }

    byte[] read(String stored) throws IOException {
        Path p = dir.resolve(stored).normalize();
        return p.startsWith(dir) && Files.isRegularFile(p) ? Files.readAllBytes(p) : null;
    }

    /** The file parts of a multipart/form-data body, each kept: [{url, name, icon, size}]. */
    List<JSONObject> saveParts(Req r) throws IOException {
        List<JSONObject> files = new ArrayList<>();
        int b = r.contentType.indexOf("boundary=");
        if (b < 0) {
            return files;
        }
        String boundary = "--" + r.contentType.substring(b + 9).replace("\"", "").split(";")[0].trim();
        String all = new String(r.raw, StandardCharsets.ISO_8859_1);
        for (String part : all.split(Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0) {
                continue;
            }
            String headers = new String(part.substring(0, head).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
            Matcher fn = FILENAME.matcher(headers);
            if (!fn.find()) {
                continue;
            }
            String body = part.substring(head + 4, Math.max(head + 4, part.length() - 2));
            files.add(save(r.host, fn.group(1), body.getBytes(StandardCharsets.ISO_8859_1)));
        }
        return files;
    }
}
