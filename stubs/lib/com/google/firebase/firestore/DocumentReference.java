// Stand-in for Firebase Firestore (com.google.firebase:firebase-firestore): DocumentReference, writes recorded in memory.
package com.google.firebase.firestore;

public class DocumentReference {
    private final FirebaseFirestore firestore;
    private final String path;

    DocumentReference(FirebaseFirestore firestore, String path) {
        this.firestore = firestore;
        this.path = path;
    }

    public String getPath() { return path; }

    public void set(Object data, SetOptions options) {
        // Merge options are ignored here; Firestore would merge fields instead.
        firestore.documents.put(path, data);
    }
}
