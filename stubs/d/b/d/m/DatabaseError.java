// Stand-in for the Firebase Realtime Database class DatabaseError: why a read could not be served.
package d.b.d.m;

public class DatabaseError {
    public final String message;

    public DatabaseError(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return "DatabaseError: " + message;
    }
}
