// Stand-in for Firebase Realtime Database's DatabaseError: never raised, as the in-process tree cancels no listener.
package com.google.firebase.database;

public class DatabaseError {
    DatabaseError() {}
}
