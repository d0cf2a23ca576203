/*
 * Turns an image source object into an ImageUri. The constructor's kind decides how map casts the
 * object and which string it passes to Uris.parse or Uris.fromPath. Each instance handles only one
 * input type, so callers must pair a mapper with objects of that type.
 */
package app.imagesource;

import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;

import java.io.File;

import files.FilePath;
import request.RequestContext;
import uri.ImageUri;
import uri.Uris;

public final class ImageMapper {
    // Selects which input type this mapper handles: Uri, File, FilePath, resource id or String.
    public final int kind;

    public ImageMapper(int i) {
        this.kind = i;
    }

    /**
     * If the object's type does not match kind, the cast throws ClassCastException. A resource id
     * with no entry name gives null rather than a URI.
     */
    public final ImageUri map(Object obj, RequestContext requestContext) {
        switch (kind) {
            case 0:
                Object obj2 = (Uri) obj;
                return Uris.parse(obj2.toString());
            case 1:
                return Uris.fromPath(((File) obj).getPath());
            case 2:
                return Uris.fromPath(((FilePath) obj).bytes.utf8());
            case 3:
                int intValue = ((Number) obj).intValue();
                Context context = requestContext.context;
                try {
                    // An unknown id makes getResourceEntryName throw NotFoundException. Both that
                    // case and a null name end in null.
                    if (context.getResources().getResourceEntryName(intValue) == null) {
                        return null;
                    }
                } catch (Resources.NotFoundException e) {
                    return null;
                }
                StringBuilder sb2 = new StringBuilder("android.resource://");
                sb2.append(context.getPackageName());
                sb2.append('/');
                sb2.append(intValue);
                return Uris.parse(sb2.toString());
            default:
                return Uris.parse((String) obj);
        }
    }
}
