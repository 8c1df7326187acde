// Stand-in for the Firebase Realtime Database interface ValueEventListener.
package d.b.d.m;

public interface ValueEventListener {
    void onDataChange(DataSnapshot snapshot);

    void onCancelled(DatabaseError databaseError);
}
