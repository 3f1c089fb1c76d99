// Stand-in for Firebase Firestore (com.google.firebase:firebase-firestore): SetOptions.
package com.google.firebase.firestore;

public class SetOptions {
    private static final SetOptions MERGE = new SetOptions();

    public static SetOptions merge() { return MERGE; }
}
