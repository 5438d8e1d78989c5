/*
 * Stand-in for Firebase Storage (Google's server, not served here): an object's place in the
 * local store. Uploads copy the file there; the download address is that copy's file Uri.
 */
package com.google.firebase.storage;

import android.net.Uri;

import com.google.android.gms.tasks.Task;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Finishes uploads, lookups and deletes before returning, whereas Firebase Storage runs them
 * asynchronously over the network and hands out https download addresses.
 */
public class StorageReference {
    private final String mBucket;
    private final String mPath;

    StorageReference(String bucket, String path) {
        mBucket = bucket;
        mPath = path.replaceAll("^/+|/+$", "");
    }

    public StorageReference child(String path) {
        return new StorageReference(mBucket, mPath + "/" + path.replaceAll("^/+", ""));
    }

    public UploadTask putFile(Uri uri) {
        File file = file();
        file.getParentFile().mkdirs();
        try (InputStream in = FirebaseStorage.appContext().getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return new UploadTask(new UploadTask.TaskSnapshot(Uri.fromFile(file)), null);
        } catch (IOException | RuntimeException e) {
            return new UploadTask(null, e);
        }
    }

    public Task<Uri> getDownloadUrl() {
        File file = file();
        return file.isFile() ? new Task<>(Uri.fromFile(file), null)
                : new Task<Uri>(null, notFound());
    }

    public Task<Void> delete() {
        return file().delete() ? new Task<Void>(null, null) : new Task<Void>(null, notFound());
    }

    private File file() {
        return new File(FirebaseStorage.root(), mBucket + "/" + mPath);
    }

    private Exception notFound() {
        return new FileNotFoundException("Object does not exist at location: gs://" + mBucket + "/" + mPath);
    }
}
