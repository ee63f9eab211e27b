/*
 * Reads the file's name and returns what StringUtils.substringOrDefault gives for it with an
 * empty-string default.
 */
package app.files;

import app.pigeon.FileUtilsBase;

import app.text.StringUtils;

import java.io.File;

public abstract class FileUtilsKt extends FileUtilsBase {
    public static String nameWithoutExtension(File file) {
        String name = file.getName();
        return StringUtils.substringOrDefault(name, "");
    }
}
