package e.e.e.d;

import com.google.firebase.FirebaseApp;

import java.io.File;
import java.net.URI;

/**
 * Stand-in for the Firebase Realtime Database's FirebaseDatabase (short name h_2, kept as
 * FeedbackSender names it). It stores the data on the device, under the directory that the
 * database URL names (see FirebaseOptions). a(app, url) is getInstance, a() sets up the store,
 * whose directory is then in c_4.
 */
public final class h_2 {
    private final String url;
    public File c_4;

    private h_2(String url) {
        this.url = url;
    }

    public static h_2 a(FirebaseApp app, String url) {
        return new h_2(url);
    }

    public void a() {
        if (c_4 == null) {
            c_4 = new File(URI.create(url));
        }
    }
}
