/*
 * Stand-in for Firebase Storage (Google's server, not served here): a small store in the app's
 * own files folder, one file per object, by bucket and path.
 */
package com.google.firebase.storage;

import android.content.Context;
import android.net.Uri;

import java.io.File;

public class FirebaseStorage {
    private static final FirebaseStorage INSTANCE = new FirebaseStorage();

    public static FirebaseStorage getInstance() {
        return INSTANCE;
    }

    /** A reference from a "gs://bucket/path" address. */
    public StorageReference getReferenceFromUrl(String url) {
        Uri uri = Uri.parse(url);
        return new StorageReference(uri.getAuthority(), uri.getPath() == null ? "" : uri.getPath());
    }

    /** The running app, for the stand-ins that are handed no Context. */
    public static Context appContext() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    static File root() {
        return new File(appContext().getFilesDir(), "storage");
    }
}
