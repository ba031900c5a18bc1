// Stand-in for the Dropbox SDK's file requests: the files live in the local store's folder (see
// DbxClientV2). Paths start with "/" and match names case-insensitively, as on Dropbox; names keep
// their case, path_lower is lower case.
package com.dropbox.core.v2.files;

import com.dropbox.core.DbxDownloader;
import com.dropbox.core.DbxException;
import com.dropbox.core.v2.DbxClientV2;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class DbxUserFilesRequests {

    private final DbxClientV2 client;

    public DbxUserFilesRequests(DbxClientV2 client) {
        this.client = client;
    }

    public ListFolderResult listFolder(String path) throws DbxException {
        File root = client.getRoot();
        File folder = find(root, path);
        File[] children = folder.listFiles();
        if (children == null)
            throw new DbxException("list_folder: path/not_folder: " + path);
        // One result holds every entry, sorted by name, while the Dropbox API may page a long
        // listing through a cursor.
        Arrays.sort(children, Comparator.comparing(File::getName));
        List<Metadata> entries = new ArrayList<>();
        for (File child : children)
            entries.add(metadata(root, child));
        return new ListFolderResult(entries);
    }

    /**
     * The root gives metadata with path "/" here, while the Dropbox API refuses metadata for the
     * root.
     */
    public Metadata getMetadata(String path) throws DbxException {
        File root = client.getRoot();
        return metadata(root, find(root, path));
    }

    /**
     * Returns the Metadata itself, where the SDK's deleteV2 returns a DeleteResult that wraps it.
     */
    public Metadata deleteV2(String path) throws DbxException {
        File root = client.getRoot();
        File file = find(root, path);
        if (file.equals(root) || !delete(file))
            throw new DbxException("delete: path_write/disallowed: " + path);
        return metadata(root, file);
    }

    public DbxDownloader<Metadata> download(String path) throws DbxException {
        File root = client.getRoot();
        File file = find(root, path);
        if (!file.isFile())
            throw new DbxException("download: path/not_file: " + path);
        return new DbxDownloader<>(metadata(root, file), file);
    }

    public UploadBuilder uploadBuilder(String path) {
        return new UploadBuilder(this, path);
    }

    /**
     * Makes missing parent folders; an existing file is replaced only when overwrite is set.
     */
    Metadata upload(String path, boolean overwrite, InputStream in) throws DbxException, IOException {
        File root = client.getRoot();
        List<String> names = split(path);
        if (names.isEmpty())
            throw new DbxException("upload: path/malformed_path: " + path);
        File file = root;
        for (int i = 0; i < names.size(); i++) {
            File next = child(file, names.get(i));
            if (next == null)
                next = new File(file, names.get(i));
            boolean last = i == names.size() - 1;
            if (last ? next.isDirectory() : next.isFile())
                throw new DbxException("upload: path/conflict/" + (last ? "folder: " : "file: ") + path);
            if (last && next.exists() && !overwrite)
                throw new DbxException("upload: path/conflict/file: " + path);
            if (!last && !next.isDirectory() && !next.mkdir())
                throw new IOException("can't make folder " + next);
            file = next;
        }
        Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        return metadata(root, file);
    }

    private static List<String> split(String path) throws DbxException {
        // Both "" and "/" name the root here, while the Dropbox API takes only "" for it.
        if (path == null || (!path.isEmpty() && !path.startsWith("/")))
            throw new DbxException("path/malformed_path: " + path);
        List<String> names = new ArrayList<>();
        for (String name : path.split("/")) {
            if (name.equals(".") || name.equals(".."))
                throw new DbxException("path/malformed_path: " + path);
            if (!name.isEmpty())
                names.add(name);
        }
        return names;
    }

    private static File find(File root, String path) throws DbxException {
        File file = root;
        for (String name : split(path)) {
            file = child(file, name);
            if (file == null)
                throw new DbxException("path/not_found: " + path);
        }
        return file;
    }

    private static File child(File folder, String name) {
        File[] children = folder.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.getName().equalsIgnoreCase(name))
                    return child;
            }
        }
        return null;
    }

    private static boolean delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children)
                delete(child);
        }
        return file.delete();
    }

    private static Metadata metadata(File root, File file) {
        String path = root.toPath().relativize(file.toPath()).toString().replace(File.separatorChar, '/');
        return new Metadata(file.getName(), "/" + path.toLowerCase(Locale.ROOT));
    }
}
