// Stand-in for Firebase Firestore (com.google.firebase:firebase-firestore): keeps the written documents in memory.
package com.google.firebase.firestore;

import java.util.HashMap;
import java.util.Map;

public class FirebaseFirestore {
    private static final FirebaseFirestore INSTANCE = new FirebaseFirestore();

    /** Documents written so far, by "collection/document" path. */
    public final Map<String, Object> documents = new HashMap<>();

    /**
     * Needs no initialized FirebaseApp, unlike Firestore's getInstance.
     */
    public static FirebaseFirestore getInstance() { return INSTANCE; }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(this, collectionPath);
    }
}
