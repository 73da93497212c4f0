package e.e.e.d;

import e.e.e.d.d.n;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the Firebase Realtime Database's DatabaseReference (short name e_2, kept as
 * FeedbackSender names it). a(child) is child, a(value) is setValue: the value is written as
 * JSON to <database dir>/<path>.json, at once, so that it can be read back; a null value
 * removes it.
 */
public final class e_2 {
    private final File root;
    private final n path;

    public e_2(File root, n path) {
        this.root = root;
        this.path = path;
    }

    public e_2 a(String child) {
        return new e_2(root, new n(path + "/" + child));
    }

    public void a(Object value) {
        File file = new File(root, path + ".json");
        if (value == null) {
            file.delete();
            return;
        }
        file.getParentFile().mkdirs();
        String json = value instanceof String ? JSONObject.quote((String) value) : String.valueOf(JSONObject.wrap(value));
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
            writer.write(json);
        } catch (IOException e) {
            throw new c_2("Could not write " + path + ": " + e.getMessage());
        }
    }
}
