package e.e.e.d.d;

/**
 * Stand-in for the Firebase Realtime Database's Path (short name n, kept as FeedbackSender names
 * it): a path of keys, written with '/' and no empty keys.
 */
public final class n {
    private final String path;

    public n(String pathString) {
        StringBuilder keys = new StringBuilder();
        for (String key : pathString.split("/")) {
            if (!key.isEmpty()) {
                keys.append(keys.length() == 0 ? "" : "/").append(key);
            }
        }
        this.path = keys.toString();
    }

    @Override
    public String toString() {
        return path;
    }
}
