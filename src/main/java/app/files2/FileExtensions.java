/*
 * Returns the text after the last dot of a path's file name, or an empty string when the path has
 * no file name.
 */
package app.files2;

import java.nio.file.Path;

import base.BaseResource;
import text.StringUtils;

public abstract class FileExtensions extends BaseResource {
    public static String fileExtension(Path p) {
        Path fn;
        String ext = (fn = p.getFileName()) == null ? null : fn.toString();
        return (ext == null ? "" : StringUtils.substringAfterLast(ext, '.', ""));
    }
}
