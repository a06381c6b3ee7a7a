// Stand-in for Firebase Realtime Database's DatabaseError: given to a listener whose read the rules refuse.
package com.google.firebase.database;

public class DatabaseError {
    DatabaseError() {}
}
