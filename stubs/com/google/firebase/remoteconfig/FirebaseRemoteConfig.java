// Small working replacement for Firebase Remote Config's FirebaseRemoteConfig (Firebase is not served).
// Instead of the Firebase servers, fetchAndActivate() reads a local JSON file: the path given by the system
// property "remote.config.file" or, failing that, the environment variable REMOTE_CONFIG_FILE. The file holds one
// JSON object mapping each key to its value (a string; any other JSON value is used as its JSON text).
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class FirebaseRemoteConfig {
    public static final String DEFAULT_VALUE_FOR_STRING = "";
    /** The system property naming the file of remote values. */
    public static final String FILE_PROPERTY = "remote.config.file";
    /** The environment variable naming the file when the system property is not set. */
    public static final String FILE_ENV = "REMOTE_CONFIG_FILE";

    private static FirebaseRemoteConfig instance;

    private final FirebaseApp app;
    private final Map<String, String> activated = new HashMap<>();
    private FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder().build();

    private FirebaseRemoteConfig(FirebaseApp app) {
        this.app = app;
    }

    /** The instance of the default FirebaseApp, which must have been initialized. */
    public static synchronized FirebaseRemoteConfig getInstance() {
        FirebaseApp app = FirebaseApp.getInstance();
        if (instance == null || instance.app != app) {
            instance = new FirebaseRemoteConfig(app);
        }
        return instance;
    }

    /**
     * Reads the file and activates its values. The task's result is true when the activated values changed;
     * it fails when no file is named or the file cannot be read or parsed.
     */
    public Task<Boolean> fetchAndActivate() {
        Map<String, String> fetched;
        try {
            fetched = readFile();
        } catch (IOException | JSONException e) {
            return Tasks.forException(e);
        }
        boolean changed;
        synchronized (activated) {
            changed = !activated.equals(fetched);
            activated.clear();
            activated.putAll(fetched);
        }
        return Tasks.forResult(changed);
    }

    /** The activated value of the key, or "" when it has none. */
    public String getString(String key) {
        synchronized (activated) {
            String value = activated.get(key);
            return value != null ? value : DEFAULT_VALUE_FOR_STRING;
        }
    }

    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        this.settings = settings;
        return Tasks.forResult(null);
    }

    private static Map<String, String> readFile() throws IOException, JSONException {
        String path = System.getProperty(FILE_PROPERTY);
        if (path == null || path.isEmpty()) {
            path = System.getenv(FILE_ENV);
        }
        if (path == null || path.isEmpty()) {
            throw new IOException("No remote config file: set the system property " + FILE_PROPERTY
                    + " or the environment variable " + FILE_ENV);
        }
        String text = new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
        JSONObject json = new JSONObject(text);
        Map<String, String> values = new HashMap<>();
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            Object value = json.get(key);
            values.put(key, value instanceof String ? (String) value : String.valueOf(value));
        }
        return values;
    }
}
