package e.e.e.d;

/**
 * Stand-in for the Firebase Realtime Database's DatabaseException (short name c_2, kept as
 * FeedbackSender names it).
 */
public class c_2 extends RuntimeException {
    public c_2(String message) {
        super(message);
    }
}
