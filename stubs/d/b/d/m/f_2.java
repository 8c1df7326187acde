// Stand-in for the Firebase Realtime Database class FirebaseDatabase (obfuscated name f_2): one
// database, served from the JSON file named by the system property doubletap.database.file.
package d.b.d.m;

public final class f_2 {
    public static final String FILE_PROPERTY = "doubletap.database.file";
    public static final f_2 instance = new f_2();

    /** The database. */
    public static f_2 a() {
        return instance;
    }

    /** The root reference. */
    public DatabaseReference b() {
        return new DatabaseReference("");
    }
}
