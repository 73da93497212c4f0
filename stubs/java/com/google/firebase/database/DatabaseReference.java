package com.google.firebase.database;

import com.google.firebase.database.core.Path;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the Firebase Realtime Database's DatabaseReference. setValue writes the value as
 * JSON to <database dir>/<path>.json, at once, so that it can be read back; a null value removes
 * it.
 */
public final class DatabaseReference {
    private final File root;
    private final Path path;

    public DatabaseReference(File root, Path path) {
        this.root = root;
        this.path = path;
    }

    public DatabaseReference child(String child) {
        return new DatabaseReference(root, new Path(path + "/" + child));
    }

    public void setValue(Object value) {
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
            throw new DatabaseException("Could not write " + path + ": " + e.getMessage());
        }
    }
}
