package e.e.e.d.d.c;

import e.e.e.d.c_2;

/**
 * Stand-in for the Firebase Realtime Database's Validation (short name t, kept as FeedbackSender
 * names it): b(path) is validateRootPathString, which refuses the characters a key can't hold.
 */
public final class t {
    private t() {
    }

    public static void b(String pathString) {
        for (int i = 0; i < pathString.length(); i++) {
            char c = pathString.charAt(i);
            if (".#$[]".indexOf(c) >= 0 || c < 0x20) {
                throw new c_2("Invalid Firebase Database path: " + pathString
                        + ". Firebase Database paths must not contain '.', '#', '$', '[', or ']'");
            }
        }
    }
}
